package com.jalvero.scenevideoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Left drawer. Its one child is a horizontal layout holding the menu, then the content. The menu
 * takes four fifths of the width and the content the whole width; the drawer starts shut, scrolled
 * to the content. toggleMenu() opens or shuts it; closeMenu() shuts it.
 */
public class SlidingMenu extends HorizontalScrollView {

    /**
     * Told when the drawer opens and when it shuts.
     */
    public interface MenuStateListener {
        void onMenuOpened();

        void onMenuClosed();
    }

    private int menuWidth;
    private boolean menuShown;
    private MenuStateListener listener;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setMenuStateListener(MenuStateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ViewGroup wrapper = (ViewGroup) getChildAt(0);
        menuWidth = width * 4 / 5;
        wrapper.getChildAt(0).getLayoutParams().width = menuWidth;
        wrapper.getChildAt(1).getLayoutParams().width = width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollTo(menuShown ? 0 : menuWidth, 0);
    }

    /**
     * While the drawer is shut, horizontal drags stay with the content (banners, pet list).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuShown && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A drag ends with the drawer snapped to whichever side is nearer, without a fling.
            setMenuShown(getScrollX() < menuWidth / 2);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void toggleMenu() {
        setMenuShown(!menuShown);
    }

    public void closeMenu() {
        setMenuShown(false);
    }

    private void setMenuShown(boolean shown) {
        scrollTo(shown ? 0 : menuWidth, 0);
        if (shown == menuShown) {
            return;
        }
        menuShown = shown;
        if (listener != null) {
            if (shown) {
                listener.onMenuOpened();
            } else {
                listener.onMenuClosed();
            }
        }
    }
}
