/*
 * Binds MySetActivity's four view fields and its click handling to the views under `source`. For
 * each id, `bind` looks the view up and casts it into the matching field, or attaches a debounced
 * listener that forwards taps to the activity's single `onClick`. `findRequiredView` fails if any
 * of the six ids is absent from the layout. `unbind` nulls the four fields again but leaves the
 * listeners on the views.
 */
package com.jalvero.scenevideoplay.module.set;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class MySetActivity$$ViewBinder<T extends MySetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switchPushToggle, "field 'switchPushToggle'");
    target.switchPushToggle = finder.castView(view, R.id.switchPushToggle, "field 'switchPushToggle'");
    view = finder.findRequiredView(source, R.id.switchMsgToggle, "field 'switchMsgToggle'");
    target.switchMsgToggle = finder.castView(view, R.id.switchMsgToggle, "field 'switchMsgToggle'");
    // The exit button is both stored in a field and given a click listener, so its description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btnExitThisAccount, "field 'btnExitThisAccount' and method 'onClick'");
    target.btnExitThisAccount = finder.castView(view, R.id.btnExitThisAccount, "field 'btnExitThisAccount'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDataSize, "field 'tvDataSize'");
    target.tvDataSize = finder.castView(view, R.id.tvDataSize, "field 'tvDataSize'");
    // The clear and about buttons only get listeners and no field, so `unbind` has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btnSetItemClear, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSetItemAbout, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are released here; the listeners installed in `bind` stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.switchPushToggle = null;
    target.switchMsgToggle = null;
    target.btnExitThisAccount = null;
    target.tvDataSize = null;
  }
}
