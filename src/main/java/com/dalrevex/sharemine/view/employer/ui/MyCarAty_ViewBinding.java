/*
 * Connects MyCarAty's annotated view fields and its add-car click handler to the inflated layout,
 * and undoes both on unbind. The constructor looks up each required view by id with its expected
 * type and stores it in the target's fields. The add button gets a debouncing listener that
 * forwards to onViewClicked.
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

public class MyCarAty_ViewBinding<T extends MyCarAty> implements Unbinder {
  protected T target;

  private View tvAddCarView;

  @UiThread
  public MyCarAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    // The add-car view is kept in a field so that unbind can detach its listener later.
    tvAddCarView = Utils.findRequiredView(source, R.id.tvAddCar, "method 'onViewClicked'");
    tvAddCarView.setOnClickListener(new DebouncingOnClickListener() {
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
    // unbind can succeed only once. It clears target at the end, so a second call throws. Nulling
    // the fields leaves the activity holding no view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mListView = null;
    target.llempty = null;

    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;

    this.target = null;
  }
}
