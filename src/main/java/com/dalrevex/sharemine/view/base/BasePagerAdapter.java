/*
 * Feeds a ViewPager from a list of ready-made page views: a page's view is added to the container
 * when it is instantiated and removed when it is destroyed. refreshViews copies the given views
 * into its own list (null leaves it empty) and notifies, and getItemPosition answering
 * POSITION_NONE makes the pager drop and rebuild every page so the new views show.
 */
package com.dalrevex.sharemine.view.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.dalrevex.sharemine.view.base
 * @Description: ViewPager适配器，每页一个View
 * <p>
 * Pages come from refreshViews. Subclasses may instead override instantiateItem, destroyItem and
 * getCount and build their pages themselves.
 */
public class BasePagerAdapter extends PagerAdapter {

    private List<View> mViews = new ArrayList<>();

    /**
     * 替换全部页面并刷新
     */
    public void refreshViews(List<View> views) {
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后重建所有页面
        return POSITION_NONE;
    }
}
