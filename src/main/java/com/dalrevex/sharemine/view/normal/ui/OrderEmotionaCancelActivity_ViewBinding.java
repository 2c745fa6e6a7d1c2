/*
 * Connects OrderEmotionaCancelActivity to its layout. The constructor finds each required view by
 * id, casts it and assigns it to the target's field, and it fails with IllegalStateException if a
 * view is absent or of another type. Only iv_dail_tel gets a debounced click listener, which
 * forwards to target.onViewClicked. That view is kept in ivDailTelView so unbind can detach its
 * listener. unbind clears the fields, then the listener, then target, and a second call throws.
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

public class OrderEmotionaCancelActivity_ViewBinding<T extends OrderEmotionaCancelActivity> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  private View ivDailTelView;

  /**
   * Must be called on the UI thread, with source being the view tree that holds every id looked up
   * below.
   */
  @UiThread
  public OrderEmotionaCancelActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "field 'ivDailTel' and method 'onViewClicked'");
    target.ivDailTel = Utils.castView(view, R.id.iv_dail_tel, "field 'ivDailTel'", ImageView.class);
    ivDailTelView = view;
    // Debounced, so a quick double tap opens only one dial dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderState = null;
    target.tvOrderSn = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.ivDailTel = null;
    target.tvAddress = null;
    target.lvCity = null;
    target.tvItems = null;
    target.tvContent = null;
    target.tvTotalPrice = null;
    target.lvOther = null;

    // Detaching the listener drops its reference to target.
    ivDailTelView.setOnClickListener(null);
    ivDailTelView = null;

    this.target = null;
  }
}
