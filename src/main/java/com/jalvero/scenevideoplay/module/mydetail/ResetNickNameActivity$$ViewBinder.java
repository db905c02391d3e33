/*
 * Links ResetNickNameActivity's save icon and nickname field to its layout, and makes a click on
 * the icon call onClick, which hands the entered name back. unbind clears both fields.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class ResetNickNameActivity$$ViewBinder<T extends ResetNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail instead of leaving imgTitleRight null; the debounced
    // listener drops a quick second tap, so one double tap does not call onClick twice.
    view = finder.findRequiredView(source, R.id.imgTitleRight, "field 'imgTitleRight' and method 'onClick'");
    target.imgTitleRight = finder.castView(view, R.id.imgTitleRight, "field 'imgTitleRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.etInputNickname, "field 'etInputNickname'");
    target.etInputNickname = finder.castView(view, R.id.etInputNickname, "field 'etInputNickname'");
  }

  @Override public void unbind(T target) {
    target.imgTitleRight = null;
    target.etInputNickname = null;
  }
}
