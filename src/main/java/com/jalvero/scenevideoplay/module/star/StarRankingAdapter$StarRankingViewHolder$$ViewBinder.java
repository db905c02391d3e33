/*
 * Attaches each view field of the ranking row holder to its view in the row, and clears those
 * fields again. bind looks up each id with findRequiredView, whose description string names the
 * field in the error raised when the id is missing. castView then assigns the view to the holder's
 * typed field. unbind sets the same nine fields back to null, so the holder keeps no view
 * references afterwards.
 */
package com.jalvero.scenevideoplay.module.star;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;

public class StarRankingAdapter$StarRankingViewHolder$$ViewBinder<T extends StarRankingAdapter.StarRankingViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view until castView assigns it, so the lookups run in
        // turn and share it.
        View view;
        view = finder.findRequiredView(source, R.id.icon_ranking, "field 'iconRanking'");
        target.iconRanking = finder.castView(view, R.id.icon_ranking, "field 'iconRanking'");
        view = finder.findRequiredView(source, R.id.tvNO, "field 'tvNO'");
        target.tvNO = finder.castView(view, R.id.tvNO, "field 'tvNO'");
        view = finder.findRequiredView(source, R.id.tvNONum, "field 'tvNONum'");
        target.tvNONum = finder.castView(view, R.id.tvNONum, "field 'tvNONum'");
        view = finder.findRequiredView(source, R.id.tvId, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tvId, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tvLoveNum, "field 'tvLoveNum'");
        target.tvLoveNum = finder.castView(view, R.id.tvLoveNum, "field 'tvLoveNum'");
        view = finder.findRequiredView(source, R.id.connImg, "field 'connImg'");
        target.connImg = finder.castView(view, R.id.connImg, "field 'connImg'");
        view = finder.findRequiredView(source, R.id.imgHeadLeft, "field 'imgHeadLeft'");
        target.imgHeadLeft = finder.castView(view, R.id.imgHeadLeft, "field 'imgHeadLeft'");
        view = finder.findRequiredView(source, R.id.imgHeadCenter, "field 'imgHeadCenter'");
        target.imgHeadCenter = finder.castView(view, R.id.imgHeadCenter, "field 'imgHeadCenter'");
        view = finder.findRequiredView(source, R.id.imgHeadRight, "field 'imgHeadRight'");
        target.imgHeadRight = finder.castView(view, R.id.imgHeadRight, "field 'imgHeadRight'");
    }

    /**
     * Clears every field set in bind; a field left out here would keep its view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.iconRanking = null;
        target.tvNO = null;
        target.tvNONum = null;
        target.tvId = null;
        target.tvLoveNum = null;
        target.connImg = null;
        target.imgHeadLeft = null;
        target.imgHeadCenter = null;
        target.imgHeadRight = null;
    }
}
