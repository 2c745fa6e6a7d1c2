/*
 * Attaches the activity's zoomable PhotoView, from the senab photoview library, and detaches it in
 * unbind(); a second unbind() throws.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;
import uk.co.senab.photoview.PhotoView;

/**
 * Binds the zoomable picture view of PicActivity; unbind() nulls it again.
 */
public class PicActivity_ViewBinding<T extends PicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if iv_photo is missing from the layout or is not a PhotoView.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_photo = null;

    // After this the binding is spent, and binding again needs a new instance.
    this.target = null;
  }
}
