/*
 * Binds ModifyPayAty's views to its fields and connects its two clickable views to onViewClicked;
 * unbind undoes all of this. The constructor looks up each view by id from source, and a missing
 * view or one of the wrong type makes the lookup fail. It keeps the two clickable views in fields
 * so unbind can detach their listeners. The listeners are DebouncingOnClickListener instances,
 * which drop a tap that arrives right after another.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class ModifyPayAty_ViewBinding<T extends ModifyPayAty> implements Unbinder {
  protected T target;

  private View view2131297018;

  private View view2131296315;

  @UiThread
  public ModifyPayAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tvCode is both a field and a click target. It is fetched once as a plain View, cast for the
    // field and kept in view2131297018 for unbind.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etEndPwd = Utils.findRequiredViewAsType(source, R.id.etEndPwd, "field 'etEndPwd'", EditText.class);
    // btSave has no field of its own. It is looked up only to attach the listener, which goes to
    // the same onViewClicked; that method tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view2131296315 = view;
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
    // A second call finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPwd = null;
    target.etEndPwd = null;

    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
