/*
 * Generated ButterKnife binder for OrderServiceGoCommentAty. The constructor finds each required
 * view by id in the root view, assigns it to the target's fields, and sets debouncing click
 * listeners that call the target's onViewClicked(View). Three views get listeners. Only the review
 * button also becomes a field; the dial and service icons are bound for clicks alone. unbind()
 * reverses all of this once, then clears the target.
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
import com.dalrevex.widget.MyGridView;

public class OrderServiceGoCommentAty_ViewBinding<T extends OrderServiceGoCommentAty> implements Unbinder {
  /**
   * Stays non-null until unbind(); unbind() reads a null here as proof that it already ran.
   */
  protected T target;

  /**
   * Keeps the tv_order_service view so unbind() can remove its listener.
   */
  private View view2131297244;

  /**
   * Keeps the iv_dail_tel view only to remove its listener later, because the activity has no
   * field for this view.
   */
  private View view2131296568;

  /**
   * Keeps the ivService view only to remove its listener later, because the activity has no field
   * for this view.
   */
  private View view2131296559;

  /**
   * Must run on the UI thread. Each id must exist in the inflated layout, or ButterKnife throws an
   * exception that names the quoted field or method.
   */
  @UiThread
  public OrderServiceGoCommentAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
    // The review button is both a field and a click target: it is found untyped, cast to TextView,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_order_service, "field 'tv_start_service' and method 'onViewClicked'");
    target.tv_start_service = Utils.castView(view, R.id.tv_order_service, "field 'tv_start_service'", TextView.class);
    view2131297244 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview'", MyGridView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    // Bound for clicks only, as the description names just the method. Any click arrives in
    // onViewClicked with the view, whose id picks the branch.
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "method 'onViewClicked'");
    view2131296568 = view;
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
    // Calling unbind() a second time throws here instead of failing on the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderSn = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvServerTime = null;
    target.tvHour = null;
    target.tvItems = null;
    target.tvStandard = null;
    target.tvNum = null;
    target.tvTotalPrice = null;
    target.lvOther = null;
    target.tv_start_service = null;
    target.tvIsLevelHome = null;
    target.tvReMark = null;
    target.tvLeaveMsg = null;
    target.tvIsVideo = null;
    target.gridview = null;
    target.tvOrderState = null;

    // Removing the listeners releases their captured target from the views. Each view field is
    // nulled after its listener is cleared.
    view2131297244.setOnClickListener(null);
    view2131297244 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;

    this.target = null;
  }
}
