/*
 * Connects EmoticonsFacePkActivity's pager and price fields to the views in the layout passed as
 * source. The next and book views are not stored as activity fields. They only get click
 * listeners, which forward to the activity's click method. unbind nulls both fields, detaches both
 * listeners and clears the target.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * 表情相关的
 */

public class EmoticonsFacePkActivity_ViewBinding<T extends EmoticonsFacePkActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the next and book views only so that unbind can detach their listeners.
   */
  private View view2131296544;

  private View view2131297001;

  @UiThread
  public EmoticonsFacePkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The lookup is required even though no field is set, so a missing view still fails at bind
    // time.
    view2131296544 = Utils.findRequiredView(source, R.id.ivNext, "method 'click'");
    view2131296544.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view2131297001 = Utils.findRequiredView(source, R.id.tvBook, "method 'click'");
    view2131297001.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvPrice = null;

    view2131296544.setOnClickListener(null);
    view2131296544 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;

    this.target = null;
  }
}
