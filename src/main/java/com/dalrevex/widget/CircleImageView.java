/*
 * Draws the image as a disc inside the padded area. Each onDraw turns the drawable into a Bitmap
 * and works out a scale and offset in a reused Matrix. It then paints a circle with a BitmapShader
 * carrying that matrix, so only pixels inside the circle are drawn. onDraw never calls super, so
 * scaleType and ImageView's own drawing have no effect.
 */
package com.dalrevex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按 centerCrop 铺满后裁成内切圆绘制。
 */
public class CircleImageView extends ImageView {

    /**
     * Anti-aliasing smooths the circle's edge; the paint and matrix are reused across draws, while
     * a new shader is made each time.
     */
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        // Nothing is drawn when there is no drawable.
        if (bitmap == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing before layout, or when the padding leaves zero or negative space.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The circle fits the shorter side: a 100 × 80 content area gives a radius of 40.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        // centerCrop：短边铺满直径，居中
        float diameter = radius * 2;
        // The larger ratio makes the short side cover the diameter. A 200 × 100 bitmap in a
        // diameter of 80 gives max(0.4, 0.8) = 0.8, which scales it to 160 × 80.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        // With cx = 50 in that example, dx = 50 − 160 / 2 = −30, so equal amounts are cut from
        // both sides.
        float dx = cx - bitmap.getWidth() * scale / 2f;
        float dy = cy - bitmap.getHeight() * scale / 2f;
        mShaderMatrix.reset();
        mShaderMatrix.setScale(scale, scale);
        // The translation comes after the scale, so the offset is in view pixels, not bitmap
        // pixels.
        mShaderMatrix.postTranslate(dx, dy);

        // The CLAMP edges never show, because the scaled bitmap always covers the whole circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mShaderMatrix);
        mBitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables, such as colors or shapes, are rendered into a new bitmap at their
        // intrinsic size, or at the view's size when they report none. The size is at least 1
        // pixel, because createBitmap rejects a size of 0.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
