/*
 * Connects BankCardAty's card list, empty-state layout and add button by resource id. Add button
 * clicks go through a debouncing listener to onViewClicked(), which takes no arguments. unbind
 * clears the three fields, detaches the listener and drops target; a second call throws
 * IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class BankCardAty_ViewBinding<T extends BankCardAty> implements Unbinder {
  protected T target;

  private View btAddBankView;

  @UiThread
  public BankCardAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.lv_complain_type, "field 'mGridView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    // The add button is both a field and clickable, so it is looked up once and cast to Button.
    view = Utils.findRequiredView(source, R.id.bt_add_bank, "field 'bt_add_bank' and method 'onViewClicked'");
    target.bt_add_bank = Utils.castView(view, R.id.bt_add_bank, "field 'bt_add_bank'", Button.class);
    btAddBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method has no parameter, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.llempty = null;
    target.bt_add_bank = null;

    // Removing the listener drops its captured reference to the activity.
    btAddBankView.setOnClickListener(null);
    btAddBankView = null;

    this.target = null;
  }
}
