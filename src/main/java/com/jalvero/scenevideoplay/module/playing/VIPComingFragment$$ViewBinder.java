/*
 * Binds the three view fields of VIPComingFragment by id. findRequiredView fails when an id is
 * missing, and castView converts the view to the field's type. unbind sets the same fields back to
 * null, so they must be bound again before use.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class VIPComingFragment$$ViewBinder<T extends VIPComingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgVipAndPet, "field 'imgVipAndPet'");
    target.imgVipAndPet = finder.castView(view, R.id.imgVipAndPet, "field 'imgVipAndPet'");
    view = finder.findRequiredView(source, R.id.imgVipMark, "field 'imgVipMark'");
    target.imgVipMark = finder.castView(view, R.id.imgVipMark, "field 'imgVipMark'");
    view = finder.findRequiredView(source, R.id.tvVipComingName, "field 'tvVipComingName'");
    target.tvVipComingName = finder.castView(view, R.id.tvVipComingName, "field 'tvVipComingName'");
  }

  @Override public void unbind(T target) {
    target.imgVipAndPet = null;
    target.imgVipMark = null;
    target.tvVipComingName = null;
  }
}
