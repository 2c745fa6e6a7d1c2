/*
 * Binds the four view fields of EmotionFaceBookActivity from the source view and routes taps on
 * tvBook to target.onClick through a debouncing listener. unbind undoes both steps, and it can run
 * only once per binding.
 */
package com.dalrevex.sharemine.view.employer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.DragGridView;

public class EmotionFaceBookActivity_ViewBinding<T extends EmotionFaceBookActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the tvBook view so that unbind can detach its listener.
   */
  private View view2131297001;

  @UiThread
  public EmotionFaceBookActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout or the view has a different
    // type, naming the field in the message.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", DragGridView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.etReMark = Utils.findRequiredViewAsType(source, R.id.etReMark, "field 'etReMark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'onClick'");
    view2131297001 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the next
    // screen twice.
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;
    target.etEmail = null;
    target.tvOrderPrice = null;
    target.etReMark = null;

    // The listener is removed so that the tvBook view no longer reaches the activity through
    // target.
    view2131297001.setOnClickListener(null);
    view2131297001 = null;

    this.target = null;
  }
}
