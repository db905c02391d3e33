/*
 * Hosts a two-page pager under a tab strip, with collected videos on page 0 and followed videos on
 * page 1. initViews sends JSON requests for both lists through MainActivity and builds the pager.
 * Replies come back to onInfoLoaded, which passes each list to its page or shows a toast after a
 * successful removal. The showAttention flag picks the page selected by each posted selection and
 * resets to true after each use. Selecting a tab changes the activity's title icon and recolors
 * the two tab labels.
 */
package com.jalvero.scenevideoplay.module.main.attention;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.config.InfoListener;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.util.DensityUtils;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.collect.AllCollectEntity;
import com.jalvero.scenevideoplay.info.collect.DelCollectEntity;
import com.jalvero.scenevideoplay.info.set.AttentionVideoEntity;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.view.NotScrollViewpager;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页关注和收藏
 */
public class HomeAttentionFragment extends BaseFragment implements InfoListener{
    @Bind(R.id.tabHomeAttention)
    PagerSlidingTabStrip tabHomeAttention;
    @Bind(R.id.vpAttention)
    NotScrollViewpager vpAttention;
    private MainActivity mainActivity;
    private List<BaseFragment> fragments;
    private TextView collectTab, focusTab;
    /**
     * Chooses page 1 when true and page 0 when false at the next posted selection; for example,
     * setShowAttention(false) followed by onTabShown selects page 0 once, and the next showing
     * returns to page 1.
     */
    private boolean showAttention = true;
    /**
     * Indexed by page number, so its order must match the pages built in setupPager.
     */
    private int[] tabIcons = new int[]{R.mipmap.main_text_collect, R.mipmap.main_text_focus};
    private boolean attentionLoaded = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Assumes the container's context is MainActivity; any other host throws here.
        mainActivity = (MainActivity) container.getContext();
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_home_attention, container, false);
    }

    @Override
    protected void initViews() {
        //启动请求个人收藏视频列表
        requestCollectList();
        setupPager();
        requestAttentionList();
    }

    /**
     * Pages, titles and tabIcons share one order; onInfoLoaded casts page 0 to CollectFragment and
     * page 1 to AttentionFragment, so reordering them breaks those casts. setViewPager has to come
     * before setupTabListener, because updateTabColors reads the tab views the strip creates.
     */
    private void setupPager() {
        List<String> titles = new ArrayList<String>();
        fragments = new ArrayList<BaseFragment>();
        titles.add(mainActivity.getString(R.string.collect));
        titles.add(mainActivity.getString(R.string.attention));
        fragments.add(new CollectFragment());
        fragments.add(new AttentionFragment());
        AttentionPagerAdapter adapter = new AttentionPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpAttention.setAdapter(adapter);
        tabHomeAttention.setViewPager(vpAttention);
        setupTabListener();
        // The selection runs on a later turn of the UI thread's message queue, and afterwards
        // showAttention returns to true.
        vpAttention.post(new Runnable() {
            @Override
            public void run() {
                vpAttention.setCurrentItem(showAttention ? 1 : 0);
                showAttention = true;
            }
        });
    }

    @Override
    public void onInfoLoaded(BaseInfo info) {
        if (info instanceof AllCollectEntity){
            //收藏视频
            AllCollectEntity allCollectEntity = (AllCollectEntity) info;
            ((CollectFragment)fragments.get(0)).setVideos(allCollectEntity.getResult().getArr());
        } else if (info instanceof DelCollectEntity){
            //取消收藏
            DelCollectEntity delCollectEntity = (DelCollectEntity) info;
            // Boolean.TRUE.equals gives no toast for a false or null result, rather than failing
            // on null.
            if (Boolean.TRUE.equals(delCollectEntity.getResult())) {
                showSuccessToast(getString(R.string.del_success));
            }
        } else if (info instanceof AttentionVideoEntity){
            //关注视频
            AttentionVideoEntity attentionVideoEntity = (AttentionVideoEntity) info;
            ((AttentionFragment)fragments.get(1)).setVideos(attentionVideoEntity.getFollowVideo());
        }
    }

    @Override
    public void onTabShown() {
        // Each time the tab is shown, the pending default tab is selected.
        selectDefaultTab();
    }

    private void selectDefaultTab(){
        // Skips posting once the pager reference has been cleared by unbinding, and the task
        // checks again, as unbinding may come before it runs.
        if (vpAttention != null){
            vpAttention.post(new Runnable() {
                @Override
                public void run() {
                    if (vpAttention == null) {
                        return;
                    }
                    vpAttention.setCurrentItem(showAttention ? 1 : 0);
                    LogUtils.d("showCollect = " + showAttention);
                    showAttention = true;
                }
            });
        }
    }
    /**
     * Deletes the id from the local database only; CollectFragment.deleteVideo calls this
     * alongside its server request.
     */
    public void removeFromCollect(String vid){
        DatabaseManager.getInstance(getContext()).removeCollect(vid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 请求所有收藏视频
    public void requestCollectList() {
        // Sends {"cmd":1006,"type":3} as a string; a JSONException is only printed, so no request
        // goes out in that case.
        JSONObject data = new JSONObject();
        try {
            data.put("cmd", 1006);
            data.put("type", 3);
            mainActivity.postJsonEvent(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 请求关注的视频
    public void requestAttentionList(){
        // Same pattern as requestCollectList, with cmd 1007 and type 11.
        JSONObject data = new JSONObject();
        try {
            data.put("cmd", 1007);
            data.put("type", 11);
            mainActivity.postJsonEvent(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupTabListener(){
        tabHomeAttention.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // tabIcons holds two entries, so only pages 0 and 1 are valid here.
                mainActivity.setTitleIcon(tabIcons[position]);
                updateTabColors(position);
                if (position == 1 && !attentionLoaded) {
                    attentionLoaded = true;
                }
                switch (position){
                    case 0:
                        vpAttention.setCurrentItem(0);
                        break;
                    case 1:
                        vpAttention.setCurrentItem(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This first call picks up the tab label views and gives them their starting colors and
        // size.
        updateTabColors(0);
    }
    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    private void updateTabColors(int index){
        // The first call ignores index and always highlights the collect label; later calls give
        // the selected label 0xffefba36 and the other 0xff7b7b7b. The two labels are the first two
        // children of the strip's first child, and text size is set only on the first call.
        if (collectTab == null || focusTab == null){//第一次对标签赋值并设置颜色
            ViewGroup rootTab = (ViewGroup) tabHomeAttention.getChildAt(0);
            collectTab = (TextView) rootTab.getChildAt(0);
            focusTab = (TextView) rootTab.getChildAt(1);
            collectTab.setTextColor(0xffefba36);
            focusTab.setTextColor(0xff7b7b7b);
            collectTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(getContext(), 28));
            focusTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(getContext(), 28));
        } else {
            collectTab.setTextColor(index == 0 ? 0xffefba36 : 0xff7b7b7b);
            focusTab.setTextColor(index == 0 ? 0xff7b7b7b : 0xffefba36);
        }
    }
}
