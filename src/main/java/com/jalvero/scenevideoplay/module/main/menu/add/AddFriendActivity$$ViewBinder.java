/*
 * Binds AddFriendActivity's rvFriendList field to the required RecyclerView with id rvFriendList
 * found in the source. unbind nulls the field again so the activity no longer holds that view.
 */
package com.jalvero.scenevideoplay.module.main.menu.add;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class AddFriendActivity$$ViewBinder<T extends AddFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvFriendList, "field 'rvFriendList'");
    target.rvFriendList = finder.<RecyclerView>castView(view, R.id.rvFriendList, "field 'rvFriendList'");
  }

  @Override
  public void unbind(T target) {
    target.rvFriendList = null;
  }
}
