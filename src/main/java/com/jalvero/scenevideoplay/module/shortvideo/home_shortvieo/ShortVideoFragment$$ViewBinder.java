/*
 * Binds the tab strip and the view pager of a ShortVideoFragment to views found by id in the given
 * source. unbind clears both fields again; findRequiredView fails if either id is missing from the
 * layout.
 */
package com.jalvero.scenevideoplay.module.shortvideo.home_shortvieo;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class ShortVideoFragment$$ViewBinder<T extends ShortVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabShortVideo, "field 'tabShortVideo'");
    target.tabShortVideo = finder.castView(view, R.id.tabShortVideo, "field 'tabShortVideo'");
    view = finder.findRequiredView(source, R.id.vpShortVideo, "field 'vpShortVideo'");
    target.vpShortVideo = finder.castView(view, R.id.vpShortVideo, "field 'vpShortVideo'");
  }

  @Override public void unbind(T target) {
    target.tabShortVideo = null;
    target.vpShortVideo = null;
  }
}
