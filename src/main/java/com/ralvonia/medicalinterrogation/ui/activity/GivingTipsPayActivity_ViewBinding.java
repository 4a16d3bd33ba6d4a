/*
 * Wires GivingTipsPayActivity to its layout: it finds each view by id under the given root and
 * assigns it to the activity's fields. It attaches debouncing click listeners that forward to
 * onClickAli, onClickWx and onViewClicked. unbind reverses this, clearing the fields and detaching
 * the listeners.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class GivingTipsPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private GivingTipsPayActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View aliPayClickView;

  private View weChatPayClickView;

  private View goToBuyClickView;

  @UiThread
  public GivingTipsPayActivity_ViewBinding(GivingTipsPayActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GivingTipsPayActivity_ViewBinding(final GivingTipsPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.rlAliPay, "field 'aliPayView' and method 'onClickAli'");
    target.aliPayView = view;
    aliPayClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAli(clickedView);
      }
    });
    target.mRbAliPayChoice = Utils.findRequiredViewAsType(source, R.id.rbAliPayChoice, "field 'mRbAliPayChoice'", RadioButton.class);
    target.payTypeSeparateLine = Utils.findRequiredView(source, R.id.payTypeSeparateLine, "field 'payTypeSeparateLine'");
    view = Utils.findRequiredView(source, R.id.rlWeiChatPay, "field 'weChatPayView' and method 'onClickWx'");
    target.weChatPayView = view;
    weChatPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickWx(clickedView);
      }
    });
    target.mRbWxPayChoice = Utils.findRequiredViewAsType(source, R.id.rbWxPayChoice, "field 'mRbWxPayChoice'", RadioButton.class);
    target.mTvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'mTvPayTitle'", TextView.class);
    // The buy button is bound only for its click and has no field.
    view = Utils.findRequiredView(source, R.id.tvGoToBuy, "method 'onViewClicked'");
    goToBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GivingTipsPayActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliPayView = null;
    target.mRbAliPayChoice = null;
    target.payTypeSeparateLine = null;
    target.weChatPayView = null;
    target.mRbWxPayChoice = null;
    target.mTvPayTitle = null;

    // Detaching the listeners stops them from calling into the activity after unbind.
    aliPayClickView.setOnClickListener(null);
    aliPayClickView = null;
    weChatPayClickView.setOnClickListener(null);
    weChatPayClickView = null;
    goToBuyClickView.setOnClickListener(null);
    goToBuyClickView = null;
  }
}
