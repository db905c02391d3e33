/*
 * Connects MyFriendFragment's six view fields to views found by id in the source, and routes
 * clicks on both section toggle buttons to the fragment's onClick. bind fills the fields and
 * attaches the listeners, and unbind sets only those fields back to null. Each lookup uses
 * findRequiredView, so a layout missing any of these ids makes bind throw, and the error names the
 * field or method that needed it.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

// CHECKSTYLE:OFF
public class MyFriendFragment$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.menu.msg.MyFriendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is fetched first and then cast to its declared type; the local view variable is
   * reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRvFriend, "field 'mRvFriend'");
    target.mRvFriend = finder.castView(view, R.id.mRvFriend, "field 'mRvFriend'");
    view = finder.findRequiredView(source, R.id.etGroupMemberNum, "field 'etGroupMemberNum'");
    target.etGroupMemberNum = finder.castView(view, R.id.etGroupMemberNum, "field 'etGroupMemberNum'");
    view = finder.findRequiredView(source, R.id.etGroupMemberNumS, "field 'etGroupMemberNumS'");
    target.etGroupMemberNumS = finder.castView(view, R.id.etGroupMemberNumS, "field 'etGroupMemberNumS'");
    view = finder.findRequiredView(source, R.id.mLvSystem, "field 'mLvSystem'");
    target.mLvSystem = finder.castView(view, R.id.mLvSystem, "field 'mLvSystem'");
    view = finder.findRequiredView(source, R.id.btnThreeCorneredFriend, "field 'btnThreeCorneredFriend'");
    target.btnThreeCorneredFriend = finder.castView(view, R.id.btnThreeCorneredFriend, "field 'btnThreeCorneredFriend'");
    view = finder.findRequiredView(source, R.id.btnThreeCorneredSystem, "field 'btnThreeCorneredSystem'");
    target.btnThreeCorneredSystem = finder.castView(view, R.id.btnThreeCorneredSystem, "field 'btnThreeCorneredSystem'");
    // The two toggle buttons have no field and are looked up only to attach a click listener.
    view = finder.findRequiredView(source, R.id.btnFriendToggle, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btnSystemToggle, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Leaves the toggle buttons' click listeners attached to their views.
   */
  @Override public void unbind(T target) {
    target.mRvFriend = null;
    target.etGroupMemberNum = null;
    target.etGroupMemberNumS = null;
    target.mLvSystem = null;
    target.btnThreeCorneredFriend = null;
    target.btnThreeCorneredSystem = null;
  }
}
// CHECKSTYLE:ON
