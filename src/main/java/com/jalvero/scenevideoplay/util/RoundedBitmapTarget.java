/*
 * A Glide target that replaces the usual bitmap display. Each loaded bitmap is wrapped in a
 * circular RoundedBitmapDrawable before it is set on the ImageView.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Image-loader target that shows the loaded picture as a circle (head portraits).
 */
public class RoundedBitmapTarget extends BitmapImageViewTarget {
    private final Context context;

    public RoundedBitmapTarget(Context context, ImageView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // Uses the context's resources so the drawable is built with the screen's density.
        // setCircular then gives it a radius of half the shorter side, which makes the picture a
        // circle.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        drawable.setCircular(true);
        view.setImageDrawable(drawable);
    }
}
