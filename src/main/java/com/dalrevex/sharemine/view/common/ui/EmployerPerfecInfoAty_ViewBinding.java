/*
 * Wires EmployerPerfecInfoAty's layout views to its fields and click handler. The constructor
 * looks up each required view, casts it into the matching field, and sets a debouncing listener on
 * each of the five clickable views, forwarding to onViewClicked. unbind reverses this once: it
 * clears the fields, removes each listener and drops target, so a second call throws.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.CircleImageView;

public class EmployerPerfecInfoAty_ViewBinding<T extends EmployerPerfecInfoAty> implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener.
   */
  private View view2131755284;

  private View view2131755294;

  private View view2131755296;

  private View view2131755300;

  private View view2131755305;

  @UiThread
  public EmployerPerfecInfoAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ivHead is both a bound field and a click source, so it is looked up once, cast into the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    view2131755294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Required lookups throw when the view is missing from the layout; the quoted text names
    // the field in that message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etName'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_person_tel, "field 'etPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rvTime, "method 'onViewClicked'");
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvSex, "method 'onViewClicked'");
    view2131755300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_city, "method 'onViewClicked'");
    view2131755296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btEmployerLogin, "method 'onViewClicked'");
    view2131755284 = view;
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
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.etName = null;
    target.tvCity = null;
    target.etPhone = null;
    target.tvTime = null;
    target.tvSex = null;
    target.etAddress = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131755294.setOnClickListener(null);
    view2131755294 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755300.setOnClickListener(null);
    view2131755300 = null;
    view2131755296.setOnClickListener(null);
    view2131755296 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;

    this.target = null;
  }
}
