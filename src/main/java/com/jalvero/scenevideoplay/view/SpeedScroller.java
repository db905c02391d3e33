package com.jalvero.scenevideoplay.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller whose scrolls all last the duration set here, whatever duration the caller asks for.
 */
public class SpeedScroller extends Scroller {
    private int duration = 250;

    public SpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
