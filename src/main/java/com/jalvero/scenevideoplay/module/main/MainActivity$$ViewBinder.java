/*
 * Connects MainActivity's annotated view fields and its click handler to the views of a layout
 * through ButterKnife. bind looks up each required view by resource id with the Finder and casts
 * it into the matching field on the target. For the ten ids that also name a method, bind attaches
 * a DebouncingOnClickListener that forwards the click to target.onClick. The four tab radio
 * buttons are gathered into one list field. unbind sets every field that bind filled back to null,
 * so the fields are usable only between a bind and the next unbind.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

/**
 * T is bounded by MainActivity, and the binder sits in the same package, so it can write the
 * activity's package-visible fields directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches for the ids. Each description string names the field or
   * method, and the Finder uses it in the error it raises when a required id is not found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener below is attached to the view object
    // that was just found and cast.
    View view;
    view = finder.findRequiredView(source, R.id.layout_vip, "field 'layout_vip'");
    target.layout_vip = finder.castView(view, R.id.layout_vip, "field 'layout_vip'");
    view = finder.findRequiredView(source, R.id.openVIP, "field 'openVIP' and method 'onClick'");
    target.openVIP = finder.castView(view, R.id.openVIP, "field 'openVIP'");
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Every listener calls the same target.onClick, and the activity tells the views apart by
        // their id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnMainLeftLogin, "field 'btnMainLeftLogin' and method 'onClick'");
    target.btnMainLeftLogin = finder.castView(view, R.id.btnMainLeftLogin, "field 'btnMainLeftLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myset, "field 'myset' and method 'onClick'");
    target.myset = finder.castView(view, R.id.myset, "field 'myset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutTUEM, "field 'aboutTUEM' and method 'onClick'");
    target.aboutTUEM = finder.castView(view, R.id.aboutTUEM, "field 'aboutTUEM'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgLeftMenuBigHead, "field 'imgLeftMenuBigHead' and method 'onClick'");
    target.imgLeftMenuBigHead = finder.castView(view, R.id.imgLeftMenuBigHead, "field 'imgLeftMenuBigHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLeftMenuUName, "field 'tvLeftMenuUName' and method 'onClick'");
    target.tvLeftMenuUName = finder.castView(view, R.id.tvLeftMenuUName, "field 'tvLeftMenuUName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imgTitleHead, "field 'imgTitleHead' and method 'onClick'");
    target.imgTitleHead = finder.castView(view, R.id.imgTitleHead, "field 'imgTitleHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener. onClick has no case for this id.
    view = finder.findRequiredView(source, R.id.id_menu, "field 'slidingMenu'");
    target.slidingMenu = finder.castView(view, R.id.id_menu, "field 'slidingMenu'");
    // This view gets a listener because onClick closes the sliding menu when it is tapped.
    view = finder.findRequiredView(source, R.id.main_linearlayout, "field 'mainLinearlayout' and method 'onClick'");
    target.mainLinearlayout = finder.castView(view, R.id.main_linearlayout, "field 'mainLinearlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rvLeftMenu, "field 'rvLeftMenu'");
    target.rvLeftMenu = finder.castView(view, R.id.rvLeftMenu, "field 'rvLeftMenu'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.main_title_shortvideo, "field 'main_title_shortvideo' and method 'onClick'");
    target.main_title_shortvideo = finder.castView(view, R.id.main_title_shortvideo, "field 'main_title_shortvideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name history differs from its id main_title_history, and the description uses the
    // field name.
    view = finder.findRequiredView(source, R.id.main_title_history, "field 'history' and method 'onClick'");
    target.history = finder.castView(view, R.id.main_title_history, "field 'history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_title_name, "field 'main_title_name'");
    target.main_title_name = finder.castView(view, R.id.main_title_name, "field 'main_title_name'");
    view = finder.findRequiredView(source, R.id.imgVipIdentity, "field 'imgVipIdentity'");
    target.imgVipIdentity = finder.castView(view, R.id.imgVipIdentity, "field 'imgVipIdentity'");
    view = finder.findRequiredView(source, R.id.tvFollowsNum, "field 'tvFollowsNum'");
    target.tvFollowsNum = finder.castView(view, R.id.tvFollowsNum, "field 'tvFollowsNum'");
    // The four ids are looked up one by one and kept in this order: rbHome, rbPlaying,
    // rbShortVideo, rbFocus. MainActivity indexes the list by that order, using 2 for short video
    // and 3 for focus.
    target.rbs = ButterKnife.Finder.listOf(
        finder.<RadioButton>findRequiredView(source, R.id.rbHome, "field 'rbs'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rbPlaying, "field 'rbs'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rbShortVideo, "field 'rbs'"), 
        finder.<RadioButton>findRequiredView(source, R.id.rbFocus, "field 'rbs'"));
  }

  /**
   * Clears each field set in bind, including the rbs list. The click listeners stay attached to
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.layout_vip = null;
    target.openVIP = null;
    target.btnMainLeftLogin = null;
    target.myset = null;
    target.aboutTUEM = null;
    target.imgLeftMenuBigHead = null;
    target.tvLeftMenuUName = null;
    target.imgTitleHead = null;
    target.slidingMenu = null;
    target.mainLinearlayout = null;
    target.rvLeftMenu = null;
    target.rg = null;
    target.main_title_shortvideo = null;
    target.history = null;
    target.main_title_name = null;
    target.imgVipIdentity = null;
    target.tvFollowsNum = null;
    target.rbs = null;
  }
}
