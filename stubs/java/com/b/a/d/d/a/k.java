// Stand-in for Glide 3's GlideBitmapDrawable (obfuscated com.b.a.d.d.a.k): what a drawable load puts into an ImageView.
package com.b.a.d.d.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class k extends BitmapDrawable {

    public k(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /** getBitmap. */
    public Bitmap b() {
        return getBitmap();
    }
}
