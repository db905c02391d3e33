/*
 * Connects the phone screen's input and error views to a PhoneFragment and sends clicks on the
 * next button to its no-argument onClick.
 */
package com.jalvero.scenevideoplay.module.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class PhoneFragment$$ViewBinder<T extends PhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNum, "field 'etPhoneNum'");
    target.etPhoneNum = finder.castView(view, R.id.etPhoneNum, "field 'etPhoneNum'");
    view = finder.findRequiredView(source, R.id.tvErrorPhone, "field 'tvErrorPhone'");
    target.tvErrorPhone = finder.castView(view, R.id.tvErrorPhone, "field 'tvErrorPhone'");
    // btnNext gets a click listener but no field, because the fragment declares no field for it.
    // For the same reason unbind clears only two fields.
    view = finder.findRequiredView(source, R.id.btnNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }
  @Override public void unbind(T target) {
    target.etPhoneNum = null;
    target.tvErrorPhone = null;
  }
}
