package com.dalrevex.sharemine.view.normal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * Binds the empty-state view of OrderWaittForServiceFrt; the list itself is looked up with findView. unbind() nulls
 * the field again so the fragment holds no views afterwards.
 */
public class OrderWaittForServiceFrt_ViewBinding<T extends OrderWaittForServiceFrt> implements Unbinder {
  protected T target;

  @UiThread
  public OrderWaittForServiceFrt_ViewBinding(T target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llempty = null;

    this.target = null;
  }
}
