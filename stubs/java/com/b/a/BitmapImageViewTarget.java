// Stand-in for Glide 3's BitmapImageViewTarget: the bitmap target the request builder's b(...) loads into.
package com.b.a;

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

    /** Shows the loaded bitmap; subclasses override it to show it otherwise (e.g. rounded). */
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
