/*
 * Shows the mall order-details screen for one order type, as a subclass of
 * MallCommonOrderDetailsFragment with its own layout. The bind* overrides first call or stand in
 * for the parent's version, then adjust views based on orderStatus and orderDetailInfo from the
 * parent: invoice hints, price breakdown, payment-method label and the bottom button. goToPay runs
 * payment through EssSdkPayUtils. On success it closes the SDK, routes to an order-success screen
 * and finishes the host activity. On failure it only closes the SDK, so the user stays on this
 * screen.
 */
package mall.base.fragment

import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout
import android.widget.TextView
import app.sign.flow.EssSdkPayUtils
import app.util.MoneyUtils
import com.ralvonia.security.bean.InsuranceOrderPayBean
import com.jk.mall.R
import com.jk.mall.ui.fragment.MallCommonOrderDetailsFragment
import com.alibaba.android.arouter.launcher.ARouter
import hc.mhis.paic.com.essclibrary.EsscSDK
import kotlinx.android.synthetic.main.mall_fragment_order_details_tumu_online.*

class DisplayModeTask : MallCommonOrderDetailsFragment() {

    companion object Factory {
        /**
         * Stores orderId in the arguments bundle under the key "orderId", so the parent can read
         * it after recreation; a null id is stored as null. The return type is nullable, but this
         * body always returns a new instance.
         */
        fun newInstance(orderId: String?): DisplayModeTask? {
            val displayModeTask = DisplayModeTask()
            val args = Bundle()
            args.putString("orderId", orderId)
            displayModeTask.setArguments(args)
            return displayModeTask
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super so the synthetic view lookups resolve against the created layout; the
        // safe call skips binding if connectInvoice is absent.
        bindConnectInvoiceClick()
    }

    private fun bindConnectInvoiceClick() {
        connectInvoice?.setOnClickListener { openCustomerService() }
    }

    override fun getLayoutId(): Int {
        return R.layout.mall_fragment_order_details_tumu_online
    }

    // Hides every invoice control and shows only a fixed hint telling the user to contact customer
    // service for an invoice after sign-off. Status 2 swaps that hint for the connectInvoice
    // button, which opens customer service.
    override fun bindInvoiceInfo() {
        seeReceiptTV.visibility = GONE
        sendEmailTV.visibility = GONE
        receiptTipTV.visibility = GONE
        makeUpInvoice.visibility = GONE
        receiptInfoTV.text = "您可以在订单签收后联系客服开发票"
        if (orderStatus == 2) {
            receiptInfoTV.visibility = GONE
            connectInvoice.visibility = VISIBLE
        } else {
            receiptInfoTV.visibility = VISIBLE
            connectInvoice.visibility = GONE
        }
    }

    override fun bindPriceInfo() {
        // super fills the common rows first; everything below overwrites the price text and row
        // visibility it set.
        super.bindPriceInfo()
        drugSubsidyLL.visibility = GONE
        // Order types 0 and 4 have no reimbursable or account-paid part
        if (orderStatus != 0 && orderStatus != 4) {

            // Example: status 1 shows the reimbursable and account-paid rows, and the total shows
            // onlinePayAmount under an online-payment title; status 0 hides those rows and shows
            // totalPrice instead.
            requireView().findViewById<LinearLayout>(R.id.reimbursableAmountLL).setVisibility(VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.accountPayAmountLL).setVisibility(VISIBLE)
            drugPriceTV.text = MoneyUtils.format("¥", orderDetailInfo.productPrice)
            requireView().findViewById<TextView>(R.id.reimbursableAmountTV).setText(MoneyUtils.format("¥", orderDetailInfo.reimbursableAmount))
            requireView().findViewById<TextView>(R.id.accountPayAmountTV).setText(MoneyUtils.format("¥", orderDetailInfo.accountPayAmount))
            totalMoneyTV.text = MoneyUtils.format("¥", orderDetailInfo.onlinePayAmount)
            requireView().findViewById<TextView>(R.id.totalMoneyTitleTV).setText("在线支付：")

        } else {
            requireView().findViewById<LinearLayout>(R.id.reimbursableAmountLL).setVisibility(GONE)
            requireView().findViewById<LinearLayout>(R.id.accountPayAmountLL).setVisibility(GONE)
            drugPriceTV.text = MoneyUtils.format("¥", orderDetailInfo.productPrice)
            totalMoneyTV.text = MoneyUtils.format("¥", orderDetailInfo.totalPrice)
            requireView().findViewById<TextView>(R.id.totalMoneyTitleTV).setText("合计：")
        }
    }

    override fun bindPayInfo() {
        super.bindPayInfo()
        // Overwrites whatever payment-method text super.bindPayInfo set.
        payMethodTV.text = "部平台支付"
    }

    override fun bindOrderStatus(orderStatus: Int, isTcmOrder: Boolean) {
        super.bindOrderStatus(orderStatus, isTcmOrder)
        // Runs after super so it decides the bottom button on its own: visible only when the order
        // status is 0.
        bottomRightBT.setVisibility(if (orderStatus == 0) VISIBLE else GONE)
    }


    // Finishing the activity after navigating means Back does not return to the paid order's
    // detail screen. The route passes orderType "1" and isCnDrugOrder false as fixed values.
    private fun navigateToOrderSuccess() {
        showToast("支付成功")

        ARouter.getInstance().build("/medicalinterrogationshell/OrderSuccess")
                .withString("orderId", orderId)
                .withString("orderType", "1")
                .withBoolean("isCnDrugOrder", false)
                .navigation(context)

        getActivity()?.finish()
    }

    override fun goToPay() {
        // Guards the activity!! below; with no attached activity the payment is never started.
        if (activity == null) return

        EssSdkPayUtils.startESSDKPay(activity!!, orderDetailInfo.orderCode, orderDetailInfo.otherOrderCode, object : EssSdkPayUtils.OnESSDKPayListener {
            override fun onSuccess(insuranceOrderPayBean: InsuranceOrderPayBean) {
                // Closes the SDK before leaving the screen; the fail branch closes it too, so both
                // outcomes release it.
                EsscSDK.getInstance().closeSDK()
                navigateToOrderSuccess()

            }

            override fun onFail(msg: String) {
                EsscSDK.getInstance().closeSDK()
            }
        })
    }
}
