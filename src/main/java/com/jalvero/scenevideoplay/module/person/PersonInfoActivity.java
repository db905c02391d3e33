/*
 * Shows another user's profile. initData reads the name, uid, head picture path and friend flag
 * from the launching intent, and once the service is ready the screen asks for that user's details
 * by name. Replies come into onInfoReceived, which switches on the reply type to fill the profile,
 * refresh the horizontal gallery, flip the friend button or update the heart icon. Clicks scroll
 * the gallery, open a private chat, send an add or delete request, or send a heart. friendId,
 * friendUid and isFriend are the shared state: replies and the intent write them, and clicks read
 * them to decide what may be sent.
 */
package com.jalvero.scenevideoplay.module.person;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.base.BaseActivity;
import com.jalvero.scenevideoplay.info.BaseInfo;
import com.jalvero.scenevideoplay.info.friend.AttentionEntity;
import com.jalvero.scenevideoplay.info.friend.FriendDetail;
import com.jalvero.scenevideoplay.info.friend.FriendsDel;
import com.jalvero.scenevideoplay.info.friend.NewFriend;
import com.jalvero.scenevideoplay.util.GalleryHelper;
import com.jalvero.scenevideoplay.util.GlideLoader;
import com.jalvero.scenevideoplay.util.RoundedBitmapTarget;
import com.lidroid.xutils.util.LogUtils;
import com.zhy.android.percent.support.PercentLinearLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity {

    @Bind(R.id.imgBigHead)
    ImageView imgBigHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvId)
    TextView tvId;
    @Bind(R.id.layoutPersonInfo)
    PercentLinearLayout layoutPersonInfo;
    @Bind(R.id.tvUserLike)
    TextView tvUserLike;
    @Bind(R.id.tvFans)
    TextView tvFans;
    @Bind(R.id.layoutInfoBottom)
    LinearLayout layoutInfoBottom;
    @Bind(R.id.layoutBaseInfo)
    PercentLinearLayout layoutBaseInfo;
    @Bind(R.id.rvGallery)
    RecyclerView rvGallery;
    @Bind(R.id.btnSendMsg)
    Button btnSendMsg;
    @Bind(R.id.btnDelFriend)
    Button btnDelOrAdd;
    private String friendName;
    private String friendUid;
    private long friendId;
    private boolean isFriend;
    private List<String> photoList;
    private PersonInfoGalleryAdapter galleryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public int getTitleIconRes() {
        // Reads isFriend at call time, so the icon reflects whatever readArguments or a delete
        // reply last set.
        return isFriend ? R.mipmap.feide_info1 : R.mipmap.fride_info2;
    }

    @Override
    public void onServiceReady() {
        // 按用户名请求用户信息
        requestUserInfo(friendName);
    }

    @Override
    public void onInfoReceived(BaseInfo info) {
        // Picks a branch by the concrete reply class; a reply of any other type is ignored.
        if (info instanceof FriendsDel) {
            FriendsDel del = (FriendsDel) info;
            // Only a true result changes state: isFriend becomes false and the button switches to
            // the add label. A failed delete leaves everything as it was.
            if (del.getResult()) {
                isFriend = false;
                setFriendButtonText(isFriend);
                Toast.makeText(this, "已删除好友:" + friendName, Toast.LENGTH_SHORT).show();
            }

        } else if (info instanceof NewFriend) {
            NewFriend newFriend = (NewFriend) info;
            // Boolean.TRUE.equals treats a null result the same as false, so no toast is shown.
            if (Boolean.TRUE.equals(newFriend.getResult())) {
                showSuccessToast("成功发送好友请求！");
            }
        } else if (info instanceof FriendDetail) {
            FriendDetail detail = (FriendDetail) info;

            // friendId is replaced by the server id here. Until this reply arrives it is 0, so
            // heart and send-message clicks are skipped.
            bindDetail(detail.getId(), detail.getUName(),
                    String.valueOf(detail.getFansNum()), String.valueOf(detail.getFollowsNum()),
                    detail.getHeadPo(), detail.isIsFans());
            // showVideos changes the gallery's list in place and then refreshes the adapter.
            showVideos(detail.getVideos());

        } else if (info instanceof AttentionEntity) {
            AttentionEntity attention = (AttentionEntity) info;
            // The heart follows the server's result rather than a local toggle, so a false result
            // shows the grey heart and the cancel message.
            updateLoveIcon(attention.isResult());
            showSuccessToast(attention.isResult() ? getString(R.string.attention_success) :
                    getString(R.string.attention_cancel));
        }
    }

    /**
     * Writes the server id into friendId and replaces the uid that showUserInfo put into tvId.
     * fansNum goes to tvFans and numLike goes to tvUserLike. The head image is centre-cropped into
     * a rounded target and falls back to the default big head while loading or on error.
     */
    private void bindDetail(long id, String uName, String fansNum, String numLike, String picPath, boolean isFans) {
        friendId = id;
        tvId.setText("ID:" + id);
        tvName.setText(uName);
        tvFans.setText(fansNum);
        tvUserLike.setText(numLike);
        updateLoveIcon(isFans);
        Glide.with(this)
                .load(GlideLoader.normalizeUrl(picPath))
                .asBitmap()
                .centerCrop()
                .placeholder(R.mipmap.user_head_big)
                .error(R.mipmap.user_head_big)
                .into(new RoundedBitmapTarget(this, imgBigHead));
    }

    private void updateLoveIcon(boolean isFans) {
        isMyLove.setImageResource(isFans ? R.mipmap.icon_heart: R.mipmap.icon_grey_heart);
    }

    /**
     * Builds the details request for a user name, whose reply arrives as a FriendDetail. If
     * building the JSON throws, nothing is posted.
     */
    private void requestUserInfo(String uName) {
        //{"cmd" : 1009, "type" : 4, "uName": ...}
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1009);
            jsonObject.put("type", 4);
            jsonObject.put("uName", uName);
            postJsonEvent(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        readArguments(getIntent().getExtras());
    }

    @Override
    public void initViews() {
        initGallery();
    }

    @Bind(R.id.isMyLove)
    ImageView isMyLove;

    private void initGallery() {
        // A horizontal, non-reversed list, so the left and right arrows map to the previous and
        // next positions.
        rvGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoList = new ArrayList<>();
        // photoList is handed to GalleryHelper, and showVideos later changes this same list in
        // place rather than replacing it.
        GalleryHelper helper = new GalleryHelper(this, rvGallery, photoList);
        galleryAdapter = new PersonInfoGalleryAdapter(this, helper);
        rvGallery.setAdapter(galleryAdapter);
    }

    /**
     * Clears the list, copies every path in order and notifies a full change. It expects a
     * non-null list.
     */
    private void showVideos(List<String> photoPaths) {
        photoList.clear();
        for (String string : photoPaths) {
            photoList.add(string);
        }
        galleryAdapter.notifyDataSetChanged();
    }

    private void readArguments(Bundle args) {
        // A missing "titleType" reads as false, so the button then starts with the add-friend
        // label.
        isFriend = args.getBoolean("titleType");
        setFriendButtonText(isFriend);
        friendName = args.getString("uName");
        String picPath = args.getString("headPo");
        friendUid = args.getString("uId");
        // Shows the intent's values at once; bindDetail overwrites them when the details reply
        // arrives.
        showUserInfo(friendUid, friendName, picPath);
    }

    private void scrollGallery(boolean forward) {
        // Moves one step from the adapter's last bound position. With current position 2 and
        // forward true the target is 3, which is scrolled to only if 3 is less than getItemCount.
        // From 0 going back the target is -1, which is dropped.
        int newPosition = (forward ? 1 : -1) + galleryAdapter.getCurrentPosition();
        LogUtils.d("................. position = " + newPosition + "................. oldPosition = " +
                galleryAdapter.getCurrentPosition());
        if (newPosition >= 0 && newPosition < galleryAdapter.getItemCount()) {
            rvGallery.scrollToPosition(newPosition);
        }
    }

    /**
     * tvId is left unchanged when uId is null, and picPath is not used for display here.
     */
    private void showUserInfo(String uId, String uName, String picPath) {
        if (uId != null) {
            tvId.setText("ID:" + uId);
        }
        tvName.setText(uName);
        if ("".equals(picPath)) {

        }
    }

    /**
     * The add request goes out by name through sendRequest with a NewFriend object, while the
     * other requests post raw JSON; its reply arrives as a NewFriend.
     */
    private void sendFriendRequest(String friendName) {
        NewFriend newFriend = new NewFriend();
        newFriend.setCmd(1008);
        newFriend.setType(1);
        newFriend.setName(friendName);
        sendRequest(newFriend);
    }

    /**
     * The delete is keyed by the uid from the intent, and its reply arrives as a FriendsDel.
     */
    private void deleteFriend(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1009);
            jsonObject.put("type", 2);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsonEvent(jsonObject.toString());
    }

    /**
     * The heart goes under key "id" with friendId as a string, and its reply arrives as an
     * AttentionEntity.
     */
    private void sendHeart(String uid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmd", 1009);
            jsonObject.put("type", 5);
            jsonObject.put("id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postJsonEvent(jsonObject.toString());
    }

    private void setFriendButtonText(boolean isFriend) {
        btnDelOrAdd.setText(isFriend ? "删除好友" : "加为好友");
    }

    // 跳转到融云聊天界面
    public void startPrivateChat(String userId, String userName) {

        // Does nothing when RongIM has no instance or the user id is null.
        if (RongIM.getInstance() != null && userId != null) {
            RongIM.getInstance().startPrivateChat(this, userId, userName);
        }
    }

    @OnClick({R.id.btnLeftThree, R.id.btnRightThree, R.id.btnSendMsg, R.id.btnDelFriend, R.id.btnHeart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLeftThree:
                scrollGallery(false);
                break;
            case R.id.btnRightThree:
                scrollGallery(true);
                break;
            case R.id.btnSendMsg:
                // The chat uses friendId as the peer's user id, so it has to wait for the details
                // reply.
                if (friendId != 0) {
                    startPrivateChat(String.valueOf(friendId), friendName);
                }
                break;
            case R.id.btnDelFriend:
                // Both add and delete need the intent's uid, and the current isFriend picks which
                // request goes out.
                if (friendUid != null) {
                    if (isFriend) {
                        deleteFriend(friendUid);
                    } else {
                        sendFriendRequest(friendName);

                    }
                }
                break;
            case R.id.btnHeart:
                if (friendId != 0) {
                    sendHeart(String.valueOf(friendId));
                }
                break;
        }
    }
}
