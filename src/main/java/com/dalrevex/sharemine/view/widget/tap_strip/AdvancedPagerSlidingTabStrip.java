/*
 * Keeps a row of text tabs in step with a ViewPager. setViewPager registers one page listener and
 * calls notifyDataSetChanged, which builds one TextView per page from the adapter. Scroll
 * callbacks store the current page and its offset so that onDraw can slide the indicator between
 * neighbouring tabs. Selection callbacks recolour the tabs and scroll the strip to centre the
 * chosen one. Tab clicks only call setCurrentItem and leave the rest to those callbacks.
 */
package com.dalrevex.sharemine.view.widget.tap_strip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与 ViewPager 联动的标签栏：标签文字取自适配器的 getPageTitle，当前页的标签高亮并在下方画指示线，
 * 点击标签切换到对应页；标签放不下时可横向滚动。
 */
public class AdvancedPagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF2D9CF0;

    /**
     * Single child of the scroll view, holding one TextView per page in adapter order, so a tab's
     * index equals its page index.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mPager;
    /**
     * The page at the left of the current scroll and the fraction of the way toward the next page;
     * onDraw reads both.
     */
    private int mCurrentPosition = 0;
    private float mCurrentPositionOffset = 0f;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
            scrollToTab(position);
            // At offset zero the pager is not between pages, so the indicator jumps straight to
            // the selected tab; while a scroll is running, onPageScrolled moves it instead.
            if (mCurrentPositionOffset == 0f) {
                mCurrentPosition = position;
                invalidate();
            }
        }
    };

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs stretch across the strip when they would
        // otherwise be narrower.
        setFillViewport(true);
        // Lets this scroll view run onDraw, which is where the indicator is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    /**
     * 绑定 ViewPager（在 ViewPager 设置适配器之后调用）
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Checked before the listener is added, because notifyDataSetChanged reads the adapter.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first means a repeated setViewPager with the same pager does not register the
        // listener twice.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /**
     * 按适配器重新生成标签
     */
    public void notifyDataSetChanged() {
        // Requires setViewPager to have run, since mPager is read here; the tabs are rebuilt in
        // full, so call this again after the adapter's pages or titles change.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null title shows as an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the captured loop index, so each tab opens its own page.
                    mPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the container's width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Places the indicator at the pager's current page with no animation.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentPositionOffset = 0f;
        updateTabStyles(mCurrentPosition);
        invalidate();
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setSelected(i == selected);
        }
    }

    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre lines up with the strip's centre: scroll x is the tab's
            // left edge minus half the leftover width.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        // The index may not match any tab, so a missing child skips the indicator.
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // 翻页过程中指示线在两个标签之间移动
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear blend: at offset 0.25, from a tab spanning 0..200 toward one spanning
            // 200..360, left is 50 and right is 240.
            left = mCurrentPositionOffset * next.getLeft() + (1f - mCurrentPositionOffset) * left;
            right = mCurrentPositionOffset * next.getRight() + (1f - mCurrentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge in content coordinates, so the indicator scrolls together
        // with the tabs.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }
}
