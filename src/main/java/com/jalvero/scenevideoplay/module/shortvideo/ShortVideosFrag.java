/*
 * Fragment for one tab of short videos, fetched in batches of up to four through the parent
 * activity's `sendRequest` using cmd 1005. A pull-to-refresh asks for items 0 to 4, and stopping a
 * downward scroll on the last row asks for the next batch. Replies come back through `setVideos`,
 * which replaces the list when `startIndex` is 0 and appends otherwise, then creates the adapter
 * on the first data or notifies it after that. The refresh handler, the scroll listener and
 * `setVideos` share `startIndex`, `endIndex` and `totalCount`. `parentActivity` is captured in
 * `createContentView` and used by every request.
 */
package com.jalvero.scenevideoplay.module.shortvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.info.video.ShortVideoInfo;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.NetworkUtils;
import com.lidroid.xutils.util.LogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class ShortVideosFrag extends BaseFragment {

    @Bind(R.id.rvShortVideo)
    RecyclerView rvShortVideo;//视频列表

    @Bind(R.id.pcfPullRefreshFrag)
    PtrClassicFrameLayout pcfPullRefreshFrag;//下拉刷新控件


    private BaseActivity parentActivity;
    /**
     * Set by each `setVideos` call; paging stops once `endIndex` reaches it.
     */
    private int totalCount = 0;//总视频数量
    private int startIndex = 0;//已加载多少个
    /**
     * End of the most recently requested batch; the next batch starts here.
     */
    private int endIndex = 0;
    /**
     * Read from the fragment arguments; chooses request type 2 or 3 in `requestVideos`.
     */
    private int cursorType;
    private List<String> videoUrls;//视频播放地址
    private List<ShortVideoDetail> videoList;
    private ShortVideoAdapter adapter;

    @Override
    protected void initViews() {
        // The scroll listener casts the layout manager to `LinearLayoutManager`, so it must stay
        // linear.
        rvShortVideo.setLayoutManager(new LinearLayoutManager(getActivity()));

        setupScrollLoading();
        initData();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The container's context must be a `BaseActivity`; otherwise this cast throws.
        parentActivity = (BaseActivity) container.getContext();
        return inflater.inflate(R.layout.frg_short_video,container,false);
    }


    public void initData() {
        // Each call starts from empty lists, discarding anything already loaded.
        videoList = new ArrayList<>();
        videoUrls = new ArrayList<>();
        Bundle bundle = getArguments();
        // The arguments must be set. `getInt` returns 0 when "cursor" is absent, which selects
        // request type 2.
        cursorType = bundle.getInt("cursor");
        LogUtils.d("......................"+"当前游标位置 = " + bundle.getInt("cursor"));
        // Every cursor value falls into the default branch, so each tab gets the refresh handler.
        switch (bundle.getInt("cursor")) {

            default://下拉刷新控件
                setupRefresh();
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    /**
     * 发送请求，拉取视频信息
     * @param start 起始位置
     * @param end 结束位置
     * @param cursor 为0时请求类型2，否则请求类型3
     */
    public void requestVideos(int start, int end, int cursor){
        ShortVideoInfo info = new ShortVideoInfo();
        info.setCmd(1005);
        // Cursor 0 sends type 2 and any other value sends type 3, e.g. cursor 1 sends type 3.
        info.setType(cursor == 0 ? 2 : 3);
        info.setStart(start);
        info.setEnd(end);
        parentActivity.sendRequest(info);
    }

    /**
     * 打开视频详情页面
     * @param position 列表中的位置
     */
    private void openVideoDetail(int position){


        Bundle bundle = new Bundle();
        bundle.putString("vId", videoList.get(position).getvId());
        bundle.putString("pic", videoList.get(position).getPicUrl());
        bundle.putString("video", videoList.get(position).getVidUrl());

        Intent intent = new Intent(getActivity(), ShortVideoDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 设置数据显示
     * @param videoList 视频的信息集合
     * @param total 总共有多少个视频
     */
    public void setVideos(List<ShortVideoDetail> videoList, int total) {
        totalCount = total;
        // `totalCount` is updated even for an empty reply, which then returns without touching the
        // lists, the adapter or the refresh indicator.
        if(videoList == null || videoList.size() == 0){
            return;
        }

        // `startIndex` 0 means this reply answers a refresh, so earlier entries are replaced
        // instead of appended to.
        if(startIndex == 0){
            videoUrls.clear();
            this.videoList.clear();
        }

        // Both lists grow together so index i holds the same video in each, which the adapter's
        // position lookups rely on.
        for(ShortVideoDetail video:videoList){
            videoUrls.add(video.getVidUrl());
            this.videoList.add(video);
        }

        // Later replies only notify the existing adapter and end the refresh animation.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            pcfPullRefreshFrag.refreshComplete();//下拉刷新结束
        } else {
            // On the first data, the helper is given `videoUrls`, and the adapter is given the
            // same `videoList` that later replies append to.
            GalleryHelper galleryHelper = new GalleryHelper(getContext(),rvShortVideo,videoUrls);
            adapter = new ShortVideoAdapter(getActivity(), this.videoList,galleryHelper);
            rvShortVideo.setAdapter(adapter);

            //点击跳到视频详情页
            adapter.setOnItemClickListener(new ShortVideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    openVideoDetail(position);
                }
            });
        }

    }

    private void setupScrollLoading(){
        rvShortVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Records whether the latest scroll delta was downward.
            boolean scrolledDown = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager m = (LinearLayoutManager)recyclerView.getLayoutManager();
                //停止滚动在最后一项且还有未加载的视频时，加载下一批
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && m.findLastVisibleItemPosition() == m.getItemCount() - 1
                        && scrolledDown
                        && endIndex != totalCount){

                    startIndex = endIndex;
                    // Batches are four items, capped at the total. For example, with 10 videos:
                    // 0–4, then 4–8, then 8–10, after which `endIndex` equals `totalCount` and
                    // loading stops.
                    endIndex = startIndex + 4 > totalCount ? totalCount : startIndex + 4;
                    requestVideos(startIndex, endIndex, cursorType);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive `dy` means the list moved down toward later items.
                scrolledDown = dy > 0;
            }
        });
    }

    private void setupRefresh(){
        pcfPullRefreshFrag.setLastUpdateTimeRelateObject(this);
        pcfPullRefreshFrag.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The list is checked in place of the passed content view, so a pull only starts
                // when `rvShortVideo` is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, rvShortVideo, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Without a network connection the refresh ends immediately with an error toast
                // and no request is sent.
                if(!NetworkUtils.isNetworkConnected(getContext())){
                    showErrorToast(getString(R.string.not_net));
                    pcfPullRefreshFrag.refreshComplete();
                }else{
                    // Resetting to the first batch makes `setVideos` replace the list instead of
                    // appending.
                    startIndex = 0;
                    endIndex = 4;
                    requestVideos(startIndex, endIndex, cursorType);
                }
            }
        });
    }

    /**
     * Passing true triggers the layout's auto refresh, which runs the same handler as a manual
     * pull; passing false just ends the animation.
     */
    public void setRefreshing(boolean refreshing){
        if(refreshing){
            pcfPullRefreshFrag.autoRefresh();
        }else{
            pcfPullRefreshFrag.refreshComplete();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }


}
