/*
 * Opens a pet from the home list and checks its info fragment: the texts, the picture dots
 * following the pager, the ranking rows, and a gift sent from the support popup. The gift must
 * raise the love count and go out as a 1012 request. Finally the ranking is asked for again so
 * that the giver appears in it.
 */
package com.jalvero.scenevideoplay.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.app.PlayApplication;
import com.jalvero.scenevideoplay.module.main.MainActivity;
import com.jalvero.scenevideoplay.module.star.StarActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The pet screen from the home tab: details, pictures, ranking, and a gift that raises the love count. */
public class PetTest extends SocialTestBase {

    /**
     * Reads which drawable resource the i-th dot was created from, through its Robolectric shadow,
     * which tells the current dot from the others.
     */
    private static int dot(ViewGroup dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits for at least count children, not exactly count, and returns the view so the call can
     * be chained.
     */
    private static View waitForChildren(final View view, final int count) {
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) view).getChildCount() >= count;
            }
        });
        return view;
    }

    @Test
    public void petScreenShowsPetPicturesRankingAndGiftRaisesLove() {
        login("4", "13800000001");
        MainActivity main = open(MainActivity.class, null);
        View pets = waitForChildren(main.findViewById(R.id.recycler), 1);
        ((ViewGroup) pets).getChildAt(0).findViewById(R.id.btnMainStarPet).performClick();
        StarActivity star = openNext(main, StarActivity.class);
        View info = star.getSupportFragmentManager().findFragmentById(R.id.fragmentStarInfo).getView();
        // The love count arriving shows that the fragment is filled, so its texts are compared
        // only after this.
        waitForText(info, R.id.tvLoveNum, "300");
        assertEquals("[上一张, 下一张, 豆豆, 林一, 300, 三岁的柯基, 最爱吃骨头, 支持TA]", texts(info).toString());

        ViewGroup dots = (ViewGroup) info.findViewById(R.id.viewGroup);
        // Two dots stand for two pictures, and the white dot marks the current one. Turning the
        // pager to item 1 must move white to index 1 and grey index 0.
        assertEquals(2, dots.getChildCount());
        assertEquals(R.mipmap.tips_white, dot(dots, 0));
        info.findViewById(R.id.btnRightThree).performClick();
        idle();
        assertEquals(1, ((ViewPager) info.findViewById(R.id.vpImg)).getCurrentItem());
        assertEquals(R.mipmap.tips_white, dot(dots, 1));
        assertEquals(R.mipmap.tips_grey, dot(dots, 0));

        final RecyclerView ranking = (RecyclerView) star.findViewById(R.id.fragmentPetRanking);
        waitFor("the ranking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are read only once the ranking holds exactly ten with 小红 first.
                return ranking.getChildCount() == 10 && texts(ranking.getChildAt(0)).contains("小红");
            }
        });
        // The first two texts of a row are the name and its points: 小红 leads with 90, 阿强 follows
        // with 40.
        assertEquals("[小红, 90]", texts(ranking.getChildAt(0)).subList(0, 2).toString());
        assertEquals("[阿强, 40]", texts(ranking.getChildAt(1)).subList(0, 2).toString());

        info.findViewById(R.id.btnSupportTheStar).performClick();
        PopupWindow popup = shadowOf(star.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        // The popup's first child is the gift list, and its third child holds the send button as
        // its second child; the second gift is picked before sending.
        View gifts = waitForChildren(content.getChildAt(0), 2);
        ((ViewGroup) gifts).getChildAt(1).findViewById(R.id.layoutItem).performClick();
        Button send = (Button) ((ViewGroup) content.getChildAt(2)).getChildAt(1);
        send.performClick();
        waitForToast(star.getString(R.string.present_gift_success));
        // 小鱼干 gives 6 exp.
        waitForText(info, R.id.tvLoveNum, "306");
        // The request names the pet as the number 201 and the gift and amount as strings: gift
        // "2", once.
        waitForRequest("\"cmd\":1012", "\"type\":3", "\"dogSid\":201", "\"giftSid\":\"2\"", "\"num\":\"1\"");

        // Asked again, as the screen does after a reconnect: the new ranking replaces the old one.
        PlayApplication.send("{\"cmd\":1012,\"type\":2,\"dogSid\":201}");
        waitFor("the giver in the ranking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(ranking).contains("小明");
            }
        });
        // 阿强 still holds the second row with 40 after the giver appears, so the giver was not
        // placed above that row.
        assertEquals("[阿强, 40]", texts(ranking.getChildAt(1)).subList(0, 2).toString());
    }
}
