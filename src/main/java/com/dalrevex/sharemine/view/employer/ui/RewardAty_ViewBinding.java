/*
 * Connects RewardAty's @BindView fields and its onViewClicked method to the inflated views through
 * ButterKnife. The constructor finds each required view in source, casts it and writes it into the
 * target's fields. It attaches debouncing click listeners on tvOther and tvRewardList, and both
 * forward to onViewClicked. Those two views are kept in view2131297120 and view2131297141 so
 * unbind can detach their listeners. unbind then nulls every field and works only once.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class RewardAty_ViewBinding<T extends RewardAty> implements Unbinder {
  protected T target;

  private View view2131297120;

  private View view2131297141;

  @UiThread
  public RewardAty_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequired lookups fail when an id is absent from source, so activity_reward must contain
    // every bound view.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tvOther, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tvOther, "field 'tvOther'", TextView.class);
    view2131297120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, and onViewClicked tells tvOther from tvRewardList
        // by its id.
        target.onViewClicked(p0);
      }
    });
    target.lvHead = Utils.findRequiredViewAsType(source, R.id.lvHead, "field 'lvHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRewardList, "field 'tvRewardList' and method 'onViewClicked'");
    target.tvRewardList = Utils.castView(view, R.id.tvRewardList, "field 'tvRewardList'", TextView.class);
    view2131297141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.tvOther = null;
    target.lvHead = null;
    target.tvRewardList = null;
    target.ivImg = null;
    target.tvName = null;
    target.pbProgress = null;
    target.tvTrustValue = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    view2131297120.setOnClickListener(null);
    view2131297120 = null;
    view2131297141.setOnClickListener(null);
    view2131297141 = null;

    this.target = null;
  }
}
