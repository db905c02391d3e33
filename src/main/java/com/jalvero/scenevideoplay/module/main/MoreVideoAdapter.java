/*
 * Supplies video cells from a list of ShortVideoDetail records, paired by position with the URL
 * list of a GalleryHelper, so both lists need the same length and order. getView inflates
 * main_video_group_item only when no row view is offered for reuse and keeps that row's views in a
 * ViewHolder tag. It shows the helper's cached bitmap for the row's URL, or a placeholder, and
 * writes getVeryLike and the video name into the text views.
 */
package com.jalvero.scenevideoplay.module.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.util.GalleryHelper;

import java.util.List;

public class MoreVideoAdapter extends BaseAdapter {



    private Activity activity;
    private List<ShortVideoDetail> details;
    private List<String> urls;
    private GalleryHelper helper;

    @Override
    public Object getItem(int position) {
        // This returns the same object as getDetail(position); callers that want the typed record
        // can call getDetail and skip the cast.
        return getDetail(position);
    }

    public MoreVideoAdapter(Activity activity, List<ShortVideoDetail> details, GalleryHelper helper) {
        this.activity = activity;
        this.details = details;
        this.helper = helper;
        this.urls = helper.getUrls();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    public ShortVideoDetail getDetail(int index) {
        return details.get(index);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change if details is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // startLoading runs only when a new row view is inflated.
            helper.startLoading();
            convertView = LayoutInflater.from(activity).inflate(R.layout.main_video_group_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.imgShortVideo.setTag(urls.get(position));
        //缓存文件
        Bitmap b = helper.getBitmap(GalleryHelper.getCacheKey(urls.get(position)));
        if (b != null) {
            // The placeholder is set on a miss so that a recycled row does not keep the previous
            // video's bitmap.
            viewHolder.imgShortVideo.setImageBitmap(b);
        } else {
            viewHolder.imgShortVideo.setImageResource(R.mipmap.playing_pet);
        }
        viewHolder.loveNum.setText(details.get(position).getVeryLike());
        viewHolder.tvName.setText(details.get(position).getvName());
        return convertView;
    }

    static class ViewHolder {
            @Bind(R.id.imgShortVideo)
            ImageView imgShortVideo;
            @Bind(R.id.isLovePet)
            ImageView isLovePet;
            @Bind(R.id.loveNum)
            TextView loveNum;
            @Bind(R.id.tvName)
            TextView tvName;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
}
