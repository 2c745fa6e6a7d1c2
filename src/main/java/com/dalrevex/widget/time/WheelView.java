/*
 * Draws a vertical wheel of adapter rows around a centre row and moves the selection by drag,
 * fling or tap. Gesture callbacks and Scroller steps both feed pixel deltas to doScroll, which
 * adds them to scrollingOffset and turns each whole itemHeight into a setCurrentItem call that
 * updates the adapter and notifies listeners. Once the finger is up and no animation remains,
 * justify animates the leftover part-row offset to a row boundary.
 */
package com.dalrevex.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列显示若干条目，中间一行为选中项。上下拖动、快速滑动或点击上下的条目切换选中项，
 * 松手后自动对齐到整行；选中项变化时通知 OnWheelChangedListener，并告诉适配器当前位置。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 300;
    private static final int COLOR_CENTER = 0xFF333333;
    private static final int COLOR_OTHER = 0xFF999999;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height in pixels, 2.2 times the 18 sp text size; scroll, tap and layout math all work in
     * multiples of it.
     */
    private int itemHeight;

    /** 拖动中未满一行的偏移，正数表示内容向下移 */
    private int scrollingOffset = 0;
    /**
     * Scroller Y already passed to doScroll; each animation starts from 0, so it is reset before
     * each one.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any fling or snap so the finger takes over, and keeps a parent such as a
                // ScrollView from taking the drag.
                scroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is old minus new position, so it is negated: dragging down gives a
                // positive delta and moves content down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from 0 with near-unbounded limits; the list ends are enforced by
                // doScroll, which stops the fling when it clamps.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 点中心上下的条目，滚动到该条目
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                // Example: height 250, itemHeight 50, tap at y 30 gives -1.9, rounded to -2, and
                // scrollBy(100 - scrollingOffset) brings the row two above into the centre.
                if (rows != 0) {
                    scrollBy(-rows * itemHeight - scrollingOffset);
                }
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        if (adapter != null) {
            int count = adapter.getItemsCount();
            // The current position is kept when the new adapter has enough rows, else moved to the
            // last row; listeners are not told.
            if (currentItem >= count) {
                currentItem = Math.max(count - 1, 0);
            }
            adapter.setCurrentIndex(currentItem);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置选中项，位置变化时通知监听
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (isCyclic) {
                // Cyclic wheels wrap: with 12 rows, -1 becomes 11 and 13 becomes 1; others clamp
                // to the ends.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            adapter.setCurrentIndex(currentItem);
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        } else {
            // The adapter is updated even when nothing changed, keeping it in step without firing
            // listeners.
            adapter.setCurrentIndex(currentItem);
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * 按拖动距离移动，满一行就切换选中项
     */
    private void doScroll(int delta) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        scrollingOffset += delta;
        // Division truncates toward 0, so only whole rows move the selection. Example: itemHeight
        // 50 and offset 120 give rows 2 and pos currentItem - 2, leaving 20.
        int rows = scrollingOffset / itemHeight;
        int pos = currentItem - rows;
        boolean clamped = false;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the first row, rows shrinks to the rows actually available, so the extra
            // distance stays in scrollingOffset for the half-row limit below.
            rows = currentItem;
            pos = 0;
            clamped = true;
        } else if (pos >= count) {
            rows = currentItem - count + 1;
            pos = count - 1;
            clamped = true;
        }
        // The offset is captured before setCurrentItem runs listeners, and the consumed rows are
        // taken off that value.
        int offset = scrollingOffset;
        setCurrentItem(pos);
        scrollingOffset = offset - rows * itemHeight;
        if (!isCyclic) {
            // 到头或到尾时最多再拉出半行
            int limit = itemHeight / 2;
            if (pos == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
                clamped = true;
            } else if (pos == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
                clamped = true;
            }
            // Once an end is hit, a running fling is cancelled so it stops pushing against the
            // limit.
            if (clamped && !scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    private void scrollBy(int distance) {
        scroller.forceFinished(true);
        // startScroll begins at 0, so lastScrollY restarts too and computeScroll passes only the
        // change since the last frame.
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    /**
     * 对齐到整行
     */
    private void justify() {
        if (scrollingOffset != 0) {
            int distance = -scrollingOffset;
            // Snaps to the nearer whole row. Example: itemHeight 50 and offset 30 move 20 further
            // and complete a row change; offset 10 moves back 10.
            if (Math.abs(scrollingOffset) > itemHeight / 2) {
                distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
            }
            scrollBy(distance);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            // Each frame turns the Scroller's absolute Y into a delta for doScroll.
            if (delta != 0) {
                doScroll(delta);
            }
            // When a fling or snap ends, justify aligns any leftover offset.
            if (scroller.isFinished()) {
                justify();
            }
            postInvalidate();
        } else if (scrollingOffset != 0 && !isPressed()) {
            // isPressed stays true between down and up, so a drag in progress is never snapped
            // here.
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true in every case keeps this view receiving the whole gesture; while disabled
        // or without an adapter the gesture is ignored.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
            // If a fling is still running, alignment waits until computeScroll sees it finish.
            if (scroller.isFinished()) {
                justify();
            }
        }
        return true;
    }

    private int getMaxTextWidth() {
        float max = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                String text = adapter.getItem(i);
                if (text != null) {
                    max = Math.max(max, textPaint.measureText(text));
                }
            }
        }
        return (int) max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Natural width is the widest row text plus one itemHeight of margin; height fits
        // visibleItems rows, e.g. itemHeight 88 and 5 rows give 440 px plus padding.
        int width = getMaxTextWidth() + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // 选中行上下的分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Rows drawn on each side: half the rows that fit, plus one for partly shown rows.
        // Example: height 440 and itemHeight 88 give 3, so i runs from -3 to 3.
        int half = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so each text is centred vertically on its row's y.
        float baseOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // scrollingOffset moves every row together during a drag or animation.
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance < 0.5f) {
                // setColor with an opaque colour also resets the alpha left by earlier rows.
                textPaint.setColor(COLOR_CENTER);
            } else {
                textPaint.setColor(COLOR_OTHER);
                // Fades with distance, never below 20%. Example: half 3 and distance 2 give 1 -
                // 2/4 = 0.5, alpha 127.
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 1)));
                textPaint.setAlpha(alpha);
            }
            canvas.drawText(text, centerX, y + baseOffset, textPaint);
        }
        textPaint.setColor(Color.BLACK);
    }
}
