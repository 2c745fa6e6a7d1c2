/*
 * Binds iv_dentity_add and btSave from the source view tree and sends clicks on both to the single
 * onClick(View), which tells them apart by view id. Each view goes through a debouncing listener,
 * so quick repeat taps do not open the picker or start an upload twice. unbind clears both
 * activity fields, detaches both listeners and drops target; it works only once, and a second call
 * throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class HeahtyCertificateActivity_ViewBinding<T extends HeahtyCertificateActivity> implements Unbinder {
  protected T target;

  /**
   * Bound views are kept so unbind can detach their listeners after the target's fields are
   * nulled.
   */
  private View view2131296570;

  private View view2131296315;

  @UiThread
  public HeahtyCertificateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_dentity_add, "field 'iv_dentity_add' and method 'onClick'");
    target.iv_dentity_add = Utils.castView(view, R.id.iv_dentity_add, "field 'iv_dentity_add'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is passed through, because onClick uses its id to choose between
        // opening the picker and submitting.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btSave shares the same handler; the id switch in onClick sends it to the submit branch.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_dentity_add = null;
    target.btSave = null;

    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
