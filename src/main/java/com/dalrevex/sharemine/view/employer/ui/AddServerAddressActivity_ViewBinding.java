/*
 * Binds the seven annotated view fields of AddServerAddressActivity by looking up each id in the
 * source view and casting it, and sets them back to null on unbind.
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

import com.amap.api.maps2d.MapView;
import com.dalrevex.sharemine.R;
import com.dalrevex.sharemine.view.widget.ClearEditText;

public class AddServerAddressActivity_ViewBinding<T extends AddServerAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddServerAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the description string
    // names the field in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", ClearEditText.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.llAddList = Utils.findRequiredViewAsType(source, R.id.llAddList, "field 'llAddList'", LinearLayout.class);
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.searchListView, "field 'searchListView'", ListView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", LinearLayout.class);
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tvCurrentCity, "field 'tvCurrentCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.editText = null;
    target.mapView = null;
    target.llAddList = null;
    target.searchListView = null;
    target.llempty = null;
    target.tvCurrentCity = null;

    // Dropping the reference marks this binding as cleared.
    this.target = null;
  }
}
