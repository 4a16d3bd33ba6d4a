/*
 * Connects a DoctorInterrogationFragment to its inflated layout. The constructor looks up each
 * annotated view by id and stores it in the fragment's public field. It also attaches debouncing
 * click listeners that forward taps on the two ask buttons and the two tips rows to the matching
 * fragment methods. unbind undoes both steps: it nulls the fifteen view fields and clears the four
 * listeners, and it can succeed only once.
 */
package com.ralvonia.medicalinterrogationshell.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogationshell.R;

public class DoctorInterrogationFragment_ViewBinding implements Unbinder {
    private DoctorInterrogationFragment target;

    /**
     * The views with click listeners are kept here so unbind can remove those listeners after the
     * fragment's fields are nulled.
     */
    private View consultPicAskView;
    private View roundLimitedAskView;
    private View consultPicTipsView;
    private View roundLimitedTipsView;

    @UiThread
    public DoctorInterrogationFragment_ViewBinding(final DoctorInterrogationFragment target,
                                                   View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method in the error raised when a required view is
        // missing or has the wrong type.
        target.serviceFreeTimeTV = Utils.findRequiredViewAsType(source, R.id.serviceFreeTimeTV, "field 'serviceFreeTimeTV'", TextView.class);
        target.serviceFreeTimeLL = Utils.findRequiredViewAsType(source, R.id.serviceFreeTimeLL, "field 'serviceFreeTimeLL'", LinearLayout.class);
        target.consultPicLL = Utils.findRequiredView(source, R.id.consultPicLL, "field 'consultPicLL'");
        target.consultPicPriceRMBTV = Utils.findRequiredViewAsType(source, R.id.consultPicPriceRMBTV, "field 'consultPicPriceRMBTV'", TextView.class);
        target.consultPicPriceTV = Utils.findRequiredViewAsType(source, R.id.consultPicPriceTV, "field 'consultPicPriceTV'", TextView.class);
        target.consultPicTipsTV = Utils.findRequiredViewAsType(source, R.id.consultPicTipsTV, "field 'consultPicTipsTV'", TextView.class);
        target.consultPicPriceLabelTV = Utils.findRequiredViewAsType(source, R.id.consultPicPriceLabelTV, "field 'consultPicPriceLabelTV'", TextView.class);
        // The ask button is both a field and a click target. It is found once as a View, cast to
        // TextView for the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.consultPicAskTV, "field 'consultPicAskTV' and method 'onClickConsultPic'");
        target.consultPicAskTV = Utils.castView(view, R.id.consultPicAskTV, "field 'consultPicAskTV'", TextView.class);
        consultPicAskView = view;
        // Debouncing ignores a click that follows too closely on an earlier one, so a quick double
        // tap calls onClickConsultPic once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConsultPic();
            }
        });
        target.roundLimitedLL = Utils.findRequiredView(source, R.id.roundLimitedLL, "field 'roundLimitedLL'");
        target.roundLimitedPriceRMBTV = Utils.findRequiredViewAsType(source, R.id.roundLimitedPriceRMBTV, "field 'roundLimitedPriceRMBTV'", TextView.class);
        target.roundLimitedPriceTV = Utils.findRequiredViewAsType(source, R.id.roundLimitedPriceTV, "field 'roundLimitedPriceTV'", TextView.class);
        target.roundLimitedTipsTV = Utils.findRequiredViewAsType(source, R.id.roundLimitedTipsTV, "field 'roundLimitedTipsTV'", TextView.class);
        target.roundLimitedPriceLabelTV = Utils.findRequiredViewAsType(source, R.id.roundLimitedPriceLabelTV, "field 'roundLimitedPriceLabelTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.roundLimitedAskTV, "field 'roundLimitedAskTV' and method 'onClickRoundLimitAsk'");
        target.roundLimitedAskTV = Utils.castView(view, R.id.roundLimitedAskTV, "field 'roundLimitedAskTV'", TextView.class);
        roundLimitedAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRoundLimitAsk();
            }
        });
        target.noConsultTipsTV = Utils.findRequiredViewAsType(source, R.id.noConsultTipsTV, "field 'noConsultTipsTV'", TextView.class);
        // The two tips rows have no fields. Both pass the clicked view to onClickConsultTipsLL,
        // which chooses the dialog by the view's id.
        view = Utils.findRequiredView(source, R.id.consultPicTipsLL, "method 'onClickConsultTipsLL'");
        consultPicTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConsultTipsLL(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roundLimitedTipsLL, "method 'onClickConsultTipsLL'");
        roundLimitedTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickConsultTipsLL(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorInterrogationFragment target = this.target;
        // The target is cleared before anything else, so any later call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, the fragment must not touch the views until it is bound
        // again.
        target.serviceFreeTimeTV = null;
        target.serviceFreeTimeLL = null;
        target.consultPicLL = null;
        target.consultPicPriceRMBTV = null;
        target.consultPicPriceTV = null;
        target.consultPicTipsTV = null;
        target.consultPicPriceLabelTV = null;
        target.consultPicAskTV = null;
        target.roundLimitedLL = null;
        target.roundLimitedPriceRMBTV = null;
        target.roundLimitedPriceTV = null;
        target.roundLimitedTipsTV = null;
        target.roundLimitedPriceLabelTV = null;
        target.roundLimitedAskTV = null;
        target.noConsultTipsTV = null;

        // Removing the listeners stops the retained views from calling back into the fragment
        // after unbind.
        consultPicAskView.setOnClickListener(null);
        consultPicAskView = null;
        roundLimitedAskView.setOnClickListener(null);
        roundLimitedAskView = null;
        consultPicTipsView.setOnClickListener(null);
        consultPicTipsView = null;
        roundLimitedTipsView.setOnClickListener(null);
        roundLimitedTipsView = null;
    }
}
