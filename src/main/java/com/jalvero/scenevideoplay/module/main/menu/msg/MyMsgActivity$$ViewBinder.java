/*
 * Wires MyMsgActivity's four bound view fields from its layout. findRequiredView fails with the
 * quoted field name if an id is missing. The title-right button also gets a click listener that
 * calls the activity's onClick, and unbind nulls the four fields again.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class MyMsgActivity$$ViewBinder<T extends MyMsgActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabMyMsg, "field 'tabMyMsg'");
        target.tabMyMsg = finder.castView(view, R.id.tabMyMsg, "field 'tabMyMsg'");
        view = finder.findRequiredView(source, R.id.vpMyMsg, "field 'vpMyMsg'");
        target.vpMyMsg = finder.castView(view, R.id.vpMyMsg, "field 'vpMyMsg'");
        view = finder.findRequiredView(source, R.id.btnTitleRight, "field 'btnTitleRight' and method 'onClick'");
        target.btnTitleRight = finder.castView(view, R.id.btnTitleRight, "field 'btnTitleRight'");
        // The debouncing listener drops repeat taps that come in before it re-enables, so a quick
        // burst of taps reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.imgTitleRight, "field 'imgTitleRight'");
        target.imgTitleRight = finder.castView(view, R.id.imgTitleRight, "field 'imgTitleRight'");
    }

    /**
     * After this runs the four fields are null, so nothing in the activity may touch them until
     * the next bind.
     */
    @Override public void unbind(T target) {
        target.tabMyMsg = null;
        target.vpMyMsg = null;
        target.btnTitleRight = null;
        target.imgTitleRight = null;
    }
}
