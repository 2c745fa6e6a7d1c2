/*
 * Unlike the list fragments, binds a tab strip and a ViewPager, each looked up by id in the
 * supplied root and written into the fragment's fields until unbind.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.tap_strip.AdvancedPagerSlidingTabStrip;

/**
 * Binds the view fields of EmployerOrderFrt from the inflated root; unbind() nulls them again so the
 * fragment holds no views afterwards.
 */
public class EmployerOrderFrt_ViewBinding<T extends EmployerOrderFrt> implements Unbinder {
  protected T target;

  @UiThread
  public EmployerOrderFrt_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException quoting the field description when
    // the id is missing or the view is not an AdvancedPagerSlidingTabStrip, and likewise for the
    // ViewPager on the next line.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AdvancedPagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared last, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
