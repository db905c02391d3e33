/*
 * Shows the user's collected videos in a swipe-menu list and lets a row be opened or removed.
 * setVideos refills videoList and videoUrls side by side, and the adapter reads them by position.
 * deleteVideo removes the same index from both lists, tells the parent HomeAttentionFragment to
 * drop the id from the local database, and sends a removal request through MainActivity. The empty
 * panel appears when a list arrives empty or when the last row is removed.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;
import com.jalvero.scenevideoplay.info.collect.DelCollectEntity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.jalvero.scenevideoplay.view.SwipeMenuRecyclerView;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {
    @Bind(R.id.rvCollect)
    SwipeMenuRecyclerView rvCollect;
    @Bind(R.id.imgNoData)
    PercentLinearLayout imgNoData;
    private CollectVideosAdapter adapter;
    private List<AllCollectEntity.ResultEntity.ArrEntity> videoList;
    private List<String> videoUrls;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_collect, container, false);
    }

    @Override
    protected void initViews() {
        rvCollect.setLayoutManager(new LinearLayoutManager(getContext()));
        videoList = new ArrayList<AllCollectEntity.ResultEntity.ArrEntity>();
        videoUrls = new ArrayList<>();
        GalleryHelper galleryHelper = new GalleryHelper(getContext(), rvCollect
                , videoUrls);
        adapter = new CollectVideosAdapter(getActivity(), videoList
                , galleryHelper);
        rvCollect.setAdapter(adapter);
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
                // 取消收藏该视频
                deleteVideo(adapterPosition);
            }
        });
    }

    /**
     * Needs a HomeAttentionFragment parent and a MainActivity host, or the casts throw. The id is
     * read from videoList before the row is removed, since remove shifts later rows down one
     * index. The request carries cmd 1006, the same value the parent uses to list collections,
     * with type 2.
     */
    private void deleteVideo(int index){
        adapter.notifyItemRemoved(index);
        //让父页面从数据库中移除该视频
        ((HomeAttentionFragment)getParentFragment()).removeFromCollect(videoList.get(index).getVId());
        DelCollectEntity entity = new DelCollectEntity();
        entity.setCmd(1006);
        entity.setType(2);
        entity.setvId(videoList.get(index).getVId());
        ((MainActivity)getActivity()).sendRequest(entity);
        // Removing the same index from both lists keeps URLs aligned with rows. The full refresh
        // rebinds every row, so each click listener captures its new position; for example, after
        // deleting row 1 of three, the old row 2 is rebound as position 1.
        videoList.remove(index);
        videoUrls.remove(index);
        adapter.notifyDataSetChanged();
        if (videoList.size() == 0){
            showEmpty();
        }
    }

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
     * Refills the lists in place, since the adapter and GalleryHelper hold these objects; the
     * empty panel is hidden only when arr has entries.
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
