/*
 * Wires the home fragment's views into its fields from the inflated root, and later tears that
 * wiring down. The constructor looks up each id, checks its type and stores it on the fragment.
 * For the two clickable ids it also keeps the view here and installs a debouncing listener that
 * forwards to the fragment's single click handler. unbind() undoes this, and it may run only once,
 * after the constructor has completed.
 */
package com.dalrevex.sharemine.view.normal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.MapContainer;
import com.dalrevex.widget.MyListView;

/**
 * Binds the home screen's fields and routes the city label and the message icon to
 * onViewClicked. The clickable views are kept so unbind() can detach their listeners.
 */
public class NormalHomeFrt_ViewBinding<T extends NormalHomeFrt> implements Unbinder {
  /**
   * Protected, so a subclass of this binding can reach the same fragment from its own code.
   */
  protected T target;

  /**
   * Kept here instead of being read back from the fragment because unbind() nulls the fragment's
   * fields before it detaches the listeners.
   */
  private View tvChangeCityView;
  private View ivMsgListView;

  @UiThread
  public NormalHomeFrt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView throws if the view is not a TextView. Fields and listeners set before a failing
    // lookup stay in place.
    view = Utils.findRequiredView(source, R.id.tvChangeCity, "field 'tvChangeCity' and method 'onViewClicked'");
    target.tvChangeCity = Utils.castView(view, R.id.tvChangeCity, "field 'tvChangeCity'", TextView.class);
    tvChangeCityView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself through a
    // runnable posted to the view, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_date_month = Utils.findRequiredViewAsType(source, R.id.tv_date_month, "field 'tv_date_month'", TextView.class);
    target.btn_service_time = Utils.findRequiredViewAsType(source, R.id.btn_service_time, "field 'btn_service_time'", Button.class);
    view = Utils.findRequiredView(source, R.id.iv_msg_list, "field 'iv_msg_list' and method 'onViewClicked'");
    target.iv_msg_list = Utils.castView(view, R.id.iv_msg_list, "field 'iv_msg_list'", ImageView.class);
    ivMsgListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Several ids differ from their field names (lv_order, iv_order_img, ll_order_detail), so
    // renaming one of these ids in the layout means changing it here too.
    target.mOrderLv = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mOrderLv'", MyListView.class);
    target.mapViewP = Utils.findRequiredViewAsType(source, R.id.mapViewP, "field 'mapViewP'", LinearLayout.class);
    target.map_container = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'map_container'", MapContainer.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mToadyIsWorkIv = Utils.findRequiredViewAsType(source, R.id.iv_order_img, "field 'mToadyIsWorkIv'", ImageView.class);
    target.mOrderLl = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'mOrderLl'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLocalLan = Utils.findRequiredViewAsType(source, R.id.tvLocalLan, "field 'tvLocalLan'", TextView.class);
    target.tvServerProject = Utils.findRequiredViewAsType(source, R.id.tvServerProject, "field 'tvServerProject'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
    target.tvSerAddress = Utils.findRequiredViewAsType(source, R.id.tvSerAddress, "field 'tvSerAddress'", TextView.class);
    // ivMsg is a separate id from iv_msg_list and gets no listener, so taps on it never reach
    // onViewClicked through this binding.
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the seventeen fields the constructor assigned, in the same order they were bound.
    target.tvChangeCity = null;
    target.tv_date_month = null;
    target.btn_service_time = null;
    target.iv_msg_list = null;
    target.mOrderLv = null;
    target.mapViewP = null;
    target.map_container = null;
    target.scrollView = null;
    target.mToadyIsWorkIv = null;
    target.mOrderLl = null;
    target.tvName = null;
    target.tvLocalLan = null;
    target.tvServerProject = null;
    target.tvServerTime = null;
    target.tvSerAddress = null;
    target.ivMsg = null;
    target.llempty = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    tvChangeCityView.setOnClickListener(null);
    tvChangeCityView = null;
    ivMsgListView.setOnClickListener(null);
    ivMsgListView = null;

    // Cleared last. After this line the binding holds no reference to the fragment or to any of
    // its views.
    this.target = null;
  }
}
