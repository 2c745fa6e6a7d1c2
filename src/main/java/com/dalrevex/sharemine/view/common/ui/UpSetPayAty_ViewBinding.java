/*
 * Binds the payment-password screen's views for Butter Knife. The constructor looks up the three
 * password fields in the source view, assigns them to the activity, and routes clicks on the save
 * button to onViewClicked through a debouncing listener. unbind undoes every step, and it may be
 * called only once.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class UpSetPayAty_ViewBinding<T extends UpSetPayAty> implements Unbinder {
  protected T target;

  /**
   * Keeps the save button so that unbind can detach its listener later.
   */
  private View view2131296315;

  @UiThread
  public UpSetPayAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etEndPwd = Utils.findRequiredViewAsType(source, R.id.etEndPwd, "field 'etEndPwd'", EditText.class);
    target.etOrginalPwd = Utils.findRequiredViewAsType(source, R.id.etOrginalPwd, "field 'etOrginalPwd'", EditText.class);
    // The lookup fails if the layout has no btSave, so the layout and the activity must declare
    // the same ids.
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
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPwd = null;
    target.etEndPwd = null;
    target.etOrginalPwd = null;

    // Removes the click listener so the button no longer holds a reference to this binding or to
    // the activity.
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
