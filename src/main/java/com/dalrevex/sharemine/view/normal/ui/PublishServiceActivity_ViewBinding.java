/*
 * Connects a PublishServiceActivity to its layout. The day list, the main ListView and the llempty
 * container go into the target's fields. Clicks on llAddServerType reach the target's onClick
 * through a debounced listener. unbind clears those fields and the listener, and throws
 * IllegalStateException on a second call.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.HorizontalListView;

public class PublishServiceActivity_ViewBinding<T extends PublishServiceActivity> implements Unbinder {
  protected T target;

  /**
   * View for R.id.llAddServerType, kept only so unbind can remove its listener.
   */
  private View view2131296597;

  @UiThread
  public PublishServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hlv_day = Utils.findRequiredViewAsType(source, R.id.hlv_day, "field 'hlv_day'", HorizontalListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    // This row has no field in the target; it is looked up only to attach the listener, and a
    // missing id throws during binding.
    view = Utils.findRequiredView(source, R.id.llAddServerType, "method 'onClick'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled below, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hlv_day = null;
    target.mListView = null;
    target.llempty = null;

    // Removing the listener drops the row's reference to the anonymous listener that captures
    // target.
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
  }
}
