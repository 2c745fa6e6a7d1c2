/*
 * Draws a square ring progress indicator. onMeasure makes the view a square using the smaller
 * side. onDraw insets the circle bounds from the padding by the stroke width, strokes the full
 * background ring, then draws the progress arc clockwise from the top and puts a filled dot at the
 * arc's end. The setters only store a value and call invalidate, because each paint takes its
 * color at draw time.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度条：底色圆环上从 12 点方向顺时针画出进度（0~1），进度末端画一个圆点。
 */
public class HoloCircularProgressBar extends View {

    private float mProgress = 0f;
    private int mProgressColor = 0xFFFF4444;
    private int mProgressBackgroundColor = 0xFFDDDDDD;
    /**
     * 6dp converted to pixels once, at construction; at density 3 this is 18px. The same value
     * sets both ring strokes, the inset of the bounds and the radius of the end dot.
     */
    private final float mStrokeWidth;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircleBounds = new RectF();

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mThumbPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param progress 0~1，超出范围时取边界值
     */
    public void setProgress(float progress) {
        // Clamped into [0, 1]: 1.5 becomes 1 and -0.2 becomes 0, so the sweep never goes past one
        // full turn.
        mProgress = Math.max(0f, Math.min(progress, 1f));
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        mProgressBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A 400x300 space gives a 300x300 view, so the ring stays circular.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mStrokeWidth;
        mCircleBounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        mBackgroundPaint.setColor(mProgressBackgroundColor);
        mProgressPaint.setColor(mProgressColor);
        mThumbPaint.setColor(mProgressColor);

        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        float sweep = 360 * mProgress;
        // Canvas angles start at 3 o'clock and grow clockwise, so -90 starts the arc at 12
        // o'clock. Progress 0.25 gives a sweep of 90, which ends at 3 o'clock.
        canvas.drawArc(mCircleBounds, -90, sweep, false, mProgressPaint);

        // 进度末端的圆点
        double angle = Math.toRadians(sweep - 90);
        float radius = mCircleBounds.width() / 2f;
        // The angle is the sweep shifted back 90 degrees into the canvas frame. With a sweep of 90
        // the angle is 0, so the dot lands at (centerX + radius, centerY), which is the end of the
        // arc.
        float x = (float) (mCircleBounds.centerX() + radius * Math.cos(angle));
        float y = (float) (mCircleBounds.centerY() + radius * Math.sin(angle));
        // The dot's radius equals the stroke width, so the dot is wider than the ring line.
        canvas.drawCircle(x, y, mStrokeWidth, mThumbPaint);
    }
}
