/*
 * Shows an integer value between a minimum and maximum as a track with a filled part, a round
 * thumb, and a bubble above the thumb that shows the number. Range and starting value come from
 * the dsb_min, dsb_max and dsb_value attributes, which default to 0, 100 and the minimum. After
 * construction, setProgress is the only public way to change the value, and it clamps through
 * setValue. The track is inset by the bubble radius on both sides so the bubble stays inside the
 * view at either end. There is no touch handling.
 */
package com.dalrevex.sharemine.view.widget.discreteseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalrevex.sharemine.R;

/**
 * 整数刻度的进度条：在 dsb_min~dsb_max（默认 0~100）之间取整数值，滑块上方的气泡显示当前值。只显示，不能拖动。
 */
public class DiscreteSeekBar extends View {

    private static final int COLOR_TRACK = 0xFFDDDDDD;
    private static final int COLOR_PROGRESS = 0xFF2D9CF0;

    /**
     * Range and current value; setValue keeps mValue within mMin..mMax whenever mMin <= mMax.
     */
    private int mMin = 0;
    private int mMax = 100;
    private int mValue = 0;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTrackHeight;
    private final float mThumbRadius;
    private final float mBubbleRadius;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
            mMin = a.getInt(R.styleable.DiscreteSeekBar_dsb_min, mMin);
            mMax = a.getInt(R.styleable.DiscreteSeekBar_dsb_max, mMax);
            // Falls back to mMin as read just above, so an unset value starts at the minimum.
            mValue = a.getInt(R.styleable.DiscreteSeekBar_dsb_value, mMin);
            a.recycle();
        }
        mTrackHeight = dp(3);
        mThumbRadius = dp(8);
        mBubbleRadius = dp(14);
        mTrackPaint.setColor(COLOR_TRACK);
        mTrackPaint.setStrokeWidth(mTrackHeight);
        mProgressPaint.setColor(COLOR_PROGRESS);
        mProgressPaint.setStrokeWidth(mTrackHeight);
        mThumbPaint.setColor(COLOR_PROGRESS);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        // Puts the attribute value through the same clamp as setProgress, e.g. dsb_value 150 with
        // the default range becomes 100.
        setValue(mValue);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置当前值，超出范围时取边界值
     */
    public void setProgress(int progress) {
        setValue(progress);
    }

    private void setValue(int value) {
        // With a range of 0..100, -5 gives 0 and 120 gives 100.
        mValue = Math.max(mMin, Math.min(value, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the bubble diameter, a 4dp gap and the thumb diameter; width is whatever
        // size the parent gives, or the suggested minimum when the parent sets no limit.
        int height = (int) (mBubbleRadius * 2 + dp(4) + mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float getTrackLeft() {
        // Inset by the bubble radius rather than the thumb radius, because the bubble is the
        // widest shape centred on thumbX.
        return getPaddingLeft() + mBubbleRadius;
    }

    private float getTrackRight() {
        return getWidth() - getPaddingRight() - mBubbleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getTrackLeft();
        float right = getTrackRight();
        // The thumb's centre line sits one thumb radius above the bottom padding, so the thumb
        // rests on the bottom of the content area.
        float cy = getHeight() - getPaddingBottom() - mThumbRadius;
        // The guard avoids dividing by zero when min equals max; with min 0, max 100 and value 25
        // the fraction is 0.25, so the thumb sits a quarter of the way along.
        float fraction = mMax > mMin ? (mValue - mMin) / (float) (mMax - mMin) : 0f;
        float thumbX = left + (right - left) * fraction;

        // The full grey track is drawn first and the progress segment on top of it, up to the
        // thumb.
        canvas.drawLine(left, cy, right, cy, mTrackPaint);
        canvas.drawLine(left, cy, thumbX, cy, mProgressPaint);
        canvas.drawCircle(thumbX, cy, mThumbRadius, mThumbPaint);

        // 气泡显示当前值
        float bubbleY = getPaddingTop() + mBubbleRadius;
        // The bubble reuses the thumb paint, so both share the same colour.
        canvas.drawCircle(thumbX, bubbleY, mBubbleRadius, mThumbPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the digits vertically on
        // bubbleY.
        canvas.drawText(String.valueOf(mValue), thumbX, bubbleY - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
