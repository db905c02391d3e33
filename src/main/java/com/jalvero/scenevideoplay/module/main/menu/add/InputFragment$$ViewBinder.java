/*
 * Connects InputFragment to its layout. etSearch and btn_seacher are stored from the required
 * views, and both the seacher button and btnXX get a debouncing click listener that forwards to
 * the fragment's onClick. unbind clears only the two fields, because btnXX has no field to clear.
 */
package com.jalvero.scenevideoplay.module.main.menu.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class InputFragment$$ViewBinder<T extends InputFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.<EditText>castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.seacher, "field 'btn_seacher' and method 'onClick'");
    target.btn_seacher = finder.<Button>castView(view, R.id.seacher, "field 'btn_seacher'");
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnXX, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.btn_seacher = null;
  }
}
