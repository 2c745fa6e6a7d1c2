/*
 * Binds the XWebView field of ServiceCoverageActivity by id with Butter Knife, throwing if the
 * layout lacks it, and clears the field on unbind.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XWebView;

public class ServiceCoverageActivity_ViewBinding<T extends ServiceCoverageActivity>
    implements Unbinder {
  protected T target;

  @UiThread
  public ServiceCoverageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", XWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.webView = null;

    this.target = null;
  }
}
