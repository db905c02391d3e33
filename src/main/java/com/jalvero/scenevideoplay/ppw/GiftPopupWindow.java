/*
 * A bottom popup for giving a gift, built in code as three rows: a horizontal gift list, a count
 * chooser that stays hidden until the count label is tapped, and a bar with that label and a send
 * button. The gift list and its adapter share one list object, so a refill through
 * getGiftAdapter() is also what the send button searches. Choosing a count updates the field, the
 * chooser adapter and the label together through setNum. Sending asks the listener's canSend first
 * and passes the first gift marked selected, together with the current count.
 */
package com.jalvero.scenevideoplay.ppw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvero.scenevideoplay.R;
import com.jalvero.scenevideoplay.info.gift.GiftListInfo;
import com.jalvero.scenevideoplay.module.playing.GiftAdapter;
import com.jalvero.scenevideoplay.module.playing.GiftNumAdapter;
import com.jalvero.scenevideoplay.view.MyListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom popup for giving a gift: a horizontal gift list (one gift selected at a time), a count
 * chooser and a send button. The send button hands the selected gift's sid and the count to the
 * listener, if the listener lets the user send. The gift list is filled by the caller through
 * getGiftAdapter().setGiftList(...) once the 1003/5 reply arrives.
 */
public class GiftPopupWindow extends PopupWindow {

    /**
     * canSend() is asked before each send; by default it answers true.
     */
    public interface GiftSelectListener {
        /**
         * Both values arrive as strings: the sid through String.valueOf, and the count as chosen,
         * for example "520".
         */
        void onGiftSelected(String giftSid, String num);

        default boolean canSend() {
            return true;
        }
    }

    /**
     * GiftAdapter over a list this adapter refills in place.
     */
    public static class GiftListAdapter extends GiftAdapter {
        private final List<GiftListInfo.GiftArrEntity> gifts;

        /**
         * Hands the same list to GiftAdapter and keeps a reference to it, so a refill here changes
         * what the parent adapter shows.
         */
        GiftListAdapter(List<GiftListInfo.GiftArrEntity> gifts) {
            super(gifts);
            this.gifts = gifts;
        }

        public void setGiftList(List<GiftListInfo.GiftArrEntity> giftList) {
            // Emptied and refilled in place rather than replaced, because the popup holds this
            // same list object. A null list leaves it empty.
            gifts.clear();
            if (giftList != null) {
                gifts.addAll(giftList);
            }
            notifyDataSetChanged();
        }
    }

    /** Preset counts, "count;name" as GiftNumAdapter shows them. */
    private static final List<String> PRESET_NUMS = Arrays.asList("1314;一生一世", "520;我爱你",
            "188;要抱抱", "66;一切顺利", "30;想你", "10;十全十美", "1;一心一意");

    private final Activity activity;
    /**
     * The same object as the adapter's list, so sendSelectedGift always sees the latest refill.
     */
    private final List<GiftListInfo.GiftArrEntity> gifts = new ArrayList<>();
    private final GiftListAdapter giftAdapter = new GiftListAdapter(gifts);
    private final GiftNumAdapter numAdapter = new GiftNumAdapter(PRESET_NUMS);
    private final MyListView numList;
    private final TextView numView;
    /**
     * The count to send, kept as text. It starts at "1", and only setNum changes it.
     */
    private String num = "1";
    private GiftSelectListener listener;

    /**
     * @param forPet true on the pet screen, false in a live room; the popup works the same on both
     */
    public GiftPopupWindow(Activity activity, boolean forPet) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RecyclerView giftList = new RecyclerView(activity, null);
        giftList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        giftList.setAdapter(giftAdapter);
        root.addView(giftList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (110 * density)));

        numList = new MyListView(activity, null);
        numList.setAdapter(numAdapter);
        // Hidden at first. Tapping the count label shows it, and choosing an entry hides it again.
        numList.setVisibility(View.GONE);
        numList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A preset gives its count; the last row gives the count it shows.
                String chosen = position < PRESET_NUMS.size() ? numAdapter.getEntry(position).split(";")[0] : numAdapter.getNum();
                // Accepts 1 to 999999999 with no leading zero or sign. " 66 " trims to "66" and is
                // taken. "0" or "13a" is rejected and leaves the count unchanged. Positions 0 to 6
                // are the presets, and later positions read numAdapter.getNum().
                if (chosen != null && chosen.trim().matches("[1-9][0-9]{0,8}")) {
                    setNum(chosen.trim());
                }
                // Closes the chooser even when the entry was rejected.
                numList.setVisibility(View.GONE);
            }
        });
        root.addView(numList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        numView = new TextView(activity);
        numView.setTextColor(0xFFFB6D25);
        numView.setText(num);
        numView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        numView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles the chooser open or closed.
                numList.setVisibility(numList.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
        bar.addView(numView);
        Button send = new Button(activity);
        send.setText("赠送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectedGift();
            }
        });
        bar.addView(send);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives the back key.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupLoginShowAnExit);
        // A non-null background lets outside touches and the back key dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
    }

    /**
     * Keeps the three places that hold the count in step: the field, the chooser adapter and the
     * visible label.
     */
    private void setNum(String num) {
        this.num = num;
        numAdapter.setNum(num);
        numAdapter.notifyDataSetChanged();
        numView.setText(num);
    }

    /**
     * Does nothing without a listener, or when canSend answers false.
     */
    private void sendSelectedGift() {
        if (listener == null || !listener.canSend()) {
            return;
        }
        // The first gift with isSendState 1 counts as the selected one, and only that gift is
        // sent.
        for (GiftListInfo.GiftArrEntity gift : gifts) {
            if (gift.getIsSendState() == 1) {
                listener.onGiftSelected(String.valueOf(gift.getSid()), num);
                return;
            }
        }
        // With no gift marked, a short toast is shown and nothing is sent.
        Toast.makeText(activity, "请先选择礼物", Toast.LENGTH_SHORT).show();
    }

    public void setGiftSelectListener(GiftSelectListener listener) {
        this.listener = listener;
    }

    public GiftListAdapter getGiftAdapter() {
        return giftAdapter;
    }

    /**
     * Shows the popup at the bottom of the activity; does nothing while it is showing.
     */
    public void showPopup() {
        if (!isShowing()) {
            // The first child of the content view serves as the anchor the window attaches to. The
            // offsets are 0, so the popup sits at the bottom, centred.
            showAtLocation(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
