/*
 * Builds a carousel that pages by itself. setImageResources builds one ImageView and one dot for
 * each item, installs a new adapter that hands out those same ImageView instances, and starts the
 * timer. mCycleTask then moves the ViewPager forward every CYCLE_DELAY on the main thread and
 * posts itself again. The mCycling flag and removeCallbacks keep at most one task pending. Start
 * is reached from setImageResources, from attach and from touch-up. Stop runs on touch-down, on
 * detach and before each rebuild. The page-change listener keeps the dots in step with both
 * automatic and manual paging.
 */
package com.dalrevex.sharemine.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrevex.sharemine.bean.emp.IndexBannder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager 显示各张图片，底部圆点指示当前页，每 3 秒自动翻到下一张，
 * 手指按住时暂停。图片由监听的 displayImage 加载，点击回调 onImageClick。
 */
public class ImageCycleView extends FrameLayout {

    /**
     * 轮播图监听
     */
    public interface ImageCycleViewListener {
        /**
         * 点击图片
         *
         * @param postion   第几张
         * @param imageView 被点击的图片
         * @param par1      该图片的地址
         * @param par2      第几张（同 postion）
         * @param par3      未使用，为 null
         */
        void onImageClick(int postion, View imageView, String par1, int par2, String par3);

        /**
         * 把 imageURL 对应的图片加载到 imageView
         */
        void displayImage(IndexBannder.DataBean imageURL, ImageView imageView);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long CYCLE_DELAY = 3000;

    private ViewPager mViewPager;
    private LinearLayout mIndicatorGroup;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private final List<View> mIndicators = new ArrayList<>();
    /**
     * Bound to the main looper, so the cycle task runs on the UI thread, where the ViewPager may
     * be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while a cycle task is scheduled. It keeps startImageCycle from posting a second copy.
     */
    private boolean mCycling = false;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two images the task neither turns the page nor posts itself again,
            // so the cycle ends there.
            if (mImageViews.size() > 1) {
                // Wraps from the last page to the first: with 3 images, page 2 goes to (2 + 1) % 3
                // = 0. Posting again afterwards chains the next turn.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mImageViews.size(), true);
                mHandler.postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorGroup = new LinearLayout(context);
        mIndicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorGroup.setGravity(Gravity.CENTER);
        // The ViewPager is added first, so this dot row is drawn over it, pinned to the bottom
        // with an 8dp margin.
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorGroup, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    /**
     * 设置轮播的图片并开始自动轮播
     */
    public void setImageResources(final List<IndexBannder.DataBean> imageUrlList, final ImageCycleViewListener imageCycleViewListener) {
        // Stops the running cycle first, so no task turns a pager whose pages are being replaced.
        // Views and dots from any earlier call are discarded.
        stopImageCycle();
        mImageViews.clear();
        mIndicators.clear();
        mIndicatorGroup.removeAllViews();
        for (int i = 0; i < imageUrlList.size(); i++) {
            // Captured for each item, so each click listener reports its own index and picture.
            final int position = i;
            final IndexBannder.DataBean item = imageUrlList.get(i);
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item with no picture passes a null URL to the listener instead of
                    // failing.
                    String url = item.getPicture() != null ? item.getPicture().getUrl() : null;
                    imageCycleViewListener.onImageClick(position, v, url, position, null);
                }
            });
            // Loading is left to the listener, which is called once per item while the views are
            // built.
            imageCycleViewListener.displayImage(item, imageView);
            mImageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            mIndicatorGroup.addView(dot, dotParams);
            mIndicators.add(dot);
        }
        // 只有一张时不显示圆点
        mIndicatorGroup.setVisibility(mImageViews.size() > 1 ? VISIBLE : GONE);
        // A new adapter on each call, reading the newly filled mImageViews. With an empty list the
        // pager has zero pages and startImageCycle schedules nothing.
        mViewPager.setAdapter(new CyclePagerAdapter());
        mViewPager.setCurrentItem(0);
        // The dots for page 0 are painted here directly instead of waiting for the page-change
        // listener.
        updateIndicators(0);
        startImageCycle();
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < mIndicators.size(); i++) {
            // Builds a new oval for each dot: opaque white for the selected position and
            // half-transparent white (alpha 0x80) for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            mIndicators.get(i).setBackgroundDrawable(dot);
        }
    }

    /**
     * 开始轮播
     */
    public void startImageCycle() {
        // Attach followed by setImageResources calls this twice; the flag lets only the first call
        // post.
        if (!mCycling && mImageViews.size() > 1) {
            mCycling = true;
            mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
        }
    }

    /**
     * 停止轮播
     */
    public void stopImageCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycleTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // dispatchTouchEvent sees each event before the children, the ViewPager included, so a
        // press pauses paging wherever it lands. Up or cancel resumes it, with a full CYCLE_DELAY
        // wait before the next turn.
        if (action == MotionEvent.ACTION_DOWN) {
            stopImageCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startImageCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startImageCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach keeps the handler from paging a view that has left the window.
        stopImageCycle();
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Hands out the prebuilt ImageView for the page. A view can have only one parent, so
            // it can be added again only after destroyItem has removed it.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
