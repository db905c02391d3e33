/*
 * Wires the login layout into a LoginActivity. bind finds each view by id, stores four of them in
 * the activity's fields and attaches click listeners to six buttons. Every listener forwards to
 * the activity's single onClick, which tells the buttons apart by view id. unbind clears only the
 * stored fields, and the listeners stay on the views. The ids wired here are the same six listed
 * in LoginActivity's @OnClick.
 */
package com.jalvero.scenevideoplay.module.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

@SuppressWarnings("ALL")
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description, when the id is absent from the view tree,
   * so every view listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.etInputDefine, "field 'etInputDefine'");
    target.etInputDefine = finder.castView(view, R.id.etInputDefine, "field 'etInputDefine'");
    view = finder.findRequiredView(source, R.id.btnGetPhoneDefine, "field 'btnGetPhoneDefine' and method 'onClick'");
    target.btnGetPhoneDefine = finder.castView(view, R.id.btnGetPhoneDefine, "field 'btnGetPhoneDefine'");
    // The listener is attached before view is reassigned by the next lookup.
    // DebouncingOnClickListener ignores a second tap that arrives before its reset runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvErrorPhoneOrDefine, "field 'tvErrorPhoneOrDefine'");
    target.tvErrorPhoneOrDefine = finder.castView(view, R.id.tvErrorPhoneOrDefine, "field 'tvErrorPhoneOrDefine'");
    // The remaining five buttons are not stored in fields; they only get a listener, which is why
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnLoginQQ, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnLoginSina, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnLoginWeixin, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the fields so the activity no longer points at its views; the click listeners set in
   * bind are not removed.
   */
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.etInputDefine = null;
    target.btnGetPhoneDefine = null;
    target.tvErrorPhoneOrDefine = null;
  }
}
