/*
 * Connects the views of the medical insurance order detail screen to fields of
 * MallMedicalInsuranceOrderDetailActivity and sends their clicks back to it, using ButterKnife's
 * helper utilities. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the activity. Ten clickable views get a debouncing listener that
 * passes the clicked view to the activity's single onClick handler. This class keeps its own
 * references to those ten views so unbind can detach their listeners later. unbind may run once,
 * after the constructor, and clears every field and listener the constructor set.
 */
package com.jk.mall.ui.activity;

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
 * Implements Unbinder so the owner can release all these bindings with one unbind call.
 */
public class MallMedicalInsuranceOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null and uses that to detect a second
   * call.
   */
  private MallMedicalInsuranceOrderDetailActivity target;

  /**
   * Raw view kept only so unbind can remove its click listener; the other nine View fields below
   * serve the same purpose.
   */
  private View pharmacyTelephoneView;

  private View settlementView;

  private View contractServiceView;

  private View bottomLeftView;

  private View bottomCenterView;

  private View bottomRightView;

  private View backView;

  private View topTipsCloseView;

  private View copyAddressView;

  private View copyOrderCodeView;

  @UiThread
  public MallMedicalInsuranceOrderDetailActivity_ViewBinding(
      MallMedicalInsuranceOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallMedicalInsuranceOrderDetailActivity_ViewBinding(
      final MallMedicalInsuranceOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing under the root or the view is
    // not of the given class. The quoted text names the field in that error, so a layout that
    // lacks one of these ids fails here instead of leaving a null field.
    target.mallTitleTV = Utils.findRequiredViewAsType(source, R.id.mallTitleTV, "field 'mallTitleTV'", TextView.class);
    target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.orderStateIV = Utils.findRequiredViewAsType(source, R.id.orderStateIV, "field 'orderStateIV'", ImageView.class);
    target.orderStateTV = Utils.findRequiredViewAsType(source, R.id.orderStateTV, "field 'orderStateTV'", TextView.class);
    target.promptInfoTV = Utils.findRequiredViewAsType(source, R.id.promptInfoTV, "field 'promptInfoTV'", TextView.class);
    target.consigneeNameTV = Utils.findRequiredViewAsType(source, R.id.consigneeNameTV, "field 'consigneeNameTV'", TextView.class);
    target.pharmacyAddressTV = Utils.findRequiredViewAsType(source, R.id.pharmacyAddressTV, "field 'pharmacyAddressTV'", TextView.class);
    target.businessHoursTV = Utils.findRequiredViewAsType(source, R.id.businessHoursTV, "field 'businessHoursTV'", TextView.class);
    // A view that is both a field and a click target is found once without a cast and then cast
    // for the field, so the uncast reference can be stored for unbind. The message names both the
    // field and onClick.
    view = Utils.findRequiredView(source, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV' and method 'onClick'");
    target.pharmacyTelephoneTV = Utils.castView(view, R.id.pharmacyTelephoneTV, "field 'pharmacyTelephoneTV'", TextView.class);
    pharmacyTelephoneView = view;
    // The debouncing listener drops further clicks on any view bound this way until a reset posted
    // to the main thread has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each forwarded click passes the clicked view, so one onClick method serves all ten click
        // targets.
        target.onClick(v);
      }
    });
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.orderCodeTV, "field 'orderCodeTV'", TextView.class);
    target.submitOrderTimeTV = Utils.findRequiredViewAsType(source, R.id.submitOrderTimeTV, "field 'submitOrderTimeTV'", TextView.class);
    // remarkLL is fetched without a type check, so any view class with this id is accepted; the
    // same holds for medicalInsurancePaiedLL, totalMoneyLL and toMedicalInsuranceSettlementLL.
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
    // Assigned directly because no cast is requested for this field.
    target.toMedicalInsuranceSettlementLL = view;
    settlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toMisTV = Utils.findRequiredViewAsType(source, R.id.toMisTV, "field 'toMisTV'", TextView.class);
    target.totalMoneyTV = Utils.findRequiredViewAsType(source, R.id.totalMoneyTV, "field 'totalMoneyTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.contractServiceTV, "field 'contractServiceTV' and method 'onClick'");
    target.contractServiceTV = Utils.castView(view, R.id.contractServiceTV, "field 'contractServiceTV'", TextView.class);
    contractServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id is bottomLeftTV but the field is bottomLeftBT. Renaming either one means updating the
    // id constant and the field name here and in unbind.
    view = Utils.findRequiredView(source, R.id.bottomLeftTV, "field 'bottomLeftBT' and method 'onClick'");
    target.bottomLeftBT = Utils.castView(view, R.id.bottomLeftTV, "field 'bottomLeftBT'", TextView.class);
    bottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomCenterTV, "field 'bottomCenterTV' and method 'onClick'");
    target.bottomCenterTV = Utils.castView(view, R.id.bottomCenterTV, "field 'bottomCenterTV'", TextView.class);
    bottomCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same id and field naming split as the bottom left view: the id is bottomRightTV, the field
    // is bottomRightBT.
    view = Utils.findRequiredView(source, R.id.bottomRightTV, "field 'bottomRightBT' and method 'onClick'");
    target.bottomRightBT = Utils.castView(view, R.id.bottomRightTV, "field 'bottomRightBT'", TextView.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back, tips close and two copy views have no field on the activity. They are looked up
    // only to attach a listener, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.mallBackIV, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'onClick'");
    topTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyAddressTV, "method 'onClick'");
    copyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyOrderCodeTV, "method 'onClick'");
    copyOrderCodeView = view;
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
    MallMedicalInsuranceOrderDetailActivity target = this.target;
    // A second unbind fails here before it can call setOnClickListener on the view fields it
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above catches any later call.
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mallTitleTV = null;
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

    // Removing each listener cuts the link from the view to its anonymous listener, which holds
    // the activity as target; without this the views would keep the activity reachable.
    pharmacyTelephoneView.setOnClickListener(null);
    pharmacyTelephoneView = null;
    settlementView.setOnClickListener(null);
    settlementView = null;
    contractServiceView.setOnClickListener(null);
    contractServiceView = null;
    bottomLeftView.setOnClickListener(null);
    bottomLeftView = null;
    bottomCenterView.setOnClickListener(null);
    bottomCenterView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    topTipsCloseView.setOnClickListener(null);
    topTipsCloseView = null;
    copyAddressView.setOnClickListener(null);
    copyAddressView = null;
    copyOrderCodeView.setOnClickListener(null);
    copyOrderCodeView = null;
  }
}
