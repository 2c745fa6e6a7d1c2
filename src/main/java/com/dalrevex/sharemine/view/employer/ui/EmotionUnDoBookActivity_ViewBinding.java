/*
 * Binds the eight view fields of EmotionUnDoBookActivity from the source view. It routes taps on
 * tvSelectTime and tvSelectGender to onViewClicked and taps on tvBook to onClick, each through a
 * debouncing listener. unbind nulls every field, detaches all three listeners and clears target,
 * so a binding can be released only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class EmotionUnDoBookActivity_ViewBinding<T extends EmotionUnDoBookActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields keeps a clickable view so that unbind can detach its listener. In
   * order they hold tvSelectTime, tvSelectGender and tvBook.
   */
  private View view2131297152;

  private View view2131297148;

  private View view2131297001;

  @UiThread
  public EmotionUnDoBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tvSelectTime is both a field and a click target, so it is looked up once and then
    // type-checked with castView before being stored.
    view = Utils.findRequiredView(source, R.id.tvSelectTime, "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tvSelectTime, "field 'tvSelectTime'", TextView.class);
    view2131297152 = view;
    // Repeat taps are debounced, so a double tap does not open the time picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbContactWay = Utils.findRequiredViewAsType(source, R.id.rbContactWay, "field 'rbContactWay'", RadioGroup.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    // tvSelectGender is handled like tvSelectTime and shares the onViewClicked handler, which
    // tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.tvSelectGender, "field 'tvSelectGender' and method 'onViewClicked'");
    target.tvSelectGender = Utils.castView(view, R.id.tvSelectGender, "field 'tvSelectGender'", TextView.class);
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
    target.rbWei = Utils.findRequiredViewAsType(source, R.id.rbWei, "field 'rbWei'", RadioButton.class);
    // tvBook only receives a click listener and is not stored on the activity, so it appears only
    // in this binding's own field.
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onClick'");
    view2131297001 = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectTime = null;
    target.rbContactWay = null;
    target.tvTotalPrice = null;
    target.tvSelectGender = null;
    target.etName = null;
    target.etContact = null;
    target.etDesc = null;
    target.rbWei = null;

    // The listeners are removed so that the three views no longer reach the activity through
    // target.
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;

    this.target = null;
  }
}
