/*
 * Connects TheBalanceOfWithdrawalActivity to its layout through ButterKnife. The constructor finds
 * each required view, assigns it to the activity's fields, and routes clicks on the select prompt,
 * the card row and the withdraw button to onViewClicked through debouncing listeners. The clicked
 * views are kept in fields so that unbind can detach their listeners, then null out every bound
 * field and the target.
 */
package com.dalrevex.sharemine.view.employer.ui;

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

public class TheBalanceOfWithdrawalActivity_ViewBinding<T extends TheBalanceOfWithdrawalActivity> implements Unbinder {
  protected T target;

  private View view2131297147;

  private View view2131296633;

  private View view2131296984;

  @UiThread
  public TheBalanceOfWithdrawalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tvCardNum, "field 'tvCardNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectCar, "field 'tvSelectCar' and method 'onViewClicked'");
    target.tvSelectCar = Utils.castView(view, R.id.tvSelectCar, "field 'tvSelectCar'", TextView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectCard, "field 'llSelectCard' and method 'onViewClicked'");
    target.llSelectCard = Utils.castView(view, R.id.llSelectCard, "field 'llSelectCard'", LinearLayout.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAccountMoney = Utils.findRequiredViewAsType(source, R.id.etAccountMoney, "field 'etAccountMoney'", EditText.class);
    target.tvBalanceUse = Utils.findRequiredViewAsType(source, R.id.tvBalanceUse, "field 'tvBalanceUse'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    // The withdraw button is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tvAccount, "method 'onViewClicked'");
    view2131296984 = view;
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
    // A second unbind call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCardNum = null;
    target.tvSelectCar = null;
    target.llSelectCard = null;
    target.etAccountMoney = null;
    target.tvBalanceUse = null;
    target.tvCardName = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
