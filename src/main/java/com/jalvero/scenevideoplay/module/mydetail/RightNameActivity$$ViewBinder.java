/*
 * Connects the screen's views to RightNameActivity fields: bind looks up each required view by ID,
 * casts it into the matching field, and gives the save icon a debounced click listener that calls
 * onClick; unbind sets the same three fields back to null.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class RightNameActivity$$ViewBinder<T extends com.jalvero.scenevideoplay.module.mydetail.RightNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this ID,
    // so every listed ID must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.imgTitleRight, "field 'imgTitleRight' and method 'onClick'");
    target.imgTitleRight = finder.castView(view, R.id.imgTitleRight, "field 'imgTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etInputRightName, "field 'etInputRightName'");
    target.etInputRightName = finder.castView(view, R.id.etInputRightName, "field 'etInputRightName'");
    view = finder.findRequiredView(source, R.id.etInputIdNumber, "field 'etInputIdNumber'");
    target.etInputIdNumber = finder.castView(view, R.id.etInputIdNumber, "field 'etInputIdNumber'");
  }

  @Override
  public void unbind(T target) {
    target.imgTitleRight = null;
    target.etInputRightName = null;
    target.etInputIdNumber = null;
  }
}
