/*
 * Lays adapter items side by side and scrolls them by moving the children, not through the view's
 * own scroll offset. Touches go to a GestureDetector: drags call scrollToX, flings start a
 * Scroller that computeScroll follows frame by frame, and taps find the child under the finger. A
 * data change only sets mDataChanged and requests layout; the next onMeasure or onLayout then
 * rebuilds every child. onLayout derives mMaxScrollX from the measured widths, and scrollToX
 * clamps every move to 0..mMaxScrollX.
 */
package com.dalrevex.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表：条目由 ListAdapter 提供，从左到右依次排列，左右拖动或快速滑动浏览，
 * 点击条目回调 OnItemClickListener。适合条目不多的场景（如一周的日期），每次数据变化重建全部条目。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * The scroll offset in pixels, 0 at the first item; each child is placed at its natural x
     * minus this value.
     */
    private int mScrollX = 0;
    /**
     * The largest allowed offset, set in onLayout; it is 0 when all items fit.
     */
    private int mMaxScrollX = 0;
    /**
     * Starts true, so the first measure builds the children.
     */
    private boolean mDataChanged = true;
    private final Scroller mScroller;
    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A plain change keeps the current offset, and onLayout clamps it if the content got
            // shorter.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            // Invalidated data also returns the list to its start.
            mScrollX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling, so the finger takes over at the current
                // position.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // shifts the content left.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling has a negative velocityX but must
                // raise the offset. The fling is bounded to 0..mMaxScrollX.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                // Starts the frame cycle that calls computeScroll.
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    // Hit rects and the tap position are both in this view's coordinates. A
                    // child's index equals its adapter position, because rebuildChildren adds one
                    // child per position in order.
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Children exist only after an adapter was set, so mAdapter is not null
                        // here.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Unregisters from the old adapter, so its later changes no longer trigger a relayout
            // here.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // The view has no selection: getSelectedView returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按数据重建条目。
     */
    private void rebuildChildren() {
        // The InLayout variants do not request another layout, which matters because this runs
        // during measure or layout.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter builds new views on every rebuild and
            // nothing is recycled.
            View child = mAdapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without params wrap their width and fill the height.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Index −1 appends, so children keep adapter order.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    private void measureChild(View child, int heightMeasureSpec) {
        LayoutParams params = child.getLayoutParams();
        int childWidthSpec;
        // Fixed widths are measured exactly; wrap_content and match_parent are measured unbounded,
        // so either one takes its content width.
        if (params.width > 0) {
            childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else {
            childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // The space left after vertical padding; it bounds items that wrap or match the height.
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int childHeightSpec;
        if (params.height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        } else if (params.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            // match_parent fills exactly only when this view's height is exact; otherwise the
            // branch below only caps the item.
            childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding before measuring lets new items count toward the height.
        if (mDataChanged) {
            rebuildChildren();
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The width always takes the spec size, which can be 0 under UNSPECIFIED.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For items 40 and 60 tall with 8 px padding top and bottom, this gives 60 + 16 = 76,
            // capped under AT_MOST.
            height = maxHeight + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Data changed after measuring, so the new children are measured here against the final
        // height; onMeasure has not seen them.
        if (mDataChanged) {
            rebuildChildren();
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            }
        }
        int x = getPaddingLeft();
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        // Three items 120 wide in a 300 px view with no padding give 360 − 300 = 60; a negative
        // result becomes 0.
        mMaxScrollX = Math.max(0, totalWidth + getPaddingLeft() + getPaddingRight() - (right - left));
        if (mScrollX > mMaxScrollX) {
            // Keeps the offset valid after the data shrinks or the view grows.
            mScrollX = mMaxScrollX;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits at the running x minus the offset; child margins are not counted.
            int childLeft = x - mScrollX;
            // All children are top-aligned at the top padding, so shorter ones leave space below.
            int childTop = getPaddingTop();
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollToX(int x) {
        // dx is the old offset minus the new one: raising the offset by 10 gives dx = −10, and the
        // children move 10 px left.
        int newX = Math.max(0, Math.min(x, mMaxScrollX));
        int dx = mScrollX - newX;
        if (dx != 0) {
            mScrollX = newX;
            for (int i = 0; i < getChildCount(); i++) {
                // Moving the children directly avoids a relayout on each step; a later onLayout
                // gives the same positions from mScrollX.
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // getCurrX is already an offset, and scrollToX clamps it again.
            scrollToX(mScroller.getCurrX());
            // Schedules the next frame until computeScrollOffset returns false at the end of the
            // fling.
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 拖动、快速滑动和点击都由手势识别处理，条目本身仍能收到事件
        boolean handled = mGesture.onTouchEvent(ev);
        // The detector sees every event before the children do. onDown returns true, so every down
        // event counts as handled and the rest of the gesture keeps coming to this view.
        return super.dispatchTouchEvent(ev) | handled;
    }
}
