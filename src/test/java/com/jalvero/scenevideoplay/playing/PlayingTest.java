package com.jalvero.scenevideoplay.playing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.ScreenTestBase;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.info.room.RoomList;
import com.jalvero.scenevideoplay.module.login.LoginActivity;
import com.jalvero.scenevideoplay.module.playing.GiftItem;
import com.jalvero.scenevideoplay.module.playing.PlayingActivity;
import com.jalvero.scenevideoplay.ppw.PPWRoomList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The live room: enter, watch, chat, trumpet, gifts and VIP arrivals, against the stand-in server. */
public class PlayingTest extends ScreenTestBase {

    private PlayingActivity enter(int roomId) {
        // Returns the room only after joined has seen it enter, so callers never act on a
        // half-loaded room.
        return joined(open(PlayingActivity.class, new Intent().putExtra("roomId", roomId)), roomId);
    }

    private PlayingActivity joined(final PlayingActivity room, int roomId) {
        // Waits for the 1003/2 enter request for this room. It then waits for the left score view
        // to get a tag, which holds a performer id once the performers have arrived.
        waitForRequest("\"cmd\":1003", "\"type\":2", "\"roomId\":" + roomId);
        waitFor("the performers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.findViewById(R.id.tvLeftGoodNum).getTag() != null;
            }
        });
        return room;
    }

    /** A second viewer: a plain connection that logs in as 小红 (vip 6) and enters room 1. */
    private BufferedReader otherViewerEnters(Socket socket) throws Exception {
        // With a 10 s read timeout, a push that never comes makes readLine throw instead of
        // hanging the test.
        socket.setSoTimeout(10000);
        OutputStream out = socket.getOutputStream();
        // One write carries two lines, login 1002/4 and then enter room 1. The server reads lines,
        // so the login comes first.
        out.write(("{\"cmd\":1002,\"type\":4,\"thirdPartyId\":\"1\",\"account\":\"qq-openid-10002\"}\n"
                + "{\"cmd\":1003,\"type\":2,\"roomId\":1}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    private static String readUntil(BufferedReader in, String part) throws Exception {
        String line;
        // Drops every line without part. It returns the first matching line, or null if the stream
        // ends first.
        while ((line = in.readLine()) != null && !line.contains(part)) {
            // skip other replies and pushes
        }
        return line;
    }

    private static void type(PlayingActivity room, String text, int button) {
        ((EditText) room.findViewById(R.id.etMyMsg)).setText(text);
        room.findViewById(button).performClick();
        idle();
    }

    private static void waitForText(final View view, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The joined text of the whole view tree is checked with contains, so the text may
                // sit inside a longer line such as a sender's message.
                return texts(view).toString().contains(text);
            }
        });
    }

    private static void waitForToast(final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static TextView find(View view, String text) {
        // Depth-first, in child order, with an exact text match. It returns the first such
        // TextView, or null when none exists.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void enteringShowsPerformersAndPlaysTheStream() {
        final PlayingActivity room = enter(2);
        TextView left = (TextView) room.findViewById(R.id.tvLeftGoodNum);
        TextView right = (TextView) room.findViewById(R.id.tvRightGoodNum);
        assertEquals("60", left.getText().toString());
        assertEquals("75", right.getText().toString());
        // In room 2 the tags hold the performer ids 103 and 104, while the texts hold their
        // scores.
        assertEquals(103, left.getTag());
        assertEquals(104, right.getTag());
        waitFor("round heads", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) room.findViewById(R.id.ivRightStar)).getDrawable() instanceof RoundedBitmapDrawable;
            }
        });
        // Prepared: the sampler runs and the surface takes the video's 640x360 shape.
        Thread sampler = ReflectionHelpers.getField(room, "playbackMonitor");
        assertTrue(sampler.isAlive());
        ViewGroup.LayoutParams surface = room.findViewById(R.id.player_surface).getLayoutParams();
        // The height follows the 640x360 ratio with integer division: a width of 1280 gives 720.
        assertEquals(surface.width * 360 / 640, surface.height);
    }

    @Test
    public void chatReachesEveryoneInTheRoomInTheSendersVipColour() throws Exception {
        login("4", "13800000003");
        PlayingActivity room = enter(1);
        try (Socket socket = new Socket("127.0.0.1", 17001)) {
            BufferedReader other = otherViewerEnters(socket);
            // Waits for the reply that carries the room's array, so the second viewer is in the
            // room before the chat goes out.
            readUntil(other, "\"array\"");
            type(room, "大家好", R.id.btnMyMsg);
            waitForRequest("\"type\":4", "\"chatType\":0", "大家好");
            // The 2002 push to the other connection carries the same text, which shows the message
            // went to the room and not just back to the sender.
            assertTrue(readUntil(other, "\"cmd\":2002").contains("大家好"));
        }
        View list = room.findViewById(R.id.showMsgRecycler);
        waitForText(list, "大家好");
        TextView msg = find(list, "大家好");
        assertTrue(texts(list).contains("阿强"));
        // The message's colour is vip2_text, taken from the sender's VIP level and not from a
        // fixed colour.
        assertEquals(room.getResources().getColor(R.color.vip2_text), msg.getCurrentTextColor());
        // A sent message empties the input.
        assertEquals("", ((EditText) room.findViewById(R.id.etMyMsg)).getText().toString());
    }

    @Test
    public void chatRefusesBlankTextAndASecondMessageWithinFiveSeconds() {
        login("4", "13800000001");
        PlayingActivity room = enter(1);
        // Three spaces count as blank: the please_input toast shows and nothing is sent.
        type(room, "   ", R.id.btnMyMsg);
        assertEquals(room.getString(R.string.please_input), ShadowToast.getTextOfLatestToast());
        type(room, "一", R.id.btnMyMsg);
        // Sent straight after the first, inside the five-second window, so it is refused with the
        // five_second_speak toast.
        type(room, "二", R.id.btnMyMsg);
        assertEquals(room.getString(R.string.five_second_speak), ShadowToast.getTextOfLatestToast());
        waitForText(room.findViewById(R.id.showMsgRecycler), "一");
        // The first message reaches the list, while the refused one never reaches the server.
        assertFalse(server.received().toString().contains("二"));
    }

    @Test
    public void chatWhileLoggedOutOpensLogin() {
        PlayingActivity room = enter(1);
        type(room, "你好", R.id.btnMyMsg);
        // A logged-out chat opens LoginActivity and sends nothing.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertFalse(server.received().toString().contains("你好"));
    }

    @Test
    public void trumpetShowsInTheBannerThenHides() {
        login("4", "13800000001");
        final PlayingActivity room = enter(1);
        type(room, "喇叭测试", R.id.btnTrumpet);
        // The trumpet button sends chatType 1, where the plain send button sends chatType 0.
        waitForRequest("\"type\":4", "\"chatType\":1", "喇叭测试");
        final View banner = room.findViewById(R.id.layoutTrumpet);
        waitForText(banner, "喇叭测试");
        waitForText(room.findViewById(R.id.showMsgRecycler), "喇叭测试");
        // The banner hides on its own some time after showing. waitFor only bounds how long the
        // test waits for that.
        waitFor("the banner to hide", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getVisibility() != View.VISIBLE;
            }
        });
    }

    @Test
    public void keyboardKeepsTheMessageBlockAboveItAsItGrows() {
        PlayingActivity room = enter(1);
        View block = room.findViewById(R.id.msg_block);
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        // The keyboard grows from 300 to 400, shrinks to 350, then closes. Each height is taken
        // off the display, and the block's bottom margin must equal it, for example a 400 px
        // keyboard gives a margin of 400.
        int[] keyboards = {300, 400, 350, 0};
        for (int keyboard : keyboards) {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height - keyboard);
            block.requestLayout();
            idle();
            assertEquals(keyboard, ((ViewGroup.MarginLayoutParams) block.getLayoutParams()).bottomMargin);
        }
    }

    @Test
    public void roomListArrowsStepOneRoomAtATime() {
        PlayingActivity room = enter(1);
        // The popup is built directly and fed ten named rooms, so the test does not depend on the
        // server's room list.
        PPWRoomList popup = new PPWRoomList(room);
        List<RoomList.ArrEntity> rooms = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            rooms.add(new RoomList.ArrEntity());
            rooms.get(i).setRoomName("房间" + i);
        }
        popup.updateRooms(rooms);
        popup.show();
        idle();
        View list = popup.getContentView().findViewById(R.id.rvRoomList);
        View left = popup.getContentView().findViewById(R.id.btnLeftThree);
        // The scroll before any press. One left press must move below it.
        int firstRoomShown = list.getScrollX();
        left.performClick();
        idle();
        assertTrue(list.getScrollX() < firstRoomShown);
        // Eight more presses, nine in all over ten rooms, must bring the scroll back to where it
        // began.
        for (int i = 0; i < 8; i++) {
            left.performClick();
            idle();
        }
        assertEquals(firstRoomShown, list.getScrollX());
    }

    private void sendGift(PlayingActivity room, int heart, String gift, int numRow) {
        room.findViewById(heart).performClick();
        idle();
        // The gift popup is read by reflection because no view id reaches it.
        PopupWindow popup = ReflectionHelpers.getField(room, "giftPopup");
        assertTrue(popup.isShowing());
        // The popup asks for the gift list with 1003/5, and the gift names appear only after that
        // reply.
        waitForRequest("\"cmd\":1003", "\"type\":5");
        waitForText(popup.getContentView(), gift);
        ((View) find(popup.getContentView(), gift).getParent()).performClick();
        ListView nums = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(1);
        nums.performItemClick(null, numRow, numRow);
        find(popup.getContentView(), "赠送").performClick();
        idle();
    }

    @Test
    public void giftGoesToTheChosenPerformerAndRaisesTheScore() {
        login("4", "13800000001");
        PlayingActivity room = enter(1);
        sendGift(room, R.id.btnRightHeart, "小鱼干", 5);
        // The right heart sends paSid 102. Row 5 gives a count of 10.
        waitForRequest("\"type\":6", "\"paSid\":\"102\"", "\"giftSid\":\"2\"", "\"num\":\"10\"");
        View list = room.findViewById(R.id.showMsgRecycler);
        waitForText(list, "小明送给小黑");
        assertTrue(texts(list).contains("x10"));
        assertEquals("140", ((TextView) room.findViewById(R.id.tvRightGoodNum)).getText().toString());
        // Only the right performer's score rises; the left stays at 120.
        assertEquals("120", ((TextView) room.findViewById(R.id.tvLeftGoodNum)).getText().toString());
        waitForToast(room.getString(R.string.send_gift_success));
    }

    @Test
    public void anotherViewersGiftShowsBeforeTheGiftListWasOpened() throws Exception {
        // Clears the static gift list so that the gift line must be shown without this viewer ever
        // loading the gifts.
        GiftItem.giftList = null; // as in a new process: this viewer never opened the gifts
        PlayingActivity room = enter(1);
        try (Socket socket = new Socket("127.0.0.1", 17001)) {
            BufferedReader other = otherViewerEnters(socket);
            // The second viewer gives three of gift 1 to performer 101.
            socket.getOutputStream().write("{\"cmd\":1003,\"type\":6,\"paSid\":\"101\",\"giftSid\":\"1\",\"num\":\"3\"}\n"
                    .getBytes(StandardCharsets.UTF_8));
            // Waits for the 2001 push before the socket closes, so the gift is handled first.
            readUntil(other, "\"cmd\":2001");
        }
        waitForText(room.findViewById(R.id.showMsgRecycler), "小红送给小白");
        // Three of gift 1 take the left score from 120 to 123.
        assertEquals("123", ((TextView) room.findViewById(R.id.tvLeftGoodNum)).getText().toString());
    }

    @Test
    public void giftBeyondTheUsersGoldFails() {
        login("4", "13800000001");
        PlayingActivity room = enter(1);
        sendGift(room, R.id.btnLeftHeart, "宠物屋", 5);
        waitForRequest("\"type\":6", "\"paSid\":\"101\"", "\"giftSid\":\"4\"");
        waitForToast(room.getString(R.string.send_gift_fail));
        // The failed gift leaves the score at 120 and writes no gift line to the chat.
        assertEquals("120", ((TextView) room.findViewById(R.id.tvLeftGoodNum)).getText().toString());
        assertFalse(texts(room.findViewById(R.id.showMsgRecycler)).toString().contains("送给"));
    }

    private static void frames(int ms) {
        // Each step moves the main looper 16 ms. frames(1) is one step, and frames(3000) is 188
        // steps, or 3008 ms.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void vipArrivalsSlideInOneAfterAnother() throws Exception {
        PlayingActivity room = enter(1);
        // With the choreographer paused, only frames() advances the banner animations.
        ShadowChoreographer.setPaused(true); // banners move only as the test moves the clock
        final View banner = room.findViewById(R.id.layoutChat);
        try (Socket socket = new Socket("127.0.0.1", 17001)) {
            BufferedReader other = otherViewerEnters(socket);
            // The same connection enters room 1 a second time, so two 2011 arrival pushes follow.
            socket.getOutputStream().write("{\"cmd\":1003,\"type\":2,\"roomId\":1}\n".getBytes(StandardCharsets.UTF_8));
            readUntil(other, "\"cmd\":2011");
            readUntil(other, "\"cmd\":2011");
        }
        // The push comes in on another thread. The loop gives it up to 500 rounds of one frame and
        // 20 ms of real sleep.
        for (int i = 0; i < 500 && !texts(banner).contains("欢迎小红"); i++) {
            frames(1);
            Thread.sleep(20);
        }
        assertTrue(texts(banner).contains("欢迎小红"));
        assertTrue(((ImageView) room.findViewById(R.id.imgVipMark)).getDrawable() != null);
        assertTrue(((ImageView) room.findViewById(R.id.imgVipAndPet)).getDrawable() != null);
        Object first = banner.getAnimation();
        frames(3000);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Three seconds on, the banner is still visible with a new animation: the second arrival
        // follows the first.
        assertTrue(banner.getAnimation() != first);
        frames(2000);
        // Two more seconds with no further arrivals and the banner is gone.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void leavingReleasesThePlayerAndTellsTheServer() throws Exception {
        // A controller lets the test drive pause, stop and destroy itself after the back press.
        ActivityController<PlayingActivity> screen = Robolectric.buildActivity(PlayingActivity.class,
                new Intent(PlayApplication.getContext(), PlayingActivity.class).putExtra("roomId", 3)).setup();
        PlayingActivity room = joined(screen.get(), 3);
        Thread sampler = ReflectionHelpers.getField(room, "playbackMonitor");
        // A full back press, down then up.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
        // The media player field is already null once back is handled, before destroy.
        assertNull(ReflectionHelpers.getField(room, "mediaPlayer"));
        // Gives the sampler up to 2 s to end.
        sampler.join(2000);
        assertFalse(sampler.isAlive());
        screen.pause().stop().destroy();
        // The exact leave request 1003/3 is awaited only after destroy.
        waitForRequest("{\"cmd\":1003,\"type\":3}");
    }
}
