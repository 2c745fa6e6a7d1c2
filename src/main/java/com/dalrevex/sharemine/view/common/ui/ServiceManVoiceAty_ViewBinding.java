/*
 * Attaches ServiceManVoiceAty's progress bar and time label to the matching views under source and
 * detaches them on unbind. Utils.findRequiredViewAsType fails if either id is missing or has the
 * wrong type, so a layout change surfaces at bind time rather than as a null later.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.HoloCircularProgressBar;

public class ServiceManVoiceAty_ViewBinding<T extends ServiceManVoiceAty> implements Unbinder {
  protected T target;

  @UiThread
  public ServiceManVoiceAty_ViewBinding(T target, View source) {
    this.target = target;

    target.holoCircularProgressBar = Utils.findRequiredViewAsType(source, R.id.holoCircularProgressBar, "field 'holoCircularProgressBar'", HoloCircularProgressBar.class);
    target.tvTimePeroid = Utils.findRequiredViewAsType(source, R.id.tvTimePeroid, "field 'tvTimePeroid'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind nulls target at the end, so calling it twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.holoCircularProgressBar = null;
    target.tvTimePeroid = null;

    this.target = null;
  }
}
