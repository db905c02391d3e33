/*
 * Wires a LiveListHolder to its row layout: bind looks up each of the four required views by id in
 * the source and stores each one, cast to its widget type, in the matching holder field. unbind
 * clears those same four fields so the holder stops referencing the views.
 */
package com.jalvero.scenevideoplay.module.main.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class LiveListAdapter$LiveListHolder$$ViewBinder<T extends LiveListAdapter.LiveListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so every id used here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.imgLive, "field 'imgLive'");
    target.imgLive = finder.<ImageView>castView(view, R.id.imgLive, "field 'imgLive'");
    view = finder.findRequiredView(source, R.id.tvLiveName, "field 'tvLiveName'");
    target.tvLiveName = finder.<TextView>castView(view, R.id.tvLiveName, "field 'tvLiveName'");
    view = finder.findRequiredView(source, R.id.tvManNum, "field 'tvManNum'");
    target.tvManNum = finder.<TextView>castView(view, R.id.tvManNum, "field 'tvManNum'");
    view = finder.findRequiredView(source, R.id.layoutLive, "field 'layoutLive'");
    target.layoutLive = finder.<PercentFrameLayout>castView(view, R.id.layoutLive, "field 'layoutLive'");
  }

  @Override
  public void unbind(T target) {
    target.imgLive = null;
    target.tvLiveName = null;
    target.tvManNum = null;
    target.layoutLive = null;
  }
}
