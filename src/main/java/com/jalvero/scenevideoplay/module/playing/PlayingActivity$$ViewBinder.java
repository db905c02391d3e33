/*
 * Connects a PlayingActivity to its layout through ButterKnife's ViewBinder contract. bind looks
 * up each required view by resource id in source and casts it into the matching field. It then
 * attaches debounced click listeners that route the two send buttons to onClick and the two heart
 * buttons to btnHeartClick, and reads two colours from resources. unbind clears the view fields
 * afterwards, so bind must run first; unbind does not touch the listeners or the colour ints.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvero.scenevideoplay.R;

public class PlayingActivity$$ViewBinder<T extends PlayingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field in the error that findRequiredView or castView
        // raises when the id is missing from the layout or the view has the wrong type, so a
        // layout change that drops or retypes a view fails here.
        target.ivLeftStar = finder.castView(finder.findRequiredView(source, R.id.ivLeftStar, "field 'ivLeftStar'"), R.id.ivLeftStar, "field 'ivLeftStar'");
        target.tvLeftGoodNum = finder.castView(finder.findRequiredView(source, R.id.tvLeftGoodNum, "field 'tvLeftGoodNum'"), R.id.tvLeftGoodNum, "field 'tvLeftGoodNum'");
        target.ivRightStar = finder.castView(finder.findRequiredView(source, R.id.ivRightStar, "field 'ivRightStar'"), R.id.ivRightStar, "field 'ivRightStar'");
        target.tvRightGoodNum = finder.castView(finder.findRequiredView(source, R.id.tvRightGoodNum, "field 'tvRightGoodNum'"), R.id.tvRightGoodNum, "field 'tvRightGoodNum'");
        target.showMsgRecycler = finder.castView(finder.findRequiredView(source, R.id.showMsgRecycler, "field 'showMsgRecycler'"), R.id.showMsgRecycler, "field 'showMsgRecycler'");
        target.etMyMsg = finder.castView(finder.findRequiredView(source, R.id.etMyMsg, "field 'etMyMsg'"), R.id.etMyMsg, "field 'etMyMsg'");
        target.msgBlock = finder.castView(finder.findRequiredView(source, R.id.msg_block, "field 'msgBlock'"), R.id.msg_block, "field 'msgBlock'");
        target.playingRootView = finder.castView(finder.findRequiredView(source, R.id.playing_root_view, "field 'playingRootView'"), R.id.playing_root_view, "field 'playingRootView'");
        target.tvShowTrumpetMsg = finder.castView(finder.findRequiredView(source, R.id.tvShowTrumpetMsg, "field 'tvShowTrumpetMsg'"), R.id.tvShowTrumpetMsg, "field 'tvShowTrumpetMsg'");
        target.layoutTrumpet = finder.castView(finder.findRequiredView(source, R.id.layoutTrumpet, "field 'layoutTrumpet'"), R.id.layoutTrumpet, "field 'layoutTrumpet'");
        // Field and id names differ here: mVideoSurfaceView is filled from player_surface, just as
        // msgBlock and playingRootView above come from underscore ids.
        target.mVideoSurfaceView = finder.castView(finder.findRequiredView(source, R.id.player_surface, "field 'mVideoSurfaceView'"), R.id.player_surface, "field 'mVideoSurfaceView'");
        target.mPlay_switchvideo_bg = finder.castView(finder.findRequiredView(source, R.id.mPlay_switchvideo_bg, "field 'mPlay_switchvideo_bg'"), R.id.mPlay_switchvideo_bg, "field 'mPlay_switchvideo_bg'");
        target.layoutChat = finder.castView(finder.findRequiredView(source, R.id.layoutChat, "field 'layoutChat'"), R.id.layoutChat, "field 'layoutChat'");
        ((View) finder.findRequiredView(source, R.id.btnMyMsg, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Both send buttons share onClick, which tells them apart by view id.
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.btnTrumpet, "method 'onClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.btnLeftHeart, "method 'btnHeartClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Both heart buttons reach btnHeartClick, which picks the gift receiver
                        // from the clicked id.
                        target.btnHeartClick(view);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.btnRightHeart, "method 'btnHeartClick'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.btnHeartClick(view);
                    }
                });
        // The colours are resolved once, from the context that owns source, into plain ints on the
        // target.
        Resources res = finder.getContext(source).getResources();
        target.gift_text_color = res.getColor(R.color.gift_text_color);
        target.msg_color = res.getColor(R.color.msg_color);

    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listeners stay on the views, and the colour
        // ints stay set.
        target.ivLeftStar = null;
        target.tvLeftGoodNum = null;
        target.ivRightStar = null;
        target.tvRightGoodNum = null;
        target.showMsgRecycler = null;
        target.etMyMsg = null;
        target.msgBlock = null;
        target.playingRootView = null;
        target.tvShowTrumpetMsg = null;
        target.layoutTrumpet = null;
        target.mVideoSurfaceView = null;
        target.mPlay_switchvideo_bg = null;
        target.layoutChat = null;

    }

}
