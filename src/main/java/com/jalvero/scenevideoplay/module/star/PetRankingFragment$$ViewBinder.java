/*
 * Binds the ranking list view from the inflated layout to PetRankingFragment's field, and clears
 * that field on unbind, so setupRecyclerView can fill it.
 */
package com.jalvero.scenevideoplay.module.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class PetRankingFragment$$ViewBinder<T extends PetRankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no such view, this fails with the quoted description instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.rvPetRanking, "field 'rvPetRanking'");
    target.rvPetRanking = finder.castView(view, R.id.rvPetRanking, "field 'rvPetRanking'");
  }

  @Override public void unbind(T target) {
    target.rvPetRanking = null;
  }
}
