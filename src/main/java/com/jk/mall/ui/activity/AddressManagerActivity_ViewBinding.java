/*
 * Binds AddressManagerActivity's views and click handlers by id, and clears them again. The
 * constructor finds four views under source and stores them in the target's public fields. Clicks
 * on the back icon and the add text go to target.onClick through debouncing listeners. Those two
 * views are kept so unbind can detach their listeners.
 */
package com.jk.mall.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  private AddressManagerActivity target;

  private View mallBackView;

  private View mallNextView;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // The window's decor view is used as the root, so binding must happen after the content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(final AddressManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found; the description string names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "field 'mallBackIV' and method 'onClick'");
    target.mallBackIV = Utils.castView(view, R.id.mallBackIV, "field 'mallBackIV'", ImageView.class);
    mallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mallNextTV, "field 'mallNextTV' and method 'onClick'");
    target.mallNextTV = Utils.castView(view, R.id.mallNextTV, "field 'mallNextTV'", TextView.class);
    mallNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mallAddressRV = Utils.findRequiredViewAsType(source, R.id.mallAddressRV, "field 'mallAddressRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallBackIV = null;
    target.mallTitleTV = null;
    target.mallNextTV = null;
    target.mallAddressRV = null;

    // Detaching the listeners stops the views from holding listeners that reference the activity.
    mallBackView.setOnClickListener(null);
    mallBackView = null;
    mallNextView.setOnClickListener(null);
    mallNextView = null;
  }
}
