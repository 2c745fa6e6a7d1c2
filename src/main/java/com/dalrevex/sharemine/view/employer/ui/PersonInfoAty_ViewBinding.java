/*
 * Binds PersonInfoAty's seven view fields from a layout root and routes clicks on tvRealName,
 * rvHead, rvTime and tvDone to onViewClicked(View). The clicked view is passed on so the handler
 * can switch on its id. All four clicked views are kept here so unbind can detach their listeners.
 * unbind clears the target's fields, removes the four listeners and drops the target, so a second
 * call throws IllegalStateException.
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
import com.dalrevex.widget.CircleImageView;

public class PersonInfoAty_ViewBinding<T extends PersonInfoAty> implements Unbinder {
  protected T target;

  /**
   * One holder per clicked view, kept only so unbind can clear its listener.
   */
  private View view2131297136;

  private View view2131296853;

  private View view2131296873;

  private View view2131297053;

  @UiThread
  public PersonInfoAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    View view;
    // tvRealName is both a field and a click source, so the same View instance is cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tvRealName, "field 'tvRealName' and method 'onViewClicked'");
    target.tvRealName = Utils.castView(view, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the four sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", EditText.class);
    target.etProfile = Utils.findRequiredViewAsType(source, R.id.etProfile, "field 'etProfile'", EditText.class);
    // rvHead, rvTime and tvDone get only a listener and no target field, which is why the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.rvHead, "method 'onViewClicked'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvTime, "method 'onViewClicked'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    view2131297053 = view;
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
    // A null target means bindings were already cleared; repeated unbinding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvRealName = null;
    target.tvPhone = null;
    target.tvSex = null;
    target.tvCardNo = null;
    target.tvName = null;
    target.etProfile = null;

    // Listeners are removed because each captures target and would otherwise keep the activity
    // reachable from these views.
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131297053.setOnClickListener(null);
    view2131297053 = null;

    this.target = null;
  }
}
