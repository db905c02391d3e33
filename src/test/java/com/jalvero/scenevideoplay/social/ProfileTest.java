/*
 * Walks a friend's profile opened from the friends list while that friend is connected as a Peer.
 * It checks the details and videos, un-following and following again, and the message button's
 * conversation URI. It then deletes and re-adds the friend, confirming each step on screen and by
 * what the peer receives.
 */
package com.jalvero.scenevideoplay.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** A friend's profile: details from 1009/4, follow, message, delete and add again. */
public class ProfileTest extends SocialTestBase {

    /**
     * Resource id the follow heart's drawable came from, which tells the followed icon from the
     * grey one.
     */
    private static int heart(PersonInfoActivity profile) {
        return shadowOf(((ImageView) profile.findViewById(R.id.isMyLove)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileShowsDetailsAndFollowsMessagesDeletesAndAdds() throws Exception {
        // The friend is connected so the deletion and the new request can be confirmed from the
        // receiving side.
        try (Peer hong = new Peer("1", "qq-openid-10002")) {
            MyMsgActivity msg = openMessages();
            final RecyclerView friends = (RecyclerView) msg.findViewById(R.id.mRvFriend);
            waitFor("the friend list", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return friends.getChildCount() > 0;
                }
            });
            friends.getChildAt(0).findViewById(R.id.rivFriendHead).performClick();
            PersonInfoActivity profile = openNext(msg, PersonInfoActivity.class);
            View screen = profile.getWindow().getDecorView();
            // 小红: followed by 小明 only, follows nobody, two videos.
            waitForText(screen, R.id.tvFans, "1");
            // After fans "1" shows, the first six texts give name, ID, then each count with its
            // label.
            assertEquals("[小红, ID:10002, 喜欢, 0, 粉丝, 1]", texts(profile.findViewById(R.id.layoutPersonInfo)).subList(0, 6).toString());
            idle();
            assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rvGallery)).getChildCount());
            // The heart starts full because 10001 follows this user; the first click unfollows and
            // greys it, and the second follows again.
            assertEquals(R.mipmap.icon_heart, heart(profile));

            profile.findViewById(R.id.btnHeart).performClick();
            waitForToast(profile.getString(R.string.attention_cancel));
            assertEquals(R.mipmap.icon_grey_heart, heart(profile));
            profile.findViewById(R.id.btnHeart).performClick();
            waitForToast(profile.getString(R.string.attention_success));

            profile.findViewById(R.id.btnSendMsg).performClick();
            assertEquals("rong://com.jalvero.scenevideoplay/conversation/private?targetId=10002&title=小红",
                    Uri.decode(shadowOf(profile).getNextStartedActivity().getDataString()));

            TextView friendButton = (TextView) profile.findViewById(R.id.btnDelFriend);
            assertEquals("删除好友", friendButton.getText().toString());
            idle();
            friendButton.performClick();
            waitForToast("已删除好友:小红");
            hong.waitFor("\"cmd\":2007", "\"uId\":\"10001\"");
            // The label is checked only after the peer got the 2007 naming the deleting user
            // 10001, by which time it must offer adding.
            assertEquals("加为好友", friendButton.getText().toString());
            friendButton.performClick();
            waitForToast("成功发送好友请求！");
            // Re-adding reaches the peer as a 2003 whose fromName is the requesting user's name.
            hong.waitFor("\"cmd\":2003", "\"fromName\":\"小明\"");
        }
    }
}
