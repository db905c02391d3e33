package com.jalvero.scenevideoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jalvero.scenevideoplay.module.main.home.HomeFragment;

/**
 * Home page scroll view. It leaves a drag that started on the horizontal pet list to that list.
 */
public class MainScrollView extends ScrollView {

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN && HomeFragment.isTouchingRecycler) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
