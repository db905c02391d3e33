// Stand-in for the Android support library's RoundedBitmapDrawableFactory (android.support.v4.graphics.drawable).
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {
    private RoundedBitmapDrawableFactory() {
    }

    public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
        // Always this class; the library returns a subclass on newer API levels.
        return new RoundedBitmapDrawable(res, bitmap);
    }
}
