/*
 * Connects the views of an OrderPayAty layout to the activity's fields and sends save-button
 * clicks to its handler, then undoes all of it on unbind. The constructor looks up each required
 * view by id under the given root, casts it to the field's type and assigns it to the target. The
 * button is also kept here so its listener can be removed later. unbind clears every bound field,
 * detaches the listener and drops the target, so a second call throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class OrderPayAty_ViewBinding<T extends OrderPayAty> implements Unbinder {
  protected T target;

  /**
   * Holds the save button so unbind can remove the click listener installed on it.
   */
  private View view2131296315;

  @UiThread
  public OrderPayAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    View view;
    // Fetched as a plain View first because the same instance both fills btSave and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131296315 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A missing id or a view of the wrong class makes construction throw rather than leave the
    // field null.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tvYuE, "field 'tvYuE'", TextView.class);
    target.isCheckYuE = Utils.findRequiredViewAsType(source, R.id.isCheckYuE, "field 'isCheckYuE'", CheckBox.class);
    target.rvWx = Utils.findRequiredViewAsType(source, R.id.rvWx, "field 'rvWx'", RadioButton.class);
    target.rvAlipay = Utils.findRequiredViewAsType(source, R.id.rvAlipay, "field 'rvAlipay'", RadioButton.class);
    target.rvYE = Utils.findRequiredViewAsType(source, R.id.rvYE, "field 'rvYE'", RadioButton.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.llcost = Utils.findRequiredViewAsType(source, R.id.llcost, "field 'llcost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.btSave = null;
    target.tvBalance = null;
    target.tvYuE = null;
    target.isCheckYuE = null;
    target.rvWx = null;
    target.rvAlipay = null;
    target.rvYE = null;
    target.tvCost = null;
    target.llcost = null;

    // The listener is cleared before the reference is dropped because the anonymous listener
    // captures target and would keep the activity reachable through the button.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
