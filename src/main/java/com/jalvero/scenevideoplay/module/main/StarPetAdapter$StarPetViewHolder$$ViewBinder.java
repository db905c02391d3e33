/*
 * Binds a pet cell's views into StarPetAdapter.StarPetViewHolder: star_pet as an ImageView,
 * pet_name as a TextView and btnMainStarPet as a PercentFrameLayout. bind finds each required view
 * by id, throwing if one is absent, and casts it to its field type. unbind clears all three fields
 * to null.
 */
package com.jalvero.scenevideoplay.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class StarPetAdapter$StarPetViewHolder$$ViewBinder<T extends StarPetAdapter.StarPetViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.star_pet, "field 'starPet'");
    target.starPet = finder.castView(view, R.id.star_pet, "field 'starPet'");
    view = finder.findRequiredView(source, R.id.pet_name, "field 'petName'");
    target.petName = finder.castView(view, R.id.pet_name, "field 'petName'");
    view = finder.findRequiredView(source, R.id.btnMainStarPet, "field 'btnMainStarPet'");
    target.btnMainStarPet = finder.castView(view, R.id.btnMainStarPet, "field 'btnMainStarPet'");
  }

  @Override
  public void unbind(T target) {
    target.starPet = null;
    target.petName = null;
    target.btnMainStarPet = null;
  }
}
