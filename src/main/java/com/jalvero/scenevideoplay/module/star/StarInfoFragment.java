/*
 * Shows the pet's profile: a rounded head image, two description lines, the name, the love count,
 * the location, and a paged photo gallery with a row of dot indicators. The hosting activity must
 * implement StarInfoListener, which onAttach enforces. updateView pulls the current PetInfo
 * through that listener and then calls showPictures, which rebuilds the pages and dots. Swipes and
 * the previous and next buttons move the white dot through a single page listener. The gift button
 * hands off to the activity's showGiftWindow.
 */
package com.jalvero.scenevideoplay.module.star;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseFragment;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.jalvero.scenevideoplay.util.DensityUtils;
import com.jalvero.scenevideoplay.view.SpeedScroller;
import com.jalvero.scenevideoplay.info.pet.PetInfo;

import java.lang.reflect.Field;
import java.util.List;

public class StarInfoFragment extends BaseFragment {

    @Bind(R.id.vpImg)
    ViewPager vpImg;
    @Bind(R.id.viewGroup)
    ViewGroup viewGroup;
    @Bind(R.id.imgHeadCenter)
    ImageView imgHeadCenter;
    @Bind(R.id.tvInfoOne)
    TextView tvInfoOne;
    @Bind(R.id.tvInfoTwo)
    TextView tvInfoTwo;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvLoveNum)
    TextView tvLoveNum;
    @Bind(R.id.btnAddLove)
    LinearLayout btnAddLove;
    @Bind(R.id.tvLocal)
    TextView tvLocal;

    /**
     * Holds one dot per picture URL, as pages holds one page per URL; each showPictures call
     * rebuilds both arrays at the same length.
     */
    private ImageView[] indicators;
    private ImageView[] pages;
    /**
     * Set in onAttach and cleared in onDetach; updateView and the gift button do nothing while it
     * is null.
     */
    private StarInfoListener listener;
    /** The pager that already has the page listener, which serves every later showPictures. */
    private ViewPager pagerListened;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_star_info, container, false);
    }

    @Override
    protected void initViews() {
        setScrollerSpeed();
    }

    // replaces the ViewPager's scroller through reflection to slow down page switching
    private void setScrollerSpeed(){
        try{
            // If the field cannot be found or set, the exception is caught and printed, and the
            // pager keeps its default scrolling.
            Field scroller = ViewPager.class.getDeclaredField("x");
            scroller.setAccessible(true);
            SpeedScroller speedScroller = new SpeedScroller(vpImg.getContext());
            speedScroller.setDuration(1000);
            scroller.set(vpImg, speedScroller);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addLoveNum(int num){
        // Reads the love count back from the text view, which updateView filled with the pet's exp
        // as a plain integer, and adds num. For example, 120 on screen plus a gift worth 5 shows
        // 125.
        tvLoveNum.setText(String.valueOf(Integer.parseInt(tvLoveNum.getText().toString().trim()) + num));
    }

    public void updateView() {

        if (listener != null) {
            PetInfo petInfo = listener.getPetInfo();
            PetInfo.ShowEntity showInfo = petInfo.getShow();
            // The head is loaded as a bitmap and handed to RoundedBitmapTarget for the image view;
            // the default head image covers both loading and failure.
            Glide.with(getContext()).load(GlideLoader.normalizeUrl(showInfo.getActorIcon()))
                    .asBitmap().centerCrop()
                    .placeholder(R.mipmap.user_head_big)
                    .error(R.mipmap.user_head_big)
                    .into(new RoundedBitmapTarget(getContext(), imgHeadCenter));
            showPictures(showInfo.getPicArr());

            // The description list is read at indexes 0 and 1, so the pet's info must carry at
            // least two entries.
            tvInfoOne.setText(showInfo.getDescArr().get(0));
            tvInfoTwo.setText(showInfo.getDescArr().get(1));
            tvName.setText(showInfo.getDogName());
            tvLoveNum.setText(showInfo.getExp() + "");
            tvLocal.setText(showInfo.getActorName());
        }

    }

    public void showPictures(List<String> imgUrl) {

        indicators = new ImageView[imgUrl.size()];//指示器

        // Clears the dots from any earlier call so they do not pile up. The first dot starts white
        // to match page 0, which the pager shows after setAdapter.
        viewGroup.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getContext());
            if (i == 0) {
                indicators[i].setImageResource(R.mipmap.tips_white);
            } else {
                indicators[i].setImageResource(R.mipmap.tips_grey);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.width = DensityUtils.dpToPx(getContext(), 10);
            params.height = DensityUtils.dpToPx(getContext(), 10);
            params.leftMargin = DensityUtils.dpToPx(getContext(), 4);
            params.rightMargin = DensityUtils.dpToPx(getContext(), 4);
            params.gravity = Gravity.CENTER_VERTICAL;
            viewGroup.addView(indicators[i], params);
        }

        pages = new ImageView[imgUrl.size()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ImageView(getContext());
            pages[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page first shows the local placeholder picture; the real URL is loaded only
            // when the adapter instantiates that page.
            Glide.with(getContext()).load(R.mipmap.playing_pet).into(pages[i]);
        }
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(pages, imgUrl);
        vpImg.setAdapter(pagerAdapter);
        // vpImg is the same bound view on every update, so only the first call adds the page
        // listener. Later calls just swap the adapter, and the existing listener reads the new
        // indicators array through the field.
        if (pagerListened == vpImg) {
            return;
        }
        pagerListened = vpImg;
        vpImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateIndicator(int selectedPosition) {
        // Exactly one dot, the one at the selected position, turns white; a position past the end
        // of the array leaves every dot grey.
        for (int i = 0; i < indicators.length; i++) {
            if (i == selectedPosition) {
                indicators[i].setImageResource(R.mipmap.tips_white);
            } else {
                indicators[i].setImageResource(R.mipmap.tips_grey);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof StarInfoListener)) {
            // Throwing at attach time makes a host that cannot supply PetInfo fail at once rather
            // than on the first update.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        } else {
            listener = (StarInfoListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @OnClick({R.id.btnLeftThree, R.id.btnRightThree, R.id.btnSupportTheStar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeftThree://上一张图片

                vpImg.setCurrentItem(getAdjacentIndex(vpImg.getCurrentItem(), false), true);
                break;
            case R.id.btnRightThree:
                vpImg.setCurrentItem(getAdjacentIndex(vpImg.getCurrentItem(), true), true);
                break;
            case R.id.btnSupportTheStar://赠送礼物

                if (listener != null){
                    listener.showGiftWindow();
                }
                break;
        }
    }

    private int getAdjacentIndex(int index, boolean isRight) {

        // Moves one step and stops at the ends instead of wrapping. With 4 pages, next from index
        // 3 and previous from index 0 both keep the current page.
        int adjacentIndex = isRight ? 1 : -1;
        if (index + adjacentIndex < pages.length && index + adjacentIndex >= 0) {
            return index + adjacentIndex;
        }
        return index;
    }


    public static class ImagePagerAdapter extends PagerAdapter {

        private ImageView[] views;
        private List<String> urls;

        /**
         * Keeps the caller's arrays. views and urls must be the same length, because getCount
         * counts the views while instantiateItem indexes both by the same position.
         */
        public ImagePagerAdapter(ImageView[] views, List<String> urls) {
            this.views = views;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the ImageView stays in the array and is added again when the
            // page comes back into range.
            container.removeView(views[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The real picture replaces the placeholder each time a page is instantiated, and the
            // same placeholder is shown while loading and on error.
            Glide.with(container.getContext()).load(GlideLoader.normalizeUrl(urls.get(position)))
                    .error(R.mipmap.playing_pet).placeholder(R.mipmap.playing_pet)
                    .into(views[position]);
            container.addView(views[position]);
            return views[position];
        }

    }

    /**
     * Implemented by the host activity; getPetInfo must return non-null info by the time
     * updateView runs.
     */
    public interface StarInfoListener {
        PetInfo getPetInfo();
        void showGiftWindow();
    }

}
