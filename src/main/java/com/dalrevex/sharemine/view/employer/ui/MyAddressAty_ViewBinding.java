/*
 * Binds MyAddressAty's title, list and empty-state views to its fields. Taps on tvAddAddress go to
 * the no-argument onViewClicked through a DebouncingOnClickListener. view2131296986 keeps that
 * clickable view so unbind can remove its listener. unbind then clears the fields and target, and
 * a second call throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MyAddressAty_ViewBinding<T extends MyAddressAty> implements Unbinder {
  protected T target;

  private View view2131296986;

  @UiThread
  public MyAddressAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    // tvAddAddress has no field of its own. It is looked up only to attach the click listener, and
    // the tapped view is not passed on to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvAddAddress, "method 'onViewClicked'");
    view2131296986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mListView = null;
    target.llempty = null;

    view2131296986.setOnClickListener(null);
    view2131296986 = null;

    this.target = null;
  }
}
