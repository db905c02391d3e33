/*
 * Binds the six views of a left menu row into ViewHolder. bind looks up each view by id in the
 * source, throwing if one is missing, and casts it to its field's type; unbind nulls all six
 * fields. Field names do not always follow the ids: the view with id tvMenuName is stored in
 * imgMenuName, an ImageView, and line_recycler is stored in line, a TextView.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class ViewHolder$$ViewBinder<T extends ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgMenuMark, "field 'imgMenuMark'");
    target.imgMenuMark = finder.castView(view, R.id.imgMenuMark, "field 'imgMenuMark'");
    // The description string names the field imgMenuName, so any error for this id reports that
    // field and not the id's own name.
    view = finder.findRequiredView(source, R.id.tvMenuName, "field 'imgMenuName'");
    target.imgMenuName = finder.castView(view, R.id.tvMenuName, "field 'imgMenuName'");
    view = finder.findRequiredView(source, R.id.imgMenuRight, "field 'imgMenuRight'");
    target.imgMenuRight = finder.castView(view, R.id.imgMenuRight, "field 'imgMenuRight'");
    view = finder.findRequiredView(source, R.id.btnMainMenu, "field 'btnMainMenu'");
    target.btnMainMenu = finder.castView(view, R.id.btnMainMenu, "field 'btnMainMenu'");
    view = finder.findRequiredView(source, R.id.tvMenuRight, "field 'tvMenuRight'");
    target.tvMenuRight = finder.castView(view, R.id.tvMenuRight, "field 'tvMenuRight'");
    view = finder.findRequiredView(source, R.id.line_recycler, "field 'line'");
    target.line = finder.castView(view, R.id.line_recycler, "field 'line'");
  }

  @Override
  public void unbind(T target) {
    target.imgMenuMark = null;
    target.imgMenuName = null;
    target.imgMenuRight = null;
    target.btnMainMenu = null;
    target.tvMenuRight = null;
    target.line = null;
  }
}
