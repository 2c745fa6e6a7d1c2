/*
 * Connects the btn_service_time button in a DateTimeActivity view to onViewClicked, and undoes
 * that link on unbind.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class DateTimeActivity_ViewBinding<T extends DateTimeActivity> implements Unbinder {
  protected T target;

  private View view2131296327;

  @UiThread
  public DateTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks the button; the message names the method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_service_time, "method 'onViewClicked'");
    view2131296327 = view;
    // The debouncing listener ignores clicks that follow too closely on one already handled, and
    // forwards the rest to onViewClicked.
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
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    this.target = null;
  }
}
