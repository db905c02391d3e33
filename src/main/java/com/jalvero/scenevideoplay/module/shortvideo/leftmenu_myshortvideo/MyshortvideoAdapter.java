/*
 * Each cell is an ImageView tagged with its path. The cell shows the cached first frame from
 * GalleryHelper, or a placeholder until the frame arrives. The first getView asks the helper to
 * start loading. After that, each cache miss in getBitmap starts loading again, and the helper
 * finds the finished frame's cell by its tag.
 */
package com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.util.GalleryHelper;

import java.util.List;

/**
 * Grid of the user's recorded videos: one thumbnail per file path, tagged with the path so the
 * helper can put the first frame on it once loaded.
 */
public class MyshortvideoAdapter extends BaseAdapter {
    private Activity activity;
    private List<String> paths;
    private GalleryHelper helper;
    /**
     * Set once the first getView has started loading, so later views do not call startLoading
     * directly.
     */
    private boolean loading;

    public MyshortvideoAdapter(Activity activity, List<String> paths, GalleryHelper helper) {
        this.activity = activity;
        this.paths = paths;
        this.helper = helper;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!loading) {
            helper.startLoading();
            loading = true;
        }
        // Reuses the recycled cell when one is given, and builds and sizes a new one only when
        // convertView is null.
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            thumb = new ImageView(activity);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each cell is 120dp tall: at density 2 that is 240 pixels.
            thumb.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (120 * activity.getResources().getDisplayMetrics().density)));
        }
        String path = paths.get(position);
        // Re-tagged on every bind, so a frame that finishes loading for the path this cell showed
        // before no longer matches it and does not land here.
        thumb.setTag(path);
        // The lookup uses the same MD5 key the helper caches under. A miss also triggers loading.
        Bitmap bitmap = helper.getBitmap(GalleryHelper.getCacheKey(path));
        if (bitmap != null) {
            thumb.setImageBitmap(bitmap);
        } else {
            thumb.setImageResource(R.mipmap.playing_pet);
        }
        return thumb;
    }
}
