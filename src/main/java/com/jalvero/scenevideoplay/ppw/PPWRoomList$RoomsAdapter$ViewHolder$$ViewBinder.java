/*
 * Attaches the room row holder's image, name and clickable row container to their views, failing
 * through findRequiredView with the field's description when an id is missing. unbind nulls those
 * three fields.
 */
package com.jalvero.scenevideoplay.ppw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class PPWRoomList$RoomsAdapter$ViewHolder$$ViewBinder<T extends PPWRoomList.RoomsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgRoom, "field 'imgRoom'");
    target.imgRoom = finder.castView(view, R.id.imgRoom, "field 'imgRoom'");
    view = finder.findRequiredView(source, R.id.tvRoomName, "field 'tvRoomName'");
    target.tvRoomName = finder.castView(view, R.id.tvRoomName, "field 'tvRoomName'");
    view = finder.findRequiredView(source, R.id.itemRoom, "field 'itemRoom'");
    // The row container is cast to PercentLinearLayout to match the holder's field type.
    target.itemRoom = finder.castView(view, R.id.itemRoom, "field 'itemRoom'");
  }

  @Override
  public void unbind(T target) {
    target.imgRoom = null;
    target.tvRoomName = null;
    target.itemRoom = null;
  }
}
