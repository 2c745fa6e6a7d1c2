/*
 * Connects an EmployerHomeFrt to the views of its inflated layout. The constructor finds each
 * required id in source and stores it, cast to the declared class, in the matching target field.
 * It also gives myMsg a click listener that forwards to target.onViewClicked. unbind undoes this
 * by nulling every field and removing that listener, and it can succeed only once per binding.
 */
package com.dalrevex.sharemine.view.employer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.ImageCycleView;
import com.dalrevex.sharemine.view.widget.ObservableScrollView;
import com.dalrevex.widget.MyGridView;
import com.dalrevex.widget.MyListView;

public class EmployerHomeFrt_ViewBinding<T extends EmployerHomeFrt> implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after target.myMsg has been
   * nulled.
   */
  private View myMsgView;

  @UiThread
  public EmployerHomeFrt_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing or the view has another type. The layout must therefore
    // contain every id listed here.
    target.myGridView = Utils.findRequiredViewAsType(source, R.id.myGridView, "field 'myGridView'", MyGridView.class);
    target.icView = Utils.findRequiredViewAsType(source, R.id.icView, "field 'icView'", ImageCycleView.class);
    target.ivPro1 = Utils.findRequiredViewAsType(source, R.id.ivPro1, "field 'ivPro1'", ImageView.class);
    target.ivPro2 = Utils.findRequiredViewAsType(source, R.id.ivPro2, "field 'ivPro2'", ImageView.class);
    target.ivPro3 = Utils.findRequiredViewAsType(source, R.id.ivPro3, "field 'ivPro3'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    // Looked up as a plain View because it serves both a field and the click method; castView then
    // checks it is a FrameLayout.
    View view = Utils.findRequiredView(source, R.id.myMsg, "field 'myMsg' and method 'onViewClicked'");
    target.myMsg = Utils.castView(view, R.id.myMsg, "field 'myMsg'", FrameLayout.class);
    myMsgView = view;
    // The debouncing listener ignores further clicks until its posted re-enable step has run, so a
    // fast double tap calls onViewClicked once. The tapped view is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flClean = Utils.findRequiredViewAsType(source, R.id.flClean, "field 'flClean'", FrameLayout.class);
    target.flWashCar = Utils.findRequiredViewAsType(source, R.id.flWashCar, "field 'flWashCar'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tvName2, "field 'tvName2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.flCooking = Utils.findRequiredViewAsType(source, R.id.flCooking, "field 'flCooking'", FrameLayout.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local, then rejects a binding that has already been cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myGridView = null;
    target.icView = null;
    target.ivPro1 = null;
    target.ivPro2 = null;
    target.ivPro3 = null;
    target.scrollView = null;
    target.listView = null;
    target.tvCity = null;
    target.myMsg = null;
    target.flClean = null;
    target.flWashCar = null;
    target.title = null;
    target.tvName = null;
    target.tvName1 = null;
    target.tvName2 = null;
    target.tvDesc = null;
    target.tvDesc1 = null;
    target.tvDesc2 = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.flCooking = null;
    target.ivMsg = null;

    // Removing the listener drops the view's reference to the target.
    myMsgView.setOnClickListener(null);
    myMsgView = null;

    // Cleared last; from here on, any further unbind call throws.
    this.target = null;
  }
}
