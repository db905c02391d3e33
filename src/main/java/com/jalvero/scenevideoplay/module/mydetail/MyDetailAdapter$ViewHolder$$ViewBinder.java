/*
 * Binds the three views of one detail row to a MyDetailAdapter.ViewHolder and clears them on
 * unbind. The holder's constructor starts the binding through ButterKnife.bind.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MyDetailAdapter$ViewHolder$$ViewBinder<T extends MyDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails instead of returning null when the row layout lacks the id, so a bound
    // holder has all three views.
    view = finder.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tvLeft, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.btnItem, "field 'btnItem'");
    target.btnItem = finder.castView(view, R.id.btnItem, "field 'btnItem'");
  }

  @Override
  public void unbind(T target) {
    target.tvLeft = null;
    target.tvRight = null;
    target.btnItem = null;
  }
}
