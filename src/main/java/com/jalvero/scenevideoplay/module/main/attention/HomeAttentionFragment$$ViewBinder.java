/*
 * Fills the tab strip and pager fields of the home attention fragment when ButterKnife binds it,
 * failing the bind if either id is missing from the layout or has the wrong view type; unbind
 * nulls both, which selectDefaultTab checks before using the pager.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.view.NotScrollViewpager;

public class HomeAttentionFragment$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.attention.HomeAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabHomeAttention, "field 'tabHomeAttention'");
    target.tabHomeAttention = finder.<PagerSlidingTabStrip>castView(view, R.id.tabHomeAttention, "field 'tabHomeAttention'");
    view = finder.findRequiredView(source, R.id.vpAttention, "field 'vpAttention'");
    target.vpAttention = finder.<NotScrollViewpager>castView(view, R.id.vpAttention, "field 'vpAttention'");
  }

  @Override public void unbind(T target) {
    target.tabHomeAttention = null;
    target.vpAttention = null;
  }
}
