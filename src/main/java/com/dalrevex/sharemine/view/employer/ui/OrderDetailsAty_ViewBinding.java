/*
 * Binds the views of an order-details screen to fields of target and routes clicks on five views
 * to target.onViewClicked. The constructor looks up each view by id in source, casts it to the
 * field's declared type and assigns it. For each clickable view it also keeps the view in a field
 * of its own so unbind can later detach the listener. unbind clears every field the constructor
 * set, detaches the five listeners and drops target, so it works once; a second call throws
 * IllegalStateException. Construction is marked for the UI thread.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * The type parameter lets subclasses of OrderDetailsAty reuse this binding; because fields are
 * assigned directly on target, every bound field must be reachable from this package, not private.
 */
public class OrderDetailsAty_ViewBinding<T extends OrderDetailsAty> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  protected T target;

  /**
   * view2131297085, view2131297143, view2131296567, view2131296559 and view2131296547 hold
   * tvLeftBt, tvRightBt, ivVoice, ivService and ivPhone in that order, so unbind can remove their
   * listeners after target's own fields are cleared.
   */
  private View view2131297085;

  private View view2131297143;

  private View view2131296567;

  private View view2131296559;

  private View view2131296547;

  @UiThread
  public OrderDetailsAty_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as scratch for every view that needs a click listener, whether or not it is also
    // stored in a field.
    View view;
    // ButterKnife's required lookups fail with an exception naming the field if the id is missing
    // from source or the view has a different type, so the layout must contain every id used here.
    target.lvTrust = Utils.findRequiredViewAsType(source, R.id.lvTrust, "field 'lvTrust'", LinearLayout.class);
    target.lvVoice = Utils.findRequiredViewAsType(source, R.id.lvVoice, "field 'lvVoice'", LinearLayout.class);
    target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
    target.lvEmotion = Utils.findRequiredViewAsType(source, R.id.lvEmotion, "field 'lvEmotion'", LinearLayout.class);
    target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lvBottom, "field 'lvBottom'", LinearLayout.class);
    // Looked up once as a plain View so the same instance is cast for the field, kept for unbind
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tvLeftBt, "field 'tvLeftBt' and method 'onViewClicked'");
    target.tvLeftBt = Utils.castView(view, R.id.tvLeftBt, "field 'tvLeftBt'", TextView.class);
    view2131297085 = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked and pass the clicked view; target has to
        // tell the buttons apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRightBt, "field 'tvRightBt' and method 'onViewClicked'");
    target.tvRightBt = Utils.castView(view, R.id.tvRightBt, "field 'tvRightBt'", TextView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvSerName = Utils.findRequiredViewAsType(source, R.id.tvSerName, "field 'tvSerName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvSerProjectName = Utils.findRequiredViewAsType(source, R.id.tvSerProjectName, "field 'tvSerProjectName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvServerType = Utils.findRequiredViewAsType(source, R.id.tvServerType, "field 'tvServerType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.llTime, "field 'llTime'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvEmotionTime = Utils.findRequiredViewAsType(source, R.id.tvEmotionTime, "field 'tvEmotionTime'", TextView.class);
    target.tvEmotionTimeValue = Utils.findRequiredViewAsType(source, R.id.tvEmotionTimeValue, "field 'tvEmotionTimeValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvEmotionProjectName = Utils.findRequiredViewAsType(source, R.id.tvEmotionProjectName, "field 'tvEmotionProjectName'", TextView.class);
    target.tvContactType = Utils.findRequiredViewAsType(source, R.id.tvContactType, "field 'tvContactType'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvTPrice = Utils.findRequiredViewAsType(source, R.id.tvTPrice, "field 'tvTPrice'", TextView.class);
    target.tvTotalTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalTotalPrice, "field 'tvTotalTotalPrice'", TextView.class);
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.ivOrderStatus, "field 'ivOrderStatus'", ImageView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    // ivVoice is the only image that is both kept in a field and clickable.
    view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvVoucherPrice = Utils.findRequiredViewAsType(source, R.id.tvVoucherPrice, "field 'tvVoucherPrice'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
    target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tvOrderRemark, "field 'tvOrderRemark'", TextView.class);
    target.tvEmotionReMark = Utils.findRequiredViewAsType(source, R.id.tvEmotionReMark, "field 'tvEmotionReMark'", TextView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.llOrderDetail, "field 'llOrderDetail'", LinearLayout.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tvInsurance, "field 'tvInsurance'", TextView.class);
    // ivService and ivPhone get a listener only; no field of target holds them, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ivService, "method 'onViewClicked'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPhone, "method 'onViewClicked'");
    view2131296547 = view;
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
    // Copied to a local so the null check and all the clears below work on one reference.
    T target = this.target;
    // Guards against unbinding twice, since this.target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops target's references to the views so they can be collected while
    // target itself stays alive.
    target.lvTrust = null;
    target.lvVoice = null;
    target.lvOther = null;
    target.lvEmotion = null;
    target.lvBottom = null;
    target.tvLeftBt = null;
    target.tvRightBt = null;
    target.ivImg = null;
    target.tvSerName = null;
    target.tvInfo = null;
    target.pbProgress = null;
    target.tvTrustValue = null;
    target.tvName = null;
    target.tvContactPhone = null;
    target.tvAddress = null;
    target.tvServerTime = null;
    target.tvSerProjectName = null;
    target.tvAmount = null;
    target.tvServerType = null;
    target.tvPrice = null;
    target.llTime = null;
    target.llAddress = null;
    target.tvEmotionTime = null;
    target.tvEmotionTimeValue = null;
    target.tvTime = null;
    target.tvEmotionProjectName = null;
    target.tvContactType = null;
    target.tvAddressTitle = null;
    target.tvTotalPrice = null;
    target.tvTPrice = null;
    target.tvTotalTotalPrice = null;
    target.ivOrderStatus = null;
    target.tvOrderNum = null;
    target.ivVoice = null;
    target.tvVoiceTime = null;
    target.tvRemark = null;
    target.tvVoucherPrice = null;
    target.tvIntegral = null;
    target.tvIsLevelHome = null;
    target.tvLeaveMsg = null;
    target.tvOrderRemark = null;
    target.tvEmotionReMark = null;
    target.llOrderDetail = null;
    target.tvIsVideo = null;
    target.tvInsurance = null;

    // Listeners are removed through the stored views because target's fields were already cleared
    // above; each anonymous listener holds target, so leaving it attached would keep target
    // reachable from the views.
    view2131297085.setOnClickListener(null);
    view2131297085 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    // Done last: it releases target and marks this binding as unbound for the check at the top.
    this.target = null;
  }
}
