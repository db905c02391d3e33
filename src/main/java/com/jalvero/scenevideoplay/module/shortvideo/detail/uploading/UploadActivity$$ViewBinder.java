/*
 * Connects UploadActivity's layout to its fields and its click handler. bind looks up six views by
 * id, each one required, casts each to its field's type and stores it in the activity. Three of
 * them also get a debouncing listener that forwards clicks to the activity's single onClick, which
 * then switches on the view id. unbind clears the same six fields.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail.uploading;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class UploadActivity$$ViewBinder<T extends UploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the layout, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.upload_content, "field 'uploadContent'");
    target.uploadContent = finder.castView(view, R.id.upload_content, "field 'uploadContent'");
    view = finder.findRequiredView(source, R.id.upload_wordMath, "field 'uploadWordMath'");
    target.uploadWordMath = finder.castView(view, R.id.upload_wordMath, "field 'uploadWordMath'");
    view = finder.findRequiredView(source, R.id.upload_upBtn, "field 'uploadUpBtn' and method 'onClick'");
    target.uploadUpBtn = finder.castView(view, R.id.upload_upBtn, "field 'uploadUpBtn'");
    // The clicked view is passed on so onClick can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_bar, "field 'upload_bar'");
    target.upload_bar = finder.castView(view, R.id.upload_bar, "field 'upload_bar'");
    view = finder.findRequiredView(source, R.id.btnTitleRight, "field 'btnTitleRight' and method 'onClick'");
    target.btnTitleRight = finder.castView(view, R.id.btnTitleRight, "field 'btnTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.alpha_bg, "field 'alpha_bg' and method 'onClick'");
    target.alpha_bg = finder.castView(view, R.id.alpha_bg, "field 'alpha_bg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's view references; they must be bound again before any
   * use.
   */
  @Override public void unbind(T target) {
    target.uploadContent = null;
    target.uploadWordMath = null;
    target.uploadUpBtn = null;
    target.upload_bar = null;
    target.btnTitleRight = null;
    target.alpha_bg = null;
  }
}
