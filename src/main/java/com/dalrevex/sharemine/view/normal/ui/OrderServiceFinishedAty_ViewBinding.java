/*
 * Generated ButterKnife binder that wires the finished-order detail screen's views into an
 * OrderServiceFinishedAty instance and takes them apart again. The constructor looks up each view
 * by resource id inside the given root view and stores it in a field of the target. Four views
 * (dial icon, service icon, comment text and tip text) also get a click listener that forwards to
 * the target's single onViewClicked(View) handler. unbind() then nulls every target field, removes
 * those four listeners and drops the target, so it can run only once per binder.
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
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;

/**
 * T lets the same binder serve OrderServiceFinishedAty or a subclass while the fields keep their
 * declared types.
 */
public class OrderServiceFinishedAty_ViewBinding<T extends OrderServiceFinishedAty> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() checks it for null to tell whether the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Keeps the iv_dail_tel view so unbind() can remove the listener that was set on it.
   */
  private View view2131296568;

  /**
   * Keeps the ivService view for the same listener removal in unbind().
   */
  private View view2131296559;

  /**
   * Keeps the tv_user_comment view so its click listener can be cleared in unbind().
   */
  private View view2131297263;

  /**
   * Keeps the tv_user_tip view so its click listener can be cleared in unbind().
   */
  private View view2131297264;

  /**
   * Must run on the UI thread. Each lookup is required: if an id is missing from the layout,
   * ButterKnife throws and names the field from the quoted description, so any layout edit must
   * keep every id listed here.
   */
  @UiThread
  public OrderServiceFinishedAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // This view needs both a field and a listener, so it is fetched untyped first and then cast;
    // the description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_dail_tel, "field 'ivDailTel' and method 'onViewClicked'");
    target.ivDailTel = Utils.castView(view, R.id.iv_dail_tel, "field 'ivDailTel'", ImageView.class);
    view2131296568 = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap does not run
    // onViewClicked twice; the handler tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    view = Utils.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.ivService, "field 'ivService'", ImageView.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    // The field name and the layout id differ: the field gridview is filled from R.id.gridview1.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview'", MyGridView.class);
    // The field tvComment is filled from R.id.tv_user_comment and the field tvTip from
    // R.id.tv_user_tip, so renaming an id needs a change here as well.
    view = Utils.findRequiredView(source, R.id.tv_user_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_user_comment, "field 'tvComment'", TextView.class);
    view2131297263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_user_tip, "field 'tvTip'", TextView.class);
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_tip, "field 'tvNoTip'", TextView.class);
    target.llUserTip = Utils.findRequiredViewAsType(source, R.id.ll_user_tip, "field 'llUserTip'", LinearLayout.class);
    target.llUserComment = Utils.findRequiredViewAsType(source, R.id.ll_user_comment, "field 'llUserComment'", LinearLayout.class);
    target.reWardList = Utils.findRequiredViewAsType(source, R.id.reWardList, "field 'reWardList'", MyListView.class);
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tvFlag, "field 'tvFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field means the target no longer holds views once it is unbound; touching a
    // field afterwards throws a NullPointerException.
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
    target.ratingBar = null;
    target.ivService = null;
    target.lvCity = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvCommentTime = null;
    target.tvCommentContent = null;
    target.tvIsVideo = null;
    target.gridview = null;
    target.tvComment = null;
    target.tvTip = null;
    target.tvNoTip = null;
    target.llUserTip = null;
    target.llUserComment = null;
    target.reWardList = null;
    target.tvIsLevelHome = null;
    target.tvReMark = null;
    target.tvLeaveMsg = null;
    target.tvFlag = null;

    // Each listener is an inner class that captures target, so removing it stops the views from
    // keeping the target reachable.
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131297263.setOnClickListener(null);
    view2131297263 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;

    // Cleared last because it is the marker that the guard above checks.
    this.target = null;
  }
}
