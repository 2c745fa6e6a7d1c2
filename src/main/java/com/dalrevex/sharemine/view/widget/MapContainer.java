/*
 * Lets a map inside a ScrollView be dragged. For each touch event passing through, it asks the
 * ScrollView and its ancestors not to intercept, and lifts that request on up or cancel. It never
 * intercepts itself, so the map child still receives the gesture. On detach it removes the
 * fragments whose ids match its direct children.
 */
package com.dalrevex.sharemine.view.widget;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * 放在 ScrollView 里的地图容器：手指按在地图上时不让外层 ScrollView 拦截触摸，地图可以拖动，
 * 抬起后恢复外层滚动。
 * <p>
 * 布局里放在本容器中的地图 Fragment（&lt;fragment&gt; 标签）加在 Activity 的 FragmentManager 里，不随容器所在的页面销毁；
 * 页面视图重建时（底部标签切走再切回）布局再加载一次，旧的同 id Fragment 还在就会报 "Duplicate id"。
 * 所以容器离开窗口时把里面的 Fragment 移除，下次加载布局时重新创建。
 */
public class MapContainer extends FrameLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an Activity context gives access to its FragmentManager; with any other context
        // nothing is removed.
        if (getContext() instanceof Activity) {
            FragmentManager fm = ((Activity) getContext()).getFragmentManager();
            for (int i = 0; i < getChildCount(); i++) {
                // Fragments are found by the id of each direct child, the id the fragment tag
                // gives its view.
                Fragment fragment = fm.findFragmentById(getChildAt(i).getId());
                if (fragment != null) {
                    // commitAllowingStateLoss does not throw if the Activity has already saved its
                    // state, which can be the case during detach.
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // setScrollView must be called first; with no ScrollView set, touches pass through
        // unchanged.
        if (scrollView != null) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                scrollView.requestDisallowInterceptTouchEvent(false);
            } else {
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that reach the container itself, so the gesture stays here instead of
        // falling through to the parent.
        return true;
    }
}
