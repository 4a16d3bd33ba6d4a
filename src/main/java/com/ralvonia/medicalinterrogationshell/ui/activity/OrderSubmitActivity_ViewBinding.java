/*
 * Fills the order submit screen's view fields by id and turns taps on eleven views into calls on
 * the activity's handler methods. Each lookup uses an id from the imported module's R class and
 * throws when the view is missing or of the wrong type, so the whole bind fails on the first bad
 * id. Views that take a click are also kept in the binding's own fields, which unbind needs in
 * order to detach their listeners after it nulls every bound field on the activity.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class OrderSubmitActivity_ViewBinding implements Unbinder {
  private OrderSubmitActivity target;

  /**
   * These eleven fields hold only the views given click listeners; plain display views are not
   * kept here.
   */
  private View addrInfoView;

  private View confirmPayView;

  private View invoiceView;

  private View viewPrescriptionView;

  private View distributionPriceTitleView;

  private View distributionTitleView;

  private View topTipsCloseView;

  private View discountTitleView;

  private View diseaseCourseNoticeView;

  private View prescriptionUserInfoView;

  private View iKnowView;

  @UiThread
  public OrderSubmitActivity_ViewBinding(OrderSubmitActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSubmitActivity_ViewBinding(final OrderSubmitActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view is not of the given class, so
    // renaming or retyping one of these views in the layout breaks the bind.
    target.receiverTitleTV = Utils.findRequiredViewAsType(source, R.id.receiverTitleTV, "field 'receiverTitleTV'", TextView.class);
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
    target.mLyAddrReceive = Utils.findRequiredViewAsType(source, R.id.ly_addr_receive, "field 'mLyAddrReceive'", LinearLayout.class);
    target.mTvDefaultAddr = Utils.findRequiredViewAsType(source, R.id.tv_default_addr, "field 'mTvDefaultAddr'", TextView.class);
    target.mTvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'mTvAddr'", TextView.class);
    target.mLyAddrInfo = Utils.findRequiredViewAsType(source, R.id.ly_addr_info, "field 'mLyAddrInfo'", LinearLayout.class);
    // Clickable views follow one order: find, cast into the field, store for unbind, then attach a
    // debouncing listener that calls the handler.
    view = Utils.findRequiredView(source, R.id.rly_addr_info, "field 'mRlyAddrInfo' and method 'toAddressEditPage'");
    target.mRlyAddrInfo = Utils.castView(view, R.id.rly_addr_info, "field 'mRlyAddrInfo'", RelativeLayout.class);
    addrInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddressEditPage();
      }
    });
    // These are bound as plain View with no cast, so their fields accept any view type in the
    // layout.
    target.prescriptionInfoLL = Utils.findRequiredView(source, R.id.prescriptionInfoLL, "field 'prescriptionInfoLL'");
    target.healthUserTipTV = Utils.findRequiredView(source, R.id.healthUserTipTV, "field 'healthUserTipTV'");
    target.iKnowCB = Utils.findRequiredViewAsType(source, R.id.iKnowCB, "field 'iKnowCB'", CheckBox.class);
    target.miMedicalUserTV = Utils.findRequiredViewAsType(source, R.id.miMedicalUserTV, "field 'miMedicalUserTV'", TextView.class);
    target.payTypeRLV = Utils.findRequiredViewAsType(source, R.id.payTypeRLV, "field 'payTypeRLV'", RecyclerView.class);
    target.mSvMain = Utils.findRequiredViewAsType(source, R.id.sv_main, "field 'mSvMain'", NestedScrollView.class);
    target.mTvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'mTvSumMoney'", TextView.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'mTvRmb'", TextView.class);
    // Debouncing ignores clicks that come in quick succession, so a double tap on confirm pay
    // leads to one commitData call.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'mBtnConfirmPay' and method 'commitData'");
    target.mBtnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'mBtnConfirmPay'", Button.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitData();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The field name does not match its id: priceLimit is bound from tvPriceLimit.
    target.priceLimit = Utils.findRequiredViewAsType(source, R.id.tvPriceLimit, "field 'priceLimit'", TextView.class);
    target.discountNumTV = Utils.findRequiredViewAsType(source, R.id.discountNumTV, "field 'discountNumTV'", TextView.class);
    target.orderTipsTV = Utils.findRequiredViewAsType(source, R.id.orderTipsTV, "field 'orderTipsTV'", TextView.class);
    target.cnDrugProductTipsTV = Utils.findRequiredViewAsType(source, R.id.cnDrugProductTipsTV, "field 'cnDrugProductTipsTV'", TextView.class);
    target.cnDrugOrderBottomTipsTV = Utils.findRequiredViewAsType(source, R.id.cnDrugOrderBottomTipsTV, "field 'cnDrugOrderBottomTipsTV'", TextView.class);
    target.diseaseCourseRL = Utils.findRequiredView(source, R.id.diseaseCourseRL, "field 'diseaseCourseRL'");
    target.diseaseCourseDetailRV = Utils.findRequiredViewAsType(source, R.id.diseaseCourseDetailRV, "field 'diseaseCourseDetailRV'", RecyclerView.class);
    target.diseaseCourseDiscountRL = Utils.findRequiredView(source, R.id.diseaseCourseDiscountRL, "field 'diseaseCourseDiscountRL'");
    target.diseaseCourseDiscountLabelTV = Utils.findRequiredViewAsType(source, R.id.diseaseCourseDiscountLabelTV, "field 'diseaseCourseDiscountLabelTV'", TextView.class);
    target.diseaseCourseDiscountValueTV = Utils.findRequiredViewAsType(source, R.id.diseaseCourseDiscountValueTV, "field 'diseaseCourseDiscountValueTV'", TextView.class);
    target.fpTitleTV = Utils.findRequiredViewAsType(source, R.id.fpTitleTV, "field 'fpTitleTV'", TextView.class);
    target.fpDetailTV = Utils.findRequiredViewAsType(source, R.id.fpDetailTV, "field 'fpDetailTV'", TextView.class);
    target.fpDesTV = Utils.findRequiredViewAsType(source, R.id.fpDesTV, "field 'fpDesTV'", TextView.class);
    // The invoice row is a field as well as a click target, so its view is stored like the address
    // and pay views.
    view = Utils.findRequiredView(source, R.id.fpLL, "field 'fpLL' and method 'toEditInvoice'");
    target.fpLL = Utils.castView(view, R.id.fpLL, "field 'fpLL'", LinearLayout.class);
    invoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEditInvoice();
      }
    });
    target.orderRemarkET = Utils.findRequiredViewAsType(source, R.id.orderRemarkET, "field 'orderRemarkET'", EditText.class);
    target.remarkRL = Utils.findRequiredViewAsType(source, R.id.remarkRL, "field 'remarkRL'", RelativeLayout.class);
    // The prescription row opens the prescription through gotoPrescription and is also kept as a
    // field.
    view = Utils.findRequiredView(source, R.id.viewPrescriptionRL, "field 'viewPrescriptionRL' and method 'gotoPrescription'");
    target.viewPrescriptionRL = Utils.castView(view, R.id.viewPrescriptionRL, "field 'viewPrescriptionRL'", RelativeLayout.class);
    viewPrescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPrescription();
      }
    });
    target.freeDistribution = Utils.findRequiredViewAsType(source, R.id.freeDistribution, "field 'freeDistribution'", TextView.class);
    target.distributionNumTV = Utils.findRequiredViewAsType(source, R.id.distributionNumTV, "field 'distributionNumTV'", TextView.class);
    target.totalPriceTV = Utils.findRequiredViewAsType(source, R.id.totalPriceTV, "field 'totalPriceTV'", TextView.class);
    target.distributionPriceTV = Utils.findRequiredViewAsType(source, R.id.distributionPriceTV, "field 'distributionPriceTV'", TextView.class);
    // From here on, each view only gets a listener: the activity has no field for the distribution
    // price title, distribution title, tips close, discount title or disease course notice.
    view = Utils.findRequiredView(source, R.id.distributionPriceTitleTV, "method 'showDistributionReason'");
    distributionPriceTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDistributionReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.distributionTitleRL, "method 'chooseDistribution'");
    distributionTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseDistribution();
      }
    });
    // Closing the top tips only calls closeTipsClick; hiding topTipsFL, bound above, is left to
    // that handler.
    view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'closeTipsClick'");
    topTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeTipsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.discountTitleRL, "method 'toCouponBottomDialog'");
    discountTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCouponBottomDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.diseaseCourseNoticeTV, "method 'onDiseaseCourseNoticeClick'");
    diseaseCourseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiseaseCourseNoticeClick();
      }
    });
    // The patient info row and the acknowledgement row share onClick, and it gets the tapped view,
    // so the handler must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.prescriptionUserInfoLL, "method 'onClick'");
    prescriptionUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binding both rows to one handler means each needs its own stored view so that unbind can
    // detach both listeners.
    view = Utils.findRequiredView(source, R.id.iKnowLL, "method 'onClick'");
    iKnowView = view;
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
    OrderSubmitActivity target = this.target;
    // target is cleared first, so calling unbind again throws instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, including the clickable ones, so the
    // activity keeps no view after unbinding.
    target.receiverTitleTV = null;
    target.topTipsTV = null;
    target.topTipsFL = null;
    target.mLyAddrReceive = null;
    target.mTvDefaultAddr = null;
    target.mTvAddr = null;
    target.mLyAddrInfo = null;
    target.mRlyAddrInfo = null;
    target.prescriptionInfoLL = null;
    target.healthUserTipTV = null;
    target.iKnowCB = null;
    target.miMedicalUserTV = null;
    target.payTypeRLV = null;
    target.mSvMain = null;
    target.mTvSumMoney = null;
    target.mTvRmb = null;
    target.mBtnConfirmPay = null;
    target.recyclerview = null;
    target.priceLimit = null;
    target.discountNumTV = null;
    target.orderTipsTV = null;
    target.cnDrugProductTipsTV = null;
    target.cnDrugOrderBottomTipsTV = null;
    target.diseaseCourseRL = null;
    target.diseaseCourseDetailRV = null;
    target.diseaseCourseDiscountRL = null;
    target.diseaseCourseDiscountLabelTV = null;
    target.diseaseCourseDiscountValueTV = null;
    target.fpTitleTV = null;
    target.fpDetailTV = null;
    target.fpDesTV = null;
    target.fpLL = null;
    target.orderRemarkET = null;
    target.remarkRL = null;
    target.viewPrescriptionRL = null;
    target.freeDistribution = null;
    target.distributionNumTV = null;
    target.totalPriceTV = null;
    target.distributionPriceTV = null;

    // Each stored click view loses its listener and is then dropped, which ends the listeners'
    // hold on the activity.
    addrInfoView.setOnClickListener(null);
    addrInfoView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    invoiceView.setOnClickListener(null);
    invoiceView = null;
    viewPrescriptionView.setOnClickListener(null);
    viewPrescriptionView = null;
    distributionPriceTitleView.setOnClickListener(null);
    distributionPriceTitleView = null;
    distributionTitleView.setOnClickListener(null);
    distributionTitleView = null;
    topTipsCloseView.setOnClickListener(null);
    topTipsCloseView = null;
    discountTitleView.setOnClickListener(null);
    discountTitleView = null;
    diseaseCourseNoticeView.setOnClickListener(null);
    diseaseCourseNoticeView = null;
    prescriptionUserInfoView.setOnClickListener(null);
    prescriptionUserInfoView = null;
    iKnowView.setOnClickListener(null);
    iKnowView = null;
  }
}
