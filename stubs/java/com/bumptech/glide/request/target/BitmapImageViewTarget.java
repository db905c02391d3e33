// Stand-in for Glide 3's BitmapImageViewTarget (com.bumptech.glide.request.target): a bitmap target a request loads into.
package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapImageViewTarget {

    protected final ImageView view;

    public BitmapImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    /** The loaded bitmap arrives here, on the main thread. */
    public void onResourceReady(Bitmap resource) {
        setResource(resource);
    }

    /** Shows the loaded bitmap; subclasses override it to show it otherwise (e.g. rounded). */
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
