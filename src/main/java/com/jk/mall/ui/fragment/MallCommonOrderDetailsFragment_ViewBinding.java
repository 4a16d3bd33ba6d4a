/*
 * Binds MallCommonOrderDetailsFragment's view fields and click handlers to views found under a
 * source view, and clears them again later. The constructor assigns each target field by id. For
 * clickable views it also keeps the raw view in a private field and attaches a debounced listener
 * that forwards to the fragment's onClick(View), or, for the disease-course notice, to
 * onDiseaseCourseNoticeClick(). unbind() may run only once after construction: it nulls every
 * target field, then detaches each listener through the saved views. A required id that is absent
 * from the layout, or has the wrong type, makes the constructor throw instead of leaving a field
 * null.
 */
package com.jk.mall.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jk.mall.R;

public class MallCommonOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MallCommonOrderDetailsFragment target;

  /**
   * These views are kept here rather than read back from the fragment because unbind needs them
   * after the fragment fields are nulled; three of them have no fragment field at all.
   */
  private View logisticsLLView;
  private View seeReceiptView;
  private View sendEmailView;
  private View copyOrderCodeView;
  private View bottomEditAddressView;
  private View bottomLeftView;
  private View bottomCenterView;
  private View bottomRightView;
  private View makeUpInvoiceView;
  private View diseaseCourseNoticeView;
  private View topTipsCloseView;
  private View contractServiceView;

  /**
   * Must run on the UI thread; source is the root view that every id below is searched under.
   */
  @UiThread
  public MallCommonOrderDetailsFragment_ViewBinding(final MallCommonOrderDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view so its listener can be attached after the typed field is set.
    View view;
    // Looks up and casts in one step; the quoted text only names the field in the error thrown
    // when the view is absent or of another type.
    target.topTipsTV = Utils.findRequiredViewAsType(source, R.id.topTipsTV, "field 'topTipsTV'", TextView.class);
    target.topTipsFL = Utils.findRequiredViewAsType(source, R.id.topTipsFL, "field 'topTipsFL'", FrameLayout.class);
    target.orderStateIV = Utils.findRequiredViewAsType(source, R.id.orderStateIV, "field 'orderStateIV'", ImageView.class);
    target.orderStateTV = Utils.findRequiredViewAsType(source, R.id.orderStateTV, "field 'orderStateTV'", TextView.class);
    // Clickable views use a separate find and cast because the untyped view is needed for the
    // listener and the saved field, and the typed one for the fragment field.
    view = Utils.findRequiredView(source, R.id.logisticsLL, "field 'logisticsLL' and method 'onClick'");
    target.logisticsLL = Utils.castView(view, R.id.logisticsLL, "field 'logisticsLL'", LinearLayout.class);
    logisticsLLView = view;
    // The debounced listener stops a quick double tap from being delivered twice; the clicked view
    // is passed on so onClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderAddressNameTV = Utils.findRequiredViewAsType(source, R.id.orderAddressNameTV, "field 'orderAddressNameTV'", TextView.class);
    target.orderAddressTV = Utils.findRequiredViewAsType(source, R.id.orderAddressTV, "field 'orderAddressTV'", TextView.class);
    target.orderDrugRV = Utils.findRequiredViewAsType(source, R.id.orderDrugRV, "field 'orderDrugRV'", RecyclerView.class);
    target.receiptTitleTV = Utils.findRequiredViewAsType(source, R.id.receiptTitleTV, "field 'receiptTitleTV'", TextView.class);
    target.receiptNameTV = Utils.findRequiredViewAsType(source, R.id.receiptNameTV, "field 'receiptNameTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.seeReceiptTV, "field 'seeReceiptTV' and method 'onClick'");
    target.seeReceiptTV = Utils.castView(view, R.id.seeReceiptTV, "field 'seeReceiptTV'", TextView.class);
    seeReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendEmailTV, "field 'sendEmailTV' and method 'onClick'");
    target.sendEmailTV = Utils.castView(view, R.id.sendEmailTV, "field 'sendEmailTV'", TextView.class);
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderCodeTV = Utils.findRequiredViewAsType(source, R.id.orderCodeTV, "field 'orderCodeTV'", TextView.class);
    // The copy button and the order code text are separate views; only the button gets a listener.
    view = Utils.findRequiredView(source, R.id.copyOrderCodeTV, "field 'copyOrderCodeTV' and method 'onClick'");
    target.copyOrderCodeTV = Utils.castView(view, R.id.copyOrderCodeTV, "field 'copyOrderCodeTV'", TextView.class);
    copyOrderCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.submitOrderTimeTV = Utils.findRequiredViewAsType(source, R.id.submitOrderTimeTV, "field 'submitOrderTimeTV'", TextView.class);
    target.payMethodTV = Utils.findRequiredViewAsType(source, R.id.payMethodTV, "field 'payMethodTV'", TextView.class);
    target.payMethodLL = Utils.findRequiredViewAsType(source, R.id.payMethodLL, "field 'payMethodLL'", LinearLayout.class);
    target.payTimeTV = Utils.findRequiredViewAsType(source, R.id.payTimeTV, "field 'payTimeTV'", TextView.class);
    target.payTimeLL = Utils.findRequiredViewAsType(source, R.id.payTimeLL, "field 'payTimeLL'", LinearLayout.class);
    target.drugPriceTV = Utils.findRequiredViewAsType(source, R.id.drugPriceTV, "field 'drugPriceTV'", TextView.class);
    target.carriageMoneyTV = Utils.findRequiredViewAsType(source, R.id.carriageMoneyTV, "field 'carriageMoneyTV'", TextView.class);
    target.drugSubsidyLL = Utils.findRequiredViewAsType(source, R.id.drugSubsidyLL, "field 'drugSubsidyLL'", LinearLayout.class);
    target.drugSubsidyTV = Utils.findRequiredViewAsType(source, R.id.drugSubsidyTV, "field 'drugSubsidyTV'", TextView.class);
    target.totalMoneyTV = Utils.findRequiredViewAsType(source, R.id.totalMoneyTV, "field 'totalMoneyTV'", TextView.class);
    // The edit-address button and the three bottom buttons all reach the same onClick, so adding a
    // case there means matching its id.
    view = Utils.findRequiredView(source, R.id.bottomEditAddress, "field 'bottomEditAddress' and method 'onClick'");
    target.bottomEditAddress = Utils.castView(view, R.id.bottomEditAddress, "field 'bottomEditAddress'", TextView.class);
    bottomEditAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id is bottomLeftTV while the field is bottomLeftBT (likewise center and right),
    // so a rename has to touch both the id and the field.
    view = Utils.findRequiredView(source, R.id.bottomLeftTV, "field 'bottomLeftBT' and method 'onClick'");
    target.bottomLeftBT = Utils.castView(view, R.id.bottomLeftTV, "field 'bottomLeftBT'", TextView.class);
    bottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomCenterTV, "field 'bottomCenterBT' and method 'onClick'");
    target.bottomCenterBT = Utils.castView(view, R.id.bottomCenterTV, "field 'bottomCenterBT'", TextView.class);
    bottomCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomRightTV, "field 'bottomRightBT' and method 'onClick'");
    target.bottomRightBT = Utils.castView(view, R.id.bottomRightTV, "field 'bottomRightBT'", TextView.class);
    bottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logisticsTitleTV = Utils.findRequiredViewAsType(source, R.id.logisticsTitleTV, "field 'logisticsTitleTV'", TextView.class);
    target.logisticsTimeTV = Utils.findRequiredViewAsType(source, R.id.logisticsTimeTV, "field 'logisticsTimeTV'", TextView.class);
    target.receiptTipTV = Utils.findRequiredViewAsType(source, R.id.receiptTipTV, "field 'receiptTipTV'", TextView.class);
    target.waitPayTimeTV = Utils.findRequiredViewAsType(source, R.id.waitPayTimeTV, "field 'waitPayTimeTV'", TextView.class);
    target.remarkLL = Utils.findRequiredViewAsType(source, R.id.remarkLL, "field 'remarkLL'", LinearLayout.class);
    target.remarkTV = Utils.findRequiredViewAsType(source, R.id.remarkTV, "field 'remarkTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.makeUpInvoice, "field 'makeUpInvoice' and method 'onClick'");
    target.makeUpInvoice = Utils.castView(view, R.id.makeUpInvoice, "field 'makeUpInvoice'", TextView.class);
    makeUpInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.diseaseCourseRL = Utils.findRequiredView(source, R.id.diseaseCourseRL, "field 'diseaseCourseRL'");
    target.diseaseCourseDetailRV = Utils.findRequiredViewAsType(source, R.id.diseaseCourseDetailRV, "field 'diseaseCourseDetailRV'", RecyclerView.class);
    // This view has no fragment field; its handler takes no argument, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.diseaseCourseNoticeTV, "method 'onDiseaseCourseNoticeClick'");
    diseaseCourseNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiseaseCourseNoticeClick();
      }
    });
    // The close icon and the contract-service text are bound only for clicks, so the fragment sees
    // them solely as the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.topTipsCloseIV, "method 'onClick'");
    topTipsCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contractServiceTV, "method 'onClick'");
    contractServiceView = view;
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
    // Reads the target into a local variable so the check and the field clearing use the same
    // reference.
    MallCommonOrderDetailsFragment target = this.target;
    // A second unbind, or one after a failed clear, throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer refers to the fragment.
    this.target = null;

    // After this, fragment code that reads any bound field gets null, so it must not touch these
    // views once bindings are cleared.
    target.topTipsTV = null;
    target.topTipsFL = null;
    target.orderStateIV = null;
    target.orderStateTV = null;
    target.logisticsLL = null;
    target.orderAddressNameTV = null;
    target.orderAddressTV = null;
    target.orderDrugRV = null;
    target.receiptTitleTV = null;
    target.receiptNameTV = null;
    target.seeReceiptTV = null;
    target.sendEmailTV = null;
    target.orderCodeTV = null;
    target.copyOrderCodeTV = null;
    target.submitOrderTimeTV = null;
    target.payMethodTV = null;
    target.payMethodLL = null;
    target.payTimeTV = null;
    target.payTimeLL = null;
    target.drugPriceTV = null;
    target.carriageMoneyTV = null;
    target.drugSubsidyLL = null;
    target.drugSubsidyTV = null;
    target.totalMoneyTV = null;
    target.bottomEditAddress = null;
    target.bottomLeftBT = null;
    target.bottomCenterBT = null;
    target.bottomRightBT = null;
    target.logisticsTitleTV = null;
    target.logisticsTimeTV = null;
    target.receiptTipTV = null;
    target.waitPayTimeTV = null;
    target.remarkLL = null;
    target.remarkTV = null;
    target.makeUpInvoice = null;
    target.diseaseCourseRL = null;
    target.diseaseCourseDetailRV = null;

    // Detaches each listener through the saved view; these fields are non-null only because the
    // constructor completed, so unbind is not valid on a partly built binding.
    logisticsLLView.setOnClickListener(null);
    logisticsLLView = null;
    seeReceiptView.setOnClickListener(null);
    seeReceiptView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    copyOrderCodeView.setOnClickListener(null);
    copyOrderCodeView = null;
    bottomEditAddressView.setOnClickListener(null);
    bottomEditAddressView = null;
    bottomLeftView.setOnClickListener(null);
    bottomLeftView = null;
    bottomCenterView.setOnClickListener(null);
    bottomCenterView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    makeUpInvoiceView.setOnClickListener(null);
    makeUpInvoiceView = null;
    // Also covers the three listener-only views, which have no fragment field to null above.
    diseaseCourseNoticeView.setOnClickListener(null);
    diseaseCourseNoticeView = null;
    topTipsCloseView.setOnClickListener(null);
    topTipsCloseView = null;
    contractServiceView.setOnClickListener(null);
    contractServiceView = null;
  }
}
