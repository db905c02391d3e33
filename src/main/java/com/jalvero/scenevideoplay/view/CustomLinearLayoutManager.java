package com.jalvero.scenevideoplay.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager built from a context and an orientation, not reversed.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
