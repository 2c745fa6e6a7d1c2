/*
 * Wires the views of an EmployerMineFrt to its fields and to its single click handler, and later
 * releases them. The constructor finds twelve views by id in source and writes them into the
 * target's fields. It then finds twenty-three clickable views, keeps each in its own private field
 * and gives each a debouncing listener that passes the clicked view to target.onViewClicked, so
 * every click reaches that one method. unbind undoes this: it nulls the target's fields, detaches
 * and drops each kept view, then clears target so that a second call throws. The constructor must
 * run on the UI thread before unbind is called.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.widget.CircleImageView;

/**
 * The type bound lets the binding write the view fields of any EmployerMineFrt, or a subclass,
 * directly on the target, and call its onViewClicked method.
 */
public class EmployerMineFrt_ViewBinding<T extends EmployerMineFrt> implements Unbinder {
    /**
     * The bound object. It is non-null from construction until unbind finishes, and unbind uses it
     * as the marker that rejects a second call.
     */
    protected T target;

    /**
     * Each view field below holds one clickable view found in the constructor. It is kept only so
     * that unbind can remove exactly the listener that was attached and then release the view.
     */
    private View view2131296681;

    private View view2131296848;

    private View view2131296672;

    private View view2131296680;

    private View view2131296864;

    private View view2131297114;

    private View view2131297117;

    private View view2131297108;

    private View view2131297109;

    private View view2131296992;

    private View view2131296860;

    private View view2131296838;

    private View view2131296842;

    private View view2131296850;

    private View view2131296868;

    private View view2131297071;

    private View view2131296562;

    private View view2131296560;

    private View view2131296862;

    private View view2131296840;

    private View view2131296857;

    private View view2131296263;

    private View view2131296924;


    @UiThread
    public EmployerMineFrt_ViewBinding(final T target, View source) {
        // Target is stored before any lookup, so unbind has the object whose fields it must clear.
        this.target = target;

        // findRequiredViewAsType fails at once with a message that includes the quoted text if the
        // id is absent from source or the view has a different type. A layout missing any of these
        // views therefore stops the binding before any listener is attached.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);


        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);


        target.tvFinishOrder = Utils.findRequiredViewAsType(source, R.id.tvFinishOrder, "field 'tvFinishOrder'", TextView.class);


        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);


        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);


        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);


        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);


        target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);


        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);


        // The last two field lookups follow the same rule, and unbind clears both together.
        target.tvShiMing = Utils.findRequiredViewAsType(source, R.id.tvShiMing, "field 'tvShiMing'", TextView.class);
        target.tvZhiMaStatus = Utils.findRequiredViewAsType(source, R.id.tvZhiMaStatus, "field 'tvZhiMaStatus'", TextView.class);


        // Click targets only need setOnClickListener, so findRequiredView returns a plain View
        // with no type check. The quoted text names the handler in the failure message when the id
        // is missing.
        view2131296681 = Utils.findRequiredView(source, R.id.lvIntegral, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks on any of these views until the current
        // click has been handled on the main thread. A quick double tap therefore calls
        // onViewClicked once.
        view2131296681.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged. Because all twenty-three listeners
                // call the same method, this argument is how the handler can tell which view was
                // clicked.
                target.onViewClicked(p0);
            }
        });

        // Every remaining click view repeats the same three steps: find it by id, keep it in its
        // own field, and forward its clicks to onViewClicked.
        view2131296848 = Utils.findRequiredView(source, R.id.rvComment, "method 'onViewClicked'");
        view2131296848.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296672 = Utils.findRequiredView(source, R.id.lvBalance, "method 'onViewClicked'");
        view2131296672.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296680 = Utils.findRequiredView(source, R.id.lvInfo, "method 'onViewClicked'");
        view2131296680.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296864 = Utils.findRequiredView(source, R.id.rvOrder, "method 'onViewClicked'");
        view2131296864.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131297114 = Utils.findRequiredView(source, R.id.tvOrderPay, "method 'onViewClicked'");
        view2131297114.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131297117 = Utils.findRequiredView(source, R.id.tvOrderServe, "method 'onViewClicked'");
        view2131297117.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131297108 = Utils.findRequiredView(source, R.id.tvOrderAffirm, "method 'onViewClicked'");
        view2131297108.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131297109 = Utils.findRequiredView(source, R.id.tvOrderAppraise, "method 'onViewClicked'");
        view2131297109.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Each field here is paired with one id. Adding a click view means adding a field, a
        // lookup and a listener here, plus the matching lines in unbind.
        view2131296992 = Utils.findRequiredView(source, R.id.tvAfterSale, "method 'onViewClicked'");
        view2131296992.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296860 = Utils.findRequiredView(source, R.id.rvMsg, "method 'onViewClicked'");
        view2131296860.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296838 = Utils.findRequiredView(source, R.id.rvAddress, "method 'onViewClicked'");
        view2131296838.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296842 = Utils.findRequiredView(source, R.id.rvCar, "method 'onViewClicked'");
        view2131296842.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296850 = Utils.findRequiredView(source, R.id.rvFeedback, "method 'onViewClicked'");
        view2131296850.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296868 = Utils.findRequiredView(source, R.id.rvQuestion, "method 'onViewClicked'");
        view2131296868.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // This view is bound in the same way as the others. Any difference in what it does when
        // clicked comes only from onViewClicked.
        view2131297071 = Utils.findRequiredView(source, R.id.tvIdentitySwitch, "method 'onViewClicked'");
        view2131297071.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296562 = Utils.findRequiredView(source, R.id.ivSign, "method 'onViewClicked'");
        view2131296562.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296560 = Utils.findRequiredView(source, R.id.ivSet, "method 'onViewClicked'");
        view2131296560.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296862 = Utils.findRequiredView(source, R.id.rvMyVoucher, "method 'onViewClicked'");
        view2131296862.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view2131296840 = Utils.findRequiredView(source, R.id.rvApplyBack, "method 'onViewClicked'");
        view2131296840.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The last three bindings follow the same pattern, with a blank line between the lookup
        // and the listener.
        view2131296857 = Utils.findRequiredView(source, R.id.rvMatchIngOrder, "method 'onViewClicked'");

        view2131296857.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296263 = Utils.findRequiredView(source, R.id.RlZhiMaRg, "method 'onViewClicked'");

        view2131296263.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the final click binding. Once it succeeds, all twelve fields and all
        // twenty-three listeners are in place.
        view2131296924 = Utils.findRequiredView(source, R.id.shiMing, "method 'onViewClicked'");

        view2131296924.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local variable so the checks and writes below use one
        // reference, even though this.target is cleared at the end.
        T target = this.target;
        // A repeat call finds target already null and throws here, before touching any view field,
        // which is null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind, the target's view fields are null. Code in the fragment that runs later
        // must not use them without checking.
        target.scrollView = null;

        target.title = null;

        target.tvIntegral = null;

        target.tvFinishOrder = null;

        target.tvBalance = null;

        target.ivHead = null;

        target.tvName = null;

        target.pbProgress = null;

        target.tvTrustValue = null;

        target.tvLevel = null;
        target.tvShiMing = null;
        target.tvZhiMaStatus = null;

        // The listener is removed before the field is cleared, while the view can still be
        // reached. Each listener captures target, so this also breaks the link from the view back
        // to the fragment.
        view2131296681.setOnClickListener(null);
        view2131296681 = null;

        view2131296848.setOnClickListener(null);
        view2131296848 = null;

        view2131296672.setOnClickListener(null);
        view2131296672 = null;

        view2131296680.setOnClickListener(null);
        view2131296680 = null;

        view2131296864.setOnClickListener(null);
        view2131296864 = null;

        view2131297114.setOnClickListener(null);
        view2131297114 = null;

        view2131297117.setOnClickListener(null);
        view2131297117 = null;

        view2131297108.setOnClickListener(null);
        view2131297108 = null;

        view2131297109.setOnClickListener(null);
        view2131297109 = null;

        view2131296992.setOnClickListener(null);
        view2131296992 = null;

        view2131296860.setOnClickListener(null);
        view2131296860 = null;

        view2131296838.setOnClickListener(null);
        view2131296838 = null;

        view2131296842.setOnClickListener(null);
        view2131296842 = null;

        view2131296850.setOnClickListener(null);
        view2131296850 = null;

        view2131296868.setOnClickListener(null);
        view2131296868 = null;

        view2131297071.setOnClickListener(null);
        view2131297071 = null;

        view2131296562.setOnClickListener(null);
        view2131296562 = null;

        view2131296560.setOnClickListener(null);
        view2131296560 = null;

        view2131296862.setOnClickListener(null);
        view2131296862 = null;

        view2131296840.setOnClickListener(null);
        view2131296840 = null;
        // The last three views are released in the same way, without blank lines between them.
        view2131296857.setOnClickListener(null);
        view2131296857 = null;
        view2131296263.setOnClickListener(null);
        view2131296263 = null;
        view2131296924.setOnClickListener(null);
        view2131296924 = null;
        // This is cleared last, so the check at the top of unbind rejects any later call.
        this.target = null;
    }
}
