/*
 * Connects BankCardAddAty's two step tabs, connector line, panels and input fields to its fields
 * by resource id. Both next buttons go to onViewClicked(View), which branches on the clicked id.
 * The two buttons are not stored on the activity, so private fields keep them for unbind to detach
 * their listeners. unbind clears the activity fields, the listeners and then target; calling it
 * twice throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class BankCardAddAty_ViewBinding<T extends BankCardAddAty> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can remove the button listeners.
   */
  private View btnNextSecView;

  private View btnNextFirstView;

  @UiThread
  public BankCardAddAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSec'", TextView.class);
    target.mTvFirsrt = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirsrt'", TextView.class);
    target.mTvLines = Utils.findRequiredViewAsType(source, R.id.tv_lines, "field 'mTvLines'", TextView.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llSec = Utils.findRequiredViewAsType(source, R.id.ll_sec, "field 'llSec'", LinearLayout.class);
    // etName and etCardNum are bound as TextView, so any TextView or subclass under these ids
    // passes the type check.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", TextView.class);
    // etPhone and etBankcardNum must be EditText, or the type check throws at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etBankcardName = Utils.findRequiredViewAsType(source, R.id.et_bankcard_name, "field 'etBankcardName'", TextView.class);
    target.etBankcardNum = Utils.findRequiredViewAsType(source, R.id.et_bankcard_num, "field 'etBankcardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_sec, "method 'onViewClicked'");
    btnNextSecView = view;
    // The clicked view is passed through so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_first, "method 'onViewClicked'");
    btnNextFirstView = view;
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
    // A second unbind fails here instead of touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSec = null;
    target.mTvFirsrt = null;
    target.mTvLines = null;
    target.llFirst = null;
    target.llSec = null;
    target.etName = null;
    target.etCardNum = null;
    target.etPhone = null;
    target.etBankcardName = null;
    target.etBankcardNum = null;

    btnNextSecView.setOnClickListener(null);
    btnNextSecView = null;
    btnNextFirstView.setOnClickListener(null);
    btnNextFirstView = null;

    this.target = null;
  }
}
