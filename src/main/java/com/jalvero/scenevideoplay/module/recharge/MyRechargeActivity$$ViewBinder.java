/*
 * Connects the recharge screen's views to a MyRechargeActivity. bind finds each required view by
 * id in the source, casts it to the field's type and stores it on the target. It also gives the
 * recharge button a click handler that calls target.onClick. unbind sets the same four fields back
 * to null, so the activity stops holding the views.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.view.MyGridView;

public class MyRechargeActivity$$ViewBinder<T extends MyRechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_txt, "field 'accountTxt'");
    target.accountTxt = finder.castView(view, R.id.account_txt, "field 'accountTxt'");
    view = finder.findRequiredView(source, R.id.balance_txt, "field 'balanceTxt'");
    target.balanceTxt = finder.castView(view, R.id.balance_txt, "field 'balanceTxt'");
    view = finder.findRequiredView(source, R.id.switchmath_gride, "field 'switchmathGride'");
    target.switchmathGride = finder.castView(view, R.id.switchmath_gride, "field 'switchmathGride'");
    view = finder.findRequiredView(source, R.id.toyes_recharge, "field 'toyesRecharge' and method 'onClick'");
    target.toyesRecharge = finder.castView(view, R.id.toyes_recharge, "field 'toyesRecharge'");
    // The listener is set on the view found for toyes_recharge. DebouncingOnClickListener forwards
    // a tap to doClick, and doClick starts the activity's payment flow.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.accountTxt = null;
    target.balanceTxt = null;
    target.switchmathGride = null;
    target.toyesRecharge = null;
  }
}
