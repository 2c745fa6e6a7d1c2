/*
 * Connects ServerIntroduceActivity's annotated fields to views found under a source view and
 * routes clicks to its onClick. The constructor looks up each required view by id, checks its type
 * and assigns it to the target's field. For tvAttion and ivShare it also keeps the view and
 * attaches a debouncing click listener that forwards to target.onClick. unbind reverses all of
 * this: it nulls every field, detaches both listeners and clears target, so it can run only once.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.MyWebView;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;

public class ServerIntroduceActivity_ViewBinding<T extends ServerIntroduceActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener after the target's field has been cleared.
   * ivShareView follows the same rule.
   */
  private View tvAttionView;

  private View ivShareView;

  @UiThread
  public ServerIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method that need this view, for use in the failure
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvAttion, "field 'tvAttion' and method 'onClick'");
    target.tvAttion = Utils.castView(view, R.id.tvAttion, "field 'tvAttion'", TextView.class);
    tvAttionView = view;
    // The debouncing listener filters rapid repeated taps before doClick passes the view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and type-checked in one call.
    target.llAttion = Utils.findRequiredViewAsType(source, R.id.llAttion, "field 'llAttion'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivTop, "field 'ivTop'", ImageView.class);
    target.tvCateName = Utils.findRequiredViewAsType(source, R.id.tvCateName, "field 'tvCateName'", TextView.class);
    target.tvAttionContent = Utils.findRequiredViewAsType(source, R.id.tvAttionContent, "field 'tvAttionContent'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAttion = null;
    target.llAttion = null;
    target.scrollView = null;
    target.title = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivTop = null;
    target.tvCateName = null;
    target.tvAttionContent = null;
    target.webView = null;

    // The anonymous listeners capture target, so they are removed to stop these views from keeping
    // the activity reachable.
    tvAttionView.setOnClickListener(null);
    tvAttionView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
