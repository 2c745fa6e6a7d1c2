/*
 * Assigns the PasswordView with id pwd_view to a YuEPayActivity's pwdView field and nulls that
 * field in unbind. A missing or wrongly typed view makes the constructor throw. Because unbind
 * clears the target, calling it a second time throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.pay.PasswordView;

public class YuEPayActivity_ViewBinding<T extends YuEPayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public YuEPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", PasswordView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdView = null;

    this.target = null;
  }
}
