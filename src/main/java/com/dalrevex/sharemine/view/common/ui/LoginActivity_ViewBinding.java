/*
 * Binds a LoginActivity's widget fields to views found under a source view, and sends clicks on
 * seven views to the target's onViewClicked. The constructor looks up each required view by id and
 * casts it where the field needs a specific widget type. It keeps each clickable view in a private
 * field so that unbind can detach the listener later. unbind clears the target's fields, removes
 * every listener and drops the target, so it must run after construction and only once.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its listener; for
   * tvForgetPwd and the three buttons, these fields are the only reference, since the target has
   * no field for them.
   */
  private View view2131296676;

  private View view2131296684;

  private View view2131297018;

  private View view2131297063;

  private View view2131296312;

  private View view2131296313;

  private View view2131296314;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tvView, "field 'tvView'", TextView.class);
    target.tvCodes = Utils.findRequiredViewAsType(source, R.id.tvCodes, "field 'tvCodes'", TextView.class);
    // The view is looked up once as a plain View and then cast, because the listener and the
    // private field need the raw view while the target field needs a LinearLayout; the description
    // text is what the failure reports if the id is missing.
    view = Utils.findRequiredView(source, R.id.lvCode, "field 'lvCode' and method 'onViewClicked'");
    target.lvCode = Utils.castView(view, R.id.lvCode, "field 'lvCode'", LinearLayout.class);
    view2131296676 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onViewClicked with the clicked view, so the target has
        // to tell them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.tvView1 = Utils.findRequiredViewAsType(source, R.id.tvView1, "field 'tvView1'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lvPwd, "field 'lvPwd' and method 'onViewClicked'");
    target.lvPwd = Utils.castView(view, R.id.lvPwd, "field 'lvPwd'", LinearLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCode = Utils.findRequiredViewAsType(source, R.id.rvCode, "field 'rvCode'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.rvPwd = Utils.findRequiredViewAsType(source, R.id.rvPwd, "field 'rvPwd'", LinearLayout.class);
    target.chParent = Utils.findRequiredViewAsType(source, R.id.ch_parent, "field 'chParent'", CheckBox.class);
    target.llForgetPwd = Utils.findRequiredViewAsType(source, R.id.llForgetPwd, "field 'llForgetPwd'", LinearLayout.class);
    // Only a listener is bound here; the target keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "method 'onViewClicked'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btEmployerLogin, "method 'onViewClicked'");
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btNormalLogin, "method 'onViewClicked'");
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btRegister, "method 'onViewClicked'");
    view2131296314 = view;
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
    // A second unbind, or one after a failed bind, stops here with an exception instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references once bindings are released.
    target.tvView = null;
    target.tvCodes = null;
    target.lvCode = null;
    target.tvView1 = null;
    target.tvPwd = null;
    target.lvPwd = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.rvCode = null;
    target.etPwd = null;
    target.rvPwd = null;
    target.chParent = null;
    target.llForgetPwd = null;

    // Listeners are removed before the references are dropped; otherwise each view would keep a
    // listener that still points at the target.
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;

    // Done last so that any later call hits the guard above.
    this.target = null;
  }
}
