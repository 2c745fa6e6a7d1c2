/*
 * Binds RewardPayAty's radio group, balance text and three payment buttons, and routes save-button
 * clicks to onViewClicked; unbind clears every reference so the activity can be released.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class RewardPayAty_ViewBinding<T extends RewardPayAty> implements Unbinder {
  protected T target;

  private View btSave;

  @UiThread
  public RewardPayAty_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has another view type, and
    // names the field in the message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.rvBalance = Utils.findRequiredViewAsType(source, R.id.rvBalance, "field 'rvBalance'", RadioButton.class);
    target.rvWx = Utils.findRequiredViewAsType(source, R.id.rvWx, "field 'rvWx'", RadioButton.class);
    target.rvAlipay = Utils.findRequiredViewAsType(source, R.id.rvAlipay, "field 'rvAlipay'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    btSave = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive together, so one burst of
    // taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.tvBalance = null;
    target.rvBalance = null;
    target.rvWx = null;
    target.rvAlipay = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // activity.
    btSave.setOnClickListener(null);
    btSave = null;

    this.target = null;
  }
}
