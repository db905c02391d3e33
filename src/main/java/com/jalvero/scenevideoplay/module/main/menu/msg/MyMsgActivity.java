/*
 * Hosts a two-page pager under a tab strip, with RongIM's conversation list first and
 * MyFriendFragment second, and keeps the friend list both pages share. initViews hands the titles
 * and fragments built in initData to the pager adapter, so initData must run first. The friend
 * list is requested when the service first reports ready and again on each later onStart.
 * onInfoReceived stores the reply, seeds RongIM's user-info cache and tells the friend page to
 * redraw. Agree, reject and refresh actions from the friend page go back out as cmd 1008 JSON
 * events.
 */
package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.DensityUtils;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.friend.AddSuccessed;
import com.jalvero.scenevideoplay.info.friend.FriendInfo;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.friend.FriendsInfo;
import com.jalvero.scenevideoplay.info.friend.PushDelFriend;
import com.jalvero.scenevideoplay.info.friend.PushNewFriend;
import com.jalvero.scenevideoplay.module.main.menu.add.AddFriendActivity;
import com.jalvero.scenevideoplay.module.main.menu.add.InputFragment;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgActivity extends BaseActivity implements InputFragment.OnSearchListener, MyFriendFragment.FriendActionListener {

    @Bind(R.id.tabMyMsg)
    PagerSlidingTabStrip tabMyMsg;
    @Bind(R.id.vpMyMsg)
    ViewPager vpMyMsg;

    private MyMsgPagerAdapter pagerAdapter;
    /**
     * Index 0 is the conversation list and index 1 the friend page; getFriendFragment relies on
     * that order.
     */
    private Fragment[] fragments;
    private List<String> titles;
    /**
     * True until the first onServiceReady sends the request; from then on onStart does the reload,
     * so the first load waits for the service.
     */
    private boolean initialLoadPending = true;
    @Bind(R.id.btnTitleRight)
    Button btnTitleRight;
    @Bind(R.id.imgTitleRight)
    ImageView imgTitleRight;
    /**
     * Set from a FriendsInfo reply and handed to the friend page through getFriendList; null until
     * that first reply.
     */
    private List<FriendInfo> friends;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        // A full list replaces the stored one; the other cases change it in place or only trigger
        // refreshes.
        if (info instanceof FriendsInfo) {
            FriendsInfo friendsInfo = (FriendsInfo) info;
            friends = friendsInfo.getArr();
            cacheUserInfos(friends);
            getFriendFragment().setMemberCount(friendsInfo.getOnlineCount(), friends.size());
            getFriendFragment().refreshFriendList();
        } else {
            if (info instanceof AddSuccessed) {
                AddSuccessed successed = (AddSuccessed) info;
                // The member count is updated with the new friend's online flag, then the friend
                // joins the stored list before the page redraws.
                getFriendFragment().setMemberCountWithPending(successed.getFriend().getOnline());
                friends.add(successed.getFriend());
                getFriendFragment().refreshFriendList();
            }
            if (info instanceof PushDelFriend) {
                // A removal is handled by fetching the whole list again rather than removing the
                // entry locally.
                requestFriendList();
            }

            if (info instanceof PushNewFriend) {
                getFriendFragment().refreshSystemInfo();
            }

            if (info instanceof FriendMessage) {
                getFriendFragment().refreshSystemInfo();
            }
        }
    }

    private MyFriendFragment getFriendFragment() {
        return (MyFriendFragment) fragments[1];
    }

    @Override
    public void onServiceReady() {
        // Only the first ready signal loads; later ones are ignored because onStart takes over
        // reloading.
        if (initialLoadPending) {
            requestFriendList();
            initialLoadPending = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped while the first load is still pending, since onServiceReady sends that one.
        if (!initialLoadPending) {
            requestFriendList();
        }
    }

    @Override
    public void initData() {
        initTitles();
        initFragments();
        showAddButton();
    }

    /**
     * Registers each friend plus the current user with RongIM so conversations can show names and
     * avatars. Entries are keyed by user id, so a duplicate id, or a friend id equal to the
     * user's, overwrites the earlier entry. A null or empty list returns at once and leaves
     * RongIM's cache and provider as they were.
     */
    private void cacheUserInfos(List<FriendInfo> friendInfos) {
        if (friendInfos == null || friendInfos.size() == 0) {
            return;
        }
        final Map<String, String> userInfoMap = UserPrefs.getUserInfoMap(this);
        final Map<String, UserInfo> userInfos = new ArrayMap<>();
        // The current user's name and head URL come from the saved prefs map under the keys uName
        // and headPo.
        UserInfo myInfo = new UserInfo(userId, userInfoMap.get("uName"),
                Uri.parse(GlideLoader.normalizeUrl(userInfoMap.get("headPo"))));
        userInfos.put(userId, myInfo);
        LogUtils.d("mId = " + userId + " ---- headImg1 = " + GlideLoader.normalizeUrl(userInfoMap.get("headPo")));
        for (FriendInfo friendInfo : friendInfos) {
            UserInfo userInfo = new UserInfo(friendInfo.getuId(), friendInfo.getuName(),
                    Uri.parse(GlideLoader.normalizeUrl(friendInfo.getHeadPo())));
            userInfos.put(friendInfo.getuId(), userInfo);
            LogUtils.d("mId = " + friendInfo.getuId() + " ---- headImg2 = " + GlideLoader.normalizeUrl(friendInfo.getHeadPo()));

        }
        // Each entry goes into RongIM's cache now, and the provider below answers later lookups
        // from the same map, returning null for any id not in it.
        for (UserInfo userInfo : userInfos.values()) {
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
        // The true flag tells RongIM to cache what the provider returns.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                LogUtils.d("userInfoMap.get(s).toString() = " + String.valueOf(userInfos.get(s)));
                return userInfos.get(s);
            }
        }, true);
    }

    /**
     * Titles line up by index with the fragments array, so the first labels the conversation page
     * and the second the friend page.
     */
    private void initTitles() {
        if (titles == null) {
            titles = new ArrayList<>();
        }
        titles.add("消息");
        titles.add("好友");
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new Fragment[2];
        }
        fragments[0] = createConversationFragment();
        fragments[1] = new MyFriendFragment();
    }

    private Fragment createConversationFragment() {
        Fragment fragment;
        // fragments[0] is still null just after initFragments allocates the array, so the first
        // call builds the conversation list and a later call reuses it.
        if (fragments[0] == null) {
            fragment = ConversationListFragment.getInstance();
            // ConversationListFragment reads the list of conversation types and a boolean for each
            // from this URI; group is the only type given true, while private, discussion and
            // system get false.
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();
            ((ConversationListFragment) fragment).setUri(uri);
        } else {
            fragment = fragments[0];
        }

        return fragment;
    }

    @Override
    public void initViews() {
        initPagerAdapter();
        initTabs();
    }

    private void initPagerAdapter() {
        // The adapter keeps the same fragments array and titles list, so both must be filled
        // before this runs.
        pagerAdapter = new MyMsgPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpMyMsg.setAdapter(pagerAdapter);
    }

    /**
     * Any posted FriendActionListener event triggers the type 4 request; the event object itself
     * is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MyFriendFragment.FriendActionListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1008);
            jsonObject.put("type", 4);
            postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initTabs() {
        tabMyMsg.setViewPager(vpMyMsg);
        tabMyMsg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                updateTabColors(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the tabs are styled here
        // once for page 0.
        updateTabColors(0);
    }

    private TextView leftTabText;
    private TextView rightTabText;

    /**
     * The first call only caches and styles the two title views, giving the left tab the color
     * used for the selected page. Later calls swap the two colors so that the tab of page i gets
     * -1066442 and the other tab gets -8684677.
     */
    private void updateTabColors(int i) {
        if (leftTabText == null || rightTabText == null) {
            // first call: pick up the tab strip's two title views and style them
            ViewGroup tabContainer = (ViewGroup) tabMyMsg.getChildAt(0);
            // Assumes the strip's first child holds the tab title views in page order, left then
            // right.
            leftTabText = (TextView) tabContainer.getChildAt(0);
            rightTabText = (TextView) tabContainer.getChildAt(1);
            leftTabText.setTextColor(-1066442);
            rightTabText.setTextColor(-8684677);
            leftTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(this, 28));
            rightTabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToScreen(this, 28));
        } else {
            leftTabText.setTextColor(i == 0 ? -1066442 : -8684677);
            rightTabText.setTextColor(i == 0 ? -8684677 : -1066442);
        }
    }

    /**
     * Scales a size meant for a 1280-pixel-tall screen to the current screen height. For example,
     * 28 on a 1920-pixel screen gives 1920 * 28 / 1280 = 42 px, and the int cast drops any
     * fraction.
     */
    public static int scaleToScreen(Context context, int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return (int) ((float) metrics.heightPixels * size / 1280f);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.mymsg;
    }

    /**
     * InputFragment's search callback is accepted here and ignored.
     */
    @Override
    public void onSearch(String value) {
    }

    /**
     * Sends cmd 1008 type 2 with the message id. The name is not included.
     */
    @Override
    public void agreeFriend(String fromName, String messageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1008);
            jsonObject.put("type", 2);
            jsonObject.put("messageId", messageId);
            postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as agreeFriend but with type 3. The name is not included.
     */
    @Override
    public void rejectFriend(String fromName, String messageId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1008);
            jsonObject.put("type", 3);
            jsonObject.put("messageId", messageId);
            postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the stored list itself, not a copy, so it is null before the first reply and
     * reflects later additions from onInfoReceived.
     */
    @Override
    public List<FriendInfo> getFriendList() {
        return friends;
    }

    /**
     * Asks for the friend list with cmd 1009 type 1; onInfoReceived stores a FriendsInfo reply.
     */
    private void requestFriendList() {
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.setCmd(1009);
        baseInfo.setType(1);
        sendRequest(baseInfo);
    }

    @OnClick(R.id.btnTitleRight)
    public void onClick(View view) {
        startActivity(new Intent(MyMsgActivity.this, AddFriendActivity.class));
    }

    /**
     * Turns the title bar's right slot into the add-friend button at 25 by 35 dp; a tap reaches
     * onClick, which opens AddFriendActivity.
     */
    private void showAddButton() {
        imgTitleRight.setImageResource(R.mipmap.icon_add_friend);
        btnTitleRight.setClickable(true);
        btnTitleRight.setVisibility(View.VISIBLE);
        imgTitleRight.setVisibility(View.VISIBLE);
        // The cast expects the image to sit in a FrameLayout; the params are edited and set again
        // so the new size takes effect.
        FrameLayout.LayoutParams locationParams = (FrameLayout.LayoutParams) imgTitleRight.getLayoutParams();
        locationParams.width = DensityUtils.dpToPx(this, 25.0F);
        locationParams.height = DensityUtils.dpToPx(this, 35.0F);
        imgTitleRight.setLayoutParams(locationParams);
    }
}
