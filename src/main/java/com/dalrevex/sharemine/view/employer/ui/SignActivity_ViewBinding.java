/*
 * Attaches SignActivity's calendar grid, title and text views to its fields and routes taps on the
 * two month arrows and the sign button to onViewClicked, which branches on view id. The three
 * clickable views are stored on the target and also in this binding's own fields, so that unbind
 * can remove their listeners after clearing the target's references. The constructor runs on the
 * UI thread against a view tree that holds these ids; unbind may run only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class SignActivity_ViewBinding<T extends SignActivity> implements Unbinder {
  protected T target;

  private View tvPreMonthView;

  private View tvNextMonthView;

  private View tvSignView;

  @UiThread
  public SignActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; the description names the field in the
    // error raised when the view is absent.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_mycalendar, "field 'mGridView'", MyGridView.class);
    target.mDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'mDateTitle'", TextView.class);
    View view;
    // For views that are both a field and a click source, the lookup and the cast are separate
    // steps, so the same View is also kept in tvPreMonthView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pre_month, "field 'tvPreMonth' and method 'onViewClicked'");
    target.tvPreMonth = Utils.castView(view, R.id.tv_pre_month, "field 'tvPreMonth'", TextView.class);
    tvPreMonthView = view;
    // Forwards the tapped view itself, so the shared onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_month, "field 'tvNextMonth' and method 'onViewClicked'");
    target.tvNextMonth = Utils.castView(view, R.id.tv_next_month, "field 'tvNextMonth'", TextView.class);
    tvNextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tvSign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.tvSinCondation = Utils.findRequiredViewAsType(source, R.id.tvSinCondation, "field 'tvSinCondation'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once cleared, the binding refuses a second unbind instead of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's view fields are dropped first, then the three listeners are detached through
    // this binding's own references.
    target.mGridView = null;
    target.mDateTitle = null;
    target.tvPreMonth = null;
    target.tvNextMonth = null;
    target.tvSign = null;
    target.tvTip = null;
    target.tvSinCondation = null;
    target.tvDesc1 = null;
    target.tvDay = null;

    tvPreMonthView.setOnClickListener(null);
    tvPreMonthView = null;
    tvNextMonthView.setOnClickListener(null);
    tvNextMonthView = null;
    tvSignView.setOnClickListener(null);
    tvSignView = null;

    // Clearing the target marks this binding as used; a later unbind call throws.
    this.target = null;
  }
}
