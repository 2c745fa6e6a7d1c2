/*
 * Stacks an ImageView drawn through a Matrix under a BorderView overlay that darkens everything
 * outside a centred square. setImagePath decodes a downsampled bitmap and marks the matrix stale;
 * the next onLayout with a non-zero width scales the image to cover the square and centres it.
 * After that, every touch is intercepted and fed both to a ScaleGestureDetector for pinch zoom and
 * to a centroid tracker for dragging, and both edit the same mMatrix. clip() renders the ImageView
 * into a bitmap shifted so the square lands at the origin. getClipRect supplies the shared
 * geometry for layout, overlay and clip.
 */
package com.dalrevex.sharemine.view.widget.tailor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：图片可拖动、双指缩放，中间的正方形框内为保留区域，框外半透明遮罩。
 * clip() 返回框内的正方形图片。
 */
public class ClipImageLayout extends RelativeLayout {

    private final ImageView mImageView;
    private final BorderView mBorderView;
    /** 正方形框距左右边的距离 */
    private final int mHorizontalPadding;
    /**
     * Decoded image; onLayout skips the initial fit while it is null.
     */
    private Bitmap mBitmap;
    /**
     * One transform shared by the initial fit, pinch and drag; every change is pushed to the
     * ImageView with setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * False after a new image is set, so the next layout recomputes the fit; it becomes true once
     * the fit is applied, so later layouts keep the user's pan and zoom.
     */
    private boolean mMatrixReady = false;
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer count from the last event; a change resets mLastX and mLastY so that adding or
     * lifting a finger does not make the image jump.
     */
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mBorderView = new BorderView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling around the pinch focus keeps the point between the fingers in place.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * 按路径加载要裁剪的图片（按屏幕大小缩小采样，避免过大）
     */
    public void setImagePath(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size and does not allocate pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // Doubles the sample while halving again would still leave a side at or above the larger
        // screen dimension; e.g. 4000x3000 on a 1920 screen: 4000/2=2000>=1920 gives sample 2,
        // then 1000 and 750 are both below 1920, so the decode is 2000x1500.
        while (options.outWidth / (sample * 2) >= screen || options.outHeight / (sample * 2) >= screen) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        mBitmap = BitmapFactory.decodeFile(path, options);
        mImageView.setImageBitmap(mBitmap);
        // Makes onLayout refit for the new bitmap; requestLayout ensures a layout pass follows.
        mMatrixReady = false;
        requestLayout();
    }

    private Rect getClipRect() {
        // The side is the width minus 20dp on each side, centred vertically; e.g. width 1080,
        // height 1920 and padding 60 give size 960 and the rect (60,480,1020,1440).
        int size = getWidth() - 2 * mHorizontalPadding;
        int top = (getHeight() - size) / 2;
        return new Rect(mHorizontalPadding, top, mHorizontalPadding + size, top + size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits for a real width, because getClipRect depends on it.
        if (!mMatrixReady && mBitmap != null && getWidth() > 0) {
            // 初始时图片铺满裁剪框并居中
            Rect clip = getClipRect();
            // Taking the larger ratio makes the image cover the whole square; e.g. 2000x1500 into
            // 960 gives max(0.48, 0.64)=0.64, so the image is 1280x960 and its sides extend past
            // the square.
            float scale = Math.max(clip.width() / (float) mBitmap.getWidth(), clip.height() / (float) mBitmap.getHeight());
            mMatrix.reset();
            mMatrix.postScale(scale, scale);
            // Centres the scaled image in the view, which also centres it on the square because
            // the square is centred both ways.
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f, (getHeight() - mBitmap.getHeight() * scale) / 2f);
            mImageView.setImageMatrix(mMatrix);
            mMatrixReady = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the ImageView and the overlay, so this layout handles all
        // gestures itself.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, and the drag code below still runs during a pinch,
        // so moving two fingers both zooms and pans.
        mScaleDetector.onTouchEvent(event);
        // 用多点的中心点计算拖动
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // When the pointer count changes, including on the first DOWN after the count was reset to
        // 0, only the reference point is reset and the image does not move.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moves the image by the centroid's change since the last event.
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                mImageView.setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to zero makes the next gesture's first event reset the reference
                // point.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 裁剪出框内的正方形图片
     */
    public Bitmap clip() {
        Rect clip = getClipRect();
        // At least 1x1, so createBitmap never gets a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(clip.width(), 1), Math.max(clip.height(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White shows wherever the image does not cover the square.
        canvas.drawColor(Color.WHITE);
        // Shifts the square's top-left corner to the bitmap origin, so only the square's content
        // lands in the bitmap; the result has the on-screen pixel size of the square, not the
        // source resolution.
        canvas.translate(-clip.left, -clip.top);
        mImageView.draw(canvas);
        return bitmap;
    }

    /**
     * 裁剪框：框外半透明遮罩，框线为白色
     */
    private class BorderView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mMaskPath = new Path();

        BorderView(Context context) {
            super(context);
            mMaskPaint.setColor(0xAA000000);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Rect clip = getClipRect();
            mMaskPath.reset();
            // Even-odd fill with the full view and the square as two rectangles paints only the
            // area between them and leaves the square clear.
            mMaskPath.setFillType(Path.FillType.EVEN_ODD);
            mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mMaskPath.addRect(clip.left, clip.top, clip.right, clip.bottom, Path.Direction.CW);
            canvas.drawPath(mMaskPath, mMaskPaint);
            // The border uses the same rect the mask leaves uncovered, which matches what clip()
            // returns.
            canvas.drawRect(clip, mBorderPaint);
        }
    }
}
