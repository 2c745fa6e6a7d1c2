/*
 * Binds the password-change screen to its views. The constructor finds four required views in the
 * source tree and stores them in the target's fields. It also sends debounced clicks on tvCode and
 * btSave to target.onViewClicked. unbind undoes this by clearing the fields, removing both
 * listeners and dropping the target, so it can run only once after construction.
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

public class ChangePwdAty_ViewBinding<T extends ChangePwdAty> implements Unbinder {
  protected T target;

  /**
   * Keeps the tvCode view so that unbind can remove its click listener.
   */
  private View view2131297018;

  /**
   * Keeps the btSave view for the same reason; btSave has no field on the target.
   */
  private View view2131296315;

  @UiThread
  public ChangePwdAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tvCode is both a field and a click source, so it is first found as a plain View and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etEndPwd = Utils.findRequiredViewAsType(source, R.id.etEndPwd, "field 'etEndPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.etEndPwd = null;

    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
