/*
 * Fills one page of a ConvenientBanner with a MainBanner entry. createView inflates item_banner
 * and keeps its image and text views. UpdateUI then loads the entry's style URL into the image
 * through Glide and writes the entry's name into the text view. The two view fields are the only
 * state shared between those two calls.
 */
package com.jalvero.scenevideoplay.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.banner.MainBanner;
import com.jalvero.scenevideoplay.util.GlideLoader;

/**
 * Holds the views of one banner page. createView must run before UpdateUI, because UpdateUI writes
 * into image and text.
 */
public class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<MainBanner.ArrayEntity> {

    ImageView image;
    TextView text;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
        image = (ImageView) view.findViewById(R.id.main_BannerImg);
        text = (TextView) view.findViewById(R.id.main_BannerTxt);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, MainBanner.ArrayEntity data) {
        // The style value goes through GlideLoader.normalizeUrl first, and playing_pet is shown
        // while the image loads and again if the load fails.
        Glide.with(context).load(GlideLoader.normalizeUrl(data.getStyle())).error(R.mipmap.playing_pet).placeholder(R.mipmap.playing_pet).into(image);
        text.setText(data.getName());
    }
}
