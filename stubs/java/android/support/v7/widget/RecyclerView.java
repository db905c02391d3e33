// Stand-in for the Android support library's RecyclerView (android.support.v7.widget): binds every item, lays them out by its LayoutManager, scrolls by touch.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    /**
     * There is no SCROLL_STATE_SETTLING: without flings the state only moves between idle and
     * dragging.
     */
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    LayoutManager mLayout;
    /** One holder per adapter position, in order; their item views are the children. */
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Rect mTmpRect = new Rect();
    private final int mTouchSlop;
    /** Laid-out length of the content along the scrolling axis. */
    int mContentExtent;
    private int mPendingScrollPosition = -1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private float mDownX, mDownY, mLastX, mLastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
            dataSetChanged();
        }
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
        invalidate();
    }

    /** Scrolls the least needed to show the item; positions out of range are ignored. */
    public void scrollToPosition(int position) {
        if (position >= 0 && position < mHolders.size()) {
            mPendingScrollPosition = position;
            requestLayout();
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /** Rebinds every position, reusing the holders of the same view type. */
    void dataSetChanged() {
        ArrayList<ViewHolder> old = new ArrayList<>(mHolders);
        mHolders.clear();
        removeAllViews();
        int count = mAdapter.getItemCount();
        // Every position is bound and kept as a child, where the library binds only items in view
        // and recycles the rest, so a long list costs one view per item.
        for (int position = 0; position < count; position++) {
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < old.size() && holder == null; i++) {
                if (old.get(i).mItemViewType == type) holder = old.remove(i);
            }
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            addView(holder.itemView);
        }
        if (mPendingScrollPosition >= count) {
            mPendingScrollPosition = -1;
        }
    }

    void itemChanged(int position) {
        ViewHolder holder = mHolders.get(position);
        if (mAdapter.getItemViewType(position) != holder.mItemViewType) {
            dataSetChanged();
            return;
        }
        // Rebinds at once, while the library queues the change and rebinds in its next layout
        // pass.
        mAdapter.onBindViewHolder(holder, position);
        requestLayout();
    }

    void itemRemoved(int position) {
        // The view goes at once with no removal animation, unlike the library's default item
        // animator.
        removeView(mHolders.remove(position).itemView);
    }

    /** Sum of the decorations' offsets around a child. */
    void getDecorInsets(View child, Rect out) {
        out.set(0, 0, 0, 0);
        for (ItemDecoration decor : mDecorations) {
            mTmpRect.set(0, 0, 0, 0);
            decor.getItemOffsets(mTmpRect, child, this, mState);
            out.left += mTmpRect.left;
            out.top += mTmpRect.top;
            out.right += mTmpRect.right;
            out.bottom += mTmpRect.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mLayout.measure(widthSpec, heightSpec);
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = mLayout.isVertical();
        int offset = vertical ? getScrollY() : getScrollX();
        int oldExtent = mContentExtent;
        mLayout.layout();
        if (mLayout.startsAtEnd()) {
            // A reversed list keeps its first item at the far end, so the offset follows the end.
            offset += mContentExtent - oldExtent;
        }
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        if (mPendingScrollPosition >= 0) {
            View child = mHolders.get(mPendingScrollPosition).itemView;
            int start = vertical ? child.getTop() - getPaddingTop() : child.getLeft() - getPaddingLeft();
            int end = vertical ? child.getBottom() - getPaddingTop() : child.getRight() - getPaddingLeft();
            if (start < offset) {
                offset = start;
            } else if (end > offset + viewport) {
                offset = end - viewport;
            }
            mPendingScrollPosition = -1;
        }
        offset = Math.max(0, Math.min(offset, mContentExtent - viewport));
        scrollContentTo(vertical ? 0 : offset, vertical ? offset : 0);
    }

    private void scrollContentTo(int x, int y) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        if (dx != 0 || dy != 0) {
            super.scrollTo(x, y);
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrolled(this, dx, dy);
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) {
            return;
        }
        boolean vertical = mLayout.isVertical();
        int viewport = vertical ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int max = Math.max(0, mContentExtent - viewport);
        if (vertical && mLayout.canScrollVertically()) {
            scrollContentTo(0, Math.max(0, Math.min(max, getScrollY() + y)));
        } else if (!vertical && mLayout.canScrollHorizontally()) {
            scrollContentTo(Math.max(0, Math.min(max, getScrollX() + x)), 0);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mLayout != null && mLayout.isVertical() ? Math.max(mContentExtent, computeVerticalScrollExtent()) : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return mLayout != null && !mLayout.isVertical() ? Math.max(mContentExtent, computeHorizontalScrollExtent()) : super.computeHorizontalScrollRange();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && super.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && super.canScrollHorizontally(direction);
    }

    private void setScrollState(int state) {
        if (mScrollState != state) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    private boolean startsDrag(MotionEvent e) {
        return (mLayout.canScrollHorizontally() && Math.abs(e.getX() - mDownX) > mTouchSlop)
                || (mLayout.canScrollVertically() && Math.abs(e.getY() - mDownY) > mTouchSlop);
    }

    private void startDrag() {
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && startsDrag(e)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLayout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mScrollState != SCROLL_STATE_DRAGGING && startsDrag(e)) {
                    startDrag();
                }
                if (mScrollState == SCROLL_STATE_DRAGGING) {
                    // The first dragging move scrolls by the whole distance from the touch down,
                    // slop included, since mLastX and mLastY still hold the down point; the
                    // library takes the touch slop off that first step.
                    int dx = (int) (mLastX - e.getX());
                    int dy = (int) (mLastY - e.getY());
                    mLastX -= dx;
                    mLastY -= dy;
                    scrollBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops the scroll at once; the library measures velocity and
                // flings, passing through a settling state.
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : mDecorations) {
            decor.onDraw(c, this, mState);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Only the last RecyclerView given this adapter gets its notifications, where the library
         * registers an observer for each one attached.
         */
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.itemChanged(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int getItemCount() {
            return mRecyclerView != null && mRecyclerView.mAdapter != null ? mRecyclerView.mAdapter.getItemCount() : 0;
        }

        abstract boolean isVertical();

        /** True when the first item sits at the far end, as in a reversed layout. */
        abstract boolean startsAtEnd();

        abstract void measure(int widthSpec, int heightSpec);

        /** Places the children and sets the RecyclerView's content extent. */
        abstract void layout();
    }

    /**
     * Only onDraw and getItemOffsets; the library also calls onDrawOver after the children are
     * drawn.
     */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Layout state handed to decorations. */
    public static class State {
    }
}
