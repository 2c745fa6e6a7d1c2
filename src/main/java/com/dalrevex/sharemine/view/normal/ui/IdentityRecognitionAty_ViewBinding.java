/*
 * Connects the activity's annotated fields and click handler to the views under source. The
 * constructor looks up each view by id and assigns it to the target's field. It gives the three
 * photo slots and the save button a debouncing listener that forwards to onViewClicked, and unbind
 * reverses all of it. Each lookup is required, so a layout missing any of these ids fails at bind
 * time.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class IdentityRecognitionAty_ViewBinding<T extends IdentityRecognitionAty> implements Unbinder {
  protected T target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View view2131296570;

  private View view2131296571;

  private View view2131296572;

  private View view2131296315;

  @UiThread
  public IdentityRecognitionAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    // Each photo slot view is both a field and a click target, so it is looked up once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_dentity_add, "field 'ivDentityAdd' and method 'onViewClicked'");
    target.ivDentityAdd = Utils.castView(view, R.id.iv_dentity_add, "field 'ivDentityAdd'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dentity_add1, "field 'ivDentityAdd1' and method 'onViewClicked'");
    target.ivDentityAdd1 = Utils.castView(view, R.id.iv_dentity_add1, "field 'ivDentityAdd1'", ImageView.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dentity_add2, "field 'ivDentityAdd2' and method 'onViewClicked'");
    target.ivDentityAdd2 = Utils.castView(view, R.id.iv_dentity_add2, "field 'ivDentityAdd2'", ImageView.class);
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tvAuthenticationStatus, "field 'tvAuthenticationStatus'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The save button has no field; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etCardNum = null;
    target.ivDentityAdd = null;
    target.ivDentityAdd1 = null;
    target.ivDentityAdd2 = null;
    target.tvAuthenticationStatus = null;
    target.tvDesc = null;

    // Removing the listeners stops these views from holding references to the target after unbind.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
