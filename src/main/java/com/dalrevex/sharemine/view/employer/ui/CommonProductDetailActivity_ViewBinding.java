/*
 * Connects CommonProductDetailActivity's annotated fields to the views in the layout passed as
 * source, looking each one up by id. A required lookup that finds no view raises an error naming
 * the field. The book, notice and share views also get click listeners that forward to the
 * activity's onClick. unbind nulls every field, detaches those listeners and clears the target,
 * and calling it a second time throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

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

/**
 * 商品详情
 */

public class CommonProductDetailActivity_ViewBinding<T extends CommonProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These hold the three clickable views so that unbind can later detach their listeners.
   */
  private View view2131297001;
  private View view2131296995;
  private View view2131296561;

  @UiThread
  public CommonProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    // The view is fetched once as a plain View and then cast, so the same reference serves both as
    // the field value and as the listener holder.
    view2131297001 = Utils.findRequiredView(source, R.id.tvBook, "field 'tvBook' and method 'onClick'");
    target.tvBook = Utils.castView(view2131297001, R.id.tvBook, "field 'tvBook'", TextView.class);
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which then
    // branches on the view id.
    view2131297001.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296995 = Utils.findRequiredView(source, R.id.tvAttion, "field 'tvAttion' and method 'onClick'");
    target.tvAttion = Utils.castView(view2131296995, R.id.tvAttion, "field 'tvAttion'", TextView.class);
    view2131296995.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAttion = Utils.findRequiredViewAsType(source, R.id.llAttion, "field 'llAttion'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    view2131296561 = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view2131296561, R.id.ivShare, "field 'ivShare'", ImageView.class);
    view2131296561.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.tvOrginalPrice = Utils.findRequiredViewAsType(source, R.id.tvOrginalPrice, "field 'tvOrginalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected here, because target was set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.webView = null;
    target.tvBook = null;
    target.tvAttion = null;
    target.llAttion = null;
    target.scrollView = null;
    target.title = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivShare = null;
    target.ivImageTop = null;
    target.tvContent = null;
    target.ivArrow = null;
    target.tvOrginalPrice = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity.
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;

    this.target = null;
  }
}
