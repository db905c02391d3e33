// Stand-in for Glide 3's GlideBitmapDrawable (com.bumptech.glide.load.resource.bitmap): what a drawable load puts into an ImageView.
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GlideBitmapDrawable extends BitmapDrawable {

    public GlideBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
