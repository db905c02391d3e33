/*
 * Connects the confirmation screen's views to a ConfirmFragment and sends clicks on its two
 * buttons to that fragment's onClick. bind looks up each view in the given source, casts it to the
 * field's type and stores it on the target; unbind clears those same six fields again.
 */
package com.jalvero.scenevideoplay.module.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class ConfirmFragment$$ViewBinder<T extends ConfirmFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field (and the method, for buttons),
   * which ButterKnife puts in its error if the view is missing from the layout. So a layout
   * without one of these ids fails here, at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvDefineTo, "field 'tvDefineTo'");
    target.tvDefineTo = finder.castView(view, R.id.tvDefineTo, "field 'tvDefineTo'");
    view = finder.findRequiredView(source, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tvPhoneNum, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.etInputDefine, "field 'etInputDefine'");
    target.etInputDefine = finder.castView(view, R.id.etInputDefine, "field 'etInputDefine'");
    view = finder.findRequiredView(source, R.id.tvDefineErrorPrompt, "field 'tvDefineErrorPrompt'");
    target.tvDefineErrorPrompt = finder.castView(view, R.id.tvDefineErrorPrompt, "field 'tvDefineErrorPrompt'");
    view = finder.findRequiredView(source, R.id.btnGetPhoneDefine, "field 'btnGetPhoneDefine' and method 'onClick'");
    target.btnGetPhoneDefine = finder.castView(view, R.id.btnGetPhoneDefine, "field 'btnGetPhoneDefine'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call onClick
    // twice. Both buttons share the one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
  /**
   * Sets the bound view fields to null so the fragment no longer holds on to the views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tvDefineTo = null;
    target.tvPhoneNum = null;
    target.etInputDefine = null;
    target.tvDefineErrorPrompt = null;
    target.btnGetPhoneDefine = null;
    target.btnRegister = null;
  }
}
