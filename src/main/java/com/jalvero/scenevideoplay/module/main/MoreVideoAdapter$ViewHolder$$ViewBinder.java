/*
 * Binds the four views of a video row into MoreVideoAdapter.ViewHolder: the ImageViews
 * imgShortVideo and isLovePet and the TextViews loveNum and tvName. bind looks up each required
 * view by id, throwing if one is missing, and casts it to its field type. unbind sets all four
 * fields to null.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class MoreVideoAdapter$ViewHolder$$ViewBinder<T extends MoreVideoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgShortVideo, "field 'imgShortVideo'");
    target.imgShortVideo = finder.castView(view, R.id.imgShortVideo, "field 'imgShortVideo'");
    view = finder.findRequiredView(source, R.id.isLovePet, "field 'isLovePet'");
    target.isLovePet = finder.castView(view, R.id.isLovePet, "field 'isLovePet'");
    view = finder.findRequiredView(source, R.id.loveNum, "field 'loveNum'");
    target.loveNum = finder.castView(view, R.id.loveNum, "field 'loveNum'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.imgShortVideo = null;
    target.isLovePet = null;
    target.loveNum = null;
    target.tvName = null;
  }
}
