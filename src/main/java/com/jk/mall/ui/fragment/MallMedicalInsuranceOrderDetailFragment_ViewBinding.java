/*
 * Connects the fragment to its inflated layout: the constructor looks up each required view,
 * assigns it to the matching public field of the fragment, and attaches a debouncing click
 * listener that forwards to the fragment's onClick. Views that carry a listener are also kept in
 * this class's own fields, so that unbind can detach the listeners after clearing the fragment's
 * fields. unbind may run only once per binding, because the second call finds the target already
 * null and throws.
 */
package com.jk.mall.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jk.mall.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target fragment and every view that has a listener between construction and unbind.
 */
public class MallMedicalInsuranceOrderDetailFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null at the start of unbind, which is how a second unbind is detected.
	 */
	private MallMedicalInsuranceOrderDetailFragment target;

	/**
	 * These nine views have listeners attached in the constructor, and unbind removes each one.
	 */
	private View viewTopTipsCloseIV;
	private View viewContractServiceTV;
	private View viewBottomLeftTV;
	private View viewBottomCenterTV;
	private View viewBottomRightTV;
	private View viewPharmacyTelephoneTV;
	private View viewCopyAddressTV;
	private View viewToMedicalInsuranceSettlementLL;
	private View viewCopyOrderCodeTV;

	/**
	 * Must be called on the UI thread; each findRequired lookup throws with the quoted description
	 * if the view is missing from the source layout, and castView also rejects a view of the wrong
	 * type.
	 */
	@UiThread
	public MallMedicalInsuranceOrderDetailFragment_ViewBinding(final MallMedicalInsuranceOrderDetailFragment target, View source) {
		this.target = target;

		View view;
		target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
		target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
		target.orderStateIV = Utils.findRequiredViewAsType(source, R.id.orderStateIV, "field 'orderStateIV'", ImageView.class);
		target.orderStateTV = Utils.findRequiredViewAsType(source, R.id.orderStateTV, "field 'orderStateTV'", TextView.class);
		target.promptInfoTV = Utils.findRequiredViewAsType(source, R.id.promptInfoTV, "field 'promptInfoTV'", TextView.class);
		target.consigneeNameTV = Utils.findRequiredViewAsType(source, R.id.consigneeNameTV, "field 'consigneeNameTV'", TextView.class);
		target.pharmacyAddressTV = Utils.findRequiredViewAsType(source, R.id.pharmacyAddressTV, "field 'pharmacyAddressTV'", TextView.class);
		target.businessHoursTV = Utils.findRequiredViewAsType(source, R.id.businessHoursTV, "field 'businessHoursTV'", TextView.class);
		// A view that is both a field and a click target is found once, cast into the field, and
		// stored so that unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV' and method 'onClick'");
		target.pharmacyTelephoneTV = Utils.castView(view, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV'", TextView.class);
		viewPharmacyTelephoneTV = view;
		// ButterKnife's DebouncingOnClickListener drops clicks that follow an accepted click too
		// closely, and passes the rest to onClick with the clicked view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.orderCodeTV, "field 'orderCodeTV'", TextView.class);
		target.submitOrderTimeTV = Utils.findRequiredViewAsType(source, R.id.submitOrderTimeTV, "field 'submitOrderTimeTV'", TextView.class);
		target.remarkLL = Utils.findRequiredView(source, R.id.remarkLL, "field 'remarkLL'");
		target.remarkTV = Utils.findRequiredViewAsType(source, R.id.remarkTV, "field 'remarkTV'", TextView.class);
		target.waitPayTimeTV = Utils.findRequiredViewAsType(source, R.id.waitPayTimeTV, "field 'waitPayTimeTV'", TextView.class);
		target.orderDrugRV = Utils.findRequiredViewAsType(source, R.id.orderDrugRV, "field 'orderDrugRV'", RecyclerView.class);
		target.medicalInsurancePaiedLL = Utils.findRequiredView(source, R.id.medicalInsurancePaiedLL, "field 'medicalInsurancePaiedLL'");
		target.productPriceTV = Utils.findRequiredViewAsType(source, R.id.productPriceTV, "field 'productPriceTV'", TextView.class);
		target.reimbursableAmountTV = Utils.findRequiredViewAsType(source, R.id.reimbursableAmountTV, "field 'reimbursableAmountTV'", TextView.class);
		target.accountPayAmountTV = Utils.findRequiredViewAsType(source, R.id.accountPayAmountTV, "field 'accountPayAmountTV'", TextView.class);
		target.onlinePayTV = Utils.findRequiredViewAsType(source, R.id.onlinePayTV, "field 'onlinePayTV'", TextView.class);
		target.totalMoneyLL = Utils.findRequiredView(source, R.id.totalMoneyLL, "field 'totalMoneyLL'");
		view = Utils.findRequiredView(source, R.id.toMedicalInsuranceSettlementLL, "field 'toMedicalInsuranceSettlementLL' and method 'onClick'");
		// This field is a plain View, so it is assigned directly without a cast.
		target.toMedicalInsuranceSettlementLL = view;
		viewToMedicalInsuranceSettlementLL = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.toMisTV = Utils.findRequiredViewAsType(source, R.id.toMisTV, "field 'toMisTV'", TextView.class);
		target.totalMoneyTV = Utils.findRequiredViewAsType(source, R.id.totalMoneyTV, "field 'totalMoneyTV'", TextView.class);
		view = Utils.findRequiredView(source, R.id.contractServiceTV, "field 'contractServiceTV' and method 'onClick'");
		target.contractServiceTV = Utils.castView(view, R.id.contractServiceTV, "field 'contractServiceTV'", TextView.class);
		viewContractServiceTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The description names the field bottomLeftBT while the id is bottomLeftTV, matching the
		// fragment's field declaration.
		view = Utils.findRequiredView(source, R.id.bottomLeftTV, "field 'bottomLeftBT' and method 'onClick'");
		target.bottomLeftBT = Utils.castView(view, R.id.bottomLeftTV, "field 'bottomLeftBT'", TextView.class);
		viewBottomLeftTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bottomCenterTV, "field 'bottomCenterTV' and method 'onClick'");
		target.bottomCenterTV = Utils.castView(view, R.id.bottomCenterTV, "field 'bottomCenterTV'", TextView.class);
		viewBottomCenterTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.bottomRightTV, "field 'bottomRightBT' and method 'onClick'");
		target.bottomRightBT = Utils.castView(view, R.id.bottomRightTV, "field 'bottomRightBT'", TextView.class);
		viewBottomRightTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The last three views only receive a listener and have no field in the fragment, so they
		// are kept only here.
		view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'onClick'");
		viewTopTipsCloseIV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.copyAddressTV, "method 'onClick'");
		viewCopyAddressTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.copyOrderCodeTV, "method 'onClick'");
		viewCopyOrderCodeTV = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MallMedicalInsuranceOrderDetailFragment target = this.target;
		// A second call finds target already null and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing every bound field lets the fragment drop its view references; afterwards the
		// fragment must check these fields for null, as updateWaitPayTimeSuccess does.
		target.topTipsFL = null;
		target.topTipsTV = null;
		target.orderStateIV = null;
		target.orderStateTV = null;
		target.promptInfoTV = null;
		target.consigneeNameTV = null;
		target.pharmacyAddressTV = null;
		target.businessHoursTV = null;
		target.pharmacyTelephoneTV = null;
		target.orderCodeTV = null;
		target.submitOrderTimeTV = null;
		target.remarkLL = null;
		target.remarkTV = null;
		target.waitPayTimeTV = null;
		target.orderDrugRV = null;
		target.medicalInsurancePaiedLL = null;
		target.productPriceTV = null;
		target.reimbursableAmountTV = null;
		target.accountPayAmountTV = null;
		target.onlinePayTV = null;
		target.totalMoneyLL = null;
		target.toMedicalInsuranceSettlementLL = null;
		target.toMisTV = null;
		target.totalMoneyTV = null;
		target.contractServiceTV = null;
		target.bottomLeftBT = null;
		target.bottomCenterTV = null;
		target.bottomRightBT = null;

		// Each stored view has its listener removed before its reference is dropped, so later
		// clicks no longer reach the fragment.
		viewPharmacyTelephoneTV.setOnClickListener(null);
		viewPharmacyTelephoneTV = null;
		viewToMedicalInsuranceSettlementLL.setOnClickListener(null);
		viewToMedicalInsuranceSettlementLL = null;
		viewContractServiceTV.setOnClickListener(null);
		viewContractServiceTV = null;
		viewBottomLeftTV.setOnClickListener(null);
		viewBottomLeftTV = null;
		viewBottomCenterTV.setOnClickListener(null);
		viewBottomCenterTV = null;
		viewBottomRightTV.setOnClickListener(null);
		viewBottomRightTV = null;
		viewTopTipsCloseIV.setOnClickListener(null);
		viewTopTipsCloseIV = null;
		viewCopyAddressTV.setOnClickListener(null);
		viewCopyAddressTV = null;
		viewCopyOrderCodeTV.setOnClickListener(null);
		viewCopyOrderCodeTV = null;
	}
}
