/*
 * Draws one line of text that, when wider than the view, slides left 3 pixels per frame until it
 * has fully left the view, then calls an OnTextGoneListener. prepareScroll must run once the text
 * is set and before drawing, since it fills the paint, text copy, measured length and start values
 * that onDraw reads. startScroll and stopScroll only flip the scrolling flag and request a redraw,
 * and onDraw keeps the animation going by invalidating itself. The offset and the flag survive
 * recreation through SavedState.
 */
package com.jalvero.scenevideoplay.module.playing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {
    public final static String TAG = AutoScrollTextView.class.getSimpleName();
    //TextView总长度
    private float textLength = 0;
    //View可视宽度
    private float viewWidth = 0;
    // 文字偏移量
    private float scrollOffset = 0;
    //基线
    private float baseline = 0;
    //开始X滑动
    private float startX = 0;
    //停止滑动
    private float scrollLimit = 0;
    //是否滚动
    public boolean scrolling = false;

    private Paint paint = null;
    private String text = "";

    public AutoScrollTextView(Context context) {
        super(context);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    /**
     * 得到文字长度
     *
     * @return textLength
     */
    public float getTextLength() {
        return textLength;
    }

    private void initView() {
    }

    /**
     * Paints the text white and measures it. The view width falls back to the display width while
     * the view has no width yet, such as before layout.
     */
    public void prepareScroll(WindowManager windowManager) {
        paint = this.getPaint();
        paint.setColor(Color.WHITE);
        text = this.getText().toString();
        textLength = paint.measureText(text);
        viewWidth = this.getWidth();
        if (viewWidth == 0) {
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                viewWidth = display.getWidth();
            }
        }
        // Offset and start both equal the text length, so the first frame draws at x = 0. With
        // textLength 600 the limit is 1200, and x reaches -600, fully past the left edge, after
        // 200 steps of 3.
        scrollOffset = textLength;
        startX = textLength;
        scrollLimit = textLength * 2;
        //画笔垂直方向位置
        baseline = getTextSize() + getPaddingTop();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only scrollOffset and scrolling go into the parcel; the measured values are not saved.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.scrollOffset = this.scrollOffset;
        ss.scrolling = this.scrolling;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this class goes straight to TextView, so its own restore still
        // runs.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.scrollOffset = ss.scrollOffset;
        this.scrolling = ss.scrolling;
    }

    /**
     * 重新开始滚动
     */
    public void startScroll() {
        scrolling = true;
        this.invalidate();
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        scrolling = false;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Text no wider than the view is drawn still at x = 0; only longer text scrolls.
        if (textLength > getWidth()) {
            canvas.drawText(text, startX - scrollOffset, baseline, paint);
            // When stopped, the current position is drawn but no next frame is requested, which
            // freezes the text in place.
            if (!scrolling) {
                return;
            }
            scrollOffset += 3;
            // At the limit the listener fires and the method returns without invalidate, so the
            // loop ends; only prepareScroll sets the offset back to its start.
            if (scrollOffset >= scrollLimit) {//文字滚动结束
                if (textGoneListener != null) {
                    textGoneListener.onTextGone();
                }
                return;
            }
        } else {
            canvas.drawText(text, 0, baseline, paint);
        }

        // Requests the next frame, which drives both the scroll and the repeated drawing.
        invalidate();

    }

    /**
     * 滚动文字消失监听器
     */
    public interface OnTextGoneListener {

        void onTextGone();

    }

    /**
     * 设置滚动文字消失监听器
     *
     * @param textGoneListener
     */
    public void setOnTextGoneListener(OnTextGoneListener textGoneListener) {
        this.textGoneListener = textGoneListener;
    }

    /**
     * 滚动文字消失监听器
     */
    private OnTextGoneListener textGoneListener;

    /**
     * A {@link Parcelable} representing the {@link AutoScrollTextView}'s state.
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Whether or not the {@link TextView} is scrolling.
         */
        public boolean scrolling = false;

        /**
         * The current scroll offset.
         */
        public float scrollOffset = 0;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel wrote them: a one-element boolean array, then
         * the float offset.
         */
        private SavedState(Parcel in) {
            super(in);
            boolean[] values = new boolean[1];

            in.readBooleanArray(values);
            if (values != null && values.length > 0) {
                this.scrolling = values[0];
            }

            this.scrollOffset = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeBooleanArray(new boolean[]{this.scrolling});
            out.writeFloat(this.scrollOffset);
        }

        /**
         * Android rebuilds SavedState through this static CREATOR field; both methods delegate to
         * the helpers below.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return readState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return newStateArray(size);
            }

            /**
             * Creates a new array of the given size.
             * 
             * @param size	Size of the array.
             * @return		An array of the given size.
             */
            public SavedState[] newStateArray(int size) {
                return new SavedState[size];
            }
			
			/**
			 * Reads a {@link Parcel} to create the state.
			 * 
			 * @param in	{@link Parcel} to read from.
			 * @return		The state created from the {@link Parcel}'s data.
			 */
			public SavedState readState(Parcel in) {
				return new SavedState(in);
			}
        };
    }
}
