package com.jalvero.scenevideoplay.module.shortvideo.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.database.DatabaseManager;
import com.jalvero.scenevideoplay.util.DividerItemDecoration;
import com.jalvero.scenevideoplay.util.UserPrefs;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.collect.AddCollectResult;
import com.jalvero.scenevideoplay.info.video.LeaveComment;
import com.jalvero.scenevideoplay.info.video.ShortVideoDetail;
import com.jalvero.scenevideoplay.info.video.ShortVideoResultDetail;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.succlz123.okplayer.listener.OkPlayerListener;
import org.succlz123.okplayer.view.OkVideoView;

/**
 * Plays the video from the "video" extra and shows the detail and comments requested for the "vId"
 * extra.
 */
public class ShortVideoDetailActivity extends BaseActivity {

    @Bind(R.id.mOkVideoView)
    OkVideoView mOkVideoView;
    @Bind(R.id.tvLoveNum)
    TextView tvLoveNum;
    @Bind(R.id.tvVideoDetail)
    TextView tvVideoDetail;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvLocal)
    TextView tvLocal;
    @Bind(R.id.rvVideoComment)
    RecyclerView rvVideoComment;
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.layoutET)
    LinearLayout layoutET;
    @Bind(R.id.layoutRootDetail)
    LinearLayout layoutRootDetail;
    @Bind(R.id.imgHeart)
    ImageView imgHeart;
    @Bind(R.id.shortvideo_share)
    Button shortvideo_share;

    String videoUrl;
    private String videoId;
    private CommentAdapter commentAdapter;
    private List<LeaveComment> comments;
    private PercentFrameLayout.LayoutParams etLayoutParams;
    private int keyboardHeight = 0;
    private int baseHeight = 0;
    private String lastComment;
    private boolean canComment = true;
    private String shortVideoId = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video_detail;
    }

    /**
     * Replies are dispatched by runtime class; any other reply type is ignored.
     */
    @Override
    public void onInfoReceived(BaseInfo baseInfo) {
        if (baseInfo instanceof AddCollectResult) {
            //更新心的状态
            AddCollectResult result = (AddCollectResult) baseInfo;
            imgHeart.setImageResource(R.mipmap.icon_heart);
            tvLoveNum.setText(String.valueOf(result.getCollNum()));
            // The id is stored locally so updateHeartState can restore the filled heart on a later
            // visit.
            DatabaseManager.getInstance(this).addCollect(shortVideoId);
        } else if (baseInfo instanceof ShortVideoDetail) {
            ShortVideoDetail detail = (ShortVideoDetail) baseInfo;
            //评论发送成功，插入到列表顶部
            if (baseInfo.getType() == 7 && "true".equals(detail.getResult())) {
                LeaveComment nComment = new LeaveComment();
                Map<String, String> userInfo = UserPrefs.getUserInfoMap(this);
                nComment.setuName(userInfo.get("uName"));
                nComment.setHeadPo(userInfo.get("headPo"));
                nComment.setNowTime(detail.getCurrTime());
                // The text comes from lastComment, which login() sets when the comment is sent.
                nComment.setLm(lastComment);
                // Inserted at index 0 without sorting, so the new comment stays first until the
                // next full reload.
                comments.add(0, nComment);
                //刷新评论
                commentAdapter.setServerTime(String.valueOf(detail.getCurrTime()));
                commentAdapter.notifyDataSetChanged();
            }
        } else if (baseInfo instanceof ShortVideoResultDetail) {
            //视频详情及评论
            ShortVideoResultDetail resultDetail = (ShortVideoResultDetail) baseInfo;
            ShortVideoDetail detail = resultDetail.getResult();
            //保存到本地
            DatabaseManager.getInstance(this).saveHistory(detail);
            tvName.setText(detail.getuName());
            tvLocal.setText(detail.getuId());
            // comments is null only before the first detail reply. Later replies refill the same
            // List, which the adapter holds by reference.
            if (comments != null) {
                comments.clear();
                for (LeaveComment comment : detail.getLm()) {
                    comments.add(comment);
                }
                Collections.sort(comments);
                commentAdapter.notifyDataSetChanged();
            } else {
                // On first load the server's list becomes the list shared with the adapter. The
                // like count, title, video id and heart state are set only here.
                comments = detail.getLm();
                Collections.sort(comments);
                setupComments(comments, resultDetail.getCurrTime());
                tvLoveNum.setText(detail.getVeryLike());
                tvVideoDetail.setText(detail.getvName());
                tvVideoDetail.setVisibility(View.VISIBLE);
                // shortVideoId must be set before updateHeartState, and before any comment or
                // collect request that uses it.
                shortVideoId = detail.getvId();
                updateHeartState(DatabaseManager.getInstance(this).getCollectIds());
                // veryLike must be a plain decimal integer here, or parseInt throws
                // NumberFormatException.
                if (detail.getVeryLike() != null) {
                    com.lidroid.xutils.util.LogUtils.d("..................... love likes = " + Integer.parseInt(detail.getVeryLike()));
                }
            }
        }
    }

    @Override
    public void onServiceReady() {
        initTitleBar();
    }

    /**
     * Requests the video detail and its comments (cmd 1005, type 20) for videoId. The reply is
     * handled in onInfoReceived.
     */
    private void initTitleBar() {
        ShortVideoDetail detail = new ShortVideoDetail();
        detail.setCmd(1005);
        detail.setType(20);
        detail.setvId(videoId);
        sendRequest(detail);
    }

    @Override
    public void initData() {
        // The extras must be read first, because the posted task parses videoUrl.
        autoLogin();
        // View.post defers player setup until the view is attached to a window.
        mOkVideoView.post(new Runnable() {
            @Override
            public void run() {
                initWindowAndService();
            }
        });
    }

    /**
     * Sent from the add-love button. An AddCollectResult reply fills the heart and updates the
     * count.
     */
    private void setTransparentStatusBar() {
        ShortVideoDetail detail = new ShortVideoDetail();
        detail.setCmd(1006);
        detail.setType(1);
        detail.setvId(videoId);
        sendRequest(detail);
    }

    private void initWindowAndService() {
        mOkVideoView.setVideoUri(Uri.parse(videoUrl));
        mOkVideoView.addListener(new OkPlayerListener() {
            @Override
            public void onStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 5) {
                    mOkVideoView.seekTo(0L);//循环播放
                }
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight, int rotationDegrees, float pixelWidthHeightRatio) {
            }

            @Override
            public void onError(Exception error) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mOkVideoView.onResume(Uri.parse(videoUrl));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOkVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mOkVideoView.onDestroy();
        // Nothing may touch the player after onDestroy, because the field is nulled here.
        mOkVideoView = null;
    }

    /**
     * The launch intent must carry extras. getExtras() returns null otherwise, and reading from b
     * would throw.
     */
    private void autoLogin() {
        Bundle b = getIntent().getExtras();
        videoId = b.getString("vId");
        videoUrl = b.getString("video");
    }

    @Override
    public void initViews() {
        initProgressDialog();
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        return R.mipmap.myvideodetails;
    }

    /**
     * Called only on the first detail load; each call would add another divider decoration. With a
     * null list nothing is set up and commentAdapter stays null.
     */
    private void setupComments(List<LeaveComment> comments, String serverTime) {
        if (comments != null) {
            rvVideoComment.setLayoutManager(new LinearLayoutManager(this));
            rvVideoComment.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            commentAdapter = new CommentAdapter(this, comments, serverTime);
            rvVideoComment.setAdapter(commentAdapter);
            commentAdapter.setClickListener(new CommentAdapter.CommentClickListener() {
                @Override
                public void onUserClick(String uName, String headPo) {
                    doThirdPartyLogin(uName, headPo);
                }
            });
        }
    }

    /**
     * The collect request is sent only when checkLogin passes.
     */
    private void onLoginInvalid() {
        if (checkLogin()) {
            //设置状态
            setTransparentStatusBar();
        }
    }

    /**
     * Sends the typed comment, allowing at most one attempt every 5 seconds.
     */
    private void login() {
        hideKeyboard(etComment);
        if (checkLogin()) {
            if (canComment) {
                // The flag is cleared before the text check, so even an empty attempt starts the
                // 5-second wait.
                canComment = false;
                // The TimerTask resets canComment on the Timer's own thread, not the UI thread,
                // then ends that thread.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        canComment = true;
                        timer.cancel();
                    }
                }, 5000L);
                // Whitespace-only input is not sent. Text that is sent keeps its surrounding
                // spaces.
                if (!"".equals(etComment.getText().toString().trim())) {
                    JSONObject eventObject = new JSONObject();
                    try {
                        eventObject.put("vId", shortVideoId);
                        eventObject.put("cmd", 1005);//评论
                        eventObject.put("type", 7);
                        eventObject.put("lm", etComment.getText().toString());
                        // Kept so onInfoReceived can add this text once the server confirms type
                        // 7.
                        lastComment = etComment.getText().toString();
                        etComment.setText("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    postJsonEvent(eventObject.toString());
                }
            } else {
                showTitleToast(getString(R.string.five_second));
            }
        }
    }

    /**
     * Watches layout passes and lifts the comment box above the soft keyboard.
     */
    private void initProgressDialog() {
        final android.view.ViewGroup.LayoutParams layoutParams = layoutRootDetail.getLayoutParams();
        layoutRootDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                //获取root在窗体的可视区域
                Rect rect = new Rect();
                layoutRootDetail.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = layoutRootDetail.getRootView().getHeight() - (rect.bottom - rect.top);
                // The first pass records a baseline hidden height, so later differences count only
                // what appeared after it.
                if (etLayoutParams == null) {
                    etLayoutParams = (PercentFrameLayout.LayoutParams) layoutET.getLayoutParams();
                    keyboardHeight = rootInvisibleHeight;
                    baseHeight = rootInvisibleHeight;
                }
                // keyboardHeight holds the previous pass's value. Any change sets the margin to
                // the rise over the baseline: 80 to 860 gives 780, a further 860 to 900 gives 820,
                // and a drop back to 80 gives 0.
                if (keyboardHeight > rootInvisibleHeight) {
                    //不可视区域变小，bottomMargin 随之减小
                    etLayoutParams.bottomMargin = Math.max(0, rootInvisibleHeight - baseHeight);
                } else if (keyboardHeight < rootInvisibleHeight) {
                    //键盘弹出，根据键盘高度设置et的bottomMargin
                    etLayoutParams.bottomMargin = rootInvisibleHeight - baseHeight;
                } else if (keyboardHeight == rootInvisibleHeight) {
                    // An unchanged height skips setLayoutParams, which ends the relayout that this
                    // listener's own change would trigger again.
                    return;
                }
                layoutET.setLayoutParams(etLayoutParams);
                layoutRootDetail.setLayoutParams(layoutParams);
                //再次赋值
                keyboardHeight = rootInvisibleHeight;
                com.lidroid.xutils.util.LogUtils.d("......................软键盘高度 = " + rootInvisibleHeight);
            }
        });
    }

    /**
     * The generated ViewBinder routes these four ids here.
     */
    @OnClick({R.id.btnUserInfo, R.id.btnAddLove, R.id.shortvideo_share, R.id.btnComment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUserInfo:
                //显示作者的信息
                doThirdPartyLogin(tvName.getText().toString(), null);
                break;
            case R.id.btnAddLove:
                onLoginInvalid();
                break;
            case R.id.shortvideo_share:

                // path is null, so the video URL is shared as plain text.
                shareVideo(this, "分享", "分享我", videoUrl, null);

                break;
            case R.id.btnComment:
                login();
                break;

        }
    }

    /**
     * A null or empty path shares text/plain. An existing file is attached as image/png through a
     * file uri. For any other path no MIME type is set.
     */
    public static void shareVideo(Context context, String title, String subject, String content,
                                  String path) {

        Intent vit = new Intent(Intent.ACTION_SEND);

        if (path == null || path.equals("")) {
            vit.setType("text/plain");
        } else {
            File f = new File(path);

            if (f != null && f.exists() && f.isFile()) {
                vit.setType("image/png");
                Uri u = Uri.fromFile(f);
                vit.putExtra(Intent.EXTRA_STREAM, u);
            }

        }
        vit.putExtra(Intent.EXTRA_SUBJECT, subject);
        vit.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK lets callers pass a context that is not an Activity.
        vit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(Intent.createChooser(vit, title));

    }

    /**
     * Opens PersonInfoActivity for uName and ignores null or empty names. headPo may be null.
     */
    private void doThirdPartyLogin(String uName, String headPo) {
        if (uName != null && (!"".equals(uName))) {
            Intent intent = new Intent(this, PersonInfoActivity.class);
            Bundle b = new Bundle();
            b.putString("uName", uName);
            b.putString("headPo", headPo);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    /**
     * This only ever sets the filled heart and never clears it. The match uses shortVideoId, which
     * must already be set.
     */
    public void updateHeartState(List<String> collectList) {
        for (String id : collectList) {
            if (id.equals(shortVideoId)) {
                imgHeart.setImageResource(R.mipmap.icon_heart);
                break;
            }
        }
    }
}
