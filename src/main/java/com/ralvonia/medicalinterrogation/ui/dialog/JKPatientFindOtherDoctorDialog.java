/*
 * Bottom panel with four actions: find another doctor, continue, close, or claim a coupon, each
 * routed to an abstract hook. Touches outside the window pass through to what lies behind it. So
 * the dialog reports its height through onHeightChanged whenever window focus changes, and 0 after
 * dismiss, letting the host adjust its own layout. The back key is forwarded once per press to an
 * optional callback, while the base class keeps the dialog non-cancelable.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;

public abstract class JKPatientFindOtherDoctorDialog extends BaseDialog {
    @BindView(R.id.closeIV)
    public ImageView closeIV;
    @BindView(R.id.contentTv)
    public TextView contentTv;
    @BindView(R.id.findOtherBTN)
    public Button findOtherBT;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.tv_coupon_click)
    public TextView tvCouponClick;
    @BindView(R.id.ll_coupon)
    public LinearLayout llCoupon;
    private String content;
    /**
     * Uses the nested BackKeyListener type of JKPatientInterrogationAppraiseDialog; when null,
     * back presses reach no callback.
     */
    private JKPatientInterrogationAppraiseDialog.BackKeyListener callback;

    public JKPatientInterrogationAppraiseDialog.BackKeyListener getCallback() {
        return callback;
    }

    public JKPatientFindOtherDoctorDialog(@NonNull Context context, String content) {
        // Uses the JKIMUIDialog theme instead of the base class default.
        super(context, R.style.JKIMUIDialog);
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_patient_find_other_doctor;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Replaces the center placement from the base onCreate while keeping full width and
        // wrapped height.
        setWindowGravity(Gravity.BOTTOM);
        contentTv.setText(content);
        setKeyListener();
    }

    @Override
    public void dismiss() {
        // The base dismiss unbinds the views first, and the 0 report follows so the host can
        // restore its layout.
        super.dismiss();
        onHeightChanged(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on both gaining and losing focus, reporting the decor view's current height each
        // time.
        onHeightChanged(getWindow().getDecorView().getHeight());
    }

    public abstract void onHeightChanged(int height);

    public void showCoupon(String couponReceiver) {
        // Views are bound in onCreate, so call this only after the dialog has been shown.
        llCoupon.setVisibility(View.VISIBLE);
        // The OR keeps the paint's existing flags while adding the underline.
        tvCouponClick.getPaint().setFlags(tvCouponClick.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // A null or empty receiver is formatted as an empty string instead of the text null.
        tvCoupon.setText(String.format(context.getString(R.string.mi_coupon_receiver), TextUtils.isEmpty(couponReceiver) ? "" : couponReceiver));
    }

    public void setKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first key down runs the callback; repeats and key up are skipped.
                // Returning false keeps normal handling, which
                // does not close a non-cancelable dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (getCallback() != null) {
                        getCallback().onBackKey();
                    }
                }
                return false;
            }
        });
    }

    public void setCallback(JKPatientInterrogationAppraiseDialog.BackKeyListener callback) {
        this.callback = callback;
    }

    @OnClick(R.id.closeIV)
    public void onCloseClick() {
        dismiss();
    }

    @OnClick(R.id.findOtherBTN)
    public void onViewClicked() {
        onFindOther();
    }

    @OnClick(R.id.tv_coupon_click)
    public void onCouponClick() {
        onCouponClicked();
    }

    @OnClick(R.id.continueBTN)
    public void onContinueClick() {
        onContinue();
    }

    public abstract void onCouponClicked();

    public abstract void onContinue();

    public abstract void onFindOther();
}
