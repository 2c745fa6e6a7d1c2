package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * Binds the category menu and the product list. Both are clicked through item listeners.
 */
public class WholeServerActivity_ViewBinding<T extends WholeServerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WholeServerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.menuListView = Utils.findRequiredViewAsType(source, R.id.menuListView, "field 'menuListView'", ListView.class);
    target.contentListView = Utils.findRequiredViewAsType(source, R.id.contentListView, "field 'contentListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuListView = null;
    target.contentListView = null;

    this.target = null;
  }
}
