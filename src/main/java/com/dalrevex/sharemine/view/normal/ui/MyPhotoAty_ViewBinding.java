/*
 * Binds MyPhotoAty's grid field and routes debounced clicks on tvBook to onViewClicked(). unbind
 * clears the field, removes the listener and drops the target; a second unbind throws because
 * target is already null.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MyPhotoAty_ViewBinding<T extends MyPhotoAty> implements Unbinder {
  protected T target;

  private View view2131297001;

  @UiThread
  public MyPhotoAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_my_photo, "field 'mGridView'", GridView.class);
    // The target method takes no View, so the clicked view p0 is not passed on.
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onViewClicked'");
    view2131297001 = view;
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

    target.mGridView = null;

    view2131297001.setOnClickListener(null);
    view2131297001 = null;

    this.target = null;
  }
}
