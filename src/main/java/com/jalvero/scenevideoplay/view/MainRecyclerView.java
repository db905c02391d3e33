package com.jalvero.scenevideoplay.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalvero.scenevideoplay.module.main.home.HomeFragment;

/**
 * Home page pet list. Pull to refresh is off while a finger is on it.
 */
public class MainRecyclerView extends RecyclerView {

    public MainRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                HomeFragment.canRefresh = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                HomeFragment.canRefresh = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
