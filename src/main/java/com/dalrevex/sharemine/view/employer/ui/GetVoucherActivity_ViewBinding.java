package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XListView;

/**
 * Binds the coupon list and its empty view. The claim buttons are wired by the adapter.
 */
public class GetVoucherActivity_ViewBinding<T extends GetVoucherActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GetVoucherActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llempty = null;
    target.mListView = null;

    this.target = null;
  }
}
