/*
 * Adapter for the short video list. Each row gets a rounded avatar loaded by Glide, a thumbnail
 * read from the `GalleryHelper` cache, a user name and a like count. Thumbnails are looked up in
 * `urls` at the same position as the video in `videos`, so the two lists must stay aligned and at
 * least as long as `videos`. The helper's loading starts lazily on the first bind, and taps on a
 * thumbnail are reported by position through an optional listener.
 */
package com.jalvero.scenevideoplay.module.shortvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;

import java.util.List;

/**
 * 描述：短视频列表
 *      使用自己的封装的{@link GalleryHelper}来管理缩略图
 */
public class ShortVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list directly; the count and row contents follow whatever that list holds
     * when the adapter is notified.
     */
    private List<ShortVideoDetail> videos;
    private GalleryHelper preloader;
    private List<String> urls;
    private Activity activity;
    /**
     * Becomes false after the first bind so `startLoading` runs once per adapter.
     */
    private boolean firstBind = true;//是否为第一次绑定

    private OnItemClickListener itemClickListener;


    public ShortVideoAdapter(Activity activity, List<ShortVideoDetail> videos, GalleryHelper preloader) {
        this.videos = videos;
        this.activity = activity;
        this.preloader = preloader;
        // The url list is fetched once here, and every bind reads from this reference.
        urls = preloader.getUrls();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frg_short_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Preloading is deferred until the list first binds a row, that is, until there are rows
        // on screen.
        if(firstBind){
            preloader.startLoading();
            firstBind = false;
        }

        final VideoViewHolder videoViewHolder = (VideoViewHolder)holder;

        // The avatar url is normalized before loading. The default head image is shown both while
        // loading and on failure, and `RoundedBitmapTarget` draws the result into the head view.
        Glide.with(activity).load(GlideLoader.normalizeUrl(videos.get(position).getHeadPo())).asBitmap().centerCrop().placeholder(R.mipmap.user_head_big).error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(activity, videoViewHolder.getHeadView()));

        // The same position indexes both lists, so a `urls` list shorter than `videos` would throw
        // here.
        String url = urls.get(position);
        // The thumbnail view is tagged with the url it currently represents.
        videoViewHolder.getThumbView().setTag(url);
        // On a cache hit the bitmap is shown. On a miss the placeholder is set, so a recycled view
        // never keeps another row's thumbnail.
        Bitmap thumb = preloader.getBitmap(GalleryHelper.getCacheKey(url));
        if (thumb != null) {
            videoViewHolder.getThumbView().setImageBitmap(thumb);
        } else {
            videoViewHolder.getThumbView().setImageResource(R.mipmap.playing_pet);
        }

        //点击事件
        videoViewHolder.getThumbView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        videoViewHolder.getLikesView().setText(videos.get(position).getVeryLike());//喜欢的数量
        videoViewHolder.getNameView().setText(videos.get(position).getuName());//用户名
    }

    @Override
    public int getItemCount() {
        // The row count comes from `videos`, not from `urls`.
        return videos.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }


    /**
     * Looks up the four row views once per holder so binding does no `findViewById` calls.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;
        private ImageView headView;
        private TextView nameView;
        private TextView likesView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.ivShortVideo);
            headView = (ImageView) itemView.findViewById(R.id.imgHead);
            nameView = (TextView) itemView.findViewById(R.id.tvUserName);
            likesView = (TextView) itemView.findViewById(R.id.tvNums);
        }

        public ImageView getThumbView(){
            return thumbView;
        }

        public ImageView getHeadView(){
            return headView;
        }

        public TextView getNameView(){
            return nameView;
        }

        public TextView getLikesView(){
            return likesView;
        }
    }


}
