/*
 * Connects a system-message row holder's text view and button layout to views found by id in the
 * row, and unbind sets both back to null. If the row layout lacks either id, bind throws.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

// CHECKSTYLE:OFF
public class MyFriendFragment$SystemInfoAdapter$ViewHolder$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.menu.msg.MyFriendFragment.SystemInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNewFriend, "field 'tvNewFriend'");
    target.tvNewFriend = finder.castView(view, R.id.tvNewFriend, "field 'tvNewFriend'");
    view = finder.findRequiredView(source, R.id.btnSystemInfo, "field 'btnSystemInfo'");
    target.btnSystemInfo = finder.castView(view, R.id.btnSystemInfo, "field 'btnSystemInfo'");
  }

  @Override public void unbind(T target) {
    target.tvNewFriend = null;
    target.btnSystemInfo = null;
  }
}
// CHECKSTYLE:ON
