/*
 * Fills RechargeActivity's view fields from a view hierarchy. For each id, bind looks up the
 * required view through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target. It also routes taps on the question button and the quick-open button to the activity's
 * onClick. unbind sets the same fields back to null, so the activity stops holding views once it
 * is torn down. bind must finish before any of these fields is read. The quoted description passed
 * with each lookup names the field or method in the failure message when a required id is absent
 * from the source.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so an id absent from the source stops binding at
   * that point instead of leaving the field null. Fields bound before the failing one are already
   * set on the target.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgTitleRight, "field 'imgTitleRight'");
    target.imgTitleRight = finder.castView(view, R.id.imgTitleRight, "field 'imgTitleRight'");
    view = finder.findRequiredView(source, R.id.layoutChoiceTitle, "field 'layoutChoiceTitle'");
    target.layoutChoiceTitle = finder.castView(view, R.id.layoutChoiceTitle, "field 'layoutChoiceTitle'");
    view = finder.findRequiredView(source, R.id.rvTopNoble, "field 'rvTopNoble'");
    target.rvTopNoble = finder.castView(view, R.id.rvTopNoble, "field 'rvTopNoble'");
    view = finder.findRequiredView(source, R.id.choice, "field 'choice'");
    target.choice = finder.castView(view, R.id.choice, "field 'choice'");
    view = finder.findRequiredView(source, R.id.layoutPrivilegeTitle, "field 'layoutPrivilegeTitle'");
    target.layoutPrivilegeTitle = finder.castView(view, R.id.layoutPrivilegeTitle, "field 'layoutPrivilegeTitle'");
    view = finder.findRequiredView(source, R.id.layoutCenter, "field 'layoutCenter'");
    target.layoutCenter = finder.castView(view, R.id.layoutCenter, "field 'layoutCenter'");
    view = finder.findRequiredView(source, R.id.privilege, "field 'privilege'");
    target.privilege = finder.castView(view, R.id.privilege, "field 'privilege'");
    view = finder.findRequiredView(source, R.id.layoutGrowingTitle, "field 'layoutGrowingTitle'");
    target.layoutGrowingTitle = finder.castView(view, R.id.layoutGrowingTitle, "field 'layoutGrowingTitle'");
    view = finder.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layoutBottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.growing, "field 'growing'");
    target.growing = finder.castView(view, R.id.growing, "field 'growing'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvTotalMoneyNum, "field 'tvTotalMoneyNum'");
    target.tvTotalMoneyNum = finder.castView(view, R.id.tvTotalMoneyNum, "field 'tvTotalMoneyNum'");
    view = finder.findRequiredView(source, R.id.tvPercentRedDiamond, "field 'tvPercentRedDiamond'");
    target.tvPercentRedDiamond = finder.castView(view, R.id.tvPercentRedDiamond, "field 'tvPercentRedDiamond'");
    view = finder.findRequiredView(source, R.id.tvPercentRedDiamondNum, "field 'tvPercentRedDiamondNum'");
    target.tvPercentRedDiamondNum = finder.castView(view, R.id.tvPercentRedDiamondNum, "field 'tvPercentRedDiamondNum'");
    // This one view both fills a field and receives a click listener, which is why its description
    // mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.imgBtnQuestion, "field 'imgBtnQuestion' and method 'onClick'");
    target.imgBtnQuestion = finder.castView(view, R.id.imgBtnQuestion, "field 'imgBtnQuestion'");
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap reaches onClick once. Both buttons share the activity's single onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNowNoble, "field 'tvNowNoble'");
    target.tvNowNoble = finder.castView(view, R.id.tvNowNoble, "field 'tvNowNoble'");
    // btnQuickOpened only gets a listener and has no field on the activity, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btnQuickOpened, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the sixteen view fields set in bind. Click listeners stay attached to their views, and
   * the listeners still reference the target.
   */
  @Override public void unbind(T target) {
    target.imgTitleRight = null;
    target.layoutChoiceTitle = null;
    target.rvTopNoble = null;
    target.choice = null;
    target.layoutPrivilegeTitle = null;
    target.layoutCenter = null;
    target.privilege = null;
    target.layoutGrowingTitle = null;
    target.layoutBottom = null;
    target.growing = null;
    target.tvTotalMoney = null;
    target.tvTotalMoneyNum = null;
    target.tvPercentRedDiamond = null;
    target.tvPercentRedDiamondNum = null;
    target.imgBtnQuestion = null;
    target.tvNowNoble = null;
  }
}
