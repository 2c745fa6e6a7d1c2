/*
 * Connects the add-address screen to its layout: each view is found in the root view and stored in
 * the activity's field, and three click rows are wired to the activity's onViewClicked. unbind
 * reverses both steps by nulling the fields and removing the listeners from the three saved click
 * views, then drops the target so a second call throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class AddAddressAty_ViewBinding<T extends AddAddressAty> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners later.
   */
  private View rvCityView;
  private View rvServiceAddressView;
  private View btNextstepView;

  @UiThread
  public AddAddressAty_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvServiceAddress = Utils.findRequiredViewAsType(source, R.id.tvServiceAddress, "field 'tvServiceAddress'", TextView.class);
    target.etDetails = Utils.findRequiredViewAsType(source, R.id.etDetails, "field 'etDetails'", EditText.class);
    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all seven views.
    target.chParent = Utils.findRequiredViewAsType(source, R.id.ch_parent, "field 'chParent'",CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rvCity, "method 'onViewClicked'");
    rvCityView = view;
    // DebouncingOnClickListener ignores a click that arrives before its posted reset has run, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvServiceAddress, "method 'onViewClicked'");
    rvServiceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

      // The submit button goes to the same handler as the two rows; onViewClicked tells them apart
      // by view id.
      view = Utils.findRequiredView(source, R.id.bt_nextstep, "method 'onViewClicked'");
      btNextstepView = view;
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
    // Once target has been cleared by an earlier unbind, a further call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvCity = null;
    target.tvServiceAddress = null;
    target.etDetails = null;
    target.chParent=null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // released activity.
    rvCityView.setOnClickListener(null);
    rvCityView = null;
    rvServiceAddressView.setOnClickListener(null);
    rvServiceAddressView = null;
      btNextstepView.setOnClickListener(null);
      btNextstepView=null;

    this.target = null;
  }
}
