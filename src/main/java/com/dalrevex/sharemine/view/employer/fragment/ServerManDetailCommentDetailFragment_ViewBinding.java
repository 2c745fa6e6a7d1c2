/*
 * Finds each view the comment-detail fragment uses in a root view and stores it in the fragment's
 * matching field, and clears those fields again on unbind. The constructor must run first, with
 * the inflated layout as source. unbind then nulls the same 31 fields and drops the target, so it
 * can run only once per binding.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.widget.MyGridView;

public class ServerManDetailCommentDetailFragment_ViewBinding<T extends ServerManDetailCommentDetailFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public ServerManDetailCommentDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class, and the quoted field name goes into that error message. One absent view
    // therefore stops the whole binding.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.llLine1 = Utils.findRequiredViewAsType(source, R.id.llLine1, "field 'llLine1'", LinearLayout.class);
    target.llLine2 = Utils.findRequiredViewAsType(source, R.id.llLine2, "field 'llLine2'", LinearLayout.class);
    target.llLine3 = Utils.findRequiredViewAsType(source, R.id.llLine3, "field 'llLine3'", LinearLayout.class);
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.llBaseInfo, "field 'llBaseInfo'", LinearLayout.class);
    target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.llMyInfo, "field 'llMyInfo'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
    target.rbRecongize = Utils.findRequiredViewAsType(source, R.id.rbRecongize, "field 'rbRecongize'", RadioButton.class);
    target.rbMineInfo = Utils.findRequiredViewAsType(source, R.id.rbMineInfo, "field 'rbMineInfo'", RadioButton.class);
    target.rbMyPhoto = Utils.findRequiredViewAsType(source, R.id.rbMyPhoto, "field 'rbMyPhoto'", RadioButton.class);
    target.tvIdCardNum = Utils.findRequiredViewAsType(source, R.id.tvIdCardNum, "field 'tvIdCardNum'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvTrustValue = Utils.findRequiredViewAsType(source, R.id.tvTrustValue, "field 'tvTrustValue'", TextView.class);
    target.tvMineIntro = Utils.findRequiredViewAsType(source, R.id.tvMineIntro, "field 'tvMineIntro'", TextView.class);

    // The name, gender and the four TextViews prefixed with "is" are bound from the same source,
    // with the same rule that each id must exist.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.isTranReng = Utils.findRequiredViewAsType(source, R.id.isTranReng, "field 'isTranReng'", TextView.class);
    target.isHealthyReng = Utils.findRequiredViewAsType(source, R.id.isHealthyReng, "field 'isHealthyReng'", TextView.class);
    target.isSkillReng = Utils.findRequiredViewAsType(source, R.id.isSkillReng, "field 'isSkillReng'", TextView.class);
    target.isBankReng = Utils.findRequiredViewAsType(source, R.id.isBankReng, "field 'isBankReng'", TextView.class);

    // The six numbered TextViews and the llempty container are looked up last; the order of
    // lookups does not change the result.
    target.tvCommon1 = Utils.findRequiredViewAsType(source, R.id.tvCommon1, "field 'tvCommon1'", TextView.class);
    target.tvCommon2 = Utils.findRequiredViewAsType(source, R.id.tvCommon2, "field 'tvCommon2'", TextView.class);
    target.tvCommon3 = Utils.findRequiredViewAsType(source, R.id.tvCommon3, "field 'tvCommon3'", TextView.class);
    target.tvCommon4 = Utils.findRequiredViewAsType(source, R.id.tvCommon4, "field 'tvCommon4'", TextView.class);
    target.tvCommon5 = Utils.findRequiredViewAsType(source, R.id.tvCommon5, "field 'tvCommon5'", TextView.class);
    target.tvCommon6 = Utils.findRequiredViewAsType(source, R.id.tvCommon6, "field 'tvCommon6'", TextView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the old view tree once that view
   * is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind, target is null and this throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the fields the constructor assigned. A field added to one list must be added
    // to the other, or it keeps its view after unbind.
    target.radioGroup = null;
    target.llLine1 = null;
    target.llLine2 = null;
    target.llLine3 = null;
    target.myGridView = null;
    target.llBaseInfo = null;
    target.llMyInfo = null;
    target.ivImg = null;
    target.tvName = null;
    target.pbProgress = null;
    target.rbRecongize = null;
    target.rbMineInfo = null;
    target.rbMyPhoto = null;
    target.tvIdCardNum = null;
    target.tvMobile = null;
    target.tvTrustValue = null;
    target.tvMineIntro = null;

    target.tvNickName = null;
    target.tvRealName = null;
    target.tvGender = null;
    target.isTranReng = null;
    target.isHealthyReng = null;
    target.isSkillReng = null;
    target.isBankReng = null;

    target.tvCommon1 = null;
    target.tvCommon2 = null;
    target.tvCommon3 = null;
    target.tvCommon4 = null;
    target.tvCommon5 = null;
    target.tvCommon6 = null;
    target.llempty = null;

    // Dropping the target last lets the null check at the top catch repeated calls.
    this.target = null;
  }
}
