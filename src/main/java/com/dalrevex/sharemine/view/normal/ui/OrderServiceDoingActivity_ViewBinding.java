/*
 * Connects OrderServiceDoingActivity to its layout: it looks up each annotated view by id and
 * assigns it to the matching activity field, then routes taps on the three clickable views to
 * onViewClicked. The constructor does all lookups at once, and unbind later clears the same fields
 * and listeners so the activity stops holding views. Each lookup passes a description string,
 * which is used in the error raised if a required view is missing from the layout.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

/**
 * T lets a subclass of the activity reuse these bindings.
 */
public class OrderServiceDoingActivity_ViewBinding<T extends OrderServiceDoingActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses a null value to detect a second
     * call.
     */
    protected T target;

    /**
     * Kept only so that unbind can detach the click listeners from these views.
     */
    private View ivDailTelView;
    private View tvStartServiceView;
    private View ivServiceView;

    @UiThread
    public OrderServiceDoingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        // This view is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbinding.
        View view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tv_start_service' and method 'onViewClicked'");
        target.tv_start_service = Utils.castView(view, R.id.tv_start_service, "field 'tv_start_service'", TextView.class);
        tvStartServiceView = view;
        // DebouncingOnClickListener drops taps that arrive during the same frame as an earlier
        // one, which keeps a double tap from opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
        target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
        target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
        target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
        target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
        // The dial and service icons are not activity fields; they exist here only as click
        // targets.
        view = Utils.findRequiredView(source, R.id.iv_dail_tel, "method 'onViewClicked'");
        ivDailTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivService, "method 'onViewClicked'");
        ivServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridview = null;
        target.tvOrderState = null;
        target.tv_start_service = null;
        target.tvOrderSn = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvAddress = null;
        target.tvServerTime = null;
        target.tvHour = null;
        target.tvItems = null;
        target.tvStandard = null;
        target.tvNum = null;
        target.tvTotalPrice = null;
        target.lvOther = null;
        target.tvIsLevelHome = null;
        target.tvReMark = null;
        target.tvLeaveMsg = null;
        target.tvIsVideo = null;

        tvStartServiceView.setOnClickListener(null);
        tvStartServiceView = null;
        ivDailTelView.setOnClickListener(null);
        ivDailTelView = null;
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;

        // Clearing the target makes any later call to unbind throw instead of acting twice.
        this.target = null;
    }
}
