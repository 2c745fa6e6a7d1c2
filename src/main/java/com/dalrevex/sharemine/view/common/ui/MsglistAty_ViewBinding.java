package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * Binds the view fields of MsglistAty from the inflated content view; unbind() nulls them again so the
 * activity holds no views afterwards.
 */
public class MsglistAty_ViewBinding<T extends MsglistAty> implements Unbinder {
  protected T target;

  @UiThread
  public MsglistAty_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
