/*
 * Fills in the online-order variant of the order detail screen by overriding hooks of
 * MallCommonOrderDetailsFragment. The price, pay-method and invoice views are rewritten based on
 * the order `status` and `mallOrderDetail`. `startOnlinePay` hands the order codes to
 * `ESSSDKPayUtils`. On success it closes the SDK, shows a toast, routes to the order success page
 * and finishes the host activity.
 */
package com.jk.mall.ui.fragment

import android.os.Bundle
import android.view.View
import cn.ralvonia.api.utils.StringUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.security.bean.InsuranceOrderPayBean
import com.ralvonia.security.utils.ESSSDKPayUtils
import com.jk.mall.R
import hc.mhis.paic.com.essclibrary.EsscSDK
import kotlinx.android.synthetic.main.mall_fragment_order_details_tumu_online.*

/**
 * @Description: 在线订单详情
 */
class MallTumushukeOnlineOrderDetailFragment : MallCommonOrderDetailsFragment() {
    companion object {
        /**
         * Stores `orderId` under the key "orderId" in the arguments, even when it is null. A new
         * fragment is returned on every call despite the nullable return type.
         */
        fun newInstance(orderId: String?): MallTumushukeOnlineOrderDetailFragment? {
            val fragment = MallTumushukeOnlineOrderDetailFragment()
            val args = Bundle()
            args.putString("orderId", orderId)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 更新按钮-重写
     */
    override fun updateBottomButton(buttonState: Int, isEnableMembership: Boolean) {
        // The base runs first, so this line overrides whatever it set for the right button: it is
        // shown only when `buttonState` is 0.
        super.updateBottomButton(buttonState, isEnableMembership)
        bottomRightBT.visibility =
            if (buttonState == 0) View.VISIBLE else View.GONE
    }

    /**
     * 重写：开始在线支付的方法
     */
    override fun startOnlinePay() {
        // If the fragment is not attached to an activity, no payment is started.
        val fragmentActivity = activity ?: return
        val orderDetailModel = mallOrderDetail
        // `orderCode` is passed as the ticket and `otherOrderCode` as the order number.
        val ticket: String = orderDetailModel.orderCode
        val orderNo: String = orderDetailModel.otherOrderCode
        ESSSDKPayUtils.startESSDKPay(fragmentActivity, ticket, orderNo, object : ESSSDKPayUtils.OnESSDKPayListener {
            // On failure the SDK is closed and the screen stays as it is.
            override fun onESSDKPayFail(msg: String) {
                EsscSDK.getInstance().closeSDK()
            }

            override fun onESSDKPaySuccess(insuranceOrderPayBean: InsuranceOrderPayBean) {
                // The SDK is closed before leaving, because `gotoOrderSuccessActivity` finishes
                // the activity.
                EsscSDK.getInstance().closeSDK()
                gotoOrderSuccessActivity()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.mall_fragment_order_details_tumu_online
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Attaches the invoice contact listener each time the host activity is created.
        bindConnectInvoiceClick()
    }

    private fun gotoOrderSuccessActivity() {
        showToast("支付成功")

        // Routes with `orderType` "1" and `isCnDrugOrder` false, then finishes the activity so
        // Back does not return to the paid order.
        ARouter.getInstance().build("/medicalinterrogationshell/OrderSuccess")
            .withString("orderId", orderId)
            .withString("orderType", "1")
            .withBoolean("isCnDrugOrder", false)
            .navigation(context)
        activity?.finish()
    }

    /**
     * 重写：刷新价格信息
     */
    override fun refreshPriceInfo() {
        super.refreshPriceInfo()

        // The drug subsidy row is hidden for every status.
        drugSubsidyLL.visibility = View.GONE
        // Status 0 or 4 shows only product price and total price. Any other status, say 1, also
        // shows the reimbursable and account-pay rows, and the total shows `onlinePayAmount` under
        // the label "在线支付：".
        if (status == 0 || status == 4) {
            reimbursableAmountLL.visibility = View.GONE
            accountPayAmountLL.visibility = View.GONE
            drugPriceTV.text = StringUtils.formatPrice("¥", mallOrderDetail.productPrice)
            totalMoneyTV.text = StringUtils.formatPrice("¥", mallOrderDetail.totalPrice)
            totalMoneyTitleTV.text = "合计："
        } else {
            reimbursableAmountLL.visibility = View.VISIBLE
            accountPayAmountLL.visibility = View.VISIBLE
            drugPriceTV.text = StringUtils.formatPrice("¥", mallOrderDetail.productPrice)
            reimbursableAmountTV.text = StringUtils.formatPrice("¥", mallOrderDetail.reimbursableAmount)
            accountPayAmountTV.text = StringUtils.formatPrice("¥", mallOrderDetail.accountPayAmount)
            totalMoneyTV.text = StringUtils.formatPrice("¥", mallOrderDetail.onlinePayAmount)
            totalMoneyTitleTV.text = "在线支付："
        }
    }

    /**
     * 重写：刷新支付方式
     */
    override fun refreshPayMethod() {
        super.refreshPayMethod()

        // Overwrites whatever pay-method text the base set.
        payMethodTV.text = "部平台支付"
    }

    /**
     * 重写：刷新开发票相关控件，通过setVisibility来实现隐藏显示
     */
    override fun refreshReceiptViews() {
        // Does not call super. Each refresh hides these four views and resets the info text before
        // the status check.
        seeReceiptTV.visibility = View.GONE
        sendEmailTV.visibility = View.GONE
        receiptTipTV.visibility = View.GONE
        makeUpInvoice.visibility = View.GONE
        receiptInfoTV.text = "您可以在订单签收后联系客服开发票"
        // Only status 2 shows the contact-invoice button instead of the info text.
        if (status == 2) {
            receiptInfoTV.visibility = View.GONE
            connectInvoice.visibility = View.VISIBLE
        } else {
            receiptInfoTV.visibility = View.VISIBLE
            connectInvoice.visibility = View.GONE
        }
    }

    /**
     * 联系开发票
     */
    private fun bindConnectInvoiceClick() {
        // If `connectInvoice` is null, no listener is attached.
        connectInvoice?.setOnClickListener { contactServiceForInvoice() }
    }


}
