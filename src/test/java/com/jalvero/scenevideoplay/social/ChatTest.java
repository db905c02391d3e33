/*
 * Runs one chat between the app, logged in as 10001, and a second user connected through Peer. The
 * app opens the first friend's conversation while the default locale is Turkish, sends a text, and
 * checks it in the chat, in the profile its portrait opens and in the conversation list. The app
 * then reconnects with the peer's token and reads the same list from the receiving side.
 */
package com.jalvero.scenevideoplay.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.menu.msg.ConversationActivity;
import com.jalvero.scenevideoplay.module.main.menu.msg.MyMsgActivity;
import com.jalvero.scenevideoplay.util.UserPrefs;

import org.junit.Test;

import java.util.Locale;
import java.util.concurrent.Callable;

/** Chat: a friend's row opens the conversation (in any locale); what is sent shows there, in the list and as unread; a portrait opens its user's profile. */
public class ChatTest extends SocialTestBase {

    /**
     * Depth-first, pre-order search that tests the root before its children and returns the first
     * match, or null when none is found. Subclasses count, so asking for ImageView also matches an
     * ImageButton.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits until one of the view's texts equals text exactly; a text that only contains it does
     * not count.
     */
    private static void waitForShown(final View view, final String text) {
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        });
    }

    @Test
    public void sentMessageShowsInChatAndListAndCountsUnreadForTheOtherUser() throws Exception {
        try (Peer hong = new Peer("1", "qq-openid-10002")) {
            MyMsgActivity msg = openMessages();
            ((PlayApplication) PlayApplication.getContext()).connectRongIM(UserPrefs.getImToken(msg));
            final RecyclerView friends = (RecyclerView) msg.findViewById(R.id.mRvFriend);
            waitForShown(friends, "小红");
            friends.getChildAt(0).findViewById(R.id.layoutFriend).performClick();
            Intent link = shadowOf(msg).getNextStartedActivity();
            // The started intent carries a conversation URI rather than a class. Resolving it
            // through the package manager therefore checks that the manifest routes it to
            // ConversationActivity.
            assertEquals(ConversationActivity.class.getName(),
                    msg.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            Locale locale = Locale.getDefault();
            Locale.setDefault(new Locale("tr", "TR"));
            ConversationActivity chat;
            try {
                chat = open(ConversationActivity.class, link);
            } finally {
                Locale.setDefault(locale);
            }
            View screen = chat.getWindow().getDecorView();
            assertTrue(texts(screen).contains("小红"));

            View talk = chat.getSupportFragmentManager().findFragmentById(R.id.conversationFrg).getView();
            find(talk, EditText.class).setText("你好小红");
            find(talk, Button.class).performClick();
            waitForShown(screen, "小明\n你好小红");
            // The first ImageView in tree order is the sent message's portrait, so the profile it
            // opens must carry the sender's id and name as extras.
            find(talk, ImageView.class).performClick();
            Intent profile = shadowOf(chat).getNextStartedActivity();
            assertEquals("10001 小明", profile.getStringExtra("uId") + " " + profile.getStringExtra("uName"));
            View conversations = msg.findViewById(R.id.vpMyMsg);
            waitForShown(conversations, "小红\n你好小红");

            ((PlayApplication) PlayApplication.getContext()).connectRongIM(hong.imToken);
            // With the peer's token the list is seen by the receiver: the sender's entry gains
            // "(1)", one unread message.
            waitForShown(conversations, "小明 (1)\n你好小红");
        }
    }
}
