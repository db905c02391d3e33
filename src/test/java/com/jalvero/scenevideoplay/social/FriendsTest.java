/*
 * Exercises the messages screen against scripted server data, plus a Peer socket where a second
 * user is needed. It covers reaching the screen from the main menu, a friend row's chat and
 * profile links, and friend requests that arrive offline and live and are then refused or agreed.
 * It also covers searching for a new friend and being removed by one. Counters are read as text,
 * "(online/total)" for friends and "(n)" for requests, and what the app sends is checked with
 * waitForRequest.
 */
package com.jalvero.scenevideoplay.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.config.MenuItemManager;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.main.menu.add.AddFriendActivity;
import com.jalvero.scenevideoplay.module.main.menu.msg.ConversationActivity;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;
import com.jalvero.scenevideoplay.module.person.PersonInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** The messages screen: friends, friend requests and their pushes. */
public class FriendsTest extends SocialTestBase {

    @Test
    public void friendsTabListsFriendsWithOnlineCountAndOpensChatOrProfile() {
        login("4", "13800000001");
        MainActivity main = open(MainActivity.class, null);
        final RecyclerView menu = (RecyclerView) main.findViewById(R.id.rvLeftMenu);
        // getChildAt(0) is null until the menu holds a row, so the click waits for one first.
        waitFor("the left menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.getChildCount() > 0;
            }
        });
        menu.getChildAt(0).findViewById(R.id.btnMainMenu).performClick();
        MyMsgActivity msg = openNext(main, MyMsgActivity.class);
        String shown = texts(msg.getWindow().getDecorView()).toString();
        // Passing shown as the message prints every text of the screen when either tab title is
        // missing.
        assertTrue(shown, shown.contains("消息") && shown.contains("好友"));
        // "(0/1)" means none of one friend is online; removedByAFriendTheListRefreshes sees
        // "(1/1)" while that friend's peer is connected.
        waitForText(msg.getWindow().getDecorView(), R.id.etGroupMemberNum, "(0/1)");
        RecyclerView friends = (RecyclerView) msg.findViewById(R.id.mRvFriend);
        idle();
        View row = friends.getChildAt(0);
        assertEquals("小红", ((TextView) row.findViewById(R.id.tvFriendName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewTop).getVisibility());

        row.findViewById(R.id.layoutFriend).performClick();
        Intent chat = shadowOf(msg).getNextStartedActivity();
        // Uri.decode turns the escaped title back into plain text so the whole URI compares as one
        // string; targetId is the friend's user id.
        assertEquals("rong://com.jalvero.scenevideoplay/conversation/private?targetId=10002&title=小红",
                Uri.decode(chat.getDataString()));
        row.findViewById(R.id.rivFriendHead).performClick();
        PersonInfoActivity profile = openNext(msg, PersonInfoActivity.class);
        // The profile fills in after it opens, so its ID line is waited for rather than asserted
        // at once.
        waitForText(profile.getWindow().getDecorView(), R.id.tvId, "ID:10002");
    }

    @Test
    public void friendRequestsSentOfflineAndLiveAreListedThenRefusedOrAgreed() throws Exception {
        try (Peer qiang = new Peer("4", "13800000003")) {
            // 大伟 (seed) asked while 小明 was offline: the server pushes it when 小明 logs in
            MyMsgActivity msg = openMessages();
            View screen = msg.getWindow().getDecorView();
            waitForText(screen, R.id.etGroupMemberNum, "(0/1)");
            // "(1)" is the request that was waiting before login; the peer's live 1008 type 1 then
            // makes it "(2)".
            waitForText(screen, R.id.etGroupMemberNumS, "(1)");
            qiang.send("{\"cmd\":1008,\"type\":1,\"name\":\"小明\"}");
            waitForText(screen, R.id.etGroupMemberNumS, "(2)");
            final ListView requests = (ListView) msg.findViewById(R.id.mLvSystem);
            idle();
            // The offline request is listed first and the live one second, and the first menu
            // item's count mirrors the two pending requests.
            assertEquals("[大伟请求添加你为好友, 阿强请求添加你为好友]", texts(requests).toString());
            assertEquals(2, MenuItemManager.getInstance().getMenuItems().get(0).getCount());

            // Row 1 is the live request. Its dialog's negative button must send 1008 type 3 for
            // messageId "2" and drop the menu count to one.
            requests.getChildAt(1).findViewById(R.id.btnSystemInfo).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitForRequest("\"cmd\":1008", "\"type\":3", "\"messageId\":\"2\"");
            assertEquals(1, MenuItemManager.getInstance().getMenuItems().get(0).getCount());
            // A 1008 type 4 request follows, and the list must then come to show only the offline
            // request.
            waitForRequest("\"cmd\":1008", "\"type\":4");
            waitFor("the refreshed requests", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return texts(requests).toString().equals("[大伟请求添加你为好友]");
                }
            });
            // Agreeing to the remaining request sends type 2 for messageId "1". The friend total
            // then becomes two with none online, no request is left, and the new friend joins the
            // list.
            requests.getChildAt(0).findViewById(R.id.btnSystemInfo).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForRequest("\"cmd\":1008", "\"type\":2", "\"messageId\":\"1\"");
            assertEquals(0, MenuItemManager.getInstance().getMenuItems().get(0).getCount());
            waitForText(screen, R.id.etGroupMemberNum, "(0/2)");
            waitForText(screen, R.id.etGroupMemberNumS, "(0)");
            RecyclerView friends = (RecyclerView) msg.findViewById(R.id.mRvFriend);
            idle();
            assertEquals("[小红, 大伟]", texts(friends).toString());
            // The new friend's row shows viewTop just as the first row does.
            assertEquals(View.VISIBLE, friends.getChildAt(1).findViewById(R.id.viewTop).getVisibility());
        }
    }

    @Test
    public void addFriendSearchesByNameAndOpensTheProfileFound() {
        MyMsgActivity msg = openMessages();
        msg.findViewById(R.id.btnTitleRight).performClick();
        AddFriendActivity add = openNext(msg, AddFriendActivity.class);
        EditText search = (EditText) add.findViewById(R.id.etSearch);
        // A name with no match must raise the not-found toast. The one-character query below then
        // matches exactly one user, so part of a name is enough.
        search.setText("没有这个人");
        add.findViewById(R.id.seacher).performClick();
        waitForToast(add.getString(R.string.not_search_the_friend));
        search.setText("阿");
        add.findViewById(R.id.seacher).performClick();
        final RecyclerView found = (RecyclerView) add.findViewById(R.id.rvFriendList);
        waitFor("阿强 found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(found).toString().equals("[阿强]");
            }
        });
        found.getChildAt(0).findViewById(R.id.layoutFriend).performClick();
        PersonInfoActivity profile = openNext(add, PersonInfoActivity.class);
        waitForText(profile.getWindow().getDecorView(), R.id.tvId, "ID:10003");
        // A user who is not yet a friend gets the add label on the same button that ProfileTest
        // sees offering deletion for a friend.
        assertEquals("加为好友", ((TextView) profile.findViewById(R.id.btnDelFriend)).getText().toString());
    }

    @Test
    public void removedByAFriendTheListRefreshes() throws Exception {
        try (Peer hong = new Peer("1", "qq-openid-10002")) {
            MyMsgActivity msg = openMessages();
            View screen = msg.getWindow().getDecorView();
            waitForText(screen, R.id.etGroupMemberNum, "(1/1)");
            // Clearing what the server received keeps earlier 1009 requests from satisfying the
            // wait below.
            server.clearReceived();
            // The peer's 1009 type 2 naming 10001 ends the friendship. The screen must drop to
            // "(0/0)" and the app must ask again with 1009 type 1.
            hong.send("{\"cmd\":1009,\"type\":2,\"uid\":\"10001\"}");
            waitForText(screen, R.id.etGroupMemberNum, "(0/0)");
            waitForRequest("\"cmd\":1009", "\"type\":1");
            assertEquals(0, ((RecyclerView) msg.findViewById(R.id.mRvFriend)).getChildCount());
        }
    }
}
