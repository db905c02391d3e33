/*
 * Binds the five view fields of a HomeFragment to views found by id under the given source, using
 * ButterKnife's Finder. It also routes touch events on the recycler view to the fragment's own
 * onTouch method. unbind sets the same fields back to null.
 */
package com.jalvero.scenevideoplay.module.main.home;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.convenientBanner = finder.castView(finder.findRequiredView(source, R.id.vpMainPager, "field 'convenientBanner'"), R.id.vpMainPager, "field 'convenientBanner'");
    // The recycler view is held in a local variable so that the touch listener goes on the same
    // view that is cast into the field.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler' and method 'onTouch'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View touched,
        MotionEvent event
      ) {
        // Returns whatever the fragment returns. Because HomeFragment.onTouch returns false, the
        // event still reaches the recycler for scrolling.
        return target.onTouch(touched, event);
      }
    });
    target.mainAllContent = finder.castView(finder.findRequiredView(source, R.id.main_all_content, "field 'mainAllContent'"), R.id.main_all_content, "field 'mainAllContent'");
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'"), R.id.mScrollView, "field 'mScrollView'");
    target.pcfPullRefresh = finder.castView(finder.findRequiredView(source, R.id.pcfPullRefresh, "field 'pcfPullRefresh'"), R.id.pcfPullRefresh, "field 'pcfPullRefresh'");
  }

  /**
   * Only the field references are cleared. The touch listener set in bind stays attached to the
   * recycler view.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.recycler = null;
    target.mainAllContent = null;
    target.mScrollView = null;
    target.pcfPullRefresh = null;
  }
}
