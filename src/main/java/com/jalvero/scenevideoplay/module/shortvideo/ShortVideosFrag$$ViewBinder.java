/*
 * Binds the fragment's recycler view and pull-to-refresh layout from `source` into its fields.
 * Binding fails if either id is missing, and `unbind` nulls both fields again.
 */
package com.jalvero.scenevideoplay.module.shortvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShortVideosFrag$$ViewBinder<T extends ShortVideosFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvShortVideo, "field 'rvShortVideo'");
    target.rvShortVideo = finder.castView(view, R.id.rvShortVideo, "field 'rvShortVideo'");
    view = finder.findRequiredView(source, R.id.pcfPullRefreshFrag, "field 'pcfPullRefreshFrag'");
    target.pcfPullRefreshFrag = finder.castView(view, R.id.pcfPullRefreshFrag, "field 'pcfPullRefreshFrag'");
  }

  @Override public void unbind(T target) {
    target.rvShortVideo = null;
    target.pcfPullRefreshFrag = null;
  }
}
