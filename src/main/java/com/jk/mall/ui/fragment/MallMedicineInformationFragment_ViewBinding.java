/*
 * Connects MallMedicineInformationFragment to its layout with ButterKnife. The constructor finds
 * each view by id, stores it in the fragment's matching field, and routes taps on the three
 * clickable rows (packing toggle, minus, plus) to the fragment's onClick. unbind reverses this by
 * nulling the fragment's fields and removing the click listeners, and it may run only once per
 * binder.
 */
package com.jk.mall.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.ui.widget.banner.AdsLooper;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.jk.mall.R;
import com.jk.mall.view.ObservableScrollView;
import com.jk.mall.view.ProductScrollViewContainer;

public class MallMedicineInformationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind fails.
     */
    private MallMedicineInformationFragment target;

    /**
     * The click views are also kept here so unbind can clear their listeners, including the minus
     * and plus rows, which have no field on the fragment.
     */
    private View viewMallPackingsLL;
    private View viewMallSubLL;
    private View viewMallAddLL;

    @UiThread
    public MallMedicineInformationFragment_ViewBinding(final MallMedicineInformationFragment target, View source) {
        this.target = target;

        View view;
        target.mallProductSVC = Utils.findRequiredViewAsType(source, R.id.mallProductSVC, "field 'mallProductSVC'", ProductScrollViewContainer.class);
        target.mallOSV = Utils.findRequiredViewAsType(source, R.id.mallOSV, "field 'mallOSV'", ObservableScrollView.class);
        target.mallAdsLooper = Utils.findRequiredViewAsType(source, R.id.mallAdsLooper, "field 'mallAdsLooper'", AdsLooper.class);
        target.mallProductNameTV = Utils.findRequiredViewAsType(source, R.id.mallProductNameTV, "field 'mallProductNameTV'", TextView.class);
        target.mallManufacturerTV = Utils.findRequiredViewAsType(source, R.id.mallManufacturerTV, "field 'mallManufacturerTV'", TextView.class);
        target.mallOurPriceTV = Utils.findRequiredViewAsType(source, R.id.mallOurPriceTV, "field 'mallOurPriceTV'", TextView.class);
        target.mallMarketPriceTV = Utils.findRequiredViewAsType(source, R.id.mallMarketPriceTV, "field 'mallMarketPriceTV'", TextView.class);
        target.mallProductEffectTV = Utils.findRequiredViewAsType(source, R.id.mallProductEffectTV, "field 'mallProductEffectTV'", TextView.class);
        target.mallPackingTV = Utils.findRequiredViewAsType(source, R.id.mallPackingTV, "field 'mallPackingTV'", TextView.class);
        // mallPackingsLL is both a field and a click target, so the same view is handed to the
        // fragment and kept by this binder.
        view = Utils.findRequiredView(source, R.id.mallPackingsLL, "field 'mallPackingsLL' and method 'onClick'");
        target.mallPackingsLL = view;
        viewMallPackingsLL = view;
        // DebouncingOnClickListener filters out rapid repeated taps before forwarding to the
        // fragment's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mallPackingsIV = Utils.findRequiredViewAsType(source, R.id.mallPackingsIV, "field 'mallPackingsIV'", ImageView.class);
        target.mallTFL = Utils.findRequiredViewAsType(source, R.id.mallTFL, "field 'mallTFL'", TagFlowLayout.class);
        target.mallCountTV = Utils.findRequiredViewAsType(source, R.id.mallCountTV, "field 'mallCountTV'", TextView.class);
        target.mallFreightTV = Utils.findRequiredViewAsType(source, R.id.mallFreightTV, "field 'mallFreightTV'", TextView.class);
        target.mallMerchantServiceTV = Utils.findRequiredViewAsType(source, R.id.mallMerchantServiceTV, "field 'mallMerchantServiceTV'", TextView.class);
        // The minus and plus rows are bound only for clicks.
        view = Utils.findRequiredView(source, R.id.mallSubLL, "method 'onClick'");
        viewMallSubLL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mallAddLL, "method 'onClick'");
        viewMallAddLL = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second call reaches
        // the IllegalStateException.
        MallMedicineInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields releases its references to the destroyed views.
        target.mallProductSVC = null;
        target.mallOSV = null;
        target.mallAdsLooper = null;
        target.mallProductNameTV = null;
        target.mallManufacturerTV = null;
        target.mallOurPriceTV = null;
        target.mallMarketPriceTV = null;
        target.mallProductEffectTV = null;
        target.mallPackingTV = null;
        target.mallPackingsLL = null;
        target.mallPackingsIV = null;
        target.mallTFL = null;
        target.mallCountTV = null;
        target.mallFreightTV = null;
        target.mallMerchantServiceTV = null;

        // Removing the listeners drops each view's path back to the fragment through its click
        // wrapper.
        viewMallPackingsLL.setOnClickListener(null);
        viewMallPackingsLL = null;
        viewMallSubLL.setOnClickListener(null);
        viewMallSubLL = null;
        viewMallAddLL.setOnClickListener(null);
        viewMallAddLL = null;
    }
}
