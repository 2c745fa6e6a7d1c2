/*
 * Connects the settings screen's views to a SettingAty instance. The constructor stores tvUpdate
 * on the target and gives seven rows a debouncing click listener; every row forwards the tapped
 * view to the same onViewClicked, so the target must tell the rows apart by view id. The row views
 * are kept in this binding's own fields only so that unbind can detach their listeners later. The
 * constructor runs on the UI thread against a view tree that holds these ids, and unbind may run
 * only once per instance.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class SettingAty_ViewBinding<T extends SettingAty> implements Unbinder {
  /**
   * Set by the constructor and read back by unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  private View rvHelpView;

  private View rvClauseView;

  private View rvAboutView;

  private View rvUpdatingView;

  private View rvChangePwdView;

  private View rvPayView;

  private View llLogoutView;

  @UiThread
  public SettingAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // Reused for each lookup, so each result is copied into its own field before the variable is
    // reassigned.
    View view;
    // The description string only labels the lookup in the error raised when source has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.rvHelp, "method 'onViewClicked'");
    rvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvClause, "method 'onViewClicked'");
    rvClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvAbout, "method 'onViewClicked'");
    rvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvUpdating, "method 'onViewClicked'");
    rvUpdatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvChangePwd, "method 'onViewClicked'");
    rvChangePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvPay, "method 'onViewClicked'");
    rvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLogout, "method 'onViewClicked'");
    llLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the cleared check and the resets act on one reference; a second
    // call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpdate = null;

    // Each listener is removed before its reference is dropped, so the rows can no longer call
    // into a target that is being torn down.
    rvHelpView.setOnClickListener(null);
    rvHelpView = null;
    rvClauseView.setOnClickListener(null);
    rvClauseView = null;
    rvAboutView.setOnClickListener(null);
    rvAboutView = null;
    rvUpdatingView.setOnClickListener(null);
    rvUpdatingView = null;
    rvChangePwdView.setOnClickListener(null);
    rvChangePwdView = null;
    rvPayView.setOnClickListener(null);
    rvPayView = null;
    llLogoutView.setOnClickListener(null);
    llLogoutView = null;

    this.target = null;
  }
}
