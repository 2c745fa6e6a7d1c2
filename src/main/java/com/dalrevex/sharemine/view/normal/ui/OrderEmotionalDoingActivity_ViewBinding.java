/*
 * Binds the views of an OrderEmotionalDoingActivity layout to the activity's fields and sends
 * clicks on five of them to its onViewClicked method. The constructor looks up each id in the
 * given source view, casts the view to the field's type and stores it on the target. It also keeps
 * the five clickable views in private fields so that unbind can detach their listeners. Call
 * unbind once after the constructor: it clears the target's fields, removes the listeners and
 * drops the target, and a second call throws.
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
import com.dalrevex.sharemine.view.widget.XLHRatingBar;
import com.dalrevex.widget.CircleImageView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;

public class OrderEmotionalDoingActivity_ViewBinding<T extends OrderEmotionalDoingActivity> implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. ivServiceView has
     * no matching field on the target.
     */
    private View startServiceView;
    private View ivDailTelView;
    private View tvUserCommentView;
    private View tvUserTipView;
    private View ivServiceView;

    @UiThread
    public OrderEmotionalDoingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view has another type, so the layout must contain every id bound here. The quoted
        // text appears only in that error message.
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        View view;
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast into the field, so the listener goes on the same View instance the field
        // holds.
        view = Utils.findRequiredView(source, R.id.tv_start_service, "field 'tv_start_service' and method 'onViewClicked'");
        target.tv_start_service = Utils.castView(view, R.id.tv_start_service, "field 'tv_start_service'", TextView.class);
        startServiceView = view;
        // DebouncingOnClickListener ignores further clicks, on any debounced view, until the main
        // thread has finished handling the current one. All five click targets forward to the same
        // onViewClicked, so any per-view behaviour depends on the id of the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_dail_tel, "field 'ivDailTel' and method 'onViewClicked'");
        target.ivDailTel = Utils.castView(view, R.id.iv_dail_tel, "field 'ivDailTel'", ImageView.class);
        ivDailTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", LinearLayout.class);
        target.tvItems = Utils.findRequiredViewAsType(source, R.id.tvItems, "field 'tvItems'", TextView.class);
        target.lvBottom = Utils.findRequiredViewAsType(source, R.id.lvBottom, "field 'lvBottom'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.lvOther = Utils.findRequiredViewAsType(source, R.id.lvOther, "field 'lvOther'", LinearLayout.class);
        target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_comment, "field 'tvUserComment' and method 'onViewClicked'");
        target.tvUserComment = Utils.castView(view, R.id.tv_user_comment, "field 'tvUserComment'", TextView.class);
        tvUserCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_tip, "field 'tvUserTip' and method 'onViewClicked'");
        target.tvUserTip = Utils.castView(view, R.id.tv_user_tip, "field 'tvUserTip'", TextView.class);
        tvUserTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
        target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
        target.llUserComment = Utils.findRequiredViewAsType(source, R.id.ll_user_comment, "field 'llUserComment'", LinearLayout.class);
        target.tvNoTip = Utils.findRequiredViewAsType(source, R.id.tv_no_tip, "field 'tvNoTip'", TextView.class);
        target.llUserTip = Utils.findRequiredViewAsType(source, R.id.ll_user_tip, "field 'llUserTip'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
        target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tvFlag, "field 'tvFlag'", TextView.class);
        target.reWardList = Utils.findRequiredViewAsType(source, R.id.reWardList, "field 'reWardList'", MyListView.class);
        // ivService is only a click target with no field on the activity. It is neither cast here
        // nor nulled in unbind; unbind only removes its listener.
        view = Utils.findRequiredView(source, R.id.ivService, "method 'onViewClicked'");
        ivServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is read into a local first. After a completed unbind it is null, so a second
        // call throws here instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field bound in the constructor drops the activity's references to these
        // views.
        target.gridview = null;
        target.tvOrderState = null;
        target.tv_start_service = null;
        target.tvOrderSn = null;
        target.tvTime = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ivDailTel = null;
        target.tvAddress = null;
        target.lvCity = null;
        target.tvItems = null;
        target.lvBottom = null;
        target.tvContent = null;
        target.tvTotalPrice = null;
        target.lvOther = null;
        target.gridview1 = null;
        target.tvUserComment = null;
        target.tvUserTip = null;
        target.ivHead = null;
        target.tvNickName = null;
        target.tvCommentTime = null;
        target.ratingBar = null;
        target.tvCommentContent = null;
        target.llUserComment = null;
        target.tvNoTip = null;
        target.llUserTip = null;
        target.tvRemark = null;
        target.tvFlag = null;
        target.reWardList = null;

        // Each anonymous listener captures the final target parameter. Removing the listener from
        // each stored view, before dropping the view reference, ends the view's hold on the
        // activity.
        startServiceView.setOnClickListener(null);
        startServiceView = null;
        ivDailTelView.setOnClickListener(null);
        ivDailTelView = null;
        tvUserCommentView.setOnClickListener(null);
        tvUserCommentView = null;
        tvUserTipView.setOnClickListener(null);
        tvUserTipView = null;
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;

        // Clearing target last marks this binding as used up, which the null check at the top then
        // enforces.
        this.target = null;
    }
}
