/*
 * Wires ApplyAfterSaleAty's views once its layout exists. It looks up each required view by id
 * into the target's fields, and routes clicks on tvQuestion and btSave to onViewClicked. The two
 * clickable views are also kept in fields, so that unbind can remove their listeners and clear
 * every reference. After that the binding cannot be used again.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class ApplyAfterSaleAty_ViewBinding<T extends ApplyAfterSaleAty> implements Unbinder {
  protected T target;

  private View view2131297133;

  private View view2131296315;

  @UiThread
  public ApplyAfterSaleAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tvQuestion is both a bound field and a click source, so one lookup serves both; the
    // description names both uses for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.tvQuestion, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
    view2131297133 = view;
    // The debouncing listener ignores a second click delivered before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    // btSave gets only a click handler, with no field on the target.
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view2131296315 = view;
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
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQuestion = null;
    target.etContent = null;
    target.gridview = null;
    target.tvOrderNum = null;

    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
