/*
 * Binds a MiInquiryAmountFragment to its inflated layout: the constructor copies the amount and
 * cancel TextViews into the fragment's fields and routes clicks on the pay view to handlePay, and
 * unbind undoes both.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MiInquiryAmountFragment_ViewBinding implements Unbinder {
    private MiInquiryAmountFragment target;
    /**
     * Kept only so unbind can detach the click listener, since the pay view is not stored on the
     * fragment.
     */
    private View viewPayImmediately;

    @UiThread
    public MiInquiryAmountFragment_ViewBinding(final MiInquiryAmountFragment target,
                                               View source) {
        this.target = target;
        target.moneyTV = Utils.findRequiredViewAsType(source, R.id.moneyTV, "field 'moneyTV'", TextView.class);
        target.cancelPayTV =
                Utils.findRequiredViewAsType(source, R.id.cancelPayTV, "field 'cancelPayTV'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.payImmediatelyTV, "method 'handlePay'");
        viewPayImmediately = view;
        // DebouncingOnClickListener ignores taps that arrive right after an accepted one, so a
        // fast double tap calls handlePay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handlePay();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MiInquiryAmountFragment target = this.target;
        // A second unbind throws instead of passing silently, because target was set to null by
        // the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.moneyTV = null;
        target.cancelPayTV = null;

        viewPayImmediately.setOnClickListener(null);
        viewPayImmediately = null;
    }
}
