/*
 * Binds the EmployerMatchOrderActivity layout: the constructor fills 25 view fields on the
 * activity and routes taps on ivPerson to its onClick, and unbind undoes both. Every lookup is
 * required, so a layout missing any of these ids makes construction throw, with the field or
 * method name in the message. ivPerson is the only view kept in a private field, because it is the
 * one whose listener unbind must detach.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class EmployerMatchOrderActivity_ViewBinding<T extends EmployerMatchOrderActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  protected T target;

  private View ivPersonView;

  @UiThread
  public EmployerMatchOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each of these lookups both finds the view and checks its type. It throws if the id is absent
    // or if the view is not the TextView or LinearLayout the field declares.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSerProjectName = Utils.findRequiredViewAsType(source, R.id.tvSerProjectName, "field 'tvSerProjectName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvIsTuoGuan = Utils.findRequiredViewAsType(source, R.id.tvIsTuoGuan, "field 'tvIsTuoGuan'", TextView.class);
    target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
    target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    target.tvMatchStatus = Utils.findRequiredViewAsType(source, R.id.tvMatchStatus, "field 'tvMatchStatus'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayout.class);
    target.llContactNo = Utils.findRequiredViewAsType(source, R.id.llContactNo, "field 'llContactNo'", LinearLayout.class);
    target.llContactWay = Utils.findRequiredViewAsType(source, R.id.llContactWay, "field 'llContactWay'", LinearLayout.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvContactWay = Utils.findRequiredViewAsType(source, R.id.tvContactWay, "field 'tvContactWay'", TextView.class);
    target.tvContactNo = Utils.findRequiredViewAsType(source, R.id.tvContactNo, "field 'tvContactNo'", TextView.class);
    target.llBookInfo = Utils.findRequiredViewAsType(source, R.id.llBookInfo, "field 'llBookInfo'", LinearLayout.class);
    target.llDesc = Utils.findRequiredViewAsType(source, R.id.llDesc, "field 'llDesc'", LinearLayout.class);
    target.llServerProjectE = Utils.findRequiredViewAsType(source, R.id.llServerProjectE, "field 'llServerProjectE'", LinearLayout.class);
    target.tvServerProjectE = Utils.findRequiredViewAsType(source, R.id.tvServerProjectE, "field 'tvServerProjectE'", TextView.class);
    target.tvSerDesc = Utils.findRequiredViewAsType(source, R.id.tvSerDesc, "field 'tvSerDesc'", TextView.class);
    target.tvTakeOrderTime = Utils.findRequiredViewAsType(source, R.id.tvTakeOrderTime, "field 'tvTakeOrderTime'", TextView.class);
    // ivPerson has no field on the activity, so it is found without a type cast and kept here only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ivPerson, "method 'onClick'");
    ivPersonView = view;
    // The debounced listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap does not launch the matching screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, the activity's view fields are null and must not be used until the
    // activity is bound again.
    target.tvName = null;
    target.tvContactPhone = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvSerProjectName = null;
    target.tvAmount = null;
    target.tvIsTuoGuan = null;
    target.tvReMark = null;
    target.tvIsVideo = null;
    target.tvTotalPrice = null;
    target.tvServerTime = null;
    target.tvOrderNum = null;
    target.tvMatchStatus = null;
    target.llPhone = null;
    target.llContactNo = null;
    target.llContactWay = null;
    target.llAddress = null;
    target.tvContactWay = null;
    target.tvContactNo = null;
    target.llBookInfo = null;
    target.llDesc = null;
    target.llServerProjectE = null;
    target.tvServerProjectE = null;
    target.tvSerDesc = null;
    target.tvTakeOrderTime = null;

    // The listener captures target, so it is removed from the view before both references are
    // released.
    ivPersonView.setOnClickListener(null);
    ivPersonView = null;

    this.target = null;
  }
}
