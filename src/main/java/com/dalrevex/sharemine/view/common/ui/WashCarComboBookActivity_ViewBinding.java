/*
 * Binds the package-booking screen's views for Butter Knife. The constructor assigns twenty-one
 * views from the source view to the activity's fields. It then attaches debouncing click listeners
 * to five views (book, car picker, time picker, plus, minus), and all five call the activity's
 * single onClick, which branches on the view id. unbind clears the fields and detaches every
 * listener, and it may run only once.
 */
package com.dalrevex.sharemine.view.common.ui;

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

public class WashCarComboBookActivity_ViewBinding<T extends WashCarComboBookActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields keep the clickable views so that unbind can detach their listeners; each is
   * named after its numeric resource id.
   */
  private View view2131297001;

  private View view2131296501;

  private View view2131296637;

  private View view2131296985;

  private View view2131297091;

  @UiThread
  public WashCarComboBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has a different
    // type, so the layout and the field types must agree.
    target.llParkAddress = Utils.findRequiredViewAsType(source, R.id.llParkAddress, "field 'llParkAddress'", LinearLayout.class);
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
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    target.tvParkAddress = Utils.findRequiredViewAsType(source, R.id.tvParkAddress, "field 'tvParkAddress'", TextView.class);
    target.etReMark = Utils.findRequiredViewAsType(source, R.id.etReMark, "field 'etReMark'", EditText.class);
    target.tvSelectTip = Utils.findRequiredViewAsType(source, R.id.tvSelectTip, "field 'tvSelectTip'", TextView.class);
    target.llSelectCar = Utils.findRequiredViewAsType(source, R.id.llSelectCar, "field 'llSelectCar'", LinearLayout.class);
    target.tvExpectTime = Utils.findRequiredViewAsType(source, R.id.tvExpectTime, "field 'tvExpectTime'", TextView.class);
    target.tvCarMode = Utils.findRequiredViewAsType(source, R.id.tvCarMode, "field 'tvCarMode'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tvCarColor, "field 'tvCarColor'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tvCarNum, "field 'tvCarNum'", TextView.class);
    // tvBook, ilSelectAddress, llSelectTime, tvAdd and tvMin all go to the same onClick. Adding a
    // new clickable id needs both a case there and a binding here.
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onClick'");
    view2131297001 = view;
    // The debouncing listener drops a rapid second tap, which keeps a double tap from launching a
    // screen or changing the count twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilSelectAddress, "method 'onClick'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectTime, "method 'onClick'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClick'");
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMin, "method 'onClick'");
    view2131297091 = view;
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
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field, so the activity must not touch these views after unbind.
    target.llParkAddress = null;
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
    target.llAddress = null;
    target.tvParkAddress = null;
    target.etReMark = null;
    target.tvSelectTip = null;
    target.llSelectCar = null;
    target.tvExpectTime = null;
    target.tvCarMode = null;
    target.tvCarColor = null;
    target.tvCarNum = null;

    // Detaches each stored listener before dropping the reference, so no click can reach the
    // activity afterwards.
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297091.setOnClickListener(null);
    view2131297091 = null;

    // Clearing target marks the binding as released, and a later unbind then throws.
    this.target = null;
  }
}
