/*
 * Looks up the five views of a short-video row by id and stores them in the holder's fields when
 * ButterKnife binds it, so onBindViewHolder can fill them without repeated lookups.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class CollectVideosAdapter$ShortVideosHolder$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.attention.CollectVideosAdapter.ShortVideosHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView makes the bind fail, with the field name in its message, when the row
   * layout lacks that id; castView does the same when the view's type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnDelVideo, "field 'btnDelVideo'");
    target.btnDelVideo = finder.<Button>castView(view, R.id.btnDelVideo, "field 'btnDelVideo'");
    view = finder.findRequiredView(source, R.id.ivShortVideo, "field 'ivShortVideo'");
    target.ivShortVideo = finder.<ImageView>castView(view, R.id.ivShortVideo, "field 'ivShortVideo'");
    view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
    target.imgHead = finder.<ImageView>castView(view, R.id.imgHead, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.<TextView>castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvNums, "field 'tvNums'");
    target.tvNums = finder.<TextView>castView(view, R.id.tvNums, "field 'tvNums'");
  }

  /**
   * Clears every field so the holder drops its row views.
   */
  @Override public void unbind(T target) {
    target.btnDelVideo = null;
    target.ivShortVideo = null;
    target.imgHead = null;
    target.tvUserName = null;
    target.tvNums = null;
  }
}
