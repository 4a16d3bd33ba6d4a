/*
 * Binds MiMedicalInsuranceOrderSuccessActivity's eight view fields and five click handlers to
 * views in its window, and releases them in unbind. Each click goes through a debouncing listener
 * that calls the matching public method on the activity. Each clickable view is kept in a field so
 * that unbind can detach its listener. Views are found by id, so every id must exist in the
 * activity's layout, or binding fails with the quoted description.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MiMedicalInsuranceOrderSuccessActivity_ViewBinding implements Unbinder {
    private MiMedicalInsuranceOrderSuccessActivity target;

    private View viewPharmacyTelephone;

    private View viewLookOrder;

    private View viewCopyAddress;

    private View viewCloseTips;

    private View viewBack;

    @UiThread
    public MiMedicalInsuranceOrderSuccessActivity_ViewBinding(MiMedicalInsuranceOrderSuccessActivity target) {
        // With no source view given, the activity window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MiMedicalInsuranceOrderSuccessActivity_ViewBinding(final MiMedicalInsuranceOrderSuccessActivity target, View source) {
        this.target = target;

        View view;
        // The top-tip ids come from com.jk.mall.R and the rest from
        // com.ralvonia.medicalinterrogation.R, matching the ids in the activity's @BindView
        // annotations.
        target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
        target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
        target.mTvOrderInfo = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.tv_order_info, "field 'mTvOrderInfo'", TextView.class);
        target.promptInfoTV = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.promptInfoTV, "field 'promptInfoTV'", TextView.class);
        target.consigneeNameTV = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.consigneeNameTV, "field 'consigneeNameTV'", TextView.class);
        target.pharmacyAddressTV = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.pharmacyAddressTV, "field 'pharmacyAddressTV'", TextView.class);
        target.businessHoursTV = Utils.findRequiredViewAsType(source, com.ralvonia.medicalinterrogation.R.id.businessHoursTV, "field 'businessHoursTV'", TextView.class);
        // The telephone view is both a bound field and a click target. It is found once as a plain
        // View, cast to TextView for the field, and kept for its listener.
        view = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV' and method 'onPharmacyTelephoneClick'");
        target.pharmacyTelephoneTV = Utils.castView(view, com.ralvonia.medicalinterrogation.R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV'", TextView.class);
        viewPharmacyTelephone = view;
        // Debouncing drops a tap that follows too quickly on the previous one, so a double tap
        // opens only one call dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPharmacyTelephoneClick();
            }
        });
        // The order-details, copy, close-tips and back views are click targets only, and the
        // activity holds no field for them.
        view = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.tv_look_order, "method 'lookOrder'");
        viewLookOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookOrder();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.copyAddressTV, "method 'copyAddress'");
        viewCopyAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyAddress();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.topTipsCloseIV, "method 'closeTips'");
        viewCloseTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeTips();
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.medicalinterrogation.R.id.tv_back, "method 'back'");
        viewBack = view;
        // A tap here calls the same back() that the activity's back-key handler uses, which also
        // finishes the submit screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiMedicalInsuranceOrderSuccessActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so that the activity keeps no views after unbinding.
        target.topTipsFL = null;
        target.topTipsTV = null;
        target.mTvOrderInfo = null;
        target.promptInfoTV = null;
        target.consigneeNameTV = null;
        target.pharmacyAddressTV = null;
        target.businessHoursTV = null;
        target.pharmacyTelephoneTV = null;

        // Listeners are removed before the saved views are dropped, because each anonymous
        // listener captures the activity through target.
        viewPharmacyTelephone.setOnClickListener(null);
        viewPharmacyTelephone = null;
        viewLookOrder.setOnClickListener(null);
        viewLookOrder = null;
        viewCopyAddress.setOnClickListener(null);
        viewCopyAddress = null;
        viewCloseTips.setOnClickListener(null);
        viewCloseTips = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
