/*
 * Connects a PersonNormalInfoAty to its layout. The constructor stores the avatar image and four
 * text views in the target. It attaches debounced listeners to the head, time and sex rows, each
 * forwarding to onViewClicked. The three row views are held in private fields so unbind can remove
 * those listeners. unbind nulls the five target fields, and a second call throws
 * IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.CircleImageView;

public class PersonNormalInfoAty_ViewBinding<T extends PersonNormalInfoAty> implements Unbinder {
  protected T target;

  /**
   * View for R.id.rvHead, kept only so unbind can detach its listener.
   */
  private View view2131296853;

  private View view2131296873;

  private View view2131296872;

  @UiThread
  public PersonNormalInfoAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    // The three rows are not fields of the target. Each is found only to get a listener forwarding
    // to onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.rvHead, "method 'onViewClicked'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvTime, "method 'onViewClicked'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvSex, "method 'onViewClicked'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled right after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after unbinding.
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvSex = null;

    // Listeners are removed so the rows stop referencing listeners that capture target.
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
