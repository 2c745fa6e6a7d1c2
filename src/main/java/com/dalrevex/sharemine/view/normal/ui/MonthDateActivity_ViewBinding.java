/*
 * Wires a MonthDateActivity's view fields to the views found inside a source view. It also routes
 * clicks on the previous-month, next-month and date-time views to the target's
 * onViewClicked(View). unbind reverses all of this. The constructor does the binding and unbind
 * undoes it; unbind works only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class MonthDateActivity_ViewBinding<T extends MonthDateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the previous-month view; the next two
   * fields do the same for the next-month and date-time views.
   */
  private View view2131297253;

  private View view2131297236;

  private View view2131296569;

  @UiThread
  public MonthDateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_mycalendar, "field 'mGridView'", MyGridView.class);
    target.mLvService = Utils.findRequiredViewAsType(source, R.id.listView_service_month, "field 'mLvService'", ListView.class);
    target.mDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'mDateTitle'", TextView.class);
    // findRequiredView fails when the id is absent from source, and the message names both the
    // field and the handler, so the failure points at this binding.
    view = Utils.findRequiredView(source, R.id.tv_pre_month, "field 'tvPreMonth' and method 'onViewClicked'");
    target.tvPreMonth = Utils.castView(view, R.id.tv_pre_month, "field 'tvPreMonth'", TextView.class);
    view2131297253 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one tap reaches onViewClicked
    // once; the clicked view is passed on so the target can tell the three views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_month, "field 'tvNextMonth' and method 'onViewClicked'");
    target.tvNextMonth = Utils.castView(view, R.id.tv_next_month, "field 'tvNextMonth'", TextView.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    // The date-time icon has no field of its own, so only its listener is bound and its view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_date_time, "method 'onViewClicked'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mLvService = null;
    target.mDateTitle = null;
    target.tvPreMonth = null;
    target.tvNextMonth = null;
    target.llempty = null;

    // Listeners are cleared before the references are dropped, so the views stop holding the
    // anonymous listeners that capture target.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;

    this.target = null;
  }
}
