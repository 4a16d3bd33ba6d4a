/*
 * Connects PayAskCouponBottomDialog's annotated view fields to views found in its layout, and
 * routes clicks on the no-discount row to bottomNoneDiscountRLClicked. The constructor looks up
 * each required view by id and casts it. unbind() nulls the fields and detaches the click
 * listener.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class PayAskCouponBottomDialog_ViewBinding implements Unbinder {
    private PayAskCouponBottomDialog target;

    /**
     * Kept so unbind() can remove the click listener after target.bottomNoneDiscountRL has been
     * cleared.
     */
    private View bottomNoneDiscountView;

    @UiThread
    public PayAskCouponBottomDialog_ViewBinding(PayAskCouponBottomDialog target) {
        // Searches the window's decor view, so the dialog's content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayAskCouponBottomDialog_ViewBinding(final PayAskCouponBottomDialog target, View source) {
        this.target = target;

        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.listRv = Utils.findRequiredViewAsType(source, R.id.listRv, "field 'listRv'", RecyclerView.class);
        target.noneDiscountTV = Utils.findRequiredViewAsType(source, R.id.noneDiscountTV, "field 'noneDiscountTV'", TextView.class);
        target.noneDiscountCB = Utils.findRequiredViewAsType(source, R.id.noneDiscountCB, "field 'noneDiscountCB'", CheckBox.class);
        View view;
        // One lookup serves both the field and the click handler, which is why its description
        // names both.
        view = Utils.findRequiredView(source, R.id.bottomNoneDiscountRL, "field 'bottomNoneDiscountRL' and method 'bottomNoneDiscountRLClicked'");
        target.bottomNoneDiscountRL = Utils.castView(view, R.id.bottomNoneDiscountRL, "field 'bottomNoneDiscountRL'", RelativeLayout.class);
        bottomNoneDiscountView = view;
        // A debouncing listener keeps a rapid double tap from running bottomNoneDiscountRLClicked,
        // and so dismiss(), twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bottomNoneDiscountRLClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayAskCouponBottomDialog target = this.target;
        // A second unbind() throws instead of passing silently, since target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.listRv = null;
        target.noneDiscountTV = null;
        target.noneDiscountCB = null;
        target.bottomNoneDiscountRL = null;

        bottomNoneDiscountView.setOnClickListener(null);
        bottomNoneDiscountView = null;
    }
}
