/*
 * Connects OrderCancelActivity to its inflated layout: the constructor looks up each view by id,
 * casts it to the field's type and stores it on the target, and unbind reverses this. Only
 * iv_dail_tel and ivService get click listeners; both forward to target.onViewClicked, which tells
 * them apart by id. The two clickable views are kept in their own fields so that unbind can detach
 * their listeners after clearing the target's fields. A binding supports one bind and one unbind.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class OrderCancelActivity_ViewBinding<T extends OrderCancelActivity> implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * Held only so that unbind can remove the listener set in the constructor.
   */
  private View ivDailTelView;

  private View ivServiceView;

  /**
   * Runs on the UI thread. A missing id or a view of the wrong type makes Butterknife's Utils
   * throw IllegalStateException, and the description string passed in names the field in the
   * message.
   */
  @UiThread
  public OrderCancelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field, kept for unbind and
    // then given a listener.
    View view;
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "field 'ivDailTel' and method 'onViewClicked'");
    target.ivDailTel = Utils.castView(view, R.id.iv_dail_tel, "field 'ivDailTel'", ImageView.class);
    ivDailTelView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.ivService, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderSn = null;
    target.tvTime = null;
    target.tvOrderState = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivDailTel = null;
    target.tvAddress = null;
    target.tvServerTime = null;
    target.tvHour = null;
    target.tvItems = null;
    target.tvStandard = null;
    target.tvNum = null;
    target.tvTotalPrice = null;
    target.lvOther = null;
    target.ivService = null;
    target.lvCity = null;
    target.tvIsVideo = null;
    target.tvReMark = null;
    target.tvLeaveMsg = null;
    target.tvIsLevelHome = null;

    // Removing the listeners drops the anonymous classes' references to target.
    ivDailTelView.setOnClickListener(null);
    ivDailTelView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;

    // Cleared last, so the guard above fails on any later call.
    this.target = null;
  }
}
