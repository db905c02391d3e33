/*
 * Binds the video grid and the empty-state layout of a MyShortVideoActivity by id, with
 * findRequiredView failing when either is missing. unbind clears both references so the activity
 * stops holding the views.
 */
package com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class MyShortVideoActivity$$ViewBinder<T extends MyShortVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mShotvideo_gridview, "field 'mShotvideoGridview'");
    target.mShotvideoGridview = finder.castView(view, R.id.mShotvideo_gridview, "field 'mShotvideoGridview'");
    view = finder.findRequiredView(source, R.id.myvieo_no, "field 'myvieo_no'");
    target.myvieo_no = finder.castView(view, R.id.myvieo_no, "field 'myvieo_no'");
  }

  @Override public void unbind(T target) {
    target.mShotvideoGridview = null;
    target.myvieo_no = null;
  }
}
