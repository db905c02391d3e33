/*
 * Copies the two views named by the attention page's layout ids into the fragment's fields when
 * ButterKnife binds it, failing the bind if either id is absent or has the wrong view type; unbind
 * clears both fields so the fragment no longer holds its views.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class AttentionFragment$$ViewBinder<T extends com.jalvero.scenevideoplay.module.main.attention.AttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvAttention, "field 'rvAttention'");
    target.rvAttention = finder.<RecyclerView>castView(view, R.id.rvAttention, "field 'rvAttention'");
    view = finder.findRequiredView(source, R.id.imgNoData, "field 'imgNoData'");
    target.imgNoData = finder.<PercentLinearLayout>castView(view, R.id.imgNoData, "field 'imgNoData'");
  }

  @Override public void unbind(T target) {
    target.rvAttention = null;
    target.imgNoData = null;
  }
}
