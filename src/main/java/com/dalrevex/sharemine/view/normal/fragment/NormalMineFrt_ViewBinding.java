/*
 * Connects the service person's profile page to its fragment. The constructor reads each id from
 * the inflated root, checks its type and stores it in a fragment field. For each clickable id it
 * installs a debouncing listener that calls onViewClicked with the clicked view. Six views are
 * both fields and click targets, thirteen are click targets only, and all nineteen clickable views
 * are also kept in this object. unbind() clears the fragment's nineteen view fields, then detaches
 * and drops the nineteen listeners, then forgets the fragment. The constructor must run on the
 * main thread before the fragment reads any field.
 */
package com.dalrevex.sharemine.view.normal.fragment;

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
import com.dalrevex.widget.MyGridView;

/**
 * Binds the service person's "mine" page and routes its nineteen clickable ids to onViewClicked.
 * The clickable views are kept so unbind() can detach their listeners.
 */
public class NormalMineFrt_ViewBinding<T extends NormalMineFrt> implements Unbinder {
  /**
   * Protected, so a subclass of this binding can reach the same fragment.
   */
  protected T target;

  /**
   * These references are needed because thirteen of the views have no fragment field at all, and
   * the other six fragment fields are nulled before the listeners are detached. Without them
   * unbind() could not reach the views to remove their listeners.
   */
  private View lvBalanceView;
  private View lvIntegralView;
  private View ivSetView;
  private View rvMsgView;
  private View ivSignView;
  private View ivHeadView;
  private View rvMyAddressView;
  private View tvCompleteInfoView;
  private View tvIdentitySwitchView;
  private View tvRealNameCertificationView;
  private View rvMyImgView;
  private View rlHireView;
  private View tvHealthyCertificationView;
  private View tvCardCerficationView;
  private View tvSkillCertificationView;
  private View rvFeedBackView;
  private View tvCutomTelView;
  private View rvInviteJobView;
  private View rlZhiMaRgView;

  @UiThread
  public NormalMineFrt_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The field is typed as ObservableScrollView, so the lookup throws unless the layout uses that
    // widget for this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // The description names both the field and the method, so a missing ivHead is reported against
    // both bindings. castView then requires a CircleImageView.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself through a
    // runnable posted to the view, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tvCouponNum, "field 'tvCouponNum'", TextView.class);
    target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    // The layout id is tv_cutom_tel while the field is tvCutomTel. Both must change together if
    // either is renamed.
    view = Utils.findRequiredView(source, R.id.tv_cutom_tel, "field 'tvCutomTel' and method 'onViewClicked'");
    target.tvCutomTel = Utils.castView(view, R.id.tv_cutom_tel, "field 'tvCutomTel'", TextView.class);
    tvCutomTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The id is gv_img but the field is myGridView. It gets no listener here.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'myGridView'", MyGridView.class);
    target.tvRegnizeStatus = Utils.findRequiredViewAsType(source, R.id.tvRegnizeStatus, "field 'tvRegnizeStatus'", TextView.class);
    target.tvZhiMaStatus = Utils.findRequiredViewAsType(source, R.id.tvZhiMaStatus, "field 'tvZhiMaStatus'", TextView.class);
    // Each of the four certification labels from here to tvSkillCertification is both a typed
    // field and a click target. Each is stored twice: in the fragment and in this binding.
    view = Utils.findRequiredView(source, R.id.tvRealNameCertification, "field 'tvRealNameCertification' and method 'onViewClicked'");
    target.tvRealNameCertification = Utils.castView(view, R.id.tvRealNameCertification, "field 'tvRealNameCertification'", TextView.class);
    tvRealNameCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHealthyCertification, "field 'tvHealthyCertification' and method 'onViewClicked'");
    target.tvHealthyCertification = Utils.castView(view, R.id.tvHealthyCertification, "field 'tvHealthyCertification'", TextView.class);
    tvHealthyCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCardCerfication, "field 'tvCardCerfication' and method 'onViewClicked'");
    target.tvCardCerfication = Utils.castView(view, R.id.tvCardCerfication, "field 'tvCardCerfication'", TextView.class);
    tvCardCerficationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkillCertification, "field 'tvSkillCertification' and method 'onViewClicked'");
    target.tvSkillCertification = Utils.castView(view, R.id.tvSkillCertification, "field 'tvSkillCertification'", TextView.class);
    tvSkillCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the description names only the method, because these ids have no fragment
    // field. The view lives only in this binding and reaches the fragment only as the listener's
    // argument. A missing id still throws.
    view = Utils.findRequiredView(source, R.id.lvBalance, "method 'onViewClicked'");
    lvBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvIntegral, "method 'onViewClicked'");
    lvIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSet, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvMsg, "method 'onViewClicked'");
    rvMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSign, "method 'onViewClicked'");
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rvMyAddress, "method 'onViewClicked'");
    rvMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCompleteInfo, "method 'onViewClicked'");
    tvCompleteInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIdentitySwitch, "method 'onViewClicked'");
    tvIdentitySwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids use snake case (rv_my_img, rl_hire, rv_feed_back, rv_invite_job) unlike their
    // kept-view fields, so search by id when matching them to the layout.
    view = Utils.findRequiredView(source, R.id.rv_my_img, "method 'onViewClicked'");
    rvMyImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hire, "method 'onViewClicked'");
    rlHireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_feed_back, "method 'onViewClicked'");
    rvFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_invite_job, "method 'onViewClicked'");
    rvInviteJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id RlZhiMaRg starts with a capital letter while the kept field is rlZhiMaRgView. The id
    // here must match the layout exactly.
    view = Utils.findRequiredView(source, R.id.RlZhiMaRg, "method 'onViewClicked'");
    rlZhiMaRgView = view;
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
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the nineteen fields the constructor assigned. The thirteen method-only views
    // have no fragment field to clear.
    target.scrollView = null;
    target.title = null;
    target.ivHead = null;
    target.tvLevel = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvIntegral = null;
    target.tvCouponNum = null;
    target.tvTrustValue = null;
    target.pbProgress = null;
    target.tvCutomTel = null;
    target.tvPrice = null;
    target.myGridView = null;
    target.tvRegnizeStatus = null;
    target.tvZhiMaStatus = null;
    target.tvRealNameCertification = null;
    target.tvHealthyCertification = null;
    target.tvCardCerfication = null;
    target.tvSkillCertification = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    lvBalanceView.setOnClickListener(null);
    lvBalanceView = null;
    lvIntegralView.setOnClickListener(null);
    lvIntegralView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    rvMsgView.setOnClickListener(null);
    rvMsgView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
    // The detach order differs from the binding order but covers the same nineteen views. Each
    // kept reference is non-null here because the constructor either set it or threw.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    rvMyAddressView.setOnClickListener(null);
    rvMyAddressView = null;
    tvCompleteInfoView.setOnClickListener(null);
    tvCompleteInfoView = null;
    tvIdentitySwitchView.setOnClickListener(null);
    tvIdentitySwitchView = null;
    tvRealNameCertificationView.setOnClickListener(null);
    tvRealNameCertificationView = null;
    rvMyImgView.setOnClickListener(null);
    rvMyImgView = null;
    rlHireView.setOnClickListener(null);
    rlHireView = null;
    tvHealthyCertificationView.setOnClickListener(null);
    tvHealthyCertificationView = null;
    tvCardCerficationView.setOnClickListener(null);
    tvCardCerficationView = null;
    tvSkillCertificationView.setOnClickListener(null);
    tvSkillCertificationView = null;
    rvFeedBackView.setOnClickListener(null);
    rvFeedBackView = null;
    tvCutomTelView.setOnClickListener(null);
    tvCutomTelView = null;
    rvInviteJobView.setOnClickListener(null);
    rvInviteJobView = null;
    rlZhiMaRgView.setOnClickListener(null);
    rlZhiMaRgView = null;

    // Cleared last. After this line the binding holds no reference to the fragment or to any of
    // its views.
    this.target = null;
  }
}
