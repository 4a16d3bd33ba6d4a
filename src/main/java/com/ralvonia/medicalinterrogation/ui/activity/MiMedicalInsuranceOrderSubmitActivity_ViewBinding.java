/*
 * Connects the order submit activity to its layout. Each bound view is looked up by id under the
 * given root and stored in the activity's field, and six views get click listeners that forward to
 * the matching activity methods. The one-argument constructor uses the window's decor view as the
 * root. unbind reverses all of this by nulling the fields and detaching the listeners, and it may
 * be called only once.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiMedicalInsuranceOrderSubmitActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private MiMedicalInsuranceOrderSubmitActivity target;

    /**
     * Views kept only so that unbind can remove their click listeners.
     */
    private View consigneeNameView;
    private View pharmacyTelephoneView;
    private View topTipsCloseView;
    private View copyAddressView;
    private View viewMoneyDetailView;
    private View confirmPayView;

    @UiThread
    public MiMedicalInsuranceOrderSubmitActivity_ViewBinding(MiMedicalInsuranceOrderSubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiMedicalInsuranceOrderSubmitActivity_ViewBinding(final MiMedicalInsuranceOrderSubmitActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted field name when the id is missing or the
        // view has another type, so a mismatched layout shows up at bind time.
        target.orderTipsTV = Utils.findRequiredViewAsType(source, R.id.orderTipsTV, "field 'orderTipsTV'", TextView.class);
        target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
        target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
        target.promptTV = Utils.findRequiredViewAsType(source, R.id.promptTV, "field 'promptTV'", TextView.class);
        // consigneeNameTV is both a bound field and a click target, so the view is found once,
        // cast for the field and also kept for unbinding; pharmacyTelephoneTV below follows the
        // same pattern.
        view = Utils.findRequiredView(source, R.id.consigneeNameTV, "field 'consigneeNameTV' and method 'showSelfRaise'");
        target.consigneeNameTV = Utils.castView(view, R.id.consigneeNameTV, "field 'consigneeNameTV'", TextView.class);
        consigneeNameView = view;
        // DebouncingOnClickListener drops clicks that arrive right after a previous one, so a
        // quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showSelfRaise();
            }
        });
        target.pharmacyAddressTV = Utils.findRequiredViewAsType(source, R.id.pharmacyAddressTV, "field 'pharmacyAddressTV'", TextView.class);
        target.businessHoursTV = Utils.findRequiredViewAsType(source, R.id.businessHoursTV, "field 'businessHoursTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV' and method 'onPharmacyTelephoneClick'");
        target.pharmacyTelephoneTV = Utils.castView(view, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV'", TextView.class);
        pharmacyTelephoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPharmacyTelephoneClick();
            }
        });
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.notesET = Utils.findRequiredViewAsType(source, R.id.notesET, "field 'notesET'", TextView.class);
        target.viewMoneyDetailTV = Utils.findRequiredViewAsType(source, R.id.viewMoneyDetailTV, "field 'viewMoneyDetailTV'", TextView.class);
        target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
        // Views bound only for a click method are stored in this class, not on the activity.
        view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'closeTipsClick'");
        topTipsCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeTipsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.copyAddressTV, "method 'copyAddress'");
        copyAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyAddress();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewMoneyDetailLL, "method 'viewMoneyDetail'");
        viewMoneyDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewMoneyDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'commitData'");
        confirmPayView = view;
        // The confirm button runs commitData, which validates the contact before submitting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitData();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so a second call finds null and throws.
        MiMedicalInsuranceOrderSubmitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTipsTV = null;
        target.topTipsTV = null;
        target.topTipsFL = null;
        target.promptTV = null;
        target.consigneeNameTV = null;
        target.pharmacyAddressTV = null;
        target.businessHoursTV = null;
        target.pharmacyTelephoneTV = null;
        target.recyclerview = null;
        target.notesET = null;
        target.viewMoneyDetailTV = null;
        target.mTvRmb = null;

        // Removing the listeners drops the references that the anonymous listeners hold to the
        // activity.
        consigneeNameView.setOnClickListener(null);
        consigneeNameView = null;
        pharmacyTelephoneView.setOnClickListener(null);
        pharmacyTelephoneView = null;
        topTipsCloseView.setOnClickListener(null);
        topTipsCloseView = null;
        copyAddressView.setOnClickListener(null);
        copyAddressView = null;
        viewMoneyDetailView.setOnClickListener(null);
        viewMoneyDetailView = null;
        confirmPayView.setOnClickListener(null);
        confirmPayView = null;
    }
}
