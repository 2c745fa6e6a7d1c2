/*
 * Stores each view found by id in the given root straight into the fragment's fields, keeping the
 * fragment reference only until unbind.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XListView;

/**
 * Binds the view fields of RefundIngFrg from the inflated root; unbind() nulls them again so the
 * fragment holds no views afterwards.
 */
public class RefundIngFrg_ViewBinding<T extends RefundIngFrg> implements Unbinder {
  protected T target;

  @UiThread
  public RefundIngFrg_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException with its description string when the id is
    // absent or the view's class does not match.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared as the last step, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.llempty = null;

    this.target = null;
  }
}
