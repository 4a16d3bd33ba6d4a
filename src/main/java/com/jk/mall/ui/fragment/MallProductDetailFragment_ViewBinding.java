/*
 * Connects MallProductDetailFragment to its layout with ButterKnife. The two tab labels are bound
 * both as fields and as click targets for onClick, while the panels and WebViews are bound as
 * fields only. unbind clears all of them and may run only once.
 */
package com.jk.mall.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallProductDetailFragment_ViewBinding implements Unbinder {

    private MallProductDetailFragment target;

    private View viewTvSpecification;
    private View viewTvGraphicDetails;

    /**
     * Each tab label is first found as a plain view and then checked by castView to be a TextView;
     * a missing view or wrong type throws with the quoted description.
     */
    @UiThread
    public MallProductDetailFragment_ViewBinding(final MallProductDetailFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvSpecification, "field 'tvSpecification' and method 'onClick'");
        target.tvSpecification = Utils.castView(view, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
        // Kept here so unbind can remove the click listener later.
        viewTvSpecification = view;
        // Rapid repeated taps are filtered by DebouncingOnClickListener before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvGraphicDetails, "field 'tvGraphicDetails' and method 'onClick'");
        target.tvGraphicDetails = Utils.castView(view, R.id.tvGraphicDetails, "field 'tvGraphicDetails'", TextView.class);
        viewTvGraphicDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All of these views are required, so a layout missing any of these ids fails here rather
        // than later in the fragment.
        target.graphicDetailsRL = Utils.findRequiredView(source, R.id.graphicDetailsRL, "field 'graphicDetailsRL'");
        target.llNoGraphicDetails = Utils.findRequiredView(source, R.id.llNoGraphicDetails, "field 'llNoGraphicDetails'");
        target.graphicDetailsWv = Utils.findRequiredViewAsType(source, R.id.graphicDetailsWv, "field 'graphicDetailsWv'", WebView.class);
        target.productExplainLL = Utils.findRequiredViewAsType(source, R.id.productExplainLL, "field 'productExplainLL'", LinearLayout.class);
        target.productExplainWV = Utils.findRequiredViewAsType(source, R.id.productExplainWV, "field 'productExplainWV'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallProductDetailFragment target = this.target;
        // A second unbind throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSpecification = null;
        target.tvGraphicDetails = null;
        target.graphicDetailsRL = null;
        target.llNoGraphicDetails = null;
        target.graphicDetailsWv = null;
        target.productExplainLL = null;
        target.productExplainWV = null;

        // Clearing the listeners drops each view's path back to the fragment.
        viewTvSpecification.setOnClickListener(null);
        viewTvSpecification = null;
        viewTvGraphicDetails.setOnClickListener(null);
        viewTvGraphicDetails = null;
    }
}
