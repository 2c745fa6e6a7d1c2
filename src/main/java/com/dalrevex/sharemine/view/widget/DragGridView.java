package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动排序的图片网格：长按一格后拖到另一格松手，该格移到那个位置
 * （适配器实现 {@link DragGridAdapter} 时生效）。按全部内容高度测量，可放在 ScrollView 里。
 */
public class DragGridView extends GridView {

    /**
     * 支持拖动排序的适配器
     */
    public interface DragGridAdapter {
        /**
         * 把 from 位置的条目移到 to 位置
         */
        void reorderItems(int from, int to);
    }

    private int mDragPosition = INVALID_POSITION;
    private boolean mCancelSent = false;
    private GestureDetector mGestureDetector;

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (!(getAdapter() instanceof DragGridAdapter)) {
                    return;
                }
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                if (position != INVALID_POSITION) {
                    mDragPosition = position;
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child != null) {
                        child.setAlpha(0.5f);
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 条目自己处理点击时也能识别长按
        mGestureDetector.onTouchEvent(ev);
        if (mDragPosition == INVALID_POSITION) {
            return super.dispatchTouchEvent(ev);
        }
        // 拖动开始后先让条目收到取消（不再触发点击），之后的事件由本控件处理
        if (!mCancelSent) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            mCancelSent = true;
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int from = mDragPosition;
            mDragPosition = INVALID_POSITION;
            mCancelSent = false;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1f);
            }
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            ListAdapter adapter = getAdapter();
            if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from
                    && adapter instanceof DragGridAdapter) {
                ((DragGridAdapter) adapter).reorderItems(from, to);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
