/*
 * normalizeUrl turns server picture addresses into loadable urls. display loads them with Glide:
 * as a circle with the head placeholder for STYLE_HEAD, or as a plain picture with the pet
 * placeholder for any other style.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;

/**
 * Turns the picture addresses the server sends into loadable urls, and loads them into views.
 */
public class GlideLoader {
    /** display style: a round head portrait. */
    public static final int STYLE_HEAD = 0;

    /**
     * One shared instance, created when the class loads.
     */
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Urls with a scheme and local paths stay as they are; a bare address gets "http://"; null
     * gives "".
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.isEmpty() || url.contains("://") || url.startsWith("/")) {
            return url;
        }
        return "http://" + url;
    }

    /** Loads url into view: round with the head placeholder for STYLE_HEAD, else as a picture. */
    public void display(Context context, ImageView view, String url, int style) {
        if (style == STYLE_HEAD) {
            // Loads as a bitmap so RoundedBitmapTarget can wrap it in a circular drawable. The
            // same head image serves as both placeholder and error image.
            Glide.with(context).load(normalizeUrl(url)).asBitmap().centerCrop().placeholder(R.mipmap.user_head_big).error(R.mipmap.user_head_big)
                    .into(new RoundedBitmapTarget(context, view));
        } else {
            Glide.with(context).load(normalizeUrl(url)).error(R.mipmap.playing_pet).placeholder(R.mipmap.playing_pet).into(view);
        }
    }
}
