package com.jalvero.scenevideoplay.ppw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvero.scenevideoplay.R;
import com.lidroid.xutils.util.LogUtils;

/**
 * Popup with a text message, placed above an anchor view. Position and width come from the first
 * anchor only.
 */
public class BalloonPopup extends PopupWindow {

    private TextView messageView;
    private int[] location = null;

    public BalloonPopup(Context context) {
        super();

        View view = LayoutInflater.from(context).inflate(R.layout.ppw_balloon, null);
        messageView = (TextView) view.findViewById(R.id.tvMsgInfo);
        setContentView(view);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.popupLoginShowAnExit);
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    public void showAbove(View anchor) {
        if (!isShowing()) {
            // the anchor position and the width are taken from the first anchor only
            if (location == null) {
                location = new int[2];
                anchor.getLocationOnScreen(location);
                LogUtils.d("location[0] = " + location[0]);
                LogUtils.d("location[1] = " + location[1]);
                // Width is four thirds of the anchor's x; x 300 gives width 400.
                setWidth(location[0] * 4 / 3);
            }

            // x is a third of the anchor's x plus half its width, so x 300 and width 80 give 100 +
            // 40. y subtracts the popup and anchor heights from the anchor's top; the height is
            // set as wrap content, so the popup's own height is measured for the message shown.
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            showAtLocation(anchor, Gravity.NO_GRAVITY,
                    location[0] / 3 + anchor.getWidth() / 2,
                    location[1] -getContentView().getMeasuredHeight() - anchor.getHeight());
        }
    }

    /**
     * Returns this so the call can chain into showAbove.
     */
    public BalloonPopup setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public BalloonPopup setMessage(int messageResId) {
        messageView.setText(messageResId);
        return this;
    }
}
