// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget): items in one row or column.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation;
    private final boolean mReverseLayout;
    private boolean mAutoMeasure = true;
    private final Rect mInsets = new Rect();

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public void setOrientation(int orientation) {
        // Any int is taken here and in the constructor; the library throws
        // IllegalArgumentException for anything but HORIZONTAL or VERTICAL, while here both scroll
        // checks just answer false.
        mOrientation = orientation;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    /** With it, a wrap_content list takes the size of its items. */
    public void setAutoMeasureEnabled(boolean enabled) {
        mAutoMeasure = enabled;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** The highest position with a child inside the viewport, or -1. */
    public int findLastVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        if (rv == null) return -1;
        boolean vertical = isVertical();
        int from = vertical ? rv.getScrollY() + rv.getPaddingTop() : rv.getScrollX() + rv.getPaddingLeft();
        int to = vertical ? rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom() : rv.getScrollX() + rv.getWidth() - rv.getPaddingRight();
        for (int p = rv.mHolders.size() - 1; p >= 0; p--) {
            View child = rv.mHolders.get(p).itemView;
            int start = vertical ? child.getTop() : child.getLeft();
            int end = vertical ? child.getBottom() : child.getRight();
            if (child.getVisibility() != View.GONE && start < to && end > from) return p;
        }
        return -1;
    }

    @Override
    boolean isVertical() {
        return mOrientation == VERTICAL;
    }

    @Override
    boolean startsAtEnd() {
        return mReverseLayout;
    }

    @Override
    void measure(int widthSpec, int heightSpec) {
        RecyclerView rv = mRecyclerView;
        boolean vertical = isVertical();
        int padW = rv.getPaddingLeft() + rv.getPaddingRight();
        int padH = rv.getPaddingTop() + rv.getPaddingBottom();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int along = 0, across = 0;
        // Every bound item is measured, not only those that fit in the viewport as in the library.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            rv.getDecorInsets(child, mInsets);
            int marginW = lp.leftMargin + lp.rightMargin + mInsets.left + mInsets.right;
            int marginH = lp.topMargin + lp.bottomMargin + mInsets.top + mInsets.bottom;
            child.measure(ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified, (vertical ? padW : 0) + marginW, lp.width),
                    ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec, (vertical ? 0 : padH) + marginH, lp.height));
            int w = child.getMeasuredWidth() + marginW;
            int h = child.getMeasuredHeight() + marginH;
            along += vertical ? h : w;
            across = Math.max(across, vertical ? w : h);
        }
        int contentW = (vertical ? across : along) + padW;
        int contentH = (vertical ? along : across) + padH;
        rv.setMeasured(size(contentW, widthSpec, rv.getMinimumWidth()), size(contentH, heightSpec, rv.getMinimumHeight()));
    }

    private int size(int content, int spec, int min) {
        // With auto-measure off, an AT_MOST spec gives its full size here, as View.getDefaultSize
        // does, while the library's default measure takes padding plus minimum, capped at that
        // size.
        return mAutoMeasure ? View.resolveSize(Math.max(content, min), spec) : View.getDefaultSize(min, spec);
    }

    @Override
    void layout() {
        RecyclerView rv = mRecyclerView;
        boolean vertical = isVertical();
        int extent = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            rv.getDecorInsets(child, mInsets);
            extent += vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + mInsets.top + mInsets.bottom
                    : child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + mInsets.left + mInsets.right;
        }
        int viewport = vertical ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom() : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        int span = Math.max(extent, viewport);
        int offset = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            rv.getDecorInsets(child, mInsets);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int slot = vertical ? h + lp.topMargin + lp.bottomMargin + mInsets.top + mInsets.bottom
                    : w + lp.leftMargin + lp.rightMargin + mInsets.left + mInsets.right;
            int start = mReverseLayout ? span - offset - slot : offset;
            offset += slot;
            int left = rv.getPaddingLeft() + lp.leftMargin + mInsets.left + (vertical ? 0 : start);
            int top = rv.getPaddingTop() + lp.topMargin + mInsets.top + (vertical ? start : 0);
            child.layout(left, top, left + w, top + h);
        }
        rv.mContentExtent = span;
    }
}
