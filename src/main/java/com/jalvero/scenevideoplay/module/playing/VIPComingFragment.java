/*
 * Shows a VIP arrival banner: the layout's badge, mark and name views are bound into three fields,
 * and showVip fills them.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.mapping.BadgeResolver;

public class VIPComingFragment extends BaseFragment {

  @Bind(R.id.imgVipAndPet) ImageView imgVipAndPet;
  @Bind(R.id.imgVipMark) ImageView imgVipMark;
  @Bind(R.id.tvVipComingName) TextView tvVipComingName;
  @Override public View createContentView(LayoutInflater inflater, ViewGroup container) {
    return LayoutInflater.from(getContext()).inflate(R.layout.fragment_vip_comming, container, false);
  }

  @Override protected void initViews() {

  }

  /**
   * Needs the fields bound first; both icons come from BadgeResolver, keyed by the same vip value.
   */
  public void showVip(int vip,String name){
    imgVipAndPet.setImageResource(BadgeResolver.getRankIcon(vip));
    imgVipMark.setImageResource(BadgeResolver.getVipIcon(vip));
    tvVipComingName.setText(name);
  }
}
