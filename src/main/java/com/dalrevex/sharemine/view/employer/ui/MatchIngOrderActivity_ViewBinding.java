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
 * Binds the matching-order list and its empty view. Back goes through the layout's onBackClick.
 */
public class MatchIngOrderActivity_ViewBinding<T extends MatchIngOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MatchIngOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", XListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.llempty = null;

    this.target = null;
  }
}
