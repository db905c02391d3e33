/*
 * Shows a recharge screen with a horizontal strip of twelve noble ranks and two groups of up to
 * four privilege tags. The group in layoutCenter takes tags whose isNow is true, and the group in
 * layoutBottom takes the rest. initData builds the strip and both groups. initViews starts a
 * background thread that reads nobles.txt from assets, parses it with Gson into nobleTags and
 * sends a message to RechargeHandler, which fills both groups for rank index 0. Tapping a rank
 * sets the title text and refills both groups for that index. The question button shows a balloon
 * popup, and the quick-open button posts a JSON recharge request.
 */
package com.jalvero.scenevideoplay.module.recharge;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.recharge.NobleTags;
import com.jalvero.scenevideoplay.mapping.BadgeResolver;
import com.jalvero.scenevideoplay.ppw.BalloonPopup;
import com.lidroid.xutils.util.LogUtils;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    @Bind(R.id.imgTitleRight) ImageView imgTitleRight;
    @Bind(R.id.layoutChoiceTitle) LinearLayout layoutChoiceTitle;
    @Bind(R.id.rvTopNoble) RecyclerView rvTopNoble;
    @Bind(R.id.choice) PercentRelativeLayout choice;
    @Bind(R.id.layoutPrivilegeTitle) LinearLayout layoutPrivilegeTitle;
    @Bind(R.id.layoutCenter) PercentFrameLayout layoutCenter;
    @Bind(R.id.privilege) PercentRelativeLayout privilege;
    @Bind(R.id.layoutGrowingTitle) LinearLayout layoutGrowingTitle;
    @Bind(R.id.layoutBottom) PercentFrameLayout layoutBottom;
    @Bind(R.id.growing) PercentRelativeLayout growing;
    @Bind(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @Bind(R.id.tvTotalMoneyNum)
    TextView tvTotalMoneyNum;
    @Bind(R.id.tvPercentRedDiamond)
    TextView tvPercentRedDiamond;
    @Bind(R.id.tvPercentRedDiamondNum)
    TextView tvPercentRedDiamondNum;
    @Bind(R.id.imgBtnQuestion)
    ImageButton imgBtnQuestion;
    @Bind(R.id.tvNowNoble)
    TextView tvNowNoble;

    /**
     * Created on the first question-button tap and reused on later taps.
     */
    private BalloonPopup questionPopup;
    /**
     * Loaded from R.array.vip_nobility and indexed by strip position; the click listener checks
     * the length before indexing.
     */
    private String[] nobleNames;
    /**
     * Written by the loading thread and then read on the handler's thread after MSG_NOBLES_LOADED.
     * It stays null until parsing succeeds, and refreshTags does nothing while it is null.
     */
    private NobleTags nobleTags;       //所有贵族信息
    private NobleDisplayAdapter nobleAdapter;

    /**
     * Index 0 is the group placed in layoutCenter (center = true) and index 1 the group in
     * layoutBottom; holders uses the same indexes.
     */
    private View[] groupViews;
    private ViewHolder[] holders;

    /**
     * Must exist before the loading thread runs, since loadNobleTags sends its message through it.
     */
    private RechargeHandler handler;

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity reachable. The no-argument Handler constructor binds to the looper of the
     * constructing thread, and handleMessage runs there.
     */
    public static class RechargeHandler extends Handler {
        public static final int MSG_NOBLES_LOADED = 0x1234;

        private WeakReference<RechargeActivity> activity;
        public RechargeHandler(RechargeActivity activity) {
            this.activity = new WeakReference<RechargeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RechargeActivity now = activity.get();
            // Once the activity has been collected, messages fall through to the default Handler
            // behaviour.
            if (now == null) {
                super.handleMessage(msg);
                return;
            }

            switch (msg.what) {
                case MSG_NOBLES_LOADED: {
                    // nobleTags is non-null here because loadNobleTags assigns it before sending
                    // this message.
                    LogUtils.d("nobleTags = " + now.nobleTags.toString());
                    // Shows the first rank's tags until the user taps another rank.
                    now.refreshTags(0);
                    break;
                }

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Wraps one inflated group_recharge view. center selects which tags it shows: those with isNow
     * true when center is set, otherwise those with isNow false.
     */
    static class ViewHolder{
        @Bind({R.id.imgLeftTop, R.id.imgRightTop, R.id.imgLeftBottom, R.id.imgRightBottom}) List<ImageView> imgs;
        @Bind({R.id.tvLeftTopName, R.id.tvRightTopName, R.id.tvLeftBottomName, R.id.tvRightBottomName}) List<TextView> tvNames;
        @Bind({R.id.tvLeftTopDetail, R.id.tvRightTopDetail, R.id.tvLeftBottomDetail, R.id.tvRightBottomDetail}) List<TextView>
                tvDetails;
        @Bind({R.id.imgLeftTopRecommend, R.id.imgRightTopRecommend, R.id.imgLeftBottomRecommend, R.id.imgRightBottomRecommend})
        List<ImageView> imgRecommends;
        @Bind({R.id.imgLeftTopNew, R.id.imgRightTopNew, R.id.imgLeftBottomNew, R.id.imgRightBottomNew}) List<ImageView> imgNews;
        @Bind({R.id.layoutTag1, R.id.layoutTag2, R.id.layoutTag3, R.id.layoutTag4}) List<PercentRelativeLayout> layoutTags;

        /**
         * Eight icons: the center group draws from indexes 0 to 3 and the bottom group from 4 to
         * 7. Each group shows at most four tags, so the index stays inside the array.
         */
        private int[] tagIconResIds = new int[]{
                R.mipmap.noble_tag1,
                R.mipmap.noble_tag2,
                R.mipmap.noble_tag3,
                R.mipmap.noble_tag4,
                R.mipmap.noble_tag5,
                R.mipmap.noble_tag6,
                R.mipmap.noble_tag7,
                R.mipmap.noble_tag8
        };

        /**
         * Opaque ARGB colour used for the ForegroundColorSpan highlights in tag details.
         */
        private int highlightColor = 0xffecc14e;

        private boolean center;

        /**
         * Binds the annotated lists first, since hideAllTags needs layoutTags.
         */
        ViewHolder(View rootView, boolean center) {
            ButterKnife.bind(this, rootView);
            this.center = center;
            hideAllTags();
        }

        /**
         * Walks tag.tags in order and keeps those whose isNow equals center, filling slots 0 to 3
         * in turn. Matching tags beyond the fourth are skipped. For example, with isNow values
         * [true, false, true], the center group fills slots 0 and 1 with tags 0 and 2 using icons
         * 0 and 1. The bottom group fills slot 0 with tag 1 using icon 4.
         */
        public void bindTags(NobleTags.NobleTag tag) {
            // Clears slots left from the previous rank, so a rank with fewer matching tags leaves
            // its unused slots hidden.
            hideAllTags();
            // tagNum counts filled slots and is independent of i, which walks every tag, including
            // the ones skipped for the other group.
            int imgResPosition = center ? 0 : 4;
            for (int i = 0, tagNum = 0; i < tag.tags.size(); i++) {
                NobleTags.NobleTag.Tag tagItem = tag.tags.get(i);
                if (tagNum < 4 && tagItem.isNow == center) {
                    LogUtils.d("tagNum = " + tagNum);
                    LogUtils.d("imgRes.length = " + tagIconResIds.length);
                    LogUtils.d("imgResPosition = " + imgResPosition);
                    layoutTags.get(tagNum).setVisibility(View.VISIBLE);
                    imgs.get(tagNum).setImageResource(tagIconResIds[imgResPosition++]);
                    tvNames.get(tagNum).setText(tagItem.title);
                    tvDetails.get(tagNum).setText(tagItem.detail);

                    // Each position entry names a character range of the detail text to colour; a
                    // null list leaves the plain text.
                    if (tagItem.positions != null) {
                        Spannable sp = new SpannableString(tvDetails.get(tagNum).getText());
                        for (int j = 0; j < tagItem.positions.size(); j++) {
                            // Entries without a start are skipped.
                            if (tagItem.positions.get(j).start == null) {
                                continue;
                            }

                            int start = tagItem.positions.get(j).start;
                            int end = tagItem.positions.get(j).end;

                            // A range is coloured only when both start and end are below the text
                            // length. With a 10-character detail, start 2 and end 9 are coloured,
                            // while a range ending at 10 is left plain.
                            int length = tvDetails.get(tagNum).getText().toString().length();
                            if (length > start && length > end) {
                                sp.setSpan(new ForegroundColorSpan(highlightColor), start, end,
                                        Spannable
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // Replaces the plain detail with the spanned copy, which holds every
                        // accepted range.
                        tvDetails.get(tagNum).setText(sp);
                    }

                    // The recommend and new badges are set for every filled slot, so a badge shown
                    // for an earlier rank is hidden again when the flag is false.
                    setBadgeVisibility(imgRecommends.get(tagNum), tagItem.isRecommend);
                    setBadgeVisibility(imgNews.get(tagNum), tagItem.isNew);
                    tagNum++;
                }
            }
        }

        private void hideAllTags() {
            for (int i = 0; i < layoutTags.size(); i++) {
                layoutTags.get(i).setVisibility(View.GONE);
            }
        }

        private void setBadgeVisibility(ImageView badge, boolean show) {
            badge.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initData() {
        // Created here, before initViews starts the loading thread that sends MSG_NOBLES_LOADED
        // through it.
        handler = new RechargeHandler(this);

        initNobleStrip();
        initTagGroups();
    }

    /**
     * Builds twelve items for ranks 1 to 12. Strip position i stands for rank i + 1 and pairs with
     * nobleNames[i] and nobleTags.nobleTags.get(i).
     */
    private void initNobleStrip() {
        List<NobleDisplayAdapter.NobleItem> nobles = new ArrayList<>();

        nobleNames = getResources().getStringArray(R.array.vip_nobility);
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(1), R.string.vip_nobility_1));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(2), R.string.vip_nobility_2));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(3), R.string.vip_nobility_3));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(4), R.string.vip_nobility_4));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(5), R.string.vip_nobility_5));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(6), R.string.vip_nobility_6));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(7), R.string.vip_nobility_7));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(8), R.string.vip_nobility_8));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(9), R.string.vip_nobility_9));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(10), R.string.vip_nobility_10));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(11), R.string.vip_nobility_11));
        nobles.add(new NobleDisplayAdapter.NobleItem(BadgeResolver.getVipIcon(12), R.string.vip_nobility_12));

        nobleAdapter = new NobleDisplayAdapter(nobles);
        rvTopNoble.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTopNoble.setAdapter(nobleAdapter);
        nobleAdapter.setOnItemClickListener(new NobleDisplayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemIndex) {
                if (nobleNames != null) {
                    if (nobleNames.length > itemIndex) {
                        tvNowNoble.setText(nobleNames[itemIndex] + getString(R.string.privilege));
                    }
                }

                // Runs even when the name lookup is skipped, so the tag groups still follow the
                // tapped rank.
                refreshTags(itemIndex);
            }
        });
    }

    /**
     * Inflates group_recharge twice without attaching it, so each parent only supplies layout
     * params during inflation. Each copy is then added with MATCH_PARENT, and the holders keep
     * references to the bound views.
     */
    private void initTagGroups() {
        groupViews = new View[2];
        holders = new ViewHolder[2];
        groupViews[0] = LayoutInflater.from(this).inflate(R.layout.group_recharge, layoutCenter, false);
        groupViews[1] = LayoutInflater.from(this).inflate(R.layout.group_recharge, layoutBottom, false);
        
        holders[0] = new ViewHolder(groupViews[0], true);
        holders[1] = new ViewHolder(groupViews[1], false);
        
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutCenter.addView(groupViews[0], params);
        layoutBottom.addView(groupViews[1], params);
    }

    @Override
    public void initViews() {
        // Asset reading and JSON parsing happen off the calling thread; the result comes back
        // through the handler's message.
        new Thread() {
            @Override
            public void run() {
                loadNobleTags();
            }
        }.start();
    }

    /**
     * Does nothing before the tags have loaded. Afterwards nobleTags.nobleTags must contain an
     * entry at nobleNum, up to index 11 for the last strip item, or get throws. Both groups
     * receive the same rank and each picks its own half by isNow.
     */
    private void refreshTags(int nobleNum) {
        if (nobleTags != null) {
            holders[0].bindTags(nobleTags.nobleTags.get(nobleNum));
            holders[1].bindTags(nobleTags.nobleTags.get(nobleNum));
        }
    }

    @Override
    public void onInfoReceived(BaseInfo baseInfo) {

    }

    @Override
    public void onServiceReady() {

    }

    /**
     * Reads nobles.txt line by line into one string, parses it into NobleTags and signals the
     * handler. If opening, reading or parsing throws, the stack trace is printed and no message is
     * sent, so both groups stay hidden.
     */
    private void loadNobleTags() {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream;
            inputStream = getAssets().open("nobles.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line terminators, so the lines are joined directly; JSON
                    // tolerates the missing whitespace between tokens.
                    sb.append(line);
                }

                nobleTags = new Gson().fromJson(sb.toString(), NobleTags.class);
                // The message is queued before the streams are closed, so refreshing can start
                // while this thread finishes.
                handler.sendEmptyMessage(RechargeHandler.MSG_NOBLES_LOADED);
                inputStream.close();
                reader.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared handler for both buttons, told apart by view id.
     */
    @OnClick({R.id.imgBtnQuestion, R.id.btnQuickOpened})
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.imgBtnQuestion:{
                if (questionPopup == null) {
                    questionPopup = new BalloonPopup(this)
                            .setMessage(R.string.noble_question);
                }
                questionPopup.showAbove(imgBtnQuestion);
                break;
            }
            case R.id.btnQuickOpened:{
                // Sends a recharge request for a fixed money value.
                requestRecharge(1220);
                break;
            }
        }
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.open_vip;
    }

    /**
     * Builds an object with cmd 1015, type 3 and the given money, then passes its string form to
     * postJsonEvent. If put throws, nothing is posted and only the stack trace is printed.
     */
    private void requestRecharge(int money) {
        JSONObject request = new JSONObject();
        try {
            request.put("cmd", 1015);
            request.put("type", 3);
            request.put("money", money);

            postJsonEvent(request.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
