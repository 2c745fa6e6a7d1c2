/*
 * Binds ServiceCommentAty's rating bar and text field by id, and forwards taps on btSave through a
 * debouncing listener to target.onViewClicked. btSave has no field in the activity, so its view is
 * held here only for unbind. unbind nulls both fields, detaches the listener and clears target, so
 * a repeat call throws.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.XLHRatingBar;

public class ServiceCommentAty_ViewBinding<T extends ServiceCommentAty> implements Unbinder {
  protected T target;

  private View btSaveView;

  @UiThread
  public ServiceCommentAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // Looked up only for its click, which is why the description names a method and no field.
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.etContent = null;

    btSaveView.setOnClickListener(null);
    btSaveView = null;

    this.target = null;
  }
}
