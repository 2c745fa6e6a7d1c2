/*
 * Binds DeviceUserExplainAty's webview and btSave from the source view tree and sends btSave
 * clicks to onViewClicked through a debouncing listener. unbind clears the activity's fields and
 * the click listener; it works once, and a second call throws IllegalStateException because target
 * is already null.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XWebView;

public class DeviceUserExplainAty_ViewBinding<T extends DeviceUserExplainAty> implements Unbinder {
  protected T target;

  /**
   * The button is kept here so unbind can detach its listener after the target's fields have been
   * cleared.
   */
  private View view2131296315;

  @UiThread
  public DeviceUserExplainAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XWebView.class);
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131296315 = view;
    // ButterKnife's debouncing listener ignores quick repeat taps, which limits duplicate deposit
    // or refund requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.btSave = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
