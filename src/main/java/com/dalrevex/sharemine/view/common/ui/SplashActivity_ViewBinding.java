/*
 * Attaches SplashActivity's pager, dot container and guide button to their views under source, and
 * nulls them on unbind. Each lookup is required and type-checked, so a missing or differently
 * typed view fails here, before initComponent uses it.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Typed only as ViewGroup, so any layout container with this id works for the removeAllViews
    // and addView calls in getPagerView.
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'mGroup'", ViewGroup.class);
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled below, so a second unbind ends at this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.mGroup = null;
    target.ivGuide = null;

    this.target = null;
  }
}
