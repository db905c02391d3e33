/*
 * Connects the three views of one recharge grid cell to a MyRechargeAdapter.ViewHolder. bind finds
 * each required view by id in the cell layout, casts it to the field's type and assigns it. unbind
 * sets the same three fields back to null. The holder's constructor reaches this class through
 * ButterKnife.bind.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class MyRechargeAdapter$ViewHolder$$ViewBinder<T extends MyRechargeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.moneyMath_layout, "field 'moneyMath_layout'");
    target.moneyMath_layout = finder.castView(view, R.id.moneyMath_layout, "field 'moneyMath_layout'");
    view = finder.findRequiredView(source, R.id.moneyMath_txt, "field 'moneyMath_txt'");
    target.moneyMath_txt = finder.castView(view, R.id.moneyMath_txt, "field 'moneyMath_txt'");
    view = finder.findRequiredView(source, R.id.money_isselecter, "field 'money_isselecter'");
    target.money_isselecter = finder.castView(view, R.id.money_isselecter, "field 'money_isselecter'");
  }

  @Override public void unbind(T target) {
    target.moneyMath_layout = null;
    target.moneyMath_txt = null;
    target.money_isselecter = null;
  }
}
