/*
 * Binds the gallery item's image into the holder's imgDetailGallery field and clears that field on
 * unbind; binding fails if the inflated item lacks that id.
 */
package com.jalvero.scenevideoplay.module.person;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class PersonInfoGalleryAdapter$ViewHolder$$ViewBinder<T extends PersonInfoGalleryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgDetailGallery, "field 'imgDetailGallery'");
    target.imgDetailGallery = finder.castView(view, R.id.imgDetailGallery, "field 'imgDetailGallery'");
  }

  @Override public void unbind(T target) {
    target.imgDetailGallery = null;
  }
}
