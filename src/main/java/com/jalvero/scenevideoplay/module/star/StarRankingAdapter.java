/*
 * Fills up to ten ranking rows from a list of entries held by reference, so changes the caller
 * makes to that list show on the next bind. onCreateViewHolder records the Context that every
 * Glide load during binding uses, and RecyclerView creates a holder before binding it.
 * onBindViewHolder sets the rank icon, the rank number, the name and the exp, then loadHeadImages
 * and setHeadVisibility choose and load the head images. The left head URL is read at bind time,
 * so rows bound before setLeftHeadUrl get no left image loaded until they are bound again.
 */
package com.jalvero.scenevideoplay.module.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.pet.PetInfo;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;

import java.util.List;

/**
 * Shows at most ten rows of the ranking. The first three rows get a medal icon instead of a number,
 * and the first row pairs the left head image with its own picture.
 */
public class StarRankingAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first holder is created; taken from the parent in onCreateViewHolder.
     */
    private Context context;
    private List<PetInfo.ShowEntity.RankingEntity> rankings;
    /**
     * Null leaves the left head unloaded in every row.
     */
    private String leftHeadUrl;

    public StarRankingAdapter(List<PetInfo.ShowEntity.RankingEntity> rankings) {
        this.rankings = rankings;
    }

    public void setLeftHeadUrl(String url) {
        leftHeadUrl = url;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new StarRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount reports no more rows than there are rankings, so every row is bound.
        if (position < rankings.size()) {
            StarRankingViewHolder rankingHolder = (StarRankingViewHolder) holder;
            setRankIcon(rankingHolder.iconRanking, position);
            updateRankNumber(rankingHolder.tvNONum, rankingHolder.tvNO, position);
            PetInfo.ShowEntity.RankingEntity ranking = rankings.get(position);
            rankingHolder.tvId.setText(ranking.getName());
            // Exp of zero or below shows "*" instead of a number: exp 0 gives "*", exp 12 gives
            // "12".
            if (ranking.getExp() <= 0) {
                rankingHolder.tvLoveNum.setText("*");
            } else {
                rankingHolder.tvLoveNum.setText(String.valueOf(ranking.getExp()));
            }
            loadHeadImages(rankingHolder, ranking, position);
        }
    }

    /**
     * Row 0 loads its own picture into the right head and shows the pair; other rows show only the
     * centre head. The centre load below runs for every row, row 0 included, where that view is
     * hidden.
     */
    private void loadHeadImages(StarRankingViewHolder holder, PetInfo.ShowEntity.RankingEntity ranking, int position) {
        if (position == 0) {
            Glide.with(context)
                    .load(GlideLoader.normalizeUrl(ranking.getPic()))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.user_head_big)
                    .error(R.mipmap.user_head_big)
                    .into(new RoundedBitmapTarget(context, holder.imgHeadRight));

            setHeadVisibility(holder, true);
        } else {
            setHeadVisibility(holder, false);
        }

        Glide.with(context)
                .load(GlideLoader.normalizeUrl(ranking.getPic()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.user_head_big)
                .error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(context, holder.imgHeadCenter));
    }

    /**
     * showRight true shows the left head, the connector and the right head and hides the centre
     * one; false does the reverse. The left image loads whenever a URL is set, also in rows where
     * that view is hidden.
     */
    private void setHeadVisibility(StarRankingViewHolder holder, boolean showRight) {
        int pairVisibility = showRight ? View.VISIBLE : View.GONE;
        holder.imgHeadLeft.setVisibility(pairVisibility);
        holder.connImg.setVisibility(pairVisibility);
        holder.imgHeadCenter.setVisibility(showRight ? View.GONE : View.VISIBLE);
        holder.imgHeadRight.setVisibility(pairVisibility);

        if (leftHeadUrl != null) {
            Glide.with(context)
                    .load(GlideLoader.normalizeUrl(leftHeadUrl))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.user_head_big)
                    .error(R.mipmap.user_head_big)
                    .into(new RoundedBitmapTarget(context, holder.imgHeadLeft));
        }
    }

    private void updateRankNumber(TextView tvNum, TextView tvNO, int position) {
        // Positions 0 to 2 hide the number and its label, as those rows show a medal; position 3
        // shows "4", the one-based rank.
        if (position <= 2) {
            tvNum.setVisibility(View.GONE);
            tvNO.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            tvNO.setVisibility(View.VISIBLE);
            tvNum.setText(String.valueOf(position + 1));
        }
    }

    /**
     * 设置排名图标
     * @param iconRanking 显示排名前三的图标
     * @param position 列表位置，0~2 显示图标
     */
    private void setRankIcon(TextView iconRanking, int position) {
        // Stays 0 past position 2, where the check below never uses it.
        int icon = 0;
        switch (position) {
            case 0:
                icon = R.mipmap.icon_vip_champion;
                break;
            case 1:
                icon = R.mipmap.icon_vip_runnerup;
                break;
            case 2:
                icon = R.mipmap.icon_vip_third;
                break;
            default:
                break;
        }

        if (position <= 2) {
            iconRanking.setBackgroundResource(icon);
            iconRanking.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the icon still takes its space in the row.
            iconRanking.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // At most ten; fewer when there are fewer rankings, as before the first reply.
        return Math.min(rankings.size(), 10);
    }

    /**
     * Fields are package-visible because the binder assigns them directly; ButterKnife.bind in the
     * constructor fills them.
     */
    static class StarRankingViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.icon_ranking)
        TextView iconRanking;
        @Bind(R.id.tvNO)
        TextView tvNO;
        @Bind(R.id.tvNONum)
        TextView tvNONum;
        @Bind(R.id.tvId)
        TextView tvId;
        @Bind(R.id.tvLoveNum)
        TextView tvLoveNum;
        @Bind(R.id.connImg)
        ImageView connImg;
        @Bind(R.id.imgHeadLeft)
        ImageView imgHeadLeft;
        @Bind(R.id.imgHeadCenter)
        ImageView imgHeadCenter;
        @Bind(R.id.imgHeadRight)
        ImageView imgHeadRight;

        StarRankingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
