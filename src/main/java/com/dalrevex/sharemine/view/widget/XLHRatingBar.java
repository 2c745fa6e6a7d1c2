/*
 * Draws a row of five stars whose first countSelected are filled in the selected colour, and
 * optionally lets the user pick a rating by touch. The starting count comes from the countSelected
 * XML attribute. After construction, changes go through setCountSelected, which clamps the count
 * and redraws. Touch input is handled only once a listener is set and the view is enabled: the x
 * position is mapped to a star count and each change is reported. onMeasure sizes the view to fit
 * the stars plus padding, and onDraw rebuilds one shared Path for each star.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalrevex.sharemine.R;

/**
 * 星级评分：横排 5 颗星，前 countSelected 颗为选中色。设置了 OnRatingChangeListener 时可以点击、
 * 滑动选择星数（至少 1 颗）并回调；只用来显示时不响应触摸。
 */
public class XLHRatingBar extends View {

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_SELECTED = 0xFFFFB400;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    /**
     * Number of filled stars. onDraw fills each star whose index is below it, so 5 or more fills
     * every star and 0 or less fills none.
     */
    private int countSelected = 0;
    private OnRatingChangeListener onRatingChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Star edge length and gap in pixels, fixed at construction from 20dp and 6dp; onMeasure,
     * onTouchEvent and onDraw all use them, so the three stay in agreement.
     */
    private final int starSize;
    private final int starSpacing;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        starSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        paint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XLHRatingBar);
        countSelected = a.getInt(R.styleable.XLHRatingBar_countSelected, 0);
        a.recycle();
    }

    public void setCountSelected(int countSelected) {
        // Clamp to 0..5, e.g. 7 becomes 5 and -1 becomes 0.
        this.countSelected = Math.max(0, Math.min(countSelected, STAR_COUNT));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five stars and four gaps: at density 2 that is 5*40 + 4*12 = 248 px plus horizontal
        // padding, which resolveSize may shrink to fit the parent's limit.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starSpacing + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, or when disabled, the bar only displays and the default View handling
        // applies.
        if (onRatingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its following gap forms one slot; at density 2 a slot is 52 px, so x
            // 0..51 gives 1 and x 52 gives 2.
            int count = (int) (x / (starSize + starSpacing)) + 1;
            // Clamp to 1..5, so touch can never clear the rating; touches left of the first star
            // select 1 and touches beyond the last select 5.
            count = Math.max(1, Math.min(count, STAR_COUNT));
            // Only changes are reported, so sliding within one star does not call the listener
            // again.
            if (count != countSelected) {
                setCountSelected(count);
                onRatingChangeListener.onChange(countSelected);
            }
        }
        // Consuming the DOWN event is what makes MOVE and UP keep arriving for the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the star row vertically inside the padded height.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starSpacing);
            paint.setColor(i < countSelected ? COLOR_SELECTED : COLOR_NORMAL);
            // The centre and a radius of half the star size keep each star inside its square slot.
            buildStar(left + starSize / 2f, top + starSize / 2f, starSize / 2f);
            canvas.drawPath(starPath, paint);
        }
    }

    /**
     * 五角星路径
     */
    private void buildStar(float cx, float cy, float outerRadius) {
        // Inner vertices at 40% of the outer radius set how deep the notches between points are.
        float innerRadius = outerRadius * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at -90 (straight up); even indices are outer
            // points and odd ones inner, which traces a five-pointed star.
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outerRadius : innerRadius;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
