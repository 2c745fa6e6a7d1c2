/*
 * Binds OrderServiceConfirmAty's @BindView fields to views in a source layout and wires the dial
 * and service icons to its onViewClicked. The constructor resolves each id and casts the view to
 * the field's type. It keeps the two clickable views so unbind can detach their listeners. Call
 * unbind once per binding: it nulls the fields, removes both listeners and clears the target, and
 * a second call throws IllegalStateException.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class OrderServiceConfirmAty_ViewBinding<T extends OrderServiceConfirmAty> implements Unbinder {
    protected T target;

    /**
     * Kept only for unbind. Both listeners capture the target, so removing them drops the views'
     * reference to the activity.
     */
    private View iv_dail_telView;
    private View ivServiceView;

    @UiThread
    public OrderServiceConfirmAty_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message, so the confirm layout must carry every id bound here.
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        View view;
        // The view is looked up once and then cast, so the field and the listener share one View
        // instance.
        view = Utils.findRequiredView(source, R.id.iv_dail_tel, "field 'ivDailTel' and method 'onViewClicked'");
        target.ivDailTel = Utils.castView(view, R.id.iv_dail_tel, "field 'ivDailTel'", ImageView.class);
        iv_dail_telView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one. It forwards the clicked view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tvServerTime, "field 'tvServerTime'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(source, R.id.tvHour, "field 'tvHour'", TextView.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tvStandard, "field 'tvStandard'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivService, "field 'ivService' and method 'onViewClicked'");
        target.ivService = Utils.castView(view, R.id.ivService, "field 'ivService'", ImageView.class);
        ivServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
        target.tvIsLevelHome = Utils.findRequiredViewAsType(source, R.id.tvIsLevelHome, "field 'tvIsLevelHome'", TextView.class);
        target.tvReMark = Utils.findRequiredViewAsType(source, R.id.tvReMark, "field 'tvReMark'", TextView.class);
        target.tvLeaveMsg = Utils.findRequiredViewAsType(source, R.id.tvLeaveMsg, "field 'tvLeaveMsg'", TextView.class);
        target.tvIsVideo = Utils.findRequiredViewAsType(source, R.id.tvIsVideo, "field 'tvIsVideo'", TextView.class);
        // The gridview field is bound from the id gridview1, which matches the annotation on the
        // activity.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview'", MyGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderSn = null;
        target.tvTime = null;
        target.tvOrderState = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ivDailTel = null;
        target.tvAddress = null;
        target.tvServerTime = null;
        target.tvHour = null;
        target.tvItems = null;
        target.tvNum = null;
        target.tvStandard = null;
        target.tvTotalPrice = null;
        target.lvOther = null;
        target.ivService = null;
        target.lvCity = null;
        target.tvIsLevelHome = null;
        target.tvReMark = null;
        target.tvLeaveMsg = null;
        target.tvIsVideo = null;
        target.gridview = null;

        // Listeners are removed before the stored views are dropped, because the views can no
        // longer be reached after that.
        iv_dail_telView.setOnClickListener(null);
        iv_dail_telView = null;
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;

        this.target = null;
    }
}
