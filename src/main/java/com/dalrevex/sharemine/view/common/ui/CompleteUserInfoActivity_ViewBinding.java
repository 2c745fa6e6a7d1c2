/*
 * Binds CompleteUserInfoActivity's views and click handling. The constructor looks up etNickName,
 * tvSex, tvPhone and ivHead in the source view and stores them in the target's fields. It routes
 * clicks on tvSex, ivHead and btSave to the target's onClick. unbind reverses all of this and may
 * only run once.
 */
package com.dalrevex.sharemine.view.common.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.CircleImageView;

public class CompleteUserInfoActivity_ViewBinding<T extends CompleteUserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * The three stored views are kept only so unbind can remove their click listeners.
     */
    private View view2131297168;

    private View view2131296315;

    private View view2131296538;

    @UiThread
    public CompleteUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id, so the layout must contain all four
        // fields and btSave.
        target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tvSex, "field 'tvSex' and method 'onClick'");
        target.tvSex = Utils.castView(view, R.id.tvSex, "field 'tvSex'", TextView.class);
        view2131297168 = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // re-enables it, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        view2131296538 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btSave has no field in the target; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.btSave, "method 'onClick'");
        view2131296315 = view;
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
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields and listeners drops the references between the activity and its
        // views.
        target.etNickName = null;
        target.tvSex = null;
        target.tvPhone = null;
        target.ivHead = null;

        view2131297168.setOnClickListener(null);
        view2131297168 = null;
        view2131296538.setOnClickListener(null);
        view2131296538 = null;
        view2131296315.setOnClickListener(null);
        view2131296315 = null;

        this.target = null;
    }
}
