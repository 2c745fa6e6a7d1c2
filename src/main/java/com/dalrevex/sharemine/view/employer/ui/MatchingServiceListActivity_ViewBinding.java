/*
 * Assigns the three view fields of MatchingServiceListActivity from a root view by id, and clears
 * them again on unbind. Each lookup throws when the id is missing or when the view has another
 * type.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class MatchingServiceListActivity_ViewBinding<T extends MatchingServiceListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MatchingServiceListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tvDistanceTip = Utils.findRequiredViewAsType(source, R.id.tvDistanceTip, "field 'tvDistanceTip'", TextView.class);
        target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.tvDistanceTip = null;
        target.llempty = null;

        this.target = null;
    }
}
