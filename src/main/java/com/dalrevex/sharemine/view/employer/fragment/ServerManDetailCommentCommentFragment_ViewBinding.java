/*
 * Connects the fragment's comment list and count label to views found under the given root, and
 * later detaches them. The constructor must run after inflation, and unbind() runs once
 * afterwards, since the stored target is what marks the binding as live.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XListView;

/**
 * Binds the view fields of ServerManDetailCommentCommentFragment from the inflated root; unbind() nulls them again so the
 * fragment holds no views afterwards.
 */
public class ServerManDetailCommentCommentFragment_ViewBinding<T extends ServerManDetailCommentCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ServerManDetailCommentCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted string
    // names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", XListView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.tvCommentCount = null;

    this.target = null;
  }
}
