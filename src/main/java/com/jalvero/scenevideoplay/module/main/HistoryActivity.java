/*
 * Lists viewing history in a grid. initData reads the records from DatabaseManager, shows or hides
 * the empty-state layout, sorts the records by getTime with the latest first, and builds a list of
 * video URLs in that same order. The URLs go to a GalleryHelper, which HistoryAdapter uses for
 * thumbnails, while details supplies the row text. Tapping a cell opens ShortVideoDetailActivity
 * for the record at that index, so details must keep the order the adapter was built with.
 */
package com.jalvero.scenevideoplay.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 历史的activity，展示详细的清单
 */
public class HistoryActivity extends BaseActivity {

    /*View
     */

    @Bind(R.id.history_gride)
    GridView historyGride;
    @Bind(R.id.history_no)
    PercentLinearLayout history_no;

    /*
     * Data
     */
    private HistoryAdapter adapter;
    /**
     * Video URLs in the same order as details; index i of each list belongs to the same record.
     */
    private List<String> urls;
    private List<ShortVideoDetail> details;

    @Override
    public void onServiceReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {

    }


    @Override
    public void initData() {
        urls = new ArrayList<>();
        //获取历史数据
        details = DatabaseManager.getInstance(this).getHistory();
        if (details.size() == 0) {
            //如果没有历史数据，则显示背景
            history_no.setVisibility(View.VISIBLE);
        } else {
            history_no.setVisibility(View.GONE);
        }
        //进行排序
        Collections.sort(details, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                // The Comparator is raw, so both arguments are cast here, and a list element of
                // any other type would throw ClassCastException.
                ShortVideoDetail s1 = (ShortVideoDetail) o1;
                ShortVideoDetail s2 = (ShortVideoDetail) o2;
                return compareTime(s1, s2);
            }

            // Sorts in descending order of getTime(), so a larger time comes first. Equal times
            // compare as 0.
            public int compareTime(ShortVideoDetail s1, ShortVideoDetail s2) {
                //将最近浏览的放在前面
                return s2.getTime().compareTo(s1.getTime());
            }
        });
        // This list is filled only after sorting, so urls.get(i) matches details.get(i) when the
        // adapter and the click handler index by grid position.
        for (ShortVideoDetail d : details) {
            urls.add(d.getVidUrl());
        }
        GalleryHelper helper = new GalleryHelper(this, historyGride, urls);
        adapter = new HistoryAdapter(this, details, helper);
        adapter.notifyDataSetChanged();
        historyGride.setAdapter(adapter);
        historyGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid cell index. It is also the index into details, because the
                // adapter's getCount and getItem both use that list.
                openDetail(position);
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.history;
    }

    private void openDetail(int position) {
        Bundle bundle = new Bundle();
        // The extras go under the keys vId, pic and video; any change to a key must match the key
        // ShortVideoDetailActivity reads.
        bundle.putString("vId", details.get(position).getvId());
        bundle.putString("pic", details.get(position).getPicUrl());
        bundle.putString("video", details.get(position).getVidUrl());
        Intent intent = new Intent(this, ShortVideoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
