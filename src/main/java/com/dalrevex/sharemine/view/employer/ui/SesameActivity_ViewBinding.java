/*
 * Connects SesameActivity's annotated fields and click handler to views found under a root view,
 * and later undoes that. The constructor looks up each required view and casts it into the
 * target's field. Clicks on the image and the save button go through debouncing listeners to
 * target.onClick. unbind clears those fields and listeners and can run once only.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class SesameActivity_ViewBinding<T extends SesameActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the image view.
   */
  private View view2131296570;

  /**
   * Kept so unbind can remove the click listener from the save button.
   */
  private View view2131296315;

  @UiThread
  public SesameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_dentity_add, "field 'iv_dentity_add' and method 'onClick'");
    target.iv_dentity_add = Utils.castView(view, R.id.iv_dentity_add, "field 'iv_dentity_add'", ImageView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etZhiMaScore = Utils.findRequiredViewAsType(source, R.id.etZhiMaScore, "field 'etZhiMaScore'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", Button.class);
    view2131296315 = view;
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
    // A second call throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_dentity_add = null;
    target.etZhiMaScore = null;
    target.btSave = null;

    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
