/*
 * Assigns the TextView tvTitle and the XWebView webview of a WebViewAty from the views with
 * matching ids under a source view, and nulls both fields again on unbind. findRequiredViewAsType
 * fails when a view is missing or has another type. unbind works once: it clears the target, so a
 * second call throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XWebView;

public class WebViewAty_ViewBinding<T extends WebViewAty> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewAty_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webview = null;

    this.target = null;
  }
}
