/*
 * Wires the rating bar, the tag layout and the text field into OrderAppraiseAty's fields, and
 * routes taps on the save button to onViewClicked through a debouncing listener. unbind reverses
 * all of this and may succeed only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.TagFlowLayout;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;

public class OrderAppraiseAty_ViewBinding<T extends OrderAppraiseAty> implements Unbinder {
  protected T target;

  private View btSaveView;

  @UiThread
  public OrderAppraiseAty_ViewBinding(final T target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", TagFlowLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // The save button view is kept in a field so that unbind can detach its listener.
    btSaveView = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    btSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first. Nulling the fields
    // releases the activity's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.flLabel = null;
    target.etContent = null;

    btSaveView.setOnClickListener(null);
    btSaveView = null;

    this.target = null;
  }
}
