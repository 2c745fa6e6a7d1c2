/*
 * Attaches views from a source view to MatchingServiceEmotationActivity fields and routes clicks
 * on five views to the target's single onClick through debouncing listeners. The constructor looks
 * every view up and fails if a required one is missing or of the wrong type. unbind must run after
 * it and only once: it nulls every bound field, detaches each listener and clears the target, so a
 * second call throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MatchingServiceEmotationActivity_ViewBinding<T extends MatchingServiceEmotationActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is how unbind detects
   * that bindings were already cleared.
   */
  protected T target;

  /**
   * References to the clickable views are kept only so unbind can remove their listeners later.
   */
  private View view2131296984;

  private View view2131297099;

  private View view2131296624;

  private View view2131296641;

  private View view2131296567;

  @UiThread
  public MatchingServiceEmotationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or not of the given class; the quoted
    // description names the field in that error.
    target.tvVoucherValue = Utils.findRequiredViewAsType(source, R.id.tvVoucherValue, "field 'tvVoucherValue'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tvImg, "field 'tvImg'", ImageView.class);
    target.tvTotalPriceAccount = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceAccount, "field 'tvTotalPriceAccount'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.etIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.etIntegralDiscount, "field 'etIntegralDiscount'", EditText.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    target.llSelectVoucher = Utils.findRequiredViewAsType(source, R.id.llSelectVoucher, "field 'llSelectVoucher'", LinearLayout.class);
    target.tvIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.tvIntegralDiscount, "field 'tvIntegralDiscount'", TextView.class);
    // Looked up with findRequiredView only, since this view gets a click listener but no field in
    // the target.
    view = Utils.findRequiredView(source, R.id.tvAccount, "method 'onClick'");
    view2131296984 = view;
    // The debouncing listener drops a click arriving while a previous debounced click is still
    // being handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views forward to the same onClick, so the target must tell them apart by the
        // clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMustKnow, "method 'onClick'");
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMatchServer, "method 'onClick'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llServerDanger, "method 'onClick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoice, "method 'onClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overriding subclasses must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each bound field so the activity no longer references views of a layout that is being
    // torn down.
    target.tvVoucherValue = null;
    target.tvIntro = null;
    target.tvTotalPrice = null;
    target.etMark = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvImg = null;
    target.tvTotalPriceAccount = null;
    target.tvIntegral = null;
    target.etIntegralDiscount = null;
    target.tvVoiceTime = null;
    target.llSelectVoucher = null;
    target.tvIntegralDiscount = null;

    // Each listener holds the target, so it is detached before the view reference is dropped.
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;

    // Marks the bindings cleared; this is the state the check at the top of unbind tests.
    this.target = null;
  }
}
