/*
 * Connects ComPlainAty's content field and type grid to their views by id and sends clicks on the
 * save button to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class ComPlainAty_ViewBinding<T extends ComPlainAty> implements Unbinder {
  protected T target;

  /**
   * Keeps the save button so that unbind can detach its listener.
   */
  private View view2131296315;

  @UiThread
  public ComPlainAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_complain_type, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btSave, "method 'onViewClicked'");
    view2131296315 = view;
    // ButterKnife's debouncing listener ignores repeat clicks that come before the current one has
    // been handled, so one tap submits once.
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
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.mGridView = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;

    this.target = null;
  }
}
