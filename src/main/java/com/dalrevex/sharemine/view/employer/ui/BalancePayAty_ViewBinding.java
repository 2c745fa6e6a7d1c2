/*
 * Binds BalancePayAty's four layout views to its fields and routes clicks on rvSetPay, rvModifyPay
 * and rvFindPay to onViewClicked. That method switches on the clicked view's id. lvSet is only
 * looked up and gets no listener. unbind removes each row's listener, nulls the target's fields
 * and drops the target, so it can run only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class BalancePayAty_ViewBinding<T extends BalancePayAty> implements Unbinder {
  protected T target;

  /**
   * Each row view is kept only so that unbind can remove its click listener later.
   */
  private View view2131296871;

  private View view2131296859;

  private View view2131296851;

  @UiThread
  public BalancePayAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rvSetPay, "field 'rvSetPay' and method 'onViewClicked'");
    target.rvSetPay = Utils.castView(view, R.id.rvSetPay, "field 'rvSetPay'", RelativeLayout.class);
    view2131296871 = view;
    // Each row has its own debounced listener, and all three call the same method; p0 is the
    // clicked view, whose id decides the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvModifyPay, "field 'rvModifyPay' and method 'onViewClicked'");
    target.rvModifyPay = Utils.castView(view, R.id.rvModifyPay, "field 'rvModifyPay'", RelativeLayout.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvFindPay, "field 'rvFindPay' and method 'onViewClicked'");
    target.rvFindPay = Utils.castView(view, R.id.rvFindPay, "field 'rvFindPay'", RelativeLayout.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required lookup: a layout without lvSet makes binding fail, even though lvSet has no
    // listener.
    target.lvSet = Utils.findRequiredViewAsType(source, R.id.lvSet, "field 'lvSet'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSetPay = null;
    target.rvModifyPay = null;
    target.rvFindPay = null;
    target.lvSet = null;

    // The listeners capture the target, so they are removed before the view references are
    // dropped, and the views no longer reach the activity.
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;

    this.target = null;
  }
}
