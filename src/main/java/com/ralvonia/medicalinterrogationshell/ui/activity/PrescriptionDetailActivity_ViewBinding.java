/*
 * Binds the prescription detail screen's views to fields of a PrescriptionDetailActivity, wires
 * the pay button to its commitPay method, and undoes all of it in unbind. Every lookup is
 * required, so a missing id or a view of the wrong type fails during construction instead of
 * leaving a null field behind. The pay button is also kept in senderTypeView so unbind can detach
 * its listener, and a null target marks the binding as already cleared.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.view.CountdownTextView;

/**
 * PrescriptionDetailActivity 视图绑定
 */
public class PrescriptionDetailActivity_ViewBinding implements Unbinder {
    private PrescriptionDetailActivity target;
    private View senderTypeView;

    @UiThread
    public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity target) {
        // Binding against the decor view searches the whole window, so this works only after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescriptionDetailActivity_ViewBinding(final PrescriptionDetailActivity target, View source) {
        this.target = target;

        target.priceLL = Utils.findRequiredViewAsType(source, R.id.priceLL, "field 'priceLL'", LinearLayout.class);
        target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
        // The view is fetched untyped first because it serves both as the mBtnConfirmPay field and
        // as the click source; the description names both uses so a failed lookup points at
        // either.
        View view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'commitPay'");
        target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
        senderTypeView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a quick double tap reaches commitPay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.commitPay();
            }
        });
        target.mRlyCommit = Utils.findRequiredViewAsType(source, R.id.rly_commit, "field 'mRlyCommit'", RelativeLayout.class);
        target.tvStateTips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tvStateTips'", CountdownTextView.class);
        target.rmbHintTV = Utils.findRequiredViewAsType(source, R.id.rmbHintTV, "field 'rmbHintTV'", TextView.class);
        target.okTV = Utils.findRequiredViewAsType(source, R.id.okTV, "field 'okTV'", TextView.class);
        target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottomLL, "field 'bottomLL'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.priceLL = null;
            target.mTvRmb = null;
            target.mBtnConfirmPay = null;
            target.mRlyCommit = null;
            target.tvStateTips = null;
            target.rmbHintTV = null;
            target.okTV = null;
            target.bottomLL = null;

            // Removing the listener drops the anonymous class's reference to the activity, so the
            // button no longer keeps it reachable.
            this.senderTypeView.setOnClickListener(null);
            this.senderTypeView = null;
        }
    }
}
