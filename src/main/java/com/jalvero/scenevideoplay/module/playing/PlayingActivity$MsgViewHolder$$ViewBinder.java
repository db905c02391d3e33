/*
 * Fills the six view fields of a chat row holder from its item view, and unbind nulls them again.
 * MsgViewHolder's constructor calls ButterKnife.bind, which reaches this binder, before it builds
 * its animation. The fields are therefore set before any holder method runs.
 */
package com.jalvero.scenevideoplay.module.playing;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class PlayingActivity$MsgViewHolder$$ViewBinder<T extends PlayingActivity.MsgViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A row layout missing any of these ids fails here, when the holder is created.
        target.imgTrumpet = finder.castView(finder.findRequiredView(source, R.id.imgTrumpet, "field 'imgTrumpet'"), R.id.imgTrumpet, "field 'imgTrumpet'");
        target.layoutMsg = finder.castView(finder.findRequiredView(source, R.id.layoutMsg, "field 'layoutMsg'"), R.id.layoutMsg, "field 'layoutMsg'");
        target.tvMsgAuthor = finder.castView(finder.findRequiredView(source, R.id.tvMsgAuthor, "field 'tvMsgAuthor'"), R.id.tvMsgAuthor, "field 'tvMsgAuthor'");
        target.tvMsg = finder.castView(finder.findRequiredView(source, R.id.tvMsg, "field 'tvMsg'"), R.id.tvMsg, "field 'tvMsg'");
        target.tvShowGiftNum = finder.castView(finder.findRequiredView(source, R.id.tvShowGiftNum, "field 'tvShowGiftNum'"), R.id.tvShowGiftNum, "field 'tvShowGiftNum'");
        target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.imgIcon, "field 'imgIcon'"), R.id.imgIcon, "field 'imgIcon'");

    }

    @Override
    public void unbind(T target) {
        target.imgTrumpet = null;
        target.layoutMsg = null;
        target.tvMsgAuthor = null;
        target.tvMsg = null;
        target.tvShowGiftNum = null;
        target.imgIcon = null;

    }

}
