/*
 * Attaches TailorAty's clip layout to its view and routes clicks on the save view to
 * onViewClicked. DebouncingOnClickListener drops a click that arrives while an earlier one is
 * still being handled, so a quick double tap clips and finishes only once. The save view is kept
 * in a field so that unbind can remove its listener.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.tailor.ClipImageLayout;

public class TailorAty_ViewBinding<T extends TailorAty> implements Unbinder {
  protected T target;

  /**
   * Holds the save view only so unbind can detach its click listener.
   */
  private View view2131297144;

  @UiThread
  public TailorAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.idClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'idClipImageLayout'", ClipImageLayout.class);
    View view;
    // The save view has no field on the activity, only a click method, so it is looked up without
    // a type cast.
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    view2131297144 = view;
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

    target.idClipImageLayout = null;

    // Clearing the listener drops its reference to target before the view itself is forgotten.
    view2131297144.setOnClickListener(null);
    view2131297144 = null;

    this.target = null;
  }
}
