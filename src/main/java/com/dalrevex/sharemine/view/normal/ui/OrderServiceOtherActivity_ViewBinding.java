/*
 * Connects OrderServiceOtherActivity to its layout: the constructor looks up each annotated view
 * by id, assigns it to the activity's field, and routes the dial and customer-service icons to
 * onViewClicked, while unbind undoes all of this. The two clickable views are kept in fields so
 * their listeners can be removed later, and a binding can be unbound only once.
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

/**
 * The type parameter lets a subclass of the activity reuse these bindings; target becomes null
 * once unbound.
 */
public class OrderServiceOtherActivity_ViewBinding<T extends OrderServiceOtherActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the dial icon so unbind can detach its click listener.
   */
  private View view2131296568;

  /**
   * Holds the customer-service icon for the same reason.
   */
  private View view2131296559;

  @UiThread
  public OrderServiceOtherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception ButterKnife throws when the id is
    // absent or the view has the wrong type, so every id here must exist in the source view.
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
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "method 'onViewClicked'");
    view2131296568 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open two
    // dialogs or chats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivService, "method 'onViewClicked'");
    view2131296559 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.tvIsLevelHome = null;
    target.tvReMark = null;
    target.tvLeaveMsg = null;
    target.tvIsVideo = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;

    this.target = null;
  }
}
