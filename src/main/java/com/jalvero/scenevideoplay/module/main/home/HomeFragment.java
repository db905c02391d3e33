/*
 * Builds the home screen: a rotating banner, a horizontal pet list and a two-column grid of short
 * videos, each filled by asynchronous replies. A pull-to-refresh gesture, or showing the fragment
 * while the pet list is empty, leads to loadData. loadData posts three requests through the
 * hosting BaseActivity. onInfoLoaded tells the replies apart by type, refills the shared lists,
 * notifies the adapters and writes the pet and banner replies to NetCache. The banner's canTurn
 * flag and the static canRefresh flag together decide whether a pull-down may start a refresh.
 */
package com.jalvero.scenevideoplay.module.main.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.config.InfoListener;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.NetCache;
import com.jalvero.scenevideoplay.util.NetworkUtils;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.banner.MainBanner;
import com.jalvero.scenevideoplay.info.pet.PetListInfo;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.info.video.ShortVideoInfo;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultType_1;
import com.jalvero.scenevideoplay.module.main.BannerHolder;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.main.MoreVideoAdapter;
import com.jalvero.scenevideoplay.module.main.StarPetAdapter;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.ShortVideoDetailActivity;
import com.jalvero.scenevideoplay.module.star.StarActivity;
import com.jalvero.scenevideoplay.view.MainRecyclerView;
import com.jalvero.scenevideoplay.view.MainScrollView;
import com.jalvero.scenevideoplay.view.MyGridView;
import com.lidroid.xutils.util.LogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 主页
 */
public class HomeFragment extends BaseFragment implements InfoListener {
    /**
     * Created in addVideoGroup over the grid and videoUrls, then handed to MoreVideoAdapter.
     */
    private GalleryHelper galleryHelper;
    /**
     * Displays petList; onInfoLoaded notifies it after refilling that list.
     */
    private StarPetAdapter petAdapter;
    /**
     * Taken from the container's context in createContentView. Every request goes through it, so a
     * context that is not a BaseActivity fails there with a ClassCastException.
     */
    private BaseActivity activity;
    /**
     * The same list instance is given to every MoreVideoAdapter. It is emptied when a refresh
     * begins and refilled by a video reply. Grid positions index into it.
     */
    private List<ShortVideoDetail> videoList;
    /**
     * Stays null until addVideoGroup assigns it; the GalleryHelper built there holds this same
     * list, and onInfoLoaded refills it in step with videoList.
     */
    private List<String> videoUrls = null;


    /**
     * Its public canTurn flag is read by the pull-to-refresh check and set by the banner
     * listeners.
     */
    @Bind(R.id.vpMainPager)
    ConvenientBanner convenientBanner;

    /**
     * Touches on this view are tracked by onTouch.
     */
    @Bind(R.id.recycler)
    MainRecyclerView recycler;
    /**主界面的内容布局*/
    @Bind(R.id.main_all_content)
    LinearLayout mainAllContent;
    /**
     * The pull-down check is made against this scroll view rather than against the content view
     * the refresh layout passes in.
     */
    @Bind(R.id.mScrollView)
    MainScrollView mScrollView;

    /**
     * Its refresh is ended only in notifyVideoAdapters or on the offline path of onRefreshBegin.
     */
    @Bind(R.id.pcfPullRefresh)PtrClassicFrameLayout pcfPullRefresh;


    /**
     * Gets one entry per addVideoGroup call; initViews makes a single call.
     */
    private Set<MoreVideoAdapter> videoAdapters;
    /**
     * Stays null until initPetList runs; onHiddenChanged checks for that.
     */
    private List<PetListInfo.ShowEntity> petList;
    /**
     * Static, so it is shared by every instance. It is true from an ACTION_DOWN on the recycler
     * until the next ACTION_UP.
     */
    public static boolean isTouchingRecycler = false;
    /**
     * Static and starts true. checkCanDoRefresh refuses to start a refresh while it is false.
     */
    public static boolean canRefresh = true;

    /**
     * Inflates with attachToRoot false, so the caller attaches the returned view.
     */
    @Override public View createContentView(LayoutInflater inflater, ViewGroup container) {
        activity = (BaseActivity)container.getContext();
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_home, container, false);
    }

    /**
     * videoList and videoAdapters must exist before addVideoGroup, which hands the list to the
     * adapter and stores the adapter in the set. Only one group is added, headed by the goodvideo
     * image.
     */
    @Override protected void initViews() {
        videoList = new ArrayList<>();
        videoAdapters = new HashSet<>();
        addVideoGroup(R.mipmap.goodvideo);
        initPullRefresh();
        initPetList();
    }

    /**
     * When the fragment becomes visible and the pet list exists but is still empty, autoRefresh
     * runs onRefreshBegin and so loadData. Before initPetList has run, petList is null and nothing
     * happens.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && petList != null && petList.size() == 0) {
            pcfPullRefresh.autoRefresh();
        }
    }

    /**
     * Dispatches on the reply's type. A video reply with a null array changes nothing and leaves a
     * running refresh open. For a video reply, each detail and its video URL are appended in the
     * same loop, so index i matches in both lists; three details give both lists size 3. The pet
     * and banner checks are independent ifs. Each of those replies replaces what is shown and is
     * cached as JSON under "pet_list" or "banner".
     */
    @Override public void onInfoLoaded(BaseInfo info) {
        if (info instanceof ShortVideoResultType_1) {
            ShortVideoResultType_1 type = (ShortVideoResultType_1)info;
            if (type.getArr() != null) {
                videoList.clear();
                // videoUrls is only non-null after addVideoGroup, so this requires initViews to
                // have run first.
                videoUrls.clear();
                int size = type.getArr().size();
                for (int i = 0; i < size; i++) {
                    ShortVideoDetail detail = type.getArr().get(i);
                    videoList.add(detail);
                    videoUrls.add(detail.getVidUrl());
                }
                // Only a video reply ends the pull-to-refresh. Pet and banner replies do not end
                // it.
                notifyVideoAdapters();
            }

        } else {
            if (info instanceof PetListInfo) {
                PetListInfo petListInfo = (PetListInfo)info;
                petList.clear();
                for (PetListInfo.ShowEntity entity : petListInfo.getShow()) {
                    petList.add(entity);
                }
                petAdapter.notifyDataSetChanged();
                NetCache.putCache(getContext(), new Gson().toJson(petListInfo), "pet_list");
            }

            if (info instanceof MainBanner) {
                MainBanner banner = (MainBanner)info;
                initBanner(banner.getArray());
                NetCache.putCache(getContext(), new Gson().toJson(banner), "banner");
            }
        }
    }

    @Override public void onTabShown() {

    }

    /**
     * Every grid adapter re-reads the shared videoList, then the refresh spinner is stopped.
     */
    private void notifyVideoAdapters() {
        for (MoreVideoAdapter adapter : videoAdapters) {
            adapter.notifyDataSetChanged();
        }
        pcfPullRefresh.refreshComplete();
    }

    private void initPullRefresh() {
        // Ties the header's last-update time to this fragment.
        pcfPullRefresh.setLastUpdateTimeRelateObject(this);
        pcfPullRefresh.setPtrHandler(new PtrHandler() {
            // checkContentCanBePulledDown is true when mScrollView is scrolled to its top. With
            // the other two flags, a refresh starts only at the top, with the banner idle and
            // canRefresh set.
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // All three must hold. convenientBanner.canTurn is false while the banner pager is
                // dragging or settling, so a banner swipe cannot start a refresh.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header) && convenientBanner.canTurn && canRefresh;
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // The list is emptied before the network check, so it is also cleared when
                // offline; the grids are told at once.
                videoList.clear();
                for (MoreVideoAdapter adapter : videoAdapters) {
                    adapter.notifyDataSetChanged();
                }
                // When offline, an error toast is shown and the refresh ends at once. When online,
                // loadData runs and the refresh ends when the video reply reaches
                // notifyVideoAdapters.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    showErrorToast(getString(R.string.not_net));
                    pcfPullRefresh.refreshComplete();
                } else {
                    loadData();
                }
            }
        });
    }

    /**
     * Sets up a horizontal list whose adapter shares petList, so refills from onInfoLoaded appear
     * after notifyDataSetChanged. A pet click passes its sid to StarActivity.
     */
    private void initPetList() {
        petList = new ArrayList<>();
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        petAdapter = new StarPetAdapter(getContext(), petList);
        recycler.setAdapter(petAdapter);
        petAdapter.setOnPetClickListener(new StarPetAdapter.OnPetClickListener() {
            @Override public void onPetClick(int sid) {
                openStarActivity(sid);
            }
        });
    }

    /**
     * Each banner reply calls this again, replacing the pages, the click listener and the page
     * listener. Every page is drawn by a new BannerHolder, and the two images serve as the page
     * indicator.
     */
    private void initBanner(final List<MainBanner.ArrayEntity> banners) {
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override public Object createHolder() {
                return new BannerHolder();
            }
        }, banners).setPageIndicator(new int[] {R.mipmap.tips_grey, R.mipmap.tips_white});
        convenientBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // A click sets canTurn back to true, so pull-to-refresh is allowed again after
                // tapping the banner.
                convenientBanner.canTurn = true;
                MainBanner.ArrayEntity entity = banners.get(position);
                LogUtils.d(".............................. banner 图的 roomId = " + entity.getRoomId());
                LogUtils.d(".............................. banner 图的 url = " + entity.getUrl());
                // A banner with no URL opens the live room for its roomId. Otherwise the
                // normalized URL is opened with an ACTION_VIEW intent. Any exception, such as a
                // bad URI or no activity to handle the intent, only shows a toast.
                if (entity.getUrl() == null) {
                    openPlayingRoom(entity.getRoomId());
                } else {
                    try {
                        Uri uri = Uri.parse(GlideLoader.normalizeUrl(entity.getUrl()));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        showSuccessToast("Sorry，图片链接有问题！");
                    }
                }
            }
        });
        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrolled(int position, float offset, int scrollPosition) {

            }

            @Override public void onPageScrollStateChanged(int state) {
                // Idle allows the banner to turn, and with it a refresh. Dragging and settling
                // both block them, so a swipe on the banner is not taken as a pull-down.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        convenientBanner.canTurn = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        convenientBanner.canTurn = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        convenientBanner.canTurn = false;
                        break;
                }
            }
        });
    }

    /**
     * The group is inflated without being attached and is added to mainAllContent only once it is
     * set up. Each call replaces videoUrls with a new list shared with a new GalleryHelper, while
     * videoList stays shared. The show-more button casts the host to MainActivity and switches to
     * the short-video tab.
     */
    private void addVideoGroup(int resId) {
        ViewGroup mainAllGroup = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.main_video_group, mainAllContent, false);

        //添加 组加名
        ImageView name = ButterKnife.findById(mainAllGroup, R.id.video_name);
        name.setImageResource(resId);

        MyGridView gridView = ButterKnife.findById(mainAllGroup, R.id.gridView);
        gridView.setNumColumns(2);  //设置列数为 2
        // Assigned before GalleryHelper is built, so the helper and onInfoLoaded work on the same
        // list.
        videoUrls = new ArrayList<>();
        galleryHelper = new GalleryHelper(getContext(), gridView, videoUrls);

        MoreVideoAdapter mAdapter = new MoreVideoAdapter(getActivity(), videoList, galleryHelper);
        gridView.setAdapter(mAdapter);
        videoAdapters.add(mAdapter);


        mainAllGroup.findViewById(R.id.btnShowMore).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MainActivity mainActivity = (MainActivity)getActivity();
                mainActivity.showShortVideoTab();
            }
        });

        mainAllContent.addView(mainAllGroup);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes videoList, which is the list the grid's adapter shows.
                openVideoDetail(position);
            }
        });
    }

    /**
     * Copies the id, picture URL and video URL of the chosen item into the extras under "vId",
     * "pic" and "video".
     */
    private void openVideoDetail(int position) {
        Bundle data = new Bundle();
        data.putString("vId", videoList.get(position).getvId());
        data.putString("pic", videoList.get(position).getPicUrl());
        data.putString("video", videoList.get(position).getVidUrl());

        Intent intent = new Intent(getContext(), ShortVideoDetailActivity.class);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Pages turn automatically every 5000 ms while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Started here and paired with convenientBanner.stopTurning() in onStop.
        convenientBanner.startTurning(5000L);
    }

    @Override
    public void onStop() {
        super.onStop();
        convenientBanner.stopTurning();
    }

    /**
     * Opens the live room, passing roomId as an int extra.
     */
    private void openPlayingRoom(int roomId) {
        Intent intent = new Intent(getContext(), PlayingActivity.class);
        intent.putExtra("roomId", roomId);
        startActivity(intent);
    }

    /**
     * Bound to the recycler by the view binder. Other actions such as move or cancel leave the
     * flag as it is. Returning false lets the recycler keep handling the gesture.
     */
    @OnTouch(R.id.recycler) public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.recycler:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchingRecycler = true;
                        break;

                    case MotionEvent.ACTION_UP:
                        isTouchingRecycler = false;
                        break;
                }
        }
        return false;
    }

    /**
     * Opens the star screen, passing the pet's sid under "dogSid".
     */
    private void openStarActivity(int dogSid) {
        Intent intent = new Intent(getContext(), StarActivity.class);
        intent.putExtra("dogSid", dogSid);
        startActivity(intent);
    }

    /**
     * Sends the pet, video and banner requests in that order. onInfoLoaded tells their replies
     * apart by type.
     */
    public void loadData() {
        requestPetList();
        requestShortVideos();
        requestBanner();
    }

    /**
     * Posts the pet-list request as a JSON string. If building the JSON fails, the error is only
     * printed and no request is sent.
     */
    private void requestPetList() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1012);
            json.put("type", 1);
            activity.postJsonEvent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two requests, this one is sent as a typed ShortVideoInfo body through
     * sendRequest.
     */
    private void requestShortVideos(){
        ShortVideoInfo body = new ShortVideoInfo();
        body.setCmd(1005);
        body.setType(1);

        activity.sendRequest(body);
    }

    /**
     * The banner request carries only its command number.
     */
    private void requestBanner(){
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1014);
            activity.postJsonEvent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
