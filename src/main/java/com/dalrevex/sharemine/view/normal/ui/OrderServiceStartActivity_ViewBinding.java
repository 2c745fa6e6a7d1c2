/*
 * Connects an OrderServiceStartActivity to its inflated layout. The constructor looks up each
 * required child view by id, casts it, and stores it in the matching field of the target. It also
 * wires three clickable views to the target's single onViewClicked handler through debounced
 * listeners. Those three views are kept in private fields so unbind can detach their listeners
 * later. unbind clears the target reference, nulls every bound field and removes the listeners; a
 * second call throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class OrderServiceStartActivity_ViewBinding<T extends OrderServiceStartActivity> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * View for R.id.tv_start_service, kept only so unbind can remove its click listener.
   */
  private View view2131297259;

  private View view2131296559;

  private View view2131296568;

  @UiThread
  public OrderServiceStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view has another type, so the layout and these fields must stay in step.
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // then reused for the listener. The description string names both uses so a lookup failure
    // reports either one.
    view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tvStartService' and method 'onViewClicked'");
    target.tvStartService = Utils.castView(view, R.id.tv_start_service, "field 'tvStartService'", TextView.class);
    view2131297259 = view;
    // DebouncingOnClickListener ignores repeat clicks that come before the main thread re-enables
    // it, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    // The dial and service icons have no field in the target; they are found only to attach
    // listeners. All three listeners call the same onViewClicked with the clicked view, so any
    // per-view behaviour depends on that argument.
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "method 'onViewClicked'");
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivService, "method 'onViewClicked'");
    view2131296559 = view;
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
    // this.target is set to null just below, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbinding.
    target.tvOrderSn = null;
    target.tvTime = null;
    target.tvOrderState = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvServerTime = null;
    target.tvHour = null;
    target.tvItems = null;
    target.tvNum = null;
    target.tvStandard = null;
    target.tvTotalPrice = null;
    target.lvOther = null;
    target.tvStartService = null;
    target.tvIsLevelHome = null;
    target.tvReMark = null;
    target.tvLeaveMsg = null;
    target.tvIsVideo = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    view2131297259.setOnClickListener(null);
    view2131297259 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
  }
}
