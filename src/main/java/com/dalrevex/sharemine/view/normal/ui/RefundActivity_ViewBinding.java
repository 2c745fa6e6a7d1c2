/*
 * Looks up the activity's tab strip and pager once in the constructor and stores them in fields on
 * the activity. unbind() is the matching teardown and may run only once per binding.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;

/**
 * Binds the tab strip and the pager of RefundActivity; unbind() nulls them again so the activity
 * holds no views afterwards.
 */
public class RefundActivity_ViewBinding<T extends RefundActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Either lookup throws, citing the field, if the layout lacks the id or the view there has
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AdvancedPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the live flag, so a repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
