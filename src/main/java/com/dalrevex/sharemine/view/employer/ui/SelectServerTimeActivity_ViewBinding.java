/*
 * Binds SelectServerTimeActivity's views with Butter Knife: the constructor looks up the day
 * strip, the slot grid and the confirm button by id, throwing if one is missing, and routes
 * debounced button clicks to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.HorizontalListView;

public class SelectServerTimeActivity_ViewBinding<T extends SelectServerTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the confirm button's listener.
   */
  private View view2131296327;

  @UiThread
  public SelectServerTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHlvTime = Utils.findRequiredViewAsType(source, R.id.hlv_day, "field 'mHlvTime'", HorizontalListView.class);
    target.mGvTime = Utils.findRequiredViewAsType(source, R.id.gv_time, "field 'mGvTime'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_service_time, "method 'onViewClicked'");
    view2131296327 = view;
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
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mHlvTime = null;
    target.mGvTime = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    this.target = null;
  }
}
