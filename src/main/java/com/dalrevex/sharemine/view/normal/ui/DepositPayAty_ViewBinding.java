/*
 * Binds DepositPayAty's annotated views from a source view and sends clicks on the save and
 * add-address views to onViewClicked through debouncing listeners. The two clicked views are kept
 * in fields so unbind can detach their listeners, null every bound field and then drop the target,
 * after which a second unbind throws.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class DepositPayAty_ViewBinding<T extends DepositPayAty> implements Unbinder {
  protected T target;

  private View view2131296315;

  private View view2131296986;

  @UiThread
  public DepositPayAty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or wrong view type fails here, naming the quoted field
    // in the error.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131296315 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "field 'tvAddAddress' and method 'onViewClicked'");
    target.tvAddAddress = Utils.castView(view, R.id.tvAddAddress, "field 'tvAddAddress'", TextView.class);
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rvWx = Utils.findRequiredViewAsType(source, R.id.rvWx, "field 'rvWx'", RadioButton.class);
    target.rvAlipay = Utils.findRequiredViewAsType(source, R.id.rvAlipay, "field 'rvAlipay'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.btSave = null;
    target.tvAddAddress = null;
    target.tvPrice = null;
    target.rvWx = null;
    target.rvAlipay = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296986.setOnClickListener(null);
    view2131296986 = null;

    this.target = null;
  }
}
