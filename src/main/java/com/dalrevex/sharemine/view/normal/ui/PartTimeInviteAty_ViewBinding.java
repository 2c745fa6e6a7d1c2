/*
 * Connects a PartTimeInviteAty to its layout. The constructor stores ivQR and tvDesc in the target
 * and sends clicks on the three share buttons to the target's onViewClicked through debounced
 * listeners. The button views are kept in private fields only so unbind can clear their listeners.
 * unbind nulls the target's two fields and throws IllegalStateException if it runs a second time.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class PartTimeInviteAty_ViewBinding<T extends PartTimeInviteAty> implements Unbinder {
  protected T target;

  /**
   * View for R.id.tvWChat, kept so unbind can detach its listener.
   */
  private View view2131297209;

  private View view2131297210;

  private View view2131297132;

  @UiThread
  public PartTimeInviteAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivQR = Utils.findRequiredViewAsType(source, R.id.ivQR, "field 'ivQR'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // The share buttons have no field in the target; they are found only to receive listeners, and
    // a missing id throws during binding.
    view = Utils.findRequiredView(source, R.id.tvWChat, "method 'onViewClicked'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeiCircle, "method 'onViewClicked'");
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQQ, "method 'onViewClicked'");
    view2131297132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQR = null;
    target.tvDesc = null;

    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297132.setOnClickListener(null);
    view2131297132 = null;
  }
}
