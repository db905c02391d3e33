/*
 * Shows the followed videos as a vertical list, with an empty-state panel when there are none.
 * initViews builds the row list, the URL list, a GalleryHelper over the URL list, and the adapter
 * over the row list. setVideos later refills both lists so that index i in each describes the same
 * video. A row tap opens ShortVideoDetailActivity with that row's id, picture URL and video URL.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment {
    @Bind(R.id.rvAttention)
    RecyclerView rvAttention;
    @Bind(R.id.imgNoData)
    PercentLinearLayout imgNoData;
    private CollectVideosAdapter adapter;
    private List<AllCollectEntity.ResultEntity.ArrEntity> videoList;
    /**
     * Holds each row's video URL in the same order as videoList; this same list object is passed
     * to GalleryHelper in initViews.
     */
    private List<String> videoUrls;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_attention, container, false);
    }

    @Override
    protected void initViews() {
        rvAttention.setLayoutManager(new LinearLayoutManager(getContext()));
        videoList = new ArrayList<AllCollectEntity.ResultEntity.ArrEntity>();
        videoUrls = new ArrayList<>();
        GalleryHelper galleryHelper = new GalleryHelper(getContext(), rvAttention
                , videoUrls);
        adapter = new CollectVideosAdapter(getActivity(), videoList
                , galleryHelper);
        rvAttention.setAdapter(adapter);
        setAdapterListener();
    }

    private void setAdapterListener() {
        adapter.setListener(new CollectVideosAdapter.ItemActionListener() {
            @Override
            public void onItemClick(int adapterPosition) {
                openVideoDetail(adapterPosition);
            }

            @Override
            public void onItemDelete(int adapterPosition) {
            }
        });
    }

    /**
     * adapterPosition must index videoList; all three extras are read from the same entry under
     * the keys vId, pic and video.
     */
    private void openVideoDetail(int adapterPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("vId", videoList.get(adapterPosition).getVId());
        bundle.putString("pic", videoList.get(adapterPosition).getPicUrl());
        bundle.putString("video", videoList.get(adapterPosition).getVidUrl());
        Intent intent = new Intent(getActivity(), ShortVideoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Must run after initViews, which creates the lists and adapter, and arr must be non-null.
     * Both lists are cleared and refilled in place rather than replaced, because GalleryHelper and
     * the adapter were given these objects. An empty arr shows the empty panel and leaves the list
     * blank.
     */
    public void setVideos(List<AllCollectEntity.ResultEntity.ArrEntity> arr) {
        imgNoData.setVisibility(arr.size() == 0 ? View.VISIBLE : View.GONE);
        videoList.clear();
        videoUrls.clear();
        for (AllCollectEntity.ResultEntity.ArrEntity arrEntity : arr) {
            videoList.add(arrEntity);
            videoUrls.add(arrEntity.getVidUrl());
        }
        adapter.notifyDataSetChanged();
    }

    public void showEmpty() {
        imgNoData.setVisibility(View.VISIBLE);
    }
}
