/*
 * Converts sizes for layout code. dpToPx rounds to whole pixels, while toPx delegates and returns
 * an unrounded float.
 */
package com.jalvero.scenevideoplay.util;

import android.content.Context;

import com.jalvero.scenevideoplay.module.shortvideo.home_shortvieo.ShortVideoFragment;

/**
 * Size conversions for layout code.
 */
public class DensityUtils {

    /** dp to whole pixels, rounded to nearest. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size given for a 1280-pixel-tall screen, scaled to this screen's height. */
    public static float toPx(Context context, int value) {
        return ShortVideoFragment.scaleByScreenHeight(context, value);
    }
}
