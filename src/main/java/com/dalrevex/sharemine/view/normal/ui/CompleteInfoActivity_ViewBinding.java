/*
 * Binds a CompleteInfoActivity to the views of its layout and routes clicks from nine views to its
 * single onViewClicked handler, then undoes both on request. The constructor looks up each view by
 * resource id inside the given source view and stores the typed result in a field of the target.
 * For each clickable view it also keeps the untyped View privately, so the listener can be removed
 * later. unbind should run once after construction: it clears the target's view fields, detaches
 * every listener it attached and drops the target, so a second call throws.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.CircleImageView;

public class CompleteInfoActivity_ViewBinding<T extends CompleteInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; unbind treats null as the sign that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * These private references exist only so unbind can detach listeners, including from views like
   * llAvar that have no field on the target.
   */
  private View rvGenderView;

  private View llAvarView;

  private View rvChineseLanView;

  private View rvEnlishLanView;

  private View rvLocalLanView;

  private View rvWorkAddressView;

  private View rvWorkTypeView;

  private View rvSelectView;

  private View tvDoneView;

  @UiThread
  public CompleteInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view while its listener is attached and
    // its reference is saved.
    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", CircleImageView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvEnlishLan = Utils.findRequiredViewAsType(source, R.id.tvEnlishLan, "field 'tvEnlishLan'", TextView.class);
    target.tvLocalLan = Utils.findRequiredViewAsType(source, R.id.tvLocalLan, "field 'tvLocalLan'", TextView.class);
    target.tvworkAddress = Utils.findRequiredViewAsType(source, R.id.tvworkAddress, "field 'tvworkAddress'", TextView.class);
    target.tvServerType = Utils.findRequiredViewAsType(source, R.id.tvServerType, "field 'tvServerType'", TextView.class);
    target.etHangYe = Utils.findRequiredViewAsType(source, R.id.etHangYe, "field 'etHangYe'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'etCardNum'", EditText.class);
    target.etMineInfo = Utils.findRequiredViewAsType(source, R.id.etMineInfo, "field 'etMineInfo'", EditText.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tvNormal, "field 'tvNormal'", TextView.class);
    target.tvJiGuan = Utils.findRequiredViewAsType(source, R.id.tvJiGuan, "field 'tvJiGuan'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", TextView.class);
    // rvGender is both a field and a click source, so it is found once as a plain View, cast to
    // RelativeLayout for the target field, and the same reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.rvGender, "field 'rvGender' and method 'onViewClicked'");
    target.rvGender = Utils.castView(view, R.id.rvGender, "field 'rvGender'", RelativeLayout.class);
    rvGenderView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap normally
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same handler with itself as argument, so onViewClicked must
        // tell the nine views apart, for example by their id.
        target.onViewClicked(v);
      }
    });
    target.etNative = Utils.findRequiredViewAsType(source, R.id.etNative, "field 'etNative'", EditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.rvWorkHangYe = Utils.findRequiredViewAsType(source, R.id.rvWorkHangYe, "field 'rvWorkHangYe'", RelativeLayout.class);
    // From here on only clicks are bound; these views get no field on the target.
    view = Utils.findRequiredView(source, R.id.llAvar, "method 'onViewClicked'");
    llAvarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvChineseLan, "method 'onViewClicked'");
    rvChineseLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvEnlishLan, "method 'onViewClicked'");
    rvEnlishLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvLocalLan, "method 'onViewClicked'");
    rvLocalLanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvWorkAddress, "method 'onViewClicked'");
    rvWorkAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvWorkType, "method 'onViewClicked'");
    rvWorkTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvSelect, "method 'onViewClicked'");
    rvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields after they
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields leaves the activity with no references to views of this layout after
    // unbinding.
    target.ivImg = null;
    target.etRealName = null;
    target.tvGender = null;
    target.tvEnlishLan = null;
    target.tvLocalLan = null;
    target.tvworkAddress = null;
    target.tvServerType = null;
    target.etHangYe = null;
    target.etCardNum = null;
    target.etMineInfo = null;
    target.tvNormal = null;
    target.tvJiGuan = null;
    target.etNickName = null;
    target.rvGender = null;
    target.etNative = null;
    target.tvMobile = null;
    target.rvWorkHangYe = null;

    // Each anonymous listener captures target, so removing it keeps these views from holding the
    // activity reachable.
    rvGenderView.setOnClickListener(null);
    rvGenderView = null;
    llAvarView.setOnClickListener(null);
    llAvarView = null;
    rvChineseLanView.setOnClickListener(null);
    rvChineseLanView = null;
    rvEnlishLanView.setOnClickListener(null);
    rvEnlishLanView = null;
    rvLocalLanView.setOnClickListener(null);
    rvLocalLanView = null;
    rvWorkAddressView.setOnClickListener(null);
    rvWorkAddressView = null;
    rvWorkTypeView.setOnClickListener(null);
    rvWorkTypeView = null;
    rvSelectView.setOnClickListener(null);
    rvSelectView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;

    // Done last so that a failure above leaves the binding still marked as active.
    this.target = null;
  }
}
