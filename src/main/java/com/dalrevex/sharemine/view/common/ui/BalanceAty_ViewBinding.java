package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XListView;

/**
 * Binds the view fields of BalanceAty from the inflated content view; unbind() nulls them again so the
 * activity holds no views afterwards.
 */
public class BalanceAty_ViewBinding<T extends BalanceAty> implements Unbinder {
  protected T target;

  @UiThread
  public BalanceAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
