package com.jalvero.scenevideoplay.module.main.menu.msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;
import com.lidroid.xutils.util.LogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class ConversationActivity extends BaseActivity {
    /**
     * Set once from the intent URI; targetId also decides, in the portrait listener, whether the
     * chat title replaces the clicked user's name.
     */
    private String targetId;
    private String title;

    private Conversation.ConversationType conversationType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the title and target are already set; a missing data
        // URI fails here, before the screen is built.
        parseIntent(getIntent());
        super.onCreate(savedInstanceState);
        LogUtils.d("会话类型 mConversationType = " + conversationType);
        LogUtils.d("聊天目标id  mTargetId = " + targetId);
        // Follows super.onCreate because the fragment is looked up by id in the activity's layout,
        // which must exist by then.
        showConversationFragment(conversationType, targetId);
        setPortraitClickListener();
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public int getTitleIconRes() {
        return 0;
    }


    /**
     * Requires an intent with a data URI, or getData() throws a NullPointerException. A missing
     * query parameter leaves its field null. The last path segment, upper-cased the same in any
     * locale, must name a ConversationType constant: ".../private" becomes PRIVATE, and an unknown
     * segment throws IllegalArgumentException.
     */
    private void parseIntent(Intent intent) {

        targetId = intent.getData().getQueryParameter("targetId");
        title = intent.getData().getQueryParameter("title");
        conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

    }


    private void showConversationFragment(Conversation.ConversationType conversationType, String targetId) {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();
        ConversationFragment conversationFragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversationFrg);
        conversationFragment.setUri(uri);
    }


    /**
     * Set through a static call, so the listener is not held by this activity instance, yet the
     * anonymous class keeps a reference to this activity so it can start the profile screen.
     */
    private void setPortraitClickListener() {
        // 添加头像点击监听，进入个人信息页面
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // 打开个人信息页面
                Intent intent = new Intent(ConversationActivity.this, PersonInfoActivity.class);
                Bundle bundle = new Bundle();
                // The profile opened is the clicked user's; the chat target keeps this chat's
                // title as its name, which its user info may not know yet.
                bundle.putString("uId",userInfo.getUserId());
                bundle.putString("uName",userInfo.getUserId().equals(targetId) ? title : userInfo.getName());
                // A user without a portrait gives the string "null" here, so titleType records
                // separately whether a portrait existed.
                bundle.putString("headPo",userInfo.getPortraitUri()+"");
                if (userInfo.getPortraitUri() != null) {
                    bundle.putBoolean("titleType", true);
                } else {
                    bundle.putBoolean("titleType", false);
                }

                intent.putExtras(bundle);
                ConversationActivity.this.startActivity(intent);

                return false;
            }

            // The remaining callbacks do nothing and return false.
            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }


        });

    }
}
