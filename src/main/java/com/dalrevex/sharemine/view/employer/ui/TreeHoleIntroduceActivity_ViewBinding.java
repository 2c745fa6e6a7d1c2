/*
 * Connects TreeHoleIntroduceActivity to its layout through ButterKnife. The constructor looks up
 * each required view, assigns the web view and text fields, and sends clicks on the share and book
 * views to onClick through debouncing listeners. unbind detaches those two listeners, clears every
 * bound field and the target, and throws if it is called again.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.XWebView;

public class TreeHoleIntroduceActivity_ViewBinding<T extends TreeHoleIntroduceActivity> implements Unbinder {
  protected T target;

  private View view2131297169;

  private View view2131297001;

  @UiThread
  public TreeHoleIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", XWebView.class);
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOrginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrginalPrice, "field 'tvOrginalPrice'", TextView.class);
    // The book view is bound only for clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onClick'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.tvShare = null;
    target.tvPrice = null;
    target.tvTitle = null;
    target.tvOrginalPrice = null;

    // Listeners are detached first, so a late click cannot reach the activity after its fields are
    // nulled.
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;

    this.target = null;
  }
}
