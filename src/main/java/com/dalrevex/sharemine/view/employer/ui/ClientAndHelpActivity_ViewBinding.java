/*
 * Binds the help screen to its views. The constructor puts the required list view into the
 * target's field and sends debounced clicks on tvDial and tvSmart to target.onViewClicked, which
 * tells the two apart by view id. unbind clears the field, removes both listeners and drops the
 * target. Calling it a second time throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class ClientAndHelpActivity_ViewBinding<T extends ClientAndHelpActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tvDial view so that unbind can remove its listener.
   */
  private View view2131297049;

  /**
   * Keeps the tvSmart view for the same reason; neither button has a field on the target.
   */
  private View view2131297177;

  @UiThread
  public ClientAndHelpActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvDial, "method 'onViewClicked'");
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSmart, "method 'onViewClicked'");
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;

    this.target = null;
  }
}
