/*
 * Binds an EmotionalZoneActivity layout to the activity: the constructor fills four image fields
 * and routes taps on five views to one onViewClicked handler, and unbind undoes both. The
 * clickable views are kept in private fields only so that unbind can detach their listeners. Call
 * unbind at most once per binding, since a second call finds target already null and throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class EmotionalZoneActivity_ViewBinding<T extends EmotionalZoneActivity> implements Unbinder {
  /**
   * Held until unbind; its null state is how a repeated unbind is detected.
   */
  protected T target;

  private View ivQiuView;

  private View llTreeHoleView;

  private View llVirtualboyfriendView;

  private View llQpictureView;

  private View llFacePkView;

  @UiThread
  public EmotionalZoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBannder = Utils.findRequiredViewAsType(source, R.id.ivBannder, "field 'ivBannder'", ImageView.class);
    target.ivTreeHole = Utils.findRequiredViewAsType(source, R.id.ivTreeHole, "field 'ivTreeHole'", ImageView.class);
    target.ivBoyGrid = Utils.findRequiredViewAsType(source, R.id.ivBoyGrid, "field 'ivBoyGrid'", ImageView.class);
    // ivQiu is both assigned to a field and made clickable, so one lookup serves both. The lookup
    // throws if the id is missing from the layout, and the message names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.ivQiu, "field 'ivQiu' and method 'onViewClicked'");
    target.ivQiu = Utils.castView(view, R.id.ivQiu, "field 'ivQiu'", ImageView.class);
    ivQiuView = view;
    // Every listener here passes the tapped view itself to the same onViewClicked, so that handler
    // has to tell the five sources apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTreeHole, "method 'onViewClicked'");
    llTreeHoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llVirtualboyfriend, "method 'onViewClicked'");
    llVirtualboyfriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQpicture, "method 'onViewClicked'");
    llQpictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFacePk, "method 'onViewClicked'");
    llFacePkView = view;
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
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBannder = null;
    target.ivTreeHole = null;
    target.ivBoyGrid = null;
    target.ivQiu = null;

    // Each anonymous listener captures target, so it is removed from its view before the view
    // reference is dropped; otherwise the views would keep the activity reachable.
    ivQiuView.setOnClickListener(null);
    ivQiuView = null;
    llTreeHoleView.setOnClickListener(null);
    llTreeHoleView = null;
    llVirtualboyfriendView.setOnClickListener(null);
    llVirtualboyfriendView = null;
    llQpictureView.setOnClickListener(null);
    llQpictureView = null;
    llFacePkView.setOnClickListener(null);
    llFacePkView = null;

    this.target = null;
  }
}
