/*
 * Binds LiveListFragment's rvLiveList field to the required RecyclerView with id rvLiveList in the
 * source view. unbind sets the field back to null so the fragment drops the view reference.
 */
package com.jalvero.scenevideoplay.module.main.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class LiveListFragment$$ViewBinder<T extends LiveListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvLiveList, "field 'rvLiveList'");
    target.rvLiveList = finder.<RecyclerView>castView(view, R.id.rvLiveList, "field 'rvLiveList'");
  }

  @Override
  public void unbind(T target) {
    target.rvLiveList = null;
  }
}
