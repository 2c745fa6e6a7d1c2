/*
 * Binds the thirteen view fields of MatchingServicePersonneCookingCleanlActivity by id and wires
 * seven clickable views to its handlers. Four of them call onClick and three call onViewClicked,
 * each passing the tapped view so the handler can tell them apart. The clickable views are kept in
 * private fields only so that unbind can detach their listeners. After unbind every field is null,
 * and a second call throws.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MatchingServicePersonneCookingCleanlActivity_ViewBinding<T extends MatchingServicePersonneCookingCleanlActivity> implements Unbinder {
    protected T target;

    /**
     * References kept only for unbind, which removes each listener and then drops the view.
     */
    private View tvAccount;
    private View tvMustKnow;
    private View llMatchServer;
    private View llServerDanger;
    private View llSelectVoucher;
    private View llIntegral;
    private View llIntegralDiscount;

    @UiThread
    public MatchingServicePersonneCookingCleanlActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id or the view is not of the stated
        // class, and the field name appears in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
        target.tvVoucherValue = Utils.findRequiredViewAsType(source, R.id.tvVoucherValue, "field 'tvVoucherValue'", TextView.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
        target.etIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.etIntegralDiscount, "field 'etIntegralDiscount'", EditText.class);
        target.tvIntegralDiscount = Utils.findRequiredViewAsType(source, R.id.tvIntegralDiscount, "field 'tvIntegralDiscount'", TextView.class);
        target.etMark = Utils.findRequiredViewAsType(source, R.id.etMark, "field 'etMark'", EditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
        target.tvTotalPriceAccount = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceAccount, "field 'tvTotalPriceAccount'", TextView.class);
        // view is reused for each clickable lookup and copied into its matching field before the
        // listener is set.
        View view;
        view = Utils.findRequiredView(source, R.id.tvAccount, "method 'onClick'");
        tvAccount = view;
        // The debouncing listener drops a click that lands right after another one, so a double
        // tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMustKnow, "method 'onClick'");
        tvMustKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llMatchServer, "method 'onClick'");
        llMatchServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llServerDanger, "method 'onClick'");
        llServerDanger = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, clicks route to onViewClicked instead of onClick; both handlers receive
        // the tapped view.
        view = Utils.findRequiredView(source, R.id.llSelectVoucher, "method 'onViewClicked'");
        llSelectVoucher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llIntegral, "method 'onViewClicked'");
        llIntegral = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llIntegralDiscount, "method 'onViewClicked'");
        llIntegralDiscount = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvOrderNum = null;
        target.pbProgress = null;
        target.tvTrustValue = null;
        target.ivImg = null;
        target.tvVoucherValue = null;
        target.tvIntegral = null;
        target.etIntegralDiscount = null;
        target.tvIntegralDiscount = null;
        target.etMark = null;
        target.tvTotalPrice = null;
        target.tvIntro = null;
        target.tvTotalPriceAccount = null;

        // Listeners are removed before the fields are cleared, so the views no longer call into
        // the target.
        tvAccount.setOnClickListener(null);
        tvAccount = null;
        tvMustKnow.setOnClickListener(null);
        tvMustKnow = null;
        llMatchServer.setOnClickListener(null);
        llMatchServer = null;
        llServerDanger.setOnClickListener(null);
        llServerDanger = null;
        llSelectVoucher.setOnClickListener(null);
        llSelectVoucher = null;
        llIntegral.setOnClickListener(null);
        llIntegral = null;
        llIntegralDiscount.setOnClickListener(null);
        llIntegralDiscount = null;

        this.target = null;
    }
}
