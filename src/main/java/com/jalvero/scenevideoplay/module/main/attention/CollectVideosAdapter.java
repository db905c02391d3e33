/*
 * Binds video entries to rows showing the uploader's round avatar, a video thumbnail, the name and
 * a like count, and reports taps on the thumbnail or delete button to an ItemActionListener by
 * position. Thumbnails come from the GalleryHelper: its loading starts on the first bind, and each
 * row shows a cached bitmap for its URL, or a fixed placeholder until one exists. The entry list
 * and the helper's URL list are read by the same position, so the caller must keep them the same
 * length and order.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;

import java.util.List;

public class CollectVideosAdapter extends RecyclerView.Adapter {
    private List<AllCollectEntity.ResultEntity.ArrEntity> videos;
    private Activity activity;
    /**
     * Makes startLoading run only once, on the first bind, rather than once per row.
     */
    private boolean firstBind = true;
    private GalleryHelper bitmapCache;
    /**
     * Taken from the helper at construction and indexed alongside videos; getItemCount uses videos
     * only, so this list must be at least as long.
     */
    private List<String> videoUrls;
    private ItemActionListener listener;

    public CollectVideosAdapter(Activity activity, List<AllCollectEntity.ResultEntity.ArrEntity> videoList, GalleryHelper bitmapCache) {
        this.videos = videoList;
        this.activity = activity;
        this.bitmapCache = bitmapCache;
        videoUrls = bitmapCache.getUrls();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default single view type, so every row uses ShortVideosHolder.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortVideosHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_frg_short_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (firstBind){
            bitmapCache.startLoading();
            firstBind = false;
        }
        ShortVideosHolder videosHolder = (ShortVideosHolder) holder;
        Glide.with(activity)
                .load(GlideLoader.normalizeUrl(videos.get(position).getHeadPo()))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.user_head_big)
                .error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(activity, videosHolder.imgHead));
        // The tag records which URL the recycled image view now shows, overwriting the one from
        // its previous row.
        String videoUrl = videoUrls.get(position);
        videosHolder.ivShortVideo.setTag(videoUrl);
        Bitmap bitmap = bitmapCache.getBitmap(GalleryHelper.getCacheKey(videoUrl));
        // With no cached bitmap yet, the row gets the playing_pet image instead of keeping the
        // thumbnail from its previous row.
        if (bitmap != null) {
            videosHolder.ivShortVideo.setImageBitmap(bitmap);
        } else {
            videosHolder.ivShortVideo.setImageResource(R.mipmap.playing_pet);
        }
        videosHolder.tvNums.setText(String.valueOf(videos.get(position).getVeryLike()));
        videosHolder.tvUserName.setText(String.valueOf(videos.get(position).getUName()));
        // 点击事件
        videosHolder.ivShortVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the row is bound, so the caller must rebind rows after
                // removing entries; clicks before setListener are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        videosHolder.btnDelVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onItemClick(int adapterPosition);
        void onItemDelete(int adapterPosition);
    }

    public static class ShortVideosHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgHead)
        ImageView imgHead;
        @Bind(R.id.tvUserName)
        TextView tvUserName;
        @Bind(R.id.tvNums)
        TextView tvNums;
        @Bind(R.id.btnDelVideo)
        Button btnDelVideo;
        @Bind(R.id.ivShortVideo)
        ImageView ivShortVideo;

        ShortVideosHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
