/*
 * Looks up each row view of a PrescriptionDrugsAdapter.ViewHolder by resource id inside the
 * inflated row and stores it in the holder's public fields. unbind then releases those references.
 * The constructor does every lookup at once, so the holder is ready as soon as it returns. unbind
 * is the only other entry point and can succeed once per binding. The quoted field names are used
 * only in ButterKnife's error messages.
 */
package com.ralvonia.medicalinterrogationshell.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class PrescriptionDrugsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private PrescriptionDrugsAdapter.ViewHolder target;

    @UiThread
    public PrescriptionDrugsAdapter$ViewHolder_ViewBinding(
            PrescriptionDrugsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every lookup here is required. ButterKnife throws, quoting the field name, if the id is
        // absent from source or the view is not of the given class. A layout missing any of these
        // fourteen ids therefore fails when the row is created, not later.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'mTvName\'", TextView.class);
        target.mTvSpecification = Utils.findRequiredViewAsType(source, R.id.tv_specification, "field " +
                "\'mTvSpecification\'", TextView.class);
        target.mTvUseTitle = Utils.findRequiredViewAsType(source, R.id.tv_use_title, "field \'mTvUseTitle\'", TextView.class);
        // mTvUse and mTvDes are typed as ExpandableTextView, so the layout must use that widget
        // for these two ids, not a plain TextView.
        target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field \'mTvUse\'", ExpandableTextView.class);
        target.mTvDesTitle = Utils.findRequiredViewAsType(source, R.id.tv_des_title, "field \'mTvDesTitle\'", TextView.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field \'mTvDes\'", ExpandableTextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field \'mTvNum\'", TextView.class);
        target.mTvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field " +
                "\'mTvPriceOld\'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field \'mTvPrice\'", TextView.class);
        target.mllRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field \'mllRemark\'", LinearLayout.class);

        target.productCountTV = Utils.findRequiredViewAsType(source, R.id.productCountTV, "field \'productCountTV\'",
                TextView.class);
        target.minusIV = Utils.findRequiredViewAsType(source, R.id.minusIV, "field \'minusIV\'", ImageView.class);
        target.addIV = Utils.findRequiredViewAsType(source, R.id.addIV, "field \'addIV\'", ImageView.class);
        target.editNumLL = Utils.findRequiredViewAsType(source, R.id.editNumLL, "field \'editNumLL\'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionDrugsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the view references even if the holder object itself is still
        // reachable.
        target.mTvName = null;
        target.mTvSpecification = null;
        target.mTvUseTitle = null;
        target.mTvUse = null;
        target.mTvDesTitle = null;
        target.mTvDes = null;
        target.mTvNum = null;
        target.mTvPriceOld = null;
        target.mTvPrice = null;
        target.mllRemark = null;

        target.productCountTV = null;
        target.minusIV = null;
        target.addIV = null;
        target.editNumLL = null;
    }
}
