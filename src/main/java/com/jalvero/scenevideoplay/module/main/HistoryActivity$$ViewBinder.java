/*
 * Connects HistoryActivity's grid and empty-state layout to the views with ids history_gride and
 * history_no. bind looks up each view in the source and casts it into the matching field, and
 * findRequiredView throws if an id is absent. unbind sets both fields back to null.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_gride, "field 'historyGride'");
    target.historyGride = finder.castView(view, R.id.history_gride, "field 'historyGride'");
    view = finder.findRequiredView(source, R.id.history_no, "field 'history_no'");
    target.history_no = finder.castView(view, R.id.history_no, "field 'history_no'");
  }

  @Override
  public void unbind(T target) {
    target.historyGride = null;
    target.history_no = null;
  }
}
