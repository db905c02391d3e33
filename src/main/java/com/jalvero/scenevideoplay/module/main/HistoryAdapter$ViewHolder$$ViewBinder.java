/*
 * Binds the four views of one history row into a HistoryAdapter.ViewHolder. bind finds each
 * required view by id in the source, throwing if one is missing, and casts it to the field's type,
 * so img_history must be a RoundedImageView and the other three TextViews. unbind nulls all four
 * fields so the holder no longer refers to the row's views.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends HistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_history, "field 'imgHistory'");
    target.imgHistory = finder.castView(view, R.id.img_history, "field 'imgHistory'");
    view = finder.findRequiredView(source, R.id.history_txt_nickname, "field 'historyTxtNickname'");
    target.historyTxtNickname = finder.castView(view, R.id.history_txt_nickname, "field 'historyTxtNickname'");
    view = finder.findRequiredView(source, R.id.history_txt_time, "field 'historyTxtTime'");
    target.historyTxtTime = finder.castView(view, R.id.history_txt_time, "field 'historyTxtTime'");
    view = finder.findRequiredView(source, R.id.txt_history, "field 'txtHistory'");
    target.txtHistory = finder.castView(view, R.id.txt_history, "field 'txtHistory'");
  }

  @Override
  public void unbind(T target) {
    target.imgHistory = null;
    target.historyTxtNickname = null;
    target.historyTxtTime = null;
    target.txtHistory = null;
  }
}
