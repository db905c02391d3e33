/*
 * Supplies the history grid's cells from a list of ShortVideoDetail records and from the URL list
 * of a GalleryHelper. Both lists are read by the same position, so they need the same length and
 * order, while getCount uses only details. getView reuses row views through a ViewHolder kept in
 * the view's tag. It fills the time, user name and video name from the record and takes the
 * thumbnail from the helper's bitmap cache, looked up by the URL's cache key.
 */
package com.jalvero.scenevideoplay.module.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.TimeFormatter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {


    private Activity activity;
    private List<ShortVideoDetail> details;
    private List<String> urls;
    private GalleryHelper helper;

    public HistoryAdapter(Activity activity, List<ShortVideoDetail> details, GalleryHelper helper) {
        this.activity = activity;
        this.details = details;
        this.helper = helper;
        this.urls = helper.getUrls();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not stay stable if details changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // startLoading is called once for each newly inflated row, not for recycled rows.
            helper.startLoading();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_history, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String time = TimeFormatter.formatElapsed(details.get(position).getTime());
        viewHolder.historyTxtTime.setText(time);
        viewHolder.historyTxtNickname.setText(details.get(position).getuName());
        viewHolder.txtHistory.setText(details.get(position).getvName());
        // The image view is tagged with this position's URL, and a recycled view gets the new URL
        // each time it is bound again.
        viewHolder.imgHistory.setTag(urls.get(position));
        //缓存文件
        Bitmap b = helper.getBitmap(GalleryHelper.getCacheKey(urls.get(position)));
        // On a cache miss the placeholder is set explicitly; otherwise a recycled view would keep
        // showing the previous row's bitmap.
        if (b != null) {
            viewHolder.imgHistory.setImageBitmap(b);
        } else {
            viewHolder.imgHistory.setImageResource(R.mipmap.playing_pet);
        }
        return convertView;
    }


    class ViewHolder {
        @Bind(R.id.img_history)
        RoundedImageView imgHistory;
        @Bind(R.id.history_txt_nickname)
        TextView historyTxtNickname;
        @Bind(R.id.history_txt_time)
        TextView historyTxtTime;
        @Bind(R.id.txt_history)
        TextView txtHistory;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
