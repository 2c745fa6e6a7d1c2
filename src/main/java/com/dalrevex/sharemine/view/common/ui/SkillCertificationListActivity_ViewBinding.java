/*
 * Connects SkillCertificationListActivity's list view and add button to their views and routes
 * add-button clicks to target.onClick. DebouncingOnClickListener ignores a click that arrives
 * while an earlier one is still being handled, so a double tap opens the add screen only once. The
 * clicked view is kept in a field so that unbind can remove its listener along with nulling the
 * target's fields.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class SkillCertificationListActivity_ViewBinding<T extends SkillCertificationListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add-button view only so unbind can clear its click listener.
   */
  private View view2131296988;

  @UiThread
  public SkillCertificationListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    View view;
    // One lookup serves both the field cast below and the click binding, which is why the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.tvAddServerType, "field 'tvAddServerType' and method 'onClick'");
    target.tvAddServerType = Utils.castView(view, R.id.tvAddServerType, "field 'tvAddServerType'", TextView.class);
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvAddServerType = null;

    // Detaching the listener drops its reference to target, after which the view is forgotten.
    view2131296988.setOnClickListener(null);
    view2131296988 = null;

    this.target = null;
  }
}
