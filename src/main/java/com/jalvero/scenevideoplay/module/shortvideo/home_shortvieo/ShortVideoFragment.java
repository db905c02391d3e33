package com.jalvero.scenevideoplay.module.shortvideo.home_shortvieo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.astuetz.PagerSlidingTabStrip;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.config.InfoListener;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultType_2_3;
import com.jalvero.scenevideoplay.module.shortvideo.ShortVideoPagerAdapter;
import com.jalvero.scenevideoplay.module.shortvideo.ShortVideosFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts two ShortVideosFrag tabs, "hot" at index 0 and "new" at index 1. onInfoLoaded depends on
 * this order.
 */
public class ShortVideoFragment extends BaseFragment implements InfoListener{

    @Bind(R.id.tabShortVideo)
    PagerSlidingTabStrip tabShortVideo;
    @Bind(R.id.vpShortVideo)
    ViewPager vpShortVideo;

    private List<String> titles;
    private List<ShortVideosFrag> fragments;
    private ShortVideoPagerAdapter pagerAdapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        // attachToRoot is false, so the caller adds the returned view to container.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.activity_short_video, container, false);

    }

    @Override
    protected void initViews() {
        // Both lists must exist before setupPager fills them.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        setupPager();
    }

    @Override
    public void onInfoLoaded(BaseInfo info) {
        // Type 2 feeds the first tab and type 3 the second. Any other type, or a null array, is
        // ignored and leaves that tab's refresh indicator unchanged.
        if (info instanceof ShortVideoResultType_2_3) {
           ShortVideoResultType_2_3 infoMap = (ShortVideoResultType_2_3) info;
            if (infoMap.getResult().getArr() != null) {
                switch (infoMap.getType()){
                    case 2:
                        fragments.get(0).setVideos(infoMap.getResult().getArr(), infoMap.getResult().getLen());
                        fragments.get(0).setRefreshing(false);
                        break;
                    case 3:
                        fragments.get(1).setVideos(infoMap.getResult().getArr(), infoMap.getResult().getLen());
                        fragments.get(1).setRefreshing(false);
                        break;
                }
            }
        }
    }

    @Override
    public void onTabShown() {

    }

    /**
     * Titles and fragments are added in matching order, so the adapter pairs title i with fragment
     * i.
     */
    private void setupPager() {
        titles.add(getString(R.string.best_hot));
        titles.add(getString(R.string.best_new));
        ShortVideosFrag fragment1 = new ShortVideosFrag();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("cursor", 0); // 0 最热
        fragment1.setArguments(bundle1);
        fragments.add(fragment1);
        ShortVideosFrag fragment2 = new ShortVideosFrag();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("cursor", 1); // 1 最新
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);
        pagerAdapter = new ShortVideoPagerAdapter(getChildFragmentManager(), titles, fragments);
        vpShortVideo.setAdapter(pagerAdapter);
        tabShortVideo.setViewPager(vpShortVideo);
        // Posted so the first tab starts refreshing on a later UI pass, not during setup.
        tabShortVideo.post(new Runnable() {
            @Override
            public void run() {
                (fragments.get(0)).setRefreshing(true);
            }
        });
        setupPageListener();
    }

    /**
     * Set on the first visit to the second tab, so its initial refresh is triggered only once.
     */
    private boolean secondPageLoaded = false;

    private void setupPageListener() {
        tabShortVideo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabColors(position);
                if (position == 1 && !secondPageLoaded) {
                    secondPageLoaded = true;
                    fragments.get(1).setRefreshing(true);
                }

                switch (position) {
                    case 0:
                        vpShortVideo.setCurrentItem(0);
                        break;
                    case 1:
                        vpShortVideo.setCurrentItem(1);;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after setViewPager, because the first call looks up the tab views the strip
        // created.
        updateTabColors(0);
    }

    private TextView tabTextFirst, tabTextSecond;
    /**
     * Assumes the strip's first child holds the tab TextViews at indexes 0 and 1. The first call
     * only caches them and applies the position-0 colors and text size, whatever position is
     * passed. Later calls just swap the two colors.
     */
    private void updateTabColors(int position) {
        if (tabTextFirst == null || tabTextSecond == null) {
            ViewGroup pstsTab = (ViewGroup) tabShortVideo.getChildAt(0);
            tabTextFirst = (TextView) pstsTab.getChildAt(0);
            tabTextSecond = (TextView) pstsTab.getChildAt(1);
            tabTextFirst.setTextColor(0xFFEFBA36);
            tabTextSecond.setTextColor(0xFF7B7B7B);
            tabTextFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByScreenHeight(getContext(), 28));
            tabTextSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByScreenHeight(getContext(), 28));
        } else {
            tabTextFirst.setTextColor(position == 0 ? 0xFFEFBA36 : 0xFF7B7B7B);
            tabTextSecond.setTextColor(position == 0 ? 0xFF7B7B7B : 0xFFEFBA36);
        }
    }

    /**
     * Scales a pixel size relative to a 1280-pixel-tall screen. For example, 28 on a
     * 1920-pixel-tall screen gives 1920*28/1280 = 42. The result is truncated toward zero.
     */
    public static int scaleByScreenHeight(Context context, int value) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);

        int screenHeight = metrics.heightPixels;
        return (int) (((float) screenHeight * value) / 1280f);
    }
}
