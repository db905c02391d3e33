/*
 * Wires a PersonInfoActivity to its layout. bind looks up each required view in source through the
 * finder, casts it into the matching target field, and gives the five buttons the activity handles
 * a debouncing click listener that forwards to target.onClick. unbind clears the view fields so
 * the target no longer holds them. bind needs the layout already present in source, since every
 * lookup is required.
 */
package com.jalvero.scenevideoplay.module.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if the id is absent from source, and the quoted description
    // names the field in the failure. A layout missing any of these ids stops binding at the first
    // one missing.
    view = finder.findRequiredView(source, R.id.imgBigHead, "field 'imgBigHead'");
    target.imgBigHead = finder.castView(view, R.id.imgBigHead, "field 'imgBigHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.layoutPersonInfo, "field 'layoutPersonInfo'");
    target.layoutPersonInfo = finder.castView(view, R.id.layoutPersonInfo, "field 'layoutPersonInfo'");
    view = finder.findRequiredView(source, R.id.tvUserLike, "field 'tvUserLike'");
    target.tvUserLike = finder.castView(view, R.id.tvUserLike, "field 'tvUserLike'");
    view = finder.findRequiredView(source, R.id.tvFans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tvFans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.layoutInfoBottom, "field 'layoutInfoBottom'");
    target.layoutInfoBottom = finder.castView(view, R.id.layoutInfoBottom, "field 'layoutInfoBottom'");
    view = finder.findRequiredView(source, R.id.layoutBaseInfo, "field 'layoutBaseInfo'");
    target.layoutBaseInfo = finder.castView(view, R.id.layoutBaseInfo, "field 'layoutBaseInfo'");
    view = finder.findRequiredView(source, R.id.rvGallery, "field 'rvGallery'");
    target.rvGallery = finder.castView(view, R.id.rvGallery, "field 'rvGallery'");
    // A view that is both a field and a click source is looked up once. Its description names both
    // uses, so a failure message points at either.
    view = finder.findRequiredView(source, R.id.btnSendMsg, "field 'btnSendMsg' and method 'onClick'");
    target.btnSendMsg = finder.castView(view, R.id.btnSendMsg, "field 'btnSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field btnDelOrAdd is bound to the view with id btnDelFriend, and the activity's onClick
    // switches on that same id.
    view = finder.findRequiredView(source, R.id.btnDelFriend, "field 'btnDelOrAdd' and method 'onClick'");
    target.btnDelOrAdd = finder.castView(view, R.id.btnDelFriend, "field 'btnDelOrAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isMyLove, "field 'isMyLove'");
    target.isMyLove = finder.castView(view, R.id.isMyLove, "field 'isMyLove'");
    // The two arrow buttons and the heart button have no field in the target. They are looked up
    // only to receive a listener, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btnLeftThree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRightThree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnHeart, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are set to null here; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgBigHead = null;
    target.tvName = null;
    target.tvId = null;
    target.layoutPersonInfo = null;
    target.tvUserLike = null;
    target.tvFans = null;
    target.layoutInfoBottom = null;
    target.layoutBaseInfo = null;
    target.rvGallery = null;
    target.btnSendMsg = null;
    target.btnDelOrAdd = null;
    target.isMyLove = null;
  }
}
