/*
 * Connects a PersonalLevelAty to its layout by storing the seek bar and the web view found in
 * source into the target's fields; no click handlers are attached. unbind nulls both fields and
 * the target reference, and a second call throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.discreteseekbar.DiscreteSeekBar;
import com.dalrevex.widget.XWebView;

public class PersonalLevelAty_ViewBinding<T extends PersonalLevelAty> implements Unbinder {
  protected T target;

  @UiThread
  public PersonalLevelAty_ViewBinding(T target, View source) {
    this.target = target;

    // If either view is missing or has another type, binding fails with an exception naming the
    // field.
    target.discreteSeekBar1 = Utils.findRequiredViewAsType(source, R.id.dis_seekbar, "field 'discreteSeekBar1'", DiscreteSeekBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", XWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared below, so a repeat unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discreteSeekBar1 = null;
    target.webview = null;
  }
}
