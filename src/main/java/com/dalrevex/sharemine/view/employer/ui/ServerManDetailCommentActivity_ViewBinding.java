package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

/**
 * Binds ServerManDetailCommentActivity's views with Butter Knife: the constructor assigns the
 * radio group, both radio buttons and the content frame by id, throwing if one is missing, and
 * forwards debounced clicks on tvConfirm to OnClick. unbind clears those fields and removes the
 * listener.
 */
public class ServerManDetailCommentActivity_ViewBinding<T extends ServerManDetailCommentActivity>
    implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the confirm button's listener.
   */
  private View view2131297032;

  @UiThread
  public ServerManDetailCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rbDetail, "field 'rbDetail'", RadioButton.class);
    target.rbComment = Utils.findRequiredViewAsType(source, R.id.rbComment, "field 'rbComment'", RadioButton.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'OnClick'");
    view2131297032 = view;
    // Butter Knife's debouncing listener suppresses repeated clicks in quick succession, so a
    // double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.radioGroup = null;
    target.rbDetail = null;
    target.rbComment = null;
    target.content = null;

    view2131297032.setOnClickListener(null);
    view2131297032 = null;

    this.target = null;
  }
}
