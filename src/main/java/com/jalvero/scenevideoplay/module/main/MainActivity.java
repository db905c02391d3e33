/*
 * Runs the app's main screen, which has a sliding left menu with the user's profile and a list of
 * entries, a title bar, and four tabs whose fragments are created on first use and swapped by hide
 * and show in one container. Data passed to onInfoReceived goes to the current tab's fragment.
 * User info also rewrites the stored collects and sends a local login broadcast, and friend
 * messages raise the first menu entry's count. The receiver registered in onInitDataHook catches
 * that broadcast and redraws the left menu as logged in or out, while sticky EventBus events and
 * the RongIM unread listener also refresh it. The short video button opens the recording page, and
 * its result in onActivityResult leads to the upload screen.
 */
package com.jalvero.scenevideoplay.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.FailureCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.duanqu.qupai.sdk.android.QupaiService;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.config.InfoListener;
import com.jalvero.scenevideoplay.config.MenuItemManager;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.event.ChangeName;
import com.jalvero.scenevideoplay.event.PushNewFriendEvent;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.friend.FriendMessage;
import com.jalvero.scenevideoplay.info.person.UserInfo;
import com.jalvero.scenevideoplay.info.set.ImgHeadResetInfo;
import com.jalvero.scenevideoplay.mapping.BadgeResolver;
import com.jalvero.scenevideoplay.module.main.attention.HomeAttentionFragment;
import com.jalvero.scenevideoplay.module.main.home.HomeFragment;
import com.jalvero.scenevideoplay.module.main.live.LiveListFragment;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;
import com.jalvero.scenevideoplay.module.mydetail.MyDetailActivity;
import com.jalvero.scenevideoplay.module.mytask.UserTaskActivity;
import com.jalvero.scenevideoplay.module.recharge.MyRechargeActivity;
import com.jalvero.scenevideoplay.module.recharge.RechargeActivity;
import com.jalvero.scenevideoplay.module.set.MySetActivity;
import com.jalvero.scenevideoplay.module.shortvideo.detail.config.RequestCodes;
import com.jalvero.scenevideoplay.module.shortvideo.detail.result.EditResult;
import com.jalvero.scenevideoplay.module.shortvideo.detail.uploading.UploadActivity;
import com.jalvero.scenevideoplay.module.shortvideo.home_shortvieo.ShortVideoFragment;
import com.jalvero.scenevideoplay.module.shortvideo.leftmenu_myshortvideo.MyShortVideoActivity;
import com.jalvero.scenevideoplay.util.DensityUtils;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.NetworkUtils;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.view.SlidingMenu;
import com.lidroid.xutils.util.LogUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MenuStateListener so slidingMenu can report when it opens and closes. onInitDataHook
 * registers this activity for that.
 */
public class MainActivity extends BaseActivity implements SlidingMenu.MenuStateListener {

    @Bind(R.id.layout_vip)
    PercentLinearLayout layout_vip;
    @Bind(R.id.openVIP)
    ImageButton openVIP;
    @Bind(R.id.btnMainLeftLogin)
    Button btnMainLeftLogin;
    @Bind(R.id.myset)
    LinearLayout myset;
    @Bind(R.id.aboutTUEM)
    LinearLayout aboutTUEM;
    @Bind(R.id.imgLeftMenuBigHead)
    ImageView imgLeftMenuBigHead;
    @Bind(R.id.tvLeftMenuUName)
    TextView tvLeftMenuUName;
    @Bind(R.id.imgTitleHead)
    ImageView imgTitleHead;

    /**
     * Toggled by imgTitleHead, and closed by a tap on mainLinearlayout or by left menu entry 2.
     */
    @Bind(R.id.id_menu)
    SlidingMenu slidingMenu;
    @Bind(R.id.main_linearlayout)
    LinearLayout mainLinearlayout;
    @Bind(R.id.rvLeftMenu)
    RecyclerView rvLeftMenu;
    /**
     * Created in initLeftMenu. onInfoReceived, the unread listener and onPushNewFriendEvent call
     * notifyDataSetChanged on it, so initLeftMenu must run before any of them fires.
     */
    private LeftMenuAdapter menuAdapter;

    /**
     * Static, so it is shared by every instance of the activity. The first back press sets it, and
     * a Timer clears it 2000 ms later on the timer's own thread.
     */
    private static Boolean exitPending = false;

    @Bind(R.id.rg)
    RadioGroup rg;

    @Bind(R.id.main_title_shortvideo)
    ImageButton main_title_shortvideo;
    @Bind(R.id.main_title_history)
    ImageButton history;
    @Bind(R.id.main_title_name)
    ImageView main_title_name;
    @Bind(R.id.imgVipIdentity)
    ImageView imgVipIdentity;
    @Bind(R.id.tvFollowsNum)
    TextView tvFollowsNum;
    /**
     * List order follows the ids. showShortVideoTab uses index 2, and left menu entry 2 uses index
     * 3.
     */
    @Bind({R.id.rbHome,R.id.rbPlaying,R.id.rbShortVideo,R.id.rbFocus})
    List<RadioButton> rbs;

    /**
     * Set in onInitDataHook. registerLoginReceiver and onDestroy both use it, so onInitDataHook
     * must run first.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver loginReceiver;
    /**
     * Set only when the short video button opens the recording page, so onActivityResult handles
     * only a result that started here.
     */
    private boolean shortVideoPending=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        LogUtils.d("/////////////////////////////////////////////// " + DensityUtils.dpToPx(this, 48.0F));
        // Every info object is forwarded first, whatever its type. The type checks below only add
        // extra handling.
        dispatchInfo(info);
        if (info instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) info;
            // Replaces the stored collect list with the one carried by the user info.
            DatabaseManager.getInstance(this).replaceCollects(userInfo.getCollArr());
            // With isLogin set to 1, the receiver from registerLoginReceiver runs
            // updateLeftMenu(true).
            Intent broadIntent = new Intent("com.jalvero.scenevideoplay.UPDATA_USER");
            broadIntent.putExtra("isLogin", 1);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);

        } else if (info instanceof FriendMessage) {
            FriendMessage friendInfo = (FriendMessage) info;
            // Index 0 is the entry that opens MyMsgActivity in initLeftMenu. Its count grows by
            // the message length, so a count of 2 with messageLen 3 becomes 5.
            MenuItemManager.getInstance().getMenuItems().get(0).setCount(
                    MenuItemManager.getInstance().getMenuItems().get(0).getCount() + friendInfo.getMessageLen());
            menuAdapter.notifyDataSetChanged();

        }


    }

    /**
     * Reads fragments[currentTab], so switchTab must already have created the array and the
     * current tab's fragment.
     */
    private void dispatchInfo(BaseInfo info) {
        fragments[currentTab].onInfoLoaded(info);

    }

    @Override
    public void onServiceReady() {
        // Without a network, only an error toast is shown and no data is requested.
        if(!NetworkUtils.isNetworkConnected(this)){
            showErrorToast(getString(R.string.not_net));
        }else{
            //请求数据
            HomeFragment fragment = (HomeFragment) fragments[0];
            fragment.loadData();
        }

    }

    /**
     * 注册登录广播,更新左侧界面
     */
    private void registerLoginReceiver() {
        // Kept in a field so that onDestroy unregisters this same receiver instance.
        loginReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Defaults to 0 when the extra is missing, so any broadcast without isLogin equal
                // to 1 is handled as a logout.
                int isLogin = intent.getIntExtra("isLogin", 0);
                if (isLogin == 1) {
                    //登录 更新操作
                    updateLeftMenu(true);
                } else {
                    //注销 更新操作
                    updateLeftMenu(false);
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvero.scenevideoplay.UPDATA_USER");
        // Registered with LocalBroadcastManager, so it receives only broadcasts sent within this
        // app's process.
        localBroadcastManager.registerReceiver(loginReceiver, filter);
    }

    /**
     * Sticky, so an ImgHeadResetInfo posted before this object subscribes is still delivered. The
     * new file is loaded into both head images without disk caching, so a file written at the same
     * path is not read from a stale cache.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHeadResetEvent(ImgHeadResetInfo info) {
        com.bumptech.glide.Glide.with(this).load(info.getFile()).asBitmap().placeholder(R.mipmap.user_head_big)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(this, imgTitleHead));
        com.bumptech.glide.Glide.with(this).load(info.getFile()).asBitmap().placeholder(R.mipmap.user_head_big)
                .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(this, imgLeftMenuBigHead));
        // Removing the sticky event stops it from being delivered again and reloaded on a later
        // subscription.
        EventBus.getDefault().removeStickyEvent(info);
    }

    /**
     * 更新左侧的信息
     *
     * @param login true表示登录成功，false表示注销
     */
    private void updateLeftMenu(boolean login) {
        // The user name and the login button are never shown together.
        tvLeftMenuUName.setVisibility(login ? View.VISIBLE : View.GONE);
        btnMainLeftLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            layout_vip.setVisibility(View.GONE);
            // On logout, both head images go back to the default drawable.
            com.bumptech.glide.Glide.with(this).load(R.mipmap.user_head_big).asBitmap().into(imgTitleHead);
            com.bumptech.glide.Glide.with(this).load(R.mipmap.user_head_big).asBitmap().into(imgLeftMenuBigHead);
        } else {
            // Reads the keys headPo, uName, vip and follow from the map saved by UserPrefs.
            Map<String, String> user = UserPrefs.getUserInfoMap(this);
            String imgUri = user.get("headPo");
            LogUtils.d(".........................//////////////////////   imgUri = " + imgUri);
            String userName = user.get("uName");
            layout_vip.setVisibility(View.VISIBLE);
            // The vip value must be an integer string, because parseInt throws on null or on
            // non-numeric text.
            imgVipIdentity.setImageResource(BadgeResolver.getVipIcon(Integer.parseInt(user.get("vip"))));
            tvFollowsNum.setText(user.get("follow"));
            // The head images and the name are set only when both the head and the name are
            // present. Otherwise the stored user info is cleared.
            if (imgUri != null && userName != null) {
                // The stored head value is passed through GlideLoader.normalizeUrl before both
                // images load it.
                String  headUrl = GlideLoader.normalizeUrl(imgUri);
                com.bumptech.glide.Glide.with(this).load(headUrl).asBitmap().placeholder(R.mipmap.user_head_big)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_head_big)
                        .into(new RoundedBitmapTarget(this, imgTitleHead));
                com.bumptech.glide.Glide.with(this).load(headUrl).asBitmap().placeholder(R.mipmap.user_head_big)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.user_head_big)
                        .into(new RoundedBitmapTarget(this, imgLeftMenuBigHead));
                tvLeftMenuUName.setText(userName);

            } else {
                //信息有缺失，清除用户信息
                LogUtils.d("............... 信息有缺失");
                UserPrefs.clearUserInfo(this);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from registerLoginReceiver through the manager set in
        // onInitDataHook.
        localBroadcastManager.unregisterReceiver(loginReceiver);
    }

    @Override
    public void onInitDataHook() {
        // Must come before registerLoginReceiver, which registers through this manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        slidingMenu.setMenuStateListener(this);
        registerLoginReceiver();
        setupRadioListener();
    }


    @Override
    public void initViews() {
        // The unread listener writes to menuAdapter, and initLeftMenu creates it on the next line.
        // switchTab(0) then creates and shows the home fragment that onServiceReady casts.
        registerUnreadListener();
        initLeftMenu();
        // A login saved by an earlier run, or answered while the splash was showing.
        if (userId != null) {
            updateLeftMenu(true);
        }
        switchTab(0);
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return 0;
    }

    private void initLeftMenu() {

        menuAdapter = new LeftMenuAdapter();
        rvLeftMenu.setLayoutManager(new LinearLayoutManager(this));
        rvLeftMenu.setAdapter(menuAdapter);
        menuAdapter.setOnMenuClickListener(new LeftMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(int position) {
                // Every menu entry requires login. If checkLogin returns false, the click does
                // nothing more.
                if (!checkLogin())
                    return;
                switch (position) {
                    case 0:
                        startActivity(new Intent(MainActivity.this, MyMsgActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(MainActivity.this, MyShortVideoActivity.class));
                        break;
                    case 2:
                        // setChecked fires the RadioGroup listener, which runs switchTab(3) when
                        // the user is logged in. That creates fragments[3] if needed, so the cast
                        // on the next line has an object.
                        rbs.get(3).setChecked(true);
                        ((HomeAttentionFragment)fragments[3]).setShowAttention(false);
                        slidingMenu.closeMenu();
                        break;
                    case 3:
                        startActivity(new Intent(MainActivity.this, MyRechargeActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(MainActivity.this, UserTaskActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, RechargeActivity.class));
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Sticky, and not removed here, so the last posted name is delivered again on every later
     * subscription.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeNameEvent(ChangeName event) {
        LogUtils.d("成功更改名字：" + event.getName());
        tvLeftMenuUName.setText(event.getName());
    }

    @Override
    public void onMenuOpened() {
        // onMenuOpened shows and enables mainLinearlayout; onMenuClosed hides and
        // disables it. A click on it closes the menu.
        setMainContentEnabled(true);
    }

    @Override
    public void onMenuClosed() {
        setMainContentEnabled(false);
    }

    /**
     * GONE takes the view out of the layout, so it cannot catch touches while the menu is closed.
     */
    private void setMainContentEnabled(boolean enabled) {
        mainLinearlayout.setClickable(enabled);
        mainLinearlayout.setEnabled(enabled);
        mainLinearlayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();

    }

    /**
     * For example, a press at 0 ms shows the toast. A second press before 2000 ms exits. A press
     * after the timer has reset the flag shows the toast again.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            showErrorToast("再按一次退出程序");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            finish();
            // Ends the whole process after finish() rather than leaving it to the system.
            System.exit(0);
        }

    }

    private void registerUnreadListener() {
        // Registers only when RongIM returns an instance. The listener watches private
        // conversations only.
        if (RongIM.getInstance() != null)
            RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
                @Override
                public void onMessageIncreased(int count) {
                    // Sets extraCount to the reported count, replacing the old value.
                    // onInfoReceived instead adds to count.
                    MenuItemManager.getInstance().getMenuItems().get(0).setExtraCount(count);
                    menuAdapter.notifyDataSetChanged();
                }
            }, Conversation.ConversationType.PRIVATE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPushNewFriendEvent(PushNewFriendEvent event) {
        LogUtils.d("有个好友请求消息数量改变！");
        // Only redraws the list. The counts themselves are read from MenuItemManager.
        menuAdapter.notifyDataSetChanged();
    }


    /**
     * This id list matches the ids that the binder wires to onClick.
     */
    @OnClick({R.id.btnMainLeftLogin, R.id.imgTitleHead, R.id.main_title_history, R.id.main_title_shortvideo,
            R.id.aboutTUEM, R.id.myset, R.id.openVIP,R.id.main_linearlayout,
            R.id.tvLeftMenuUName, R.id.imgLeftMenuBigHead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_linearlayout:
                slidingMenu.closeMenu();
                break;
            case R.id.imgLeftMenuBigHead:
            case R.id.tvLeftMenuUName:
                if (checkLogin()) {
                    // Glide requires clearDiskCache to run off the main thread, hence the separate
                    // thread. The detail screen starts without waiting for it to finish.
                    com.bumptech.glide.Glide.get(this).clearMemory();
                    // Only the clearDiskCache() call runs on a new background thread; clearMemory() runs on the calling
                    // thread.
                    new Thread() {
                        public void run() {
                            com.bumptech.glide.Glide.get(MainActivity.this).clearDiskCache();
                        }
                    }.start();
                    startActivity(new Intent(this, MyDetailActivity.class));
                }
                break;
            case R.id.openVIP:
                if (checkLogin())
                    startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.btnMainLeftLogin:
                // The only effect here is the checkLogin call itself, because the branch body is
                // empty.
                if (!checkLogin()) {
                }
                break;
            case R.id.myset:
                startActivity(new Intent(this, MySetActivity.class));
                break;
            case R.id.aboutTUEM:
                startActivity(new Intent(this, AboutMyselfActivity.class));
                break;
            case R.id.imgTitleHead:
                slidingMenu.toggleMenu();//左侧菜单弹出
                break;
            case R.id.main_title_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.main_title_shortvideo: //打开录制小视频页面
                // Set before opening so that onActivityResult recognises the recording result.
                shortVideoPending=true;
                openRecordPage();

                break;
            default:
                break;
        }

    }
    private void openRecordPage(){
        QupaiService qupaiService = AlibabaSDK.getService(QupaiService.class);

        //是否存在已恢复的视频列表
        AppGlobalSetting config = new AppGlobalSetting(this);
        // Reads the Qupai draft flag, which defaults to true when it is unset.
        Boolean existDraft = config.getBooleanGlobalItem("Qupai_has_video_exist_in_user_list_pref",true);

        // A failure is shown as a long toast with the message and the code.
        qupaiService.showRecordPage(this, RequestCodes.videoRequestCode,existDraft, new FailureCallback() {
            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(MainActivity.this,"onFailure:" + msg +"CODE"+ code,Toast.LENGTH_LONG).show();
            }
        });
        // Saved as false after opening, so later openings pass false until the flag is set true
        // again.
        config.saveGlobalConfigItem("Qupai_has_video_exist_in_user_list_pref",false);
    }

    private void setupRadioListener(){
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId){
                    case R.id.rbHome:
                        switchTab(0);
                        break;
                    case R.id.rbPlaying:
                        switchTab(1);
                        break;
                    case R.id.rbShortVideo:
                        switchTab(2);
                        break;
                    case R.id.rbFocus:
                        // The Focus tab requires login. Otherwise the group is checked back to the
                        // current tab's button: 0 maps to rbHome, 1 to rbPlaying and any other
                        // value to rbShortVideo. That check fires this listener again and reruns
                        // switchTab for that tab.
                        if(checkLogin()){
                            switchTab(3);
                        }else{
                            group.check(currentTab==0?R.id.rbHome:(currentTab==1?R.id.rbPlaying:R.id.rbShortVideo));
                        }

                        break;
                }
            }
        });
    }

    public void setTitleIcon(int iconRes){
        main_title_name.setImageResource(iconRes);
    }


    /**
     * Index into fragments and tabIcons. It is set by switchTab and read by dispatchInfo and the
     * Focus fallback.
     */
    private int currentTab=0;


    /**
     * Title icons in tab order 0 to 3, chosen in switchTab by the tab index.
     */
    private int[] tabIcons={R.mipmap.main_title_log,R.mipmap.main_text_live,R.mipmap.main_text_short,R.mipmap.main_text_focus};
    /**
     * tab must be 0-3. Fragments are created on first use and kept; only a newly created one is
     * passed to add().
     */
    private void switchTab(int tab){
        // The record button is shown only on the short video tab, index 2.
        main_title_shortvideo.setVisibility(tab==2?View.VISIBLE:View.GONE);
        setTitleIcon(tabIcons[tab]);
        currentTab=tab;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The array is allocated on the first call, so slots fill in only as their tabs are
        // visited.
        if(fragments==null)
            fragments=new InfoListener[4];
        if(fragments[tab]==null) {
            switch (tab) {
                case 0:
                    fragments[tab] = new HomeFragment();
                    break;
                case 1:
                    fragments[tab] = new LiveListFragment();
                    break;
                case 2:
                    fragments[tab] = new ShortVideoFragment();
                    break;
                case 3:
                    fragments[tab] = new HomeAttentionFragment();
                    break;
            }
            // Only a newly created fragment is added to the container. Existing ones are reused
            // through hide and show.
            fragmentTransaction.add(R.id.layoutMainContent, (Fragment) fragments[tab]);
        }

        // The loop passes the selected fragment to hide() as well, so show() for it must come after the
        // loop.
        for(InfoListener f:fragments){
            if(f!=null)
                fragmentTransaction.hide((Fragment) f);
        }
        fragmentTransaction.show((Fragment) fragments[tab]);
        // Called before commit(), which is applied asynchronously, so the fragment is told before
        // the show actually takes effect.
        fragments[tab].onTabShown();
        fragmentTransaction.commit();
        // On the first switch to tab 3, the flag is only set. On each later switch,
        // requestCollectList is called.
        if(tab==3){
            if(attentionVisited){
                ((HomeAttentionFragment)fragments[tab]).requestCollectList();
            }else{
                attentionVisited=true;
            }
        }
    }

    /**
     * Each slot is also cast to Fragment for the transaction, so every class stored here must be
     * both an InfoListener and a Fragment.
     */
    private InfoListener[] fragments=null;
    private boolean attentionVisited=false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked. The flag is cleared in both branches, so each opening of the
        // recording page handles at most one result.
        if(resultCode==RESULT_OK&&shortVideoPending) {
            shortVideoPending=false;
            EditResult result = new EditResult(data);
            String oldpath = result.getPath();
            File file = new File(oldpath);

            // Saves the folder two levels above the video file. For example, a/b/c/v.mp4 gives
            // a/b.
            UserPrefs.saveVideoPath(this, file.getParentFile().getParentFile().toString());
            result.getThumbnails();

            Intent intent = new Intent(this, UploadActivity.class);
            intent.putExtra("oldpath", oldpath);
            startActivity(intent);

            // The draft is deleted after the upload screen has been started with its path.
            AlibabaSDK.getService(QupaiService.class).deleteDraft(this,data);
        }else{
            shortVideoPending=false;
        }


    }


    public void showShortVideoTab() {
        // Checking rbShortVideo fires the RadioGroup listener, which runs switchTab(2).
        rbs.get(2).setChecked(true);


    }
}
