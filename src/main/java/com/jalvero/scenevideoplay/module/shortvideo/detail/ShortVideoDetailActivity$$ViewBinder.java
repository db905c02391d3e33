/*
 * Connects ShortVideoDetailActivity's annotated fields and its onClick method to views in the
 * inflated layout. bind looks up each view by id, casts it to the field's declared type and stores
 * it on the target. It then puts click listeners on four buttons, which all forward to
 * target.onClick, and that method tells them apart by view id. unbind clears the eleven view
 * fields but leaves the click listeners in place. Ids and field names here must stay in step with
 * the @Bind and @OnClick annotations in the activity.
 */
package com.jalvero.scenevideoplay.module.shortvideo.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

import org.succlz123.okplayer.view.OkVideoView;

public class ShortVideoDetailActivity$$ViewBinder<T extends ShortVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the given field or method when the id is missing
    // from the layout, so every one of these views must exist for binding to succeed.
    view = finder.findRequiredView(source, R.id.mOkVideoView, "field 'mOkVideoView'");
    target.mOkVideoView = finder.<OkVideoView>castView(view, R.id.mOkVideoView, "field 'mOkVideoView'");
    view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
    target.tvLoveNum = finder.<TextView>castView(view, R.id.tvLoveNum, "field 'tvLoveNum'");
    view = finder.findRequiredView(source, R.id.tvVideoDetail, "field 'tvVideoDetail'");
    target.tvVideoDetail = finder.<TextView>castView(view, R.id.tvVideoDetail, "field 'tvVideoDetail'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvLocal, "field 'tvLocal'");
    target.tvLocal = finder.<TextView>castView(view, R.id.tvLocal, "field 'tvLocal'");
    view = finder.findRequiredView(source, R.id.rvVideoComment, "field 'rvVideoComment'");
    target.rvVideoComment = finder.<RecyclerView>castView(view, R.id.rvVideoComment, "field 'rvVideoComment'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.<EditText>castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.layoutET, "field 'layoutET'");
    target.layoutET = finder.<LinearLayout>castView(view, R.id.layoutET, "field 'layoutET'");
    view = finder.findRequiredView(source, R.id.layoutRootDetail, "field 'layoutRootDetail'");
    target.layoutRootDetail = finder.<LinearLayout>castView(view, R.id.layoutRootDetail, "field 'layoutRootDetail'");
    view = finder.findRequiredView(source, R.id.imgHeart, "field 'imgHeart'");
    target.imgHeart = finder.<ImageView>castView(view, R.id.imgHeart, "field 'imgHeart'");
    // shortvideo_share is both a stored field and a click target, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.shortvideo_share, "field 'shortvideo_share' and method 'onClick'");
    target.shortvideo_share = finder.<Button>castView(view, R.id.shortvideo_share, "field 'shortvideo_share'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's re-enable post has run, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnAddLove, btnComment and btnUserInfo are click targets only; no field keeps them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnAddLove, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnUserInfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOkVideoView = null;
    target.tvLoveNum = null;
    target.tvVideoDetail = null;
    target.tvName = null;
    target.tvLocal = null;
    target.rvVideoComment = null;
    target.etComment = null;
    target.layoutET = null;
    target.layoutRootDetail = null;
    target.imgHeart = null;
    target.shortvideo_share = null;
  }
}
