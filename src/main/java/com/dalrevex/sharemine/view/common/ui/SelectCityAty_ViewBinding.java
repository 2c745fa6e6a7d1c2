/*
 * Finds SelectCityAty's etInput and scView by id and stores them in the target's fields; no
 * listeners are attached. unbind clears both fields and the target, and throws
 * IllegalStateException if the bindings are already cleared.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.SelectCityView;

public class SelectCityAty_ViewBinding<T extends SelectCityAty> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCityAty_ViewBinding(T target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.scView = Utils.findRequiredViewAsType(source, R.id.scView, "field 'scView'", SelectCityView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInput = null;
    target.scView = null;

    this.target = null;
  }
}
