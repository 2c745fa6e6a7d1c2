/*
 * Binds four views of the activity and routes taps on three of them to its single onClick, which
 * receives the tapped view. The binding keeps its own references to the clickable views, so
 * unbind() can still remove their listeners after the activity's fields are nulled.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * Binds the skill label, the certificate picture, the submit button and the certificate picker row;
 * their clicks go to onClick.
 */
public class SkillCertificateActivity_ViewBinding<T extends SkillCertificateActivity> implements Unbinder {
  protected T target;

  /**
   * These are held apart from target's fields so the listeners can be detached after those fields
   * are cleared.
   */
  private View llSelectCertificationView;
  private View ivDentityAddView;
  private View btSaveView;

  @UiThread
  public SkillCertificateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tvSkill, "field 'tvSkill'", TextView.class);
    // The lookup is split into findRequiredView and castView so the raw view can also get a
    // listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_dentity_add, "field 'iv_dentity_add' and method 'onClick'");
    target.iv_dentity_add = Utils.castView(view, R.id.iv_dentity_add, "field 'iv_dentity_add'", ImageView.class);
    ivDentityAddView = view;
    // DebouncingOnClickListener ignores a tap that comes before the main thread re-enables clicks,
    // so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; all three listeners call the
        // same method with the tapped view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectCertification, "field 'llSelectCertification' and method 'onClick'");
    target.llSelectCertification = Utils.castView(view, R.id.llSelectCertification, "field 'llSelectCertification'", LinearLayout.class);
    llSelectCertificationView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSkill = null;
    target.iv_dentity_add = null;
    target.btSave = null;
    target.llSelectCertification = null;

    // Removing each listener drops the reference to the activity that it captured.
    llSelectCertificationView.setOnClickListener(null);
    llSelectCertificationView = null;
    ivDentityAddView.setOnClickListener(null);
    ivDentityAddView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;

    // Cleared last, so any further unbind() throws at the null check.
    this.target = null;
  }
}
