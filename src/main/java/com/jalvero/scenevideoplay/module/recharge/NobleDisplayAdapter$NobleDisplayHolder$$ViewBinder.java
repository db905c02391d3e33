/*
 * Connects the three views of one noble display item to a NobleDisplayAdapter.NobleDisplayHolder.
 * bind finds each required view by id in the item layout, casts it to the field's type and assigns
 * it, so a missing or wrongly typed view fails here. unbind releases the three references by
 * setting them to null.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class NobleDisplayAdapter$NobleDisplayHolder$$ViewBinder<T extends NobleDisplayAdapter.NobleDisplayHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgVipDisplay, "field 'imgVipDisplay'");
    target.imgVipDisplay = finder.castView(view, R.id.imgVipDisplay, "field 'imgVipDisplay'");
    view = finder.findRequiredView(source, R.id.tvVipTag, "field 'tvVipTag'");
    target.tvVipTag = finder.castView(view, R.id.tvVipTag, "field 'tvVipTag'");
    view = finder.findRequiredView(source, R.id.btnNobleIcon, "field 'btnNobleIcon'");
    target.btnNobleIcon = finder.castView(view, R.id.btnNobleIcon, "field 'btnNobleIcon'");
  }

  @Override public void unbind(T target) {
    target.imgVipDisplay = null;
    target.tvVipTag = null;
    target.btnNobleIcon = null;
  }
}
