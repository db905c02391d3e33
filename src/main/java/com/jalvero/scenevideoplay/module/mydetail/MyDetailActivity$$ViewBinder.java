/*
 * Connects MyDetailActivity's five view fields to the inflated layout and wires the head-change
 * button's click to the activity's onClick method. bind must run before the activity touches any
 * of those fields, and unbind sets every one of them back to null.
 */
package com.jalvero.scenevideoplay.module.mydetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class MyDetailActivity$$ViewBinder<T extends MyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so each bound field
    // is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.imgUHead, "field 'imgUHead'");
    target.imgUHead = finder.castView(view, R.id.imgUHead, "field 'imgUHead'");
    view = finder.findRequiredView(source, R.id.rvMyDetail, "field 'rvMyDetail'");
    target.rvMyDetail = finder.castView(view, R.id.rvMyDetail, "field 'rvMyDetail'");
    view = finder.findRequiredView(source, R.id.btnHeadChange, "field 'btnHeadChange' and method 'onClick'");
    target.btnHeadChange = finder.castView(view, R.id.btnHeadChange, "field 'btnHeadChange'");
    // The debouncing listener ignores a rapid second tap, so one double tap does not open the
    // avatar picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.img_myprivilege, "field 'img_myprivilege'");
    target.img_myprivilege = finder.castView(view, R.id.img_myprivilege, "field 'img_myprivilege'");
    view = finder.findRequiredView(source, R.id.txt_myId, "field 'txt_myId'");
    target.txt_myId = finder.castView(view, R.id.txt_myId, "field 'txt_myId'");
  }

  @Override public void unbind(T target) {
    target.imgUHead = null;
    target.rvMyDetail = null;
    target.btnHeadChange = null;
    target.img_myprivilege = null;
    target.txt_myId = null;
  }
}
