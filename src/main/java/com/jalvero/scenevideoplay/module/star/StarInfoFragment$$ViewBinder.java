/*
 * Binds StarInfoFragment's pager, indicator container, head image and text views from the inflated
 * layout into its fields, and routes three buttons to its onClick. unbind clears only the nine
 * view fields, because the fragment never holds the button views themselves.
 */
package com.jalvero.scenevideoplay.module.star;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class StarInfoFragment$$ViewBinder<T extends StarInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description if the bound layout lacks that id,
    // so every listed view must exist there.
    view = finder.findRequiredView(source, R.id.vpImg, "field 'vpImg'");
    target.vpImg = finder.castView(view, R.id.vpImg, "field 'vpImg'");
    view = finder.findRequiredView(source, R.id.viewGroup, "field 'viewGroup'");
    target.viewGroup = finder.castView(view, R.id.viewGroup, "field 'viewGroup'");
    view = finder.findRequiredView(source, R.id.imgHeadCenter, "field 'imgHeadCenter'");
    target.imgHeadCenter = finder.castView(view, R.id.imgHeadCenter, "field 'imgHeadCenter'");
    view = finder.findRequiredView(source, R.id.tvInfoOne, "field 'tvInfoOne'");
    target.tvInfoOne = finder.castView(view, R.id.tvInfoOne, "field 'tvInfoOne'");
    view = finder.findRequiredView(source, R.id.tvInfoTwo, "field 'tvInfoTwo'");
    target.tvInfoTwo = finder.castView(view, R.id.tvInfoTwo, "field 'tvInfoTwo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
    target.tvLoveNum = finder.castView(view, R.id.tvLoveNum, "field 'tvLoveNum'");
    view = finder.findRequiredView(source, R.id.btnAddLove, "field 'btnAddLove'");
    target.btnAddLove = finder.castView(view, R.id.btnAddLove, "field 'btnAddLove'");
    view = finder.findRequiredView(source, R.id.tvLocal, "field 'tvLocal'");
    target.tvLocal = finder.castView(view, R.id.tvLocal, "field 'tvLocal'");
    // The button views are looked up only to attach listeners and are not stored; the same local
    // variable is reused for each one.
    view = finder.findRequiredView(source, R.id.btnLeftThree, "method 'onClick'");
    // ButterKnife's debouncing listener drops further taps until the current click has been
    // handled, then forwards to onClick, which tells the three buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnRightThree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSupportTheStar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.vpImg = null;
    target.viewGroup = null;
    target.imgHeadCenter = null;
    target.tvInfoOne = null;
    target.tvInfoTwo = null;
    target.tvName = null;
    target.tvLoveNum = null;
    target.btnAddLove = null;
    target.tvLocal = null;
  }
}
