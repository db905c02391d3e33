/*
 * Runs a two-person live room. Once the service is ready it asks to join, and from then on pushed
 * info drives the screen through onInfoReceived. Room info fills both avatars and scores and
 * starts KSYMediaPlayer on the stream. Chat and gift pushes append to chatMessages, which the
 * adapter built in initData renders, and VIP pushes queue in vipQueue and animate one at a time.
 * Chat sends are limited by canSpeak, and gifts go to the person picked by a heart button. The
 * player, its progress loop on handler and the memory sampler exist from initPlayer until
 * releasePlayer, which both the back key and onDestroy reach.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.chat.ChatPushResponse;
import com.jalvero.scenevideoplay.info.gift.GiftListInfo;
import com.jalvero.scenevideoplay.info.gift.GiftResultType_1;
import com.jalvero.scenevideoplay.info.gift.GiftSendResultType_2;
import com.jalvero.scenevideoplay.info.gift.PushGiftInfo;
import com.jalvero.scenevideoplay.info.push.PushRoomVip;
import com.jalvero.scenevideoplay.info.room.RoomInfo;
import com.jalvero.scenevideoplay.ppw.GiftPopupWindow;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.IMediaPlayer;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room screen. It plays the room stream, shows chat, gift and VIP pushes, and sends chat,
 * trumpet and gift requests. Every outgoing request is a JSON object with cmd 1003 and a type
 * field: 2 join, 3 leave in onDestroy, 4 chat, 5 on first gift popup build, 6 gift.
 */
public class PlayingActivity extends BaseActivity {

    @Bind(R.id.ivLeftStar)
    ImageView ivLeftStar;
    @Bind(R.id.tvLeftGoodNum)
    TextView tvLeftGoodNum;
    @Bind(R.id.ivRightStar)
    ImageView ivRightStar;
    @Bind(R.id.tvRightGoodNum)
    TextView tvRightGoodNum;
    @Bind(R.id.showMsgRecycler)
    RecyclerView showMsgRecycler;
    @Bind(R.id.etMyMsg)
    EditText etMyMsg;
    @Bind(R.id.msg_block)
    PercentLinearLayout msgBlock;
    @Bind(R.id.playing_root_view)
    PercentFrameLayout playingRootView;
    @Bind(R.id.tvShowTrumpetMsg)
    AutoScrollTextView tvShowTrumpetMsg;
    @Bind(R.id.layoutTrumpet)
    LinearLayout layoutTrumpet;

    // ------------------------------------------播放相关------------------------------------------

    @Bind(R.id.player_surface)
    SurfaceView mVideoSurfaceView;
    @Bind(R.id.mPlay_switchvideo_bg)
    ImageView mPlay_switchvideo_bg;

    @Bind(R.id.layoutChat)
    FrameLayout layoutChat;
    /**
     * Pending VIP arrivals, taken head first under PushRoomVip's own ordering; showNextVip drains
     * it one at a time.
     */
    private PriorityQueue<PushRoomVip> vipQueue;
    /**
     * Placed into layoutChat in initData; showNextVip fills it and animates its container.
     */
    private VIPComingFragment vipComingFragment;
    /**
     * The list behind msgAdapter. onInfoReceived appends chat and gift rows and trims from the
     * front once it passes 666 entries.
     */
    private List<GiftItem> chatMessages;
    private RecyclerView.Adapter msgAdapter;

    @BindColor(R.color.gift_text_color)
    int gift_text_color;
    @BindColor(R.color.msg_color)
    int msg_color;
    /**
     * what codes for handler: MSG_PROGRESS is the tick that updateProgress reposts to itself, and
     * MSG_BITRATE messages carrying a MemorySample reach updateStats.
     */
    public static final int MSG_PROGRESS = 0;
    public static final int MSG_RESERVED = 1;
    public static final int MSG_BITRATE = 2;
    private Animation vipAnimation;
    private static final int TRUMPET_HIDE_DELAY_MS = 3000;
    private GiftPopupWindow giftPopup;

    /**
     * Indexed by a chat item's getVip. Index 0 is the plain message colour, so values must stay
     * within 0 to 12.
     */
    private int[] vipTextColors = {
            R.color.msg_color, R.color.vip1_text, R.color.vip2_text, R.color.vip3_text,
            R.color.vip4_text, R.color.vip5_text, R.color.vip6_text, R.color.vip7_text,
            R.color.vip8_text, R.color.vip9_text, R.color.vip10_text, R.color.vip11_text,
            R.color.vip12_text};
    /**
     * True while one VIP animation runs. showNextVip returns at once while it is set, and the
     * animation's end clears it and pulls the next entry.
     */
    private boolean vipBusy = false;

    /**
     * Sids of the left person (index 0) and right person (index 1) as strings, filled from
     * RoomInfo; both stay null until it arrives.
     */
    private String[] heartUserSids = new String[2];

    /**
     * The hide timer for the current short trumpet, cancelled and replaced on each showTrumpet
     * call.
     */
    private Timer trumpetTimer;
    /**
     * volatile because the 5000 ms timer thread in sendChatText sets it back to true while the UI
     * thread reads it.
     */
    private volatile boolean canSpeak = true;
    /**
     * Stays null until the first global layout, which uses the null as its sign to record the
     * keyboard-closed baseline.
     */
    private PercentFrameLayout.LayoutParams msgBlockParams;
    /**
     * Receiver sid for the next gift, set by btnHeartClick just before the popup opens.
     */
    private String selectedPaSid = null;

    @Override
    public int getLayoutId() {
        // Besides naming the layout, this sets the window's keep-screen-on flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_playing;
    }

    /**
     * Sends the input as plain chat and requires login. Whitespace-only input only shows a toast
     * and leaves the field as it is. Other input clears the field and hides the keyboard before
     * sendChatText runs, so a send refused by the 5000 ms limit still empties the field.
     */
    private void sendMessage() {
        if (!checkLogin()) {
            return;
        }
        String mymsg = etMyMsg.getText().toString().trim();
        if ("".equals(mymsg)) {
            showTitleToast(getString(R.string.please_input));
        } else {
            etMyMsg.setText("");
            hideKeyboard(etMyMsg);
            sendChatText(mymsg, false);
        }
    }

    private void refreshMessages() {
        // Redraws all rows, then jumps to the last one so the newest message shows.
        msgAdapter.notifyDataSetChanged();
        showMsgRecycler.scrollToPosition(chatMessages.size() - 1);
    }


    /**
     * Type 2 request; onServiceReady supplies the roomId. The puts use fixed keys and int values,
     * so the catch only prints.
     */
    private void joinRoom(int roomId) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1003);
            json.put("type", 2);
            json.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsonEvent(json.toString());

    }


    @Override
    public void onInfoReceived(BaseInfo baseInfo) {
        // VIP pushes are queued rather than shown directly, so that several arriving together
        // still animate one after another.
        if (baseInfo instanceof PushRoomVip) {
            PushRoomVip vipInfo = (PushRoomVip) baseInfo;
            vipQueue.offer(vipInfo);
            showNextVip();
        } else if (baseInfo instanceof RoomInfo) {
            RoomInfo roomInfo = (RoomInfo) baseInfo;
            // RoomInfo must list at least two people: entry 0 fills the left side and entry 1 the
            // right.
            RoomInfo.ArrayEntity leftPerson = roomInfo.getArray().get(0);
            RoomInfo.ArrayEntity rightPerson = roomInfo.getArray().get(1);
            // Avatars load as bitmaps, are centre-cropped and rounded into the star views, and
            // show the default head while loading and on failure.
            Glide.with(this).load(GlideLoader.normalizeUrl(leftPerson.getHeadURL())).asBitmap().centerCrop().error(
                    R.mipmap.user_head_big).placeholder(R.mipmap.user_head_big).into(new RoundedBitmapTarget(this, ivLeftStar));
            Glide.with(this).load(GlideLoader.normalizeUrl(rightPerson.getHeadURL())).asBitmap().centerCrop().error(
                    R.mipmap.user_head_big).placeholder(R.mipmap.user_head_big).into(new RoundedBitmapTarget(this, ivRightStar));
            tvLeftGoodNum.setText(String.valueOf(leftPerson.getExp()));
            tvRightGoodNum.setText(String.valueOf(rightPerson.getExp()));
            // The sids go into the score views' tags, so updateGoodNum can match a gift's receiver
            // to a side. They also go into heartUserSids as strings for gift requests.
            tvLeftGoodNum.setTag(leftPerson.getSid());
            tvRightGoodNum.setTag(rightPerson.getSid());
            heartUserSids[0] = String.valueOf(leftPerson.getSid());
            heartUserSids[1] = String.valueOf(rightPerson.getSid());
            // Each RoomInfo restarts playback, since playVideo resets the player first.
            playVideo(roomInfo.getRtmp());
        } else if (baseInfo instanceof GiftListInfo) {
            GiftListInfo giftInfo = (GiftListInfo) baseInfo;
            // The list goes both to GiftItem's static field and to the popup. The popup exists by
            // now, because the type 5 request is sent only from showGiftPopup after the popup is
            // built.
            GiftItem.giftList = giftInfo.getGiftArr();
            giftPopup.getGiftAdapter().setGiftList(giftInfo.getGiftArr());
        }

        if (baseInfo instanceof ChatPushResponse) {
            ChatPushResponse chatInfo = (ChatPushResponse) baseInfo;
            com.lidroid.xutils.util.LogUtils.d("..................... chatInfo = " + chatInfo.toString());
            // Only cmd 2002 adds a row, but a chatType of 1 shows the trumpet banner whatever the
            // cmd.
            switch (chatInfo.getCmd()) {
                case 2002:
                    chatMessages.add(new GiftItem(chatInfo.getPname(), chatInfo.getChatStr(),
                            chatInfo.getChatType(), chatInfo.getVip()));
                    break;
            }
            if (chatInfo.getChatType() == 1) {
                showTrumpet(chatInfo.getChatStr());
            }
            // Each push adds at most one row, so removing one keeps the list at 666: a 667th row
            // drops the oldest.
            if (chatMessages.size() > 666) {
                chatMessages.remove(0);
            }
            refreshMessages();
        } else if (baseInfo instanceof GiftResultType_1) {
        } else if (baseInfo instanceof GiftSendResultType_2) {
            GiftSendResultType_2 giftInfo = (GiftSendResultType_2) baseInfo;
            com.lidroid.xutils.util.LogUtils.d("....................... GiftSendResultType_2 = " + giftInfo.getResult().toString());
            // Both outcomes use showSuccessToast; only the string differs.
            if (giftInfo.getResult().isResult()) {
                showSuccessToast(getString(R.string.send_gift_success));
            } else {
                showSuccessToast(getString(R.string.send_gift_fail));
            }
        } else if (baseInfo instanceof PushGiftInfo) {
            PushGiftInfo pushInfo = (PushGiftInfo) baseInfo;
            // Gift rows carry sender name, count as text, receiver name and gift sid, in that
            // order.
            chatMessages.add(new GiftItem(pushInfo.getPname(), String.valueOf(pushInfo.getNum()),
                    pushInfo.getPaName(), pushInfo.getGiftSid()));
            if (chatMessages.size() > 666) {
                chatMessages.remove(0);
            }
            refreshMessages();
            // The receiver's score rises by the pushed exp.
            updateGoodNum(pushInfo.getPaSid(), pushInfo.getExp());
        }
    }

    /**
     * Adds addNum to the number shown on the side whose tag matches userSid; a sid matching
     * neither side changes nothing. Example: tag 7 showing "120", with userSid 7 and addNum 30,
     * gives "150". Only RoomInfo sets the tags, so a gift push relies on RoomInfo having come
     * first.
     */
    private void updateGoodNum(int userSid, int addNum) {
        int leftSid = (int) tvLeftGoodNum.getTag();
        int rightSid = (int) tvRightGoodNum.getTag();
        if (leftSid == userSid) {
            tvLeftGoodNum.setText(String.valueOf(Integer.parseInt(tvLeftGoodNum.getText().toString()) + addNum));
        } else if (rightSid == userSid) {
            tvRightGoodNum.setText(String.valueOf(Integer.parseInt(tvRightGoodNum.getText().toString()) + addNum));
        }
    }

    /**
     * Makes onServiceReady join only once, even if the service becomes ready again.
     */
    private boolean roomJoinPending = true;

    @Override
    public void onServiceReady() {
        if (roomJoinPending) {
            // Room 1 is used when the intent has no roomId extra.
            joinRoom(getIntent().getIntExtra("roomId", 1));
            roomJoinPending = false;
        }
    }

    /**
     * Shows a trumpet banner. Scrolling starts 1500 ms later: a background thread waits, then
     * posts to the UI thread. Short text is hidden after TRUMPET_HIDE_DELAY_MS. Text at least as
     * wide as the view gets no timer and is hidden by the OnTextGoneListener set in setupTrumpetHiding.
     */
    private void showTrumpet(String text) {
        tvShowTrumpetMsg.setText(text);
        layoutTrumpet.setVisibility(View.VISIBLE);
        tvShowTrumpetMsg.requestFocus();
        tvShowTrumpetMsg.prepareScroll(getWindowManager());
        tvShowTrumpetMsg.stopScroll();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvShowTrumpetMsg.startScroll();
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupt skips startScroll, so the text stays still.
                    e.printStackTrace();
                }
            }
        }).start();

        // Cancelling the previous timer restarts the 3000 ms window for each new short trumpet,
        // and keeps it from hiding a long one.
        if (trumpetTimer != null) {
            trumpetTimer.cancel();
            trumpetTimer.purge();
        }
        if (tvShowTrumpetMsg.getTextLength() >= tvShowTrumpetMsg.getWidth()) return;
        trumpetTimer = new Timer();
        trumpetTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The check runs on the timer's thread, and the hide itself is posted to the UI
                // thread. INVISIBLE keeps the banner's space, unlike the GONE used when long text
                // scrolls off.
                if (layoutTrumpet.getVisibility() == View.VISIBLE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutTrumpet.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        }, TRUMPET_HIDE_DELAY_MS);
    }


    /**
     * Builds the state the views rely on. msgAdapter is created here and attached in initViews.
     * appContext is set before initPlayer, which builds the player with it.
     */
    @Override
    public void initData() {
        vipQueue = new PriorityQueue<>();
        vipComingFragment = new VIPComingFragment();
        // The VIP fragment lives in layoutChat, the view that showNextVip animates.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutChat, vipComingFragment).commit();
        appContext = getApplicationContext();
        chatMessages = new ArrayList<>();

        setupTrumpetHiding();
        setupMessageFocus();

        // The callback is registered before initPlayer creates the player. Each callback checks
        // mediaPlayer for null, so surface events that come before then leave the player alone.
        surfaceHolder = mVideoSurfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        mVideoSurfaceView.setKeepScreenOn(true);
        // The hardware volume keys then adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initPlayer();
        msgAdapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MsgViewHolder(LayoutInflater.from(PlayingActivity.this).inflate(R.layout.item_chat_msg, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                MsgViewHolder msgHolder = (MsgViewHolder) holder;
                // Items with chat text are chat rows with an author and VIP colour. Others are
                // gift rows built from name, send_to and receiver name.
                GiftItem item = chatMessages.get(position);
                // Reset first because holders are reused; otherwise a gift row's icon and count
                // would remain on a later chat row.
                msgHolder.setIconVisible(false);
                if (item.getChatText() != null) {
                    msgHolder.tvMsgAuthor.setVisibility(View.VISIBLE);
                    msgHolder.tvMsg.setText(item.getChatText());
                    msgHolder.bindTrumpetStyle(item);
                    msgHolder.tvMsgAuthor.setText(item.getName());
                    com.lidroid.xutils.util.LogUtils.d("vip = " + item.getVip());
                    // getVip indexes vipTextColors, which holds resource ids, so getColor turns
                    // the id into a colour here.
                    msgHolder.tvMsg.setTextColor(getResources().getColor(vipTextColors[item.getVip()]));
                } else {
                    msgHolder.tvMsgAuthor.setVisibility(View.GONE);
                    msgHolder.tvMsg.setText(item.getName() + getString(R.string.send_to) + item.getReceiverName());
                    // gift_text_color is already a colour int, filled by the binder, so it is set
                    // directly.
                    msgHolder.tvMsg.setTextColor(gift_text_color);
                }
                // A non-null getStyle is loaded as the row icon, with the count beside it as "x"
                // and the number, e.g. "x3".
                if (item.getStyle() != null) {
                    msgHolder.setIconVisible(true);
                    Glide.with(getApplicationContext()).load(
                            GlideLoader.normalizeUrl(item.getStyle())).error(R.mipmap.icon_gift).placeholder(R.mipmap.icon_gift).into(msgHolder.imgIcon);
                    msgHolder.tvShowGiftNum.setText("x" + item.getGiftNum());
                }
            }

            @Override
            public int getItemCount() {
                return chatMessages.size();
            }
        };
    }

    /**
     * Long trumpets that scroll fully out are removed with GONE; short ones rely on the timer in
     * showTrumpet.
     */
    private void setupTrumpetHiding() {
        tvShowTrumpetMsg.setOnTextGoneListener(new AutoScrollTextView.OnTextGoneListener() {
            @Override
            public void onTextGone() {
                layoutTrumpet.setVisibility(View.GONE);
            }
        });
    }

    private Context appContext;
    private KSYMediaPlayer mediaPlayer;
    private MemorySampler playbackMonitor;
    private Handler handler;
    /**
     * The last surface handed to the player; surfaceChanged compares against it.
     */
    private Surface surface = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Loads url and attaches the current holder and surface. An IOException is printed and told
     * to the user in a toast.
     */
    private void playVideo(String url){
        com.lidroid.xutils.util.LogUtils.d("播放的视频url = " + url);
        try {
            // reset lets the same player take a new url when another RoomInfo arrives.
            // prepareAsync returns at once, and preparedListener starts playback when preparation
            // completes.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // If the surface is not ready yet, surfaceChanged attaches it later.
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setSurface(surfaceHolder.getSurface());
        } catch (IOException e) {
            e.printStackTrace();
            showTitleToast(getString(R.string.play_fail));
        }
    }

    private void initPlayer() {
        // The sampler posts its samples to this handler, which also carries the progress ticks.
        handler = new PlayingHandler(this);
        ActivityManager activityMgr = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        playbackMonitor = new MemorySampler(activityMgr,handler);
        mediaPlayer = new KSYMediaPlayer.Builder(appContext)
                .build();
        // preparedListener starts playback, the progress loop and the sampler; completion shows a
        // toast, and info and error events are only logged.
        mediaPlayer.setOnCompletionListener(anchorAbsentListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setBufferSize(40);
        mediaPlayer.setBufferTimeMax(8.0f);
    }

    private void setupMessageFocus(){
        etMyMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the input closes the gift popup if it is showing; a popup not yet built
                // is skipped.
                if (hasFocus) {
                    if (giftPopup != null && giftPopup.isShowing()) {
                        giftPopup.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Sends the type 3 room request: the viewer leaves the room.
     */
    private void leaveRoom() {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1003);
            json.put("type", 3);
            postJsonEvent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the popup on first use only, which is also the only time the gift list is requested;
     * later calls reuse it with the list already set. Each call shows the popup together with the
     * video background, and the dismiss listener hides the background again.
     */
    public void showGiftPopup() {
        if (giftPopup == null) {
            giftPopup = new GiftPopupWindow(this, false);
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setVideoBgVisible(false);
                }
            });
            requestGiftList();
            giftPopup.setGiftSelectListener(new GiftPopupWindow.GiftSelectListener() {
                @Override
                public void onGiftSelected(String giftSid, String num) {
                    com.lidroid.xutils.util.LogUtils.d(".......................giftSid = " + giftSid + "------num = " + num);
                    // selectedPaSid is whichever side btnHeartClick picked before opening the
                    // popup.
                    sendGift(selectedPaSid, giftSid, num);
                }

                @Override
                public boolean canSend() {
                    // Login state decides whether the popup may send.
                    return checkLogin();
                }
            });
        }
        // Hides the keyboard before showing, the reverse of the focus listener set in setupMessageFocus.
        hideKeyboard(etMyMsg);
        giftPopup.showPopup();
        setVideoBgVisible(true);
    }

    private void requestGiftList() {
        JSONObject json = new JSONObject();
        try {
            // Type 5 asks for the gift list, which comes back as GiftListInfo and fills the
            // popup's adapter.
            json.put("cmd", 1003);
            json.put("type", 5);
            postJsonEvent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 6 request to send num of giftSid to paSid, all as strings. A null paSid leaves its key
     * out, because JSONObject.put removes the mapping for a null value.
     */
    private void sendGift(String paSid, String giftSid, String num) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", 1003);
            json.put("paSid", paSid);
            json.put("giftSid", giftSid);
            json.put("num", num);
            json.put("type", 6);
            postJsonEvent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // msgAdapter must already exist here, as initData creates it.
        showMsgRecycler.setLayoutManager(new LinearLayoutManager(this));
        showMsgRecycler.setAdapter(msgAdapter);
        setupLayoutListener();
    }

    /**
     * Shows the next queued VIP of level 5 or more, one at a time. Lower levels are dropped and
     * the next entry is tried at once; an empty queue just clears vipBusy. Example: with levels 3
     * and 7 queued and 3 at the head, 3 is dropped and 7 animates. When that animation ends,
     * vipBusy clears and the call repeats on the now empty queue.
     */
    private void showNextVip() {
        if (vipBusy) return;
        vipBusy = true;
        if (vipQueue.size() <= 0) {
            vipBusy = false;
            return;
        }
        PushRoomVip vipInfo = vipQueue.remove();
        if (vipInfo.getVip() < 5) {
            vipBusy = false;
            showNextVip();
            return;
        }
        vipComingFragment.showVip(vipInfo.getVip(), getString(R.string.welcome) + vipInfo.getName());
        // The animation is new each time. Its listener is set in the same UI pass, before any
        // frame runs, so it still gets the end event that hides layoutChat and moves on.
        vipAnimation = AnimationUtils.loadAnimation(this, R.anim.noble_right);
        layoutChat.startAnimation(vipAnimation);
        layoutChat.setVisibility(View.VISIBLE);
        vipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutChat.setVisibility(View.GONE);
                vipBusy = false;
                showNextVip();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return 0;
    }

    /**
     * paused follows the lifecycle and picks the branch in updateStats; pauseStartMs and
     * pausedTotalMs stamp each pause for it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            mediaPlayer.start();
            if (paused) {
                // Adds the pause length; e.g. paused at 10,000 and resumed at 13,000 adds 3,000.
                pausedTotalMs += System.currentTimeMillis() - pauseStartMs;
            }
            paused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            pauseStartMs = System.currentTimeMillis();
            paused = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The leave request goes out first. releasePlayer does nothing if the back key has already
        // released the player.
        leaveRoom();
        releasePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private int lastHeightDiff = 0;
    private int closedHeightDiff = 0;
    /**
     * Lifts msgBlock above the soft keyboard. Hidden height is root height minus the visible
     * frame, and the first layout records it as the baseline. A change sets bottomMargin to the
     * rise over the baseline, or 0 below it. Example: 72 then 900 gives a margin of 828; 1000
     * then gives 928; back to 72 gives 0.
     */
    private void setupLayoutListener() {
        playingRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        playingRootView.getWindowVisibleDisplayFrame(r);
                        int mainInvisibleHeight = playingRootView.getRootView().getHeight()
                                - (r.bottom - r.top);
                        com.lidroid.xutils.util.LogUtils.d("..................................................... heightDifference = " + mainInvisibleHeight);
                        if (msgBlockParams == null) {
                            msgBlockParams = (PercentFrameLayout.LayoutParams) msgBlock
                                    .getLayoutParams();
                            lastHeightDiff = mainInvisibleHeight;
                            closedHeightDiff = mainInvisibleHeight;
                        }
                        if (lastHeightDiff > mainInvisibleHeight) {
                            msgBlockParams.bottomMargin = Math.max(0, mainInvisibleHeight - closedHeightDiff);
                        } else if (lastHeightDiff < mainInvisibleHeight) {
                            msgBlockParams.bottomMargin = mainInvisibleHeight - closedHeightDiff;
                        } else if (lastHeightDiff == mainInvisibleHeight) {
                            // An unchanged height returns before setLayoutParams. Otherwise the
                            // relayout that call causes would come back here with the same value
                            // and set it again.
                            return;
                        }
                        com.lidroid.xutils.util.LogUtils.d("..................................................... linshi = " + lastHeightDiff);
                        msgBlock.setLayoutParams(msgBlockParams);
                        lastHeightDiff = mainInvisibleHeight;
                    }
                });
    }

    /**
     * Same checks as sendMessage, but the request carries chatType 1.
     */
    private void sendTrumpet() {
        if (!checkLogin()) {
            return;
        }
        String mymsg = etMyMsg.getText().toString().trim();
        if ("".equals(mymsg)) {
            showTitleToast(getString(R.string.please_input));
        } else {
            etMyMsg.setText("");
            hideKeyboard(etMyMsg);
            sendChatText(mymsg, true);
        }
    }

    @OnClick({R.id.btnTrumpet, R.id.btnMyMsg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTrumpet:
                sendTrumpet();
                break;
            case R.id.btnMyMsg:
                sendMessage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back releases the player at once rather than waiting for onDestroy; releasePlayer's null
        // checks make the later call do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The video is resized for the new orientation before the base class handles the change.
        updateVideoSize();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Fits the surface to the video's aspect ratio. In portrait the width is the smaller screen
     * side and the height follows the ratio: a 1080x1920 screen and a 1280x720 video give
     * 1080x607. In landscape it fits the height when the video is relatively taller than the
     * screen and the width otherwise: a 640x480 video on 1920x1080 gives 1440x1080. Nothing
     * changes until the player reports a height above 0, which also covers the time before
     * preparation.
     */
    private void updateVideoSize() {
        if(mediaPlayer==null || mediaPlayer.getVideoHeight()<=0 ||mVideoSurfaceView==null)
            return;
        WindowManager manager = this.getWindowManager();
        int videoWidth = 0;
        int videoHeight = 0;
        int wid = manager.getDefaultDisplay().getWidth();
        int hig = manager.getDefaultDisplay().getHeight();
        int realWidth = mediaPlayer.getVideoWidth();
        int realHeight = mediaPlayer.getVideoHeight();
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if(wid > hig){
                videoWidth = hig;
            }else{
                videoWidth = wid;
            }
            videoHeight = (int)Math.ceil(videoWidth * realHeight / realWidth);
        }else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Cross-multiplied to compare the video's height-to-width ratio with the screen's
            // without dividing.
            if(realHeight*wid > realWidth*hig){
                videoHeight = hig;
                videoWidth = (int)Math.ceil(videoHeight * realWidth / realHeight);
            }
            else{
                videoWidth = wid;
                videoHeight = (int)Math.ceil(videoWidth * realHeight / realWidth);
            }
        }

        ViewGroup.LayoutParams params = mVideoSurfaceView.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        mVideoSurfaceView.setLayoutParams(params);
        mVideoSurfaceView.invalidate();
    }



    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            if (null != mediaPlayer) {
                Surface s = holder.getSurface();
                mediaPlayer.setDisplay(holder);
                mediaPlayer.setScreenOnWhilePlaying(true);
                // setSurface is called only for a different surface object, so repeated size
                // changes don't attach the same one again.
                if (PlayingActivity.this.surface != s) {
                    PlayingActivity.this.surface = s;
                    mediaPlayer.setSurface(PlayingActivity.this.surface);
                }
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surface = holder.getSurface();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(LOG_TAG, "surfaceDestroyed");
            if (null != mediaPlayer) {
                surface = null;
            }
        }
    };


    /**
     * Bound to the looper of the thread that creates it in initPlayer. Receives the progress
     * tick and the sampler's stats.
     */
    private class PlayingHandler extends Handler {
        PlayingActivity activity;
        public PlayingHandler(PlayingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick calls updateProgress, which posts the next tick 1000 ms later. One
                // onPrepared thus starts a loop that lasts until releasePlayer nulls handler.
                case MSG_PROGRESS:
                    if(activity!=null)
                        activity.updateProgress(0);
                    break;
                case MSG_RESERVED:
                    if(activity!=null)
                        break;
                case MSG_BITRATE:
                    if(activity!=null && msg.obj instanceof MemorySample)
                        activity.updateStats((MemorySample) msg.obj);
                    break;
            }
        }
    }

    private static final String LOG_TAG = "VideoPlayerActivity";
    private boolean paused = false;
    private long playStartMs = 0;
    private long pauseStartMs = 0;
    private long pausedTotalMs = 0;

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer kys_mp) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // Starts the once-a-second progress loop.
            updateProgress(0);
            // The sampler starts only when it is not already running, so a second preparation
            // leaves the first one in place.
            if (playbackMonitor != null && !playbackMonitor.isAlive()) {
                playbackMonitor.start();
            }
            // playStartMs is the base of updateStats' play time and is stamped only when the
            // player reports a server address.
            if (mediaPlayer.getServerAddress() != null) {
                playStartMs = System.currentTimeMillis();
            }
            // The video's dimensions are known now, so the surface can be sized.
            updateVideoSize();
        }
    };

    private IMediaPlayer.OnCompletionListener anchorAbsentListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer kys_mp) {
            // The player reaching the end of the live stream is reported to the user as a long
            // toast.
            Toast.makeText(appContext, "主播可能不在", Toast.LENGTH_LONG).show();
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer kys_mp, int what, int extra) {
            switch (what) {
                case 1:
                    Log.e(LOG_TAG,"OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                    break;
                default:
                    Log.e(LOG_TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
            }
            return false;
        }
    };

    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer kys_mp, int what, int extra) {
            Log.d(LOG_TAG,"onInfo, what:" + what + ",extra:" + extra);
            return false;
        }
    };

    /**
     * Returns the current position in ms, or a positive forceMs in its place, and posts
     * MSG_PROGRESS 1000 ms later while handler is set. Once the player is released it returns -1
     * and posts nothing, which ends the loop. Example: at position 65,000 it returns 65000, and
     * the next tick comes a second later.
     */
    public int updateProgress(int forceMs) {
        long curMs;
        if (mediaPlayer == null) {
            return -1;
        }
        if (forceMs > 0) {
            curMs = forceMs;
        } else {
            curMs = mediaPlayer.getCurrentPosition();
        }
        long durationMs = mediaPlayer.getDuration();

        if (curMs >= 0) {
            String progress = PlaybackFormatUtil.formatClock(curMs) + "/" + PlaybackFormatUtil.formatClock(durationMs);
        }
        Message msg = new Message();
        msg.what = MSG_PROGRESS;
        if(this.handler!=null)
            this.handler.sendMessageDelayed(msg,1000);
        return (int) curMs;
    }


    /**
     * Rate is 8 * getDecodedDataSize() divided by play time in ms (at least 1, as the sampler's first message can
     * come in the millisecond playback starts), minus total paused time. Play time runs up to
     * pauseStartMs while paused and up to now otherwise. Example: getDecodedDataSize() of 1,250,000 over 10,000 ms
     * gives 1000.
     */
    private void updateStats(MemorySample sample) {
        if (mediaPlayer == null)
            return;

        // update bitrate
        long bitrateKB;
        if (paused) {
            bitrateKB = 8L * mediaPlayer.getDecodedDataSize()
                    / Math.max(1L, pauseStartMs - pausedTotalMs - playStartMs);
        } else {
            bitrateKB = 8L * mediaPlayer.getDecodedDataSize()
                    / Math.max(1L, System.currentTimeMillis() - pausedTotalMs - playStartMs);
        }
    }


    /**
     * The null checks let this run twice, from the back key and from onDestroy, without releasing
     * anything twice. Nulling handler stops further reposts, and a tick already queued finds
     * mediaPlayer null and ends.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playbackMonitor != null) {
            playbackMonitor.requestStop();
            playbackMonitor = null;
        }
        this.handler = null;
    }

    /**
     * 发送聊天内容
     */
    private void sendChatText(String chatText, boolean isSendTrumpet) {
        // One send per 5000 ms: the flag drops now and a timer thread restores it, then ends. A
        // blocked attempt only shows a toast.
        if (canSpeak) {
            canSpeak = false;
            final Timer speakTimer = new Timer();
            speakTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canSpeak = true;
                    speakTimer.cancel();
                }
            }, 5000);
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", 1003);
                json.put("type", 4);
                // chatType 1 marks a trumpet, matching the chatType 1 check that shows the banner
                // for incoming chat in onInfoReceived.
                json.put("chatType", isSendTrumpet ? 1 : 0);
                json.put("chatStr", chatText);
                postJsonEvent(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showTitleToast(getString(R.string.five_second_speak));
        }
    }

    @OnClick({R.id.btnLeftHeart, R.id.btnRightHeart})
    public void btnHeartClick(View view) {
        // Index 0 is the left person and 1 the right, as filled from RoomInfo; the gift popup then
        // sends to that sid.
        switch (view.getId()) {
            case R.id.btnLeftHeart:
                selectedPaSid = heartUserSids[0];
                break;
            case R.id.btnRightHeart:
                selectedPaSid = heartUserSids[1];
                break;
        }
        showGiftPopup();
    }

    /**
     * Row holder for the chat list; its views are bound in the constructor, before the highlight
     * animation is built.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {
        private static final int TRUMPET_TEXT_COLOR = 0xFFEE3521;
        private static final int NORMAL_TEXT_COLOR = 0xFF4E4153;
        @Bind(R.id.imgTrumpet)
        ImageView imgTrumpet;
        @Bind(R.id.layoutMsg)
        LinearLayout layoutMsg;
        @Bind(R.id.tvMsgAuthor)
        TextView tvMsgAuthor;
        @Bind(R.id.tvMsg)
        TextView tvMsg;
        @Bind(R.id.tvShowGiftNum)
        TextView tvShowGiftNum;
        @Bind(R.id.imgIcon)
        ImageView imgIcon;

        private Animation highlightAnim;

        MsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A 400 ms fade from 0.3 to full opacity, played once; setFillAfter keeps the end
            // state.
            highlightAnim = new AlphaAnimation(0.3f, 1.0f);
            highlightAnim.setDuration(400);
            highlightAnim.setRepeatCount(0);
            highlightAnim.setFillAfter(true);
        }

        /**
         * The gift count and the icon always show or hide together.
         */
        public void setIconVisible(boolean visible) {
            int iconVisibility = visible ? View.VISIBLE : View.GONE;
            tvShowGiftNum.setVisibility(iconVisibility);
            imgIcon.setVisibility(iconVisibility);
        }

        /**
         * Styles the row as a trumpet or a normal message. The highlight plays only on an item's
         * first bind: setSelected marks the item, so binding it again after scrolling does not
         * replay it.
         */
        public void bindTrumpetStyle(GiftItem item) {
            imgTrumpet.setVisibility(item.isTrumpet() ? View.VISIBLE : View.GONE);
            layoutMsg.setBackgroundResource(item.isTrumpet() ? R.mipmap.trumpet_msg_bg : 0);
            tvMsg.setTextColor(item.isTrumpet() ? TRUMPET_TEXT_COLOR : NORMAL_TEXT_COLOR);
            if (item.isTrumpet()) {
                if (!item.isSelected()) {
                    item.setSelected(true);
                    layoutMsg.startAnimation(highlightAnim);
                }
            }
        }
    }

    public void setVideoBgVisible(boolean isVisible) {
        // Shown while the gift popup is open and hidden by the popup's dismiss listener.
        mPlay_switchvideo_bg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
