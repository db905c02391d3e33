/*
 * Fills the six four-element lists of a RechargeActivity.ViewHolder from one inflated tag group.
 * Every list holds its views in the same slot order: left-top, right-top, left-bottom,
 * right-bottom. Because of that shared order, index i in each list refers to the same on-screen
 * slot, and bindTags relies on this when it fills slot tagNum across all of them. unbind drops the
 * lists.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalvero.scenevideoplay.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class RechargeActivity$ViewHolder$$ViewBinder<T extends RechargeActivity.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Finder.listOf keeps argument order, so imgs.get(0) is the left-top icon and imgs.get(3) the
    // right-bottom one. Reordering these arguments would mismatch icons, names and details in the
    // same slot.
    target.imgs = Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.imgLeftTop, "field 'imgs'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightTop, "field 'imgs'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgLeftBottom, "field 'imgs'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightBottom, "field 'imgs'"));
    target.tvNames = Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.tvLeftTopName, "field 'tvNames'"), 
      finder.<TextView>findRequiredView(source, R.id.tvRightTopName, "field 'tvNames'"), 
      finder.<TextView>findRequiredView(source, R.id.tvLeftBottomName, "field 'tvNames'"), 
      finder.<TextView>findRequiredView(source, R.id.tvRightBottomName, "field 'tvNames'"));
    target.tvDetails = Finder.listOf(
      finder.<TextView>findRequiredView(source, R.id.tvLeftTopDetail, "field 'tvDetails'"), 
      finder.<TextView>findRequiredView(source, R.id.tvRightTopDetail, "field 'tvDetails'"), 
      finder.<TextView>findRequiredView(source, R.id.tvLeftBottomDetail, "field 'tvDetails'"), 
      finder.<TextView>findRequiredView(source, R.id.tvRightBottomDetail, "field 'tvDetails'"));
    target.imgRecommends = Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.imgLeftTopRecommend, "field 'imgRecommends'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightTopRecommend, "field 'imgRecommends'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgLeftBottomRecommend, "field 'imgRecommends'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightBottomRecommend, "field 'imgRecommends'"));
    target.imgNews = Finder.listOf(
      finder.<ImageView>findRequiredView(source, R.id.imgLeftTopNew, "field 'imgNews'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightTopNew, "field 'imgNews'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgLeftBottomNew, "field 'imgNews'"), 
      finder.<ImageView>findRequiredView(source, R.id.imgRightBottomNew, "field 'imgNews'"));
    // layoutTags.get(n) is the container holding every other view of slot n. hideAllTags and
    // bindTags toggle visibility only on these four containers.
    target.layoutTags = Finder.listOf(
      finder.<PercentRelativeLayout>findRequiredView(source, R.id.layoutTag1, "field 'layoutTags'"), 
      finder.<PercentRelativeLayout>findRequiredView(source, R.id.layoutTag2, "field 'layoutTags'"), 
      finder.<PercentRelativeLayout>findRequiredView(source, R.id.layoutTag3, "field 'layoutTags'"), 
      finder.<PercentRelativeLayout>findRequiredView(source, R.id.layoutTag4, "field 'layoutTags'"));
  }

  @Override public void unbind(T target) {
    target.imgs = null;
    target.tvNames = null;
    target.tvDetails = null;
    target.imgRecommends = null;
    target.imgNews = null;
    target.layoutTags = null;
  }
}
