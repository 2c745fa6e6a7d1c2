/*
 * Binds CommonProductBookActivity's annotated view fields and click handler to an inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * on the target. It then attaches a debouncing click listener to five clickable views, and every
 * one of them forwards to target.onClick. unbind undoes this by nulling the fields, detaching the
 * listeners and clearing target, and it may run only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class CommonProductBookActivity_ViewBinding<T extends CommonProductBookActivity> implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what makes a second unbind call fail.
   */
  protected T target;

  /**
   * The click views are kept only so unbind can detach their listeners.
   */
  private View tvBookView;

  private View ilSelectAddressView;

  private View llSelectTimeView;

  private View tvAddView;

  private View tvMinView;

  @UiThread
  public CommonProductBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rbHome, "field 'rbHome'", RadioButton.class);
    target.rbTuoGuan = Utils.findRequiredViewAsType(source, R.id.rbTuoGuan, "field 'rbTuoGuan'", RadioButton.class);
    target.rgIsRecordVideo = Utils.findRequiredViewAsType(source, R.id.rgIsRecordVideo, "field 'rgIsRecordVideo'", RadioGroup.class);
    target.rbtn_yes = Utils.findRequiredViewAsType(source, R.id.rbtn_yes, "field 'rbtn_yes'", RadioButton.class);
    target.rbtn_no = Utils.findRequiredViewAsType(source, R.id.rbtn_no, "field 'rbtn_no'", RadioButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvSelectTip = Utils.findRequiredViewAsType(source, R.id.tvSelectTip, "field 'tvSelectTip'", TextView.class);
    target.llSelectCar = Utils.findRequiredViewAsType(source, R.id.llSelectCar, "field 'llSelectCar'", LinearLayout.class);
    target.tvExpectTime = Utils.findRequiredViewAsType(source, R.id.tvExpectTime, "field 'tvExpectTime'", TextView.class);
    target.etReMark = Utils.findRequiredViewAsType(source, R.id.etReMark, "field 'etReMark'", EditText.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.llCarInfo, "field 'llCarInfo'", LinearLayout.class);
    // One local is reused for each of the five click views.
    View view;
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onClick'");
    tvBookView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap does not start two
    // bookings or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilSelectAddress, "method 'onClick'");
    ilSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectTime, "method 'onClick'");
    llSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMin, "method 'onClick'");
    tvMinView = view;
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
    // Calling unbind twice throws here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvValue = null;
    target.radioGroup = null;
    target.rbHome = null;
    target.rbTuoGuan = null;
    target.rgIsRecordVideo = null;
    target.rbtn_yes = null;
    target.rbtn_no = null;
    target.tvName = null;
    target.tvPhoneNum = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.tvSelectTip = null;
    target.llSelectCar = null;
    target.tvExpectTime = null;
    target.etReMark = null;
    target.llCarInfo = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    tvBookView.setOnClickListener(null);
    tvBookView = null;
    ilSelectAddressView.setOnClickListener(null);
    ilSelectAddressView = null;
    llSelectTimeView.setOnClickListener(null);
    llSelectTimeView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvMinView.setOnClickListener(null);
    tvMinView = null;
    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
