/*
 * Binds the views of a PayActivity layout into the activity's fields and wires three clickable
 * rows to its handler methods, then undoes all of it in unbind. The one-argument constructor uses
 * the window's decor view as the search root and passes it to the two-argument constructor. That
 * constructor looks up each view by id and keeps the three clickable views in its own fields so
 * unbind can detach their listeners. unbind may run only once; a second call throws because target
 * has already been cleared.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;

public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings are released.
     */
    private PayActivity target;

    /**
     * These copies stay valid after unbind nulls the activity's fields, which lets unbind still
     * reach the views to remove their listeners.
     */
    private View aliPayRLView;
    private View weChatPayRLView;
    private View rlAskCouponView;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        // The decor view covers the whole window, so the content view must already be set or every
        // required lookup below will throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.countdownTV = Utils.findRequiredViewAsType(source, R.id.countdownTV, "field 'countdownTV'", CountdownTextView.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aliPayRL, "field 'aliPayView' and method 'onClickAli'");
        target.aliPayView = view;
        aliPayRLView = view;
        // The anonymous listener captures the activity and forwards the debounced click to
        // onClickAli.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAli(view);
            }
        });
        target.mRbAliPayChoice = Utils.findRequiredViewAsType(source, R.id.rbAliPayChoice, "field 'mRbAliPayChoice'", RadioButton.class);
        target.payTypeSeparateLine = Utils.findRequiredView(source, R.id.payTypeSeparateLine, "field 'payTypeSeparateLine'");
        view = Utils.findRequiredView(source, R.id.weChatPayRL, "field 'weChatPayView' and method 'onClickWx'");
        target.weChatPayView = view;
        weChatPayRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickWx(view);
            }
        });
        target.mRbWxPayChoice = Utils.findRequiredViewAsType(source, R.id.rbWxPayChoice, "field 'mRbWxPayChoice'", RadioButton.class);
        target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        target.mTvAskCouponStatus = Utils.findRequiredViewAsType(source, R.id.tv_ask_coupon_status, "field 'mTvAskCouponStatus'", TextView.class);
        target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_ask_coupon, "field 'rlAskCoupon' and method 'onClickAskCoupon'");
        // Only this row is stored as a typed RelativeLayout, so the untyped view used for the
        // listener is cast and checked separately here.
        target.rlAskCoupon = Utils.castView(view, R.id.rl_ask_coupon, "field 'rlAskCoupon'", RelativeLayout.class);
        rlAskCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickAskCoupon(view);
            }
        });
        target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
        target.rlTotalPay = Utils.findRequiredViewAsType(source, R.id.rl_total_pay, "field 'rlTotalPay'", RelativeLayout.class);
        target.gotoPayTV = Utils.findRequiredViewAsType(source, R.id.gotoPayTV, "field 'gotoPayTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        // A second unbind lands here because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The local copy of target lets the fields be cleared after this.target is already null.
        target.countdownTV = null;
        target.mTvTotalMoney = null;
        target.aliPayView = null;
        target.mRbAliPayChoice = null;
        target.payTypeSeparateLine = null;
        target.weChatPayView = null;
        target.mRbWxPayChoice = null;
        target.mTvPayMoney = null;
        target.mTvAskCouponStatus = null;
        target.mLlPay = null;
        target.rlAskCoupon = null;
        target.llDesc = null;
        target.rlTotalPay = null;
        target.gotoPayTV = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // captured target; the view fields are nulled afterwards.
        aliPayRLView.setOnClickListener(null);
        aliPayRLView = null;
        weChatPayRLView.setOnClickListener(null);
        weChatPayRLView = null;
        rlAskCouponView.setOnClickListener(null);
        rlAskCouponView = null;
    }
}
