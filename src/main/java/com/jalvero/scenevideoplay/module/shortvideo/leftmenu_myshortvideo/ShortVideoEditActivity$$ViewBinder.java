/*
 * Binds the five views of ShortVideoEditActivity by id and sends clicks on the title-right image
 * and the edit button to the activity's onClick. Clicks go through DebouncingOnClickListener,
 * which suppresses rapid repeated clicks. unbind nulls the view fields but leaves the click
 * listeners attached to the views.
 */
package com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class ShortVideoEditActivity$$ViewBinder<T extends ShortVideoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgTitleRight, "field 'imgTitleRight' and method 'onClick'");
    target.imgTitleRight = finder.castView(view, R.id.imgTitleRight, "field 'imgTitleRight'");
    // Both click-bound views call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The video view and the progress bar have no listeners here; the activity wires them itself.
    view = finder.findRequiredView(source, R.id.mOkVideoView_edit, "field 'mOkVideoViewEdit'");
    target.mOkVideoViewEdit = finder.castView(view, R.id.mOkVideoView_edit, "field 'mOkVideoViewEdit'");
    view = finder.findRequiredView(source, R.id.mProgressBar_edit, "field 'mProgressBarEdit'");
    target.mProgressBarEdit = finder.castView(view, R.id.mProgressBar_edit, "field 'mProgressBarEdit'");
    view = finder.findRequiredView(source, R.id.mBtn_edit, "field 'mBtnEdit' and method 'onClick'");
    target.mBtnEdit = finder.castView(view, R.id.mBtn_edit, "field 'mBtnEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    // The time label is bound by field only; it takes no clicks.
    view = finder.findRequiredView(source, R.id.shorteidt_txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.shorteidt_txt_time, "field 'txt_time'");
  }

  @Override public void unbind(T target) {
    target.imgTitleRight = null;
    target.mOkVideoViewEdit = null;
    target.mProgressBarEdit = null;
    target.mBtnEdit = null;
    target.txt_time = null;
  }
}
