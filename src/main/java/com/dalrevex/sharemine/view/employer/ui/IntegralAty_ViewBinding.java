package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XListView;

/**
 * Binds the points list. The header view is inflated by the activity itself.
 */
public class IntegralAty_ViewBinding<T extends IntegralAty> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
