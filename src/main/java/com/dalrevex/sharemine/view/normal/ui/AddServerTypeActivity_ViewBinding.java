/*
 * Connects the views of an AddServerTypeActivity layout to the activity's fields and click
 * handling. The constructor finds each required view in the source view by resource id and stores
 * typed references on the target. It also attaches a debouncing click listener to nine views, and
 * every one of them forwards to the target's single onClick(View), which has to tell them apart by
 * id. The private fields keep those nine clickable views so unbind can detach their listeners.
 * unbind is meant to run once after construction; it clears target, so a second call throws.
 */
package com.dalrevex.sharemine.view.normal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrevex.sharemine.R;

public class AddServerTypeActivity_ViewBinding<T extends AddServerTypeActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards is the marker that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each private *View field keeps a view that got a click listener, including views with no field
   * on the target, so unbind can still reach it to remove the listener.
   */
  private View llVoiceView;

  private View tvSelectServerTimeView;

  private View tvSelectAddressView;

  private View llSelectServerProductView;

  private View llSelectServerTypeView;

  private View tvPublishView;

  private View tvCancelView;

  private View ivVoiceView;

  private View tvTypeInfoView;

  @UiThread
  public AddServerTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException if the id is absent from
    // the layout or the view is not a TextView; the quoted description only feeds that error
    // message.
    target.tvSelectServerType = Utils.findRequiredViewAsType(source, R.id.tvSelectServerType, "field 'tvSelectServerType'", TextView.class);
    // A view that is both stored on the target and clickable is looked up once with
    // findRequiredView and then cast, so the same instance gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.llVoice, "field 'llVoice' and method 'onClick'");
    target.llVoice = Utils.castView(view, R.id.llVoice, "field 'llVoice'", LinearLayout.class);
    llVoiceView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llisVideo = Utils.findRequiredViewAsType(source, R.id.llisVideo, "field 'llisVideo'", LinearLayout.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    target.llVoiceImg = Utils.findRequiredViewAsType(source, R.id.llVoiceImg, "field 'llVoiceImg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSelectServerTime, "field 'tvSelectServerTime' and method 'onClick'");
    target.tvSelectServerTime = Utils.castView(view, R.id.tvSelectServerTime, "field 'tvSelectServerTime'", TextView.class);
    tvSelectServerTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rgIsVideo = Utils.findRequiredViewAsType(source, R.id.rgIsVideo, "field 'rgIsVideo'", RadioGroup.class);
    target.rbNoVideo = Utils.findRequiredViewAsType(source, R.id.rbNoVideo, "field 'rbNoVideo'", RadioButton.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectAddress, "field 'tvSelectAddress' and method 'onClick'");
    target.tvSelectAddress = Utils.castView(view, R.id.tvSelectAddress, "field 'tvSelectAddress'", TextView.class);
    tvSelectAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSelectServerProduct, "field 'llSelectServerProduct' and method 'onClick'");
    target.llSelectServerProduct = Utils.castView(view, R.id.llSelectServerProduct, "field 'llSelectServerProduct'", LinearLayout.class);
    llSelectServerProductView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectServerProduct = Utils.findRequiredViewAsType(source, R.id.tvSelectServerProduct, "field 'tvSelectServerProduct'", TextView.class);
    // llSelectServerType, tvPublish, tvCancel, ivVoice and tvTypeInfo only get a listener; the
    // target has no field for them, so only the local reference is kept.
    view = Utils.findRequiredView(source, R.id.llSelectServerType, "method 'onClick'");
    llSelectServerTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPublish, "method 'onClick'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoice, "method 'onClick'");
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTypeInfo, "method 'onClick'");
    tvTypeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind runs in a fixed order: it nulls the target's view fields, then removes each listener,
   * because every listener captures target, and finally drops target itself.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise hit the already nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSelectServerType = null;
    target.llVoice = null;
    target.llisVideo = null;
    target.tvVoice = null;
    target.llVoiceImg = null;
    target.tvSelectServerTime = null;
    target.rgIsVideo = null;
    target.rbNoVideo = null;
    target.tvVoiceTime = null;
    target.tvSelectAddress = null;
    target.llSelectServerProduct = null;
    target.tvSelectServerProduct = null;

    // Removing the listener before nulling the field breaks the path from the view back to the
    // activity through the anonymous listener.
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    tvSelectServerTimeView.setOnClickListener(null);
    tvSelectServerTimeView = null;
    tvSelectAddressView.setOnClickListener(null);
    tvSelectAddressView = null;
    llSelectServerProductView.setOnClickListener(null);
    llSelectServerProductView = null;
    llSelectServerTypeView.setOnClickListener(null);
    llSelectServerTypeView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    tvTypeInfoView.setOnClickListener(null);
    tvTypeInfoView = null;

    this.target = null;
  }
}
