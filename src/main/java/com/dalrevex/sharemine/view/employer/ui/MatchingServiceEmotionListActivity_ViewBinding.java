/*
 * Butter Knife view binding for MatchingServiceEmotionListActivity: the constructor finds listView
 * and llempty in the source view by id and assigns them to the activity's fields, failing if
 * either is absent or of the wrong type. unbind nulls both fields and the target, so it can run
 * only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MatchingServiceEmotionListActivity_ViewBinding<T extends MatchingServiceEmotionListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MatchingServiceEmotionListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.llempty = null;

    this.target = null;
  }
}
