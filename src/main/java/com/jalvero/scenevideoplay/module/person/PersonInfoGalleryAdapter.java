/*
 * Feeds image paths from a GalleryHelper into a RecyclerView. Each bound row gets its path as the
 * image tag and shows the helper's cached bitmap for that path, or a placeholder when none is
 * cached. The first bind starts the helper's loading, and the adapter remembers the last bound
 * position, which the activity's arrow buttons step from.
 */
package com.jalvero.scenevideoplay.module.person;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.util.GalleryHelper;

import java.util.List;

public class PersonInfoGalleryAdapter extends RecyclerView.Adapter {
    private boolean needsInit = true;
    private Context context;
    private GalleryHelper galleryHelper;
    private List<String> photoList;
    private int currentPosition;

    public PersonInfoGalleryAdapter(Context context, GalleryHelper helper) {
        this.galleryHelper = helper;
        // The list comes from the helper, so the item count and contents follow whatever that list
        // holds.
        photoList = helper.getUrls();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_person_detail_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 首次绑定时初始化图库辅助类
        if (needsInit) {
            galleryHelper.startLoading();
            needsInit = false;
        }
        String videoUrl = photoList.get(position);

        ViewHolder vh = (ViewHolder) holder;
        vh.imgDetailGallery.setTag(videoUrl);

        // Records the position of the most recent bind, whichever direction the list was moving.
        currentPosition = position;

        // The cache is keyed by getCacheKey(url), not by the raw url.
        Bitmap bitmap = galleryHelper.getBitmap(GalleryHelper.getCacheKey(videoUrl));
        if (bitmap != null) {
            vh.imgDetailGallery.setImageBitmap(bitmap);
        } else {
            vh.imgDetailGallery.setImageResource(R.mipmap.playing_pet);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgDetailGallery)
        ImageView imgDetailGallery;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
