/*
 * Fills the collect page's swipe-menu list field and empty-state panel field when ButterKnife
 * binds the fragment, failing the bind if either id is missing from the layout or has the wrong
 * view type; unbind sets both fields back to null.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.view.SwipeMenuRecyclerView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class CollectFragment$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.attention.CollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvCollect, "field 'rvCollect'");
    target.rvCollect = finder.<SwipeMenuRecyclerView>castView(view, R.id.rvCollect, "field 'rvCollect'");
    view = finder.findRequiredView(source, R.id.imgNoData, "field 'imgNoData'");
    target.imgNoData = finder.<PercentLinearLayout>castView(view, R.id.imgNoData, "field 'imgNoData'");
  }

  @Override public void unbind(T target) {
    target.rvCollect = null;
    target.imgNoData = null;
  }
}
