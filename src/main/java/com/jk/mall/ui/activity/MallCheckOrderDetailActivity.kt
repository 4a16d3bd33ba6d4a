/*
 * Shows one checkup order's detail screen, opened with an order id, and fills its status, item,
 * invoice, payment and button rows from the MallOrderDetailInfo passed to
 * viewGetCheckOrderDetailsSuccess. Every onResume and onRepeat shows a full-view loader and calls
 * refreshOrderStatus, so the screen reloads each time it comes to the front. The loaded detail is
 * kept in mallOrderDetail, which every setter and most click handlers read, so they depend on a
 * successful load having happened first. A payment countdown runs only while the order maps to
 * ToBePaid, and it is cancelled on pause and on destroy. Invoice requests go through the presenter
 * and return to viewGetInvoicesUrlSuccess with a flag that chooses between e-mailing and
 * downloading.
 */
package com.jk.mall.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.jk.mall.R
import com.jk.mall.ext.callPhone
import com.jk.mall.ext.clickDelay
import com.jk.mall.ext.contactServiceWeb
import com.jk.mall.ext.productIdList
import com.jk.mall.ext.openAppointmentList
import com.jk.mall.ext.openCheckRequestList
import com.jk.mall.ext.openPdfReport
import com.jk.mall.ext.toMakeUpInvoice
import com.jk.mall.model.CheckListStatus
import com.jk.mall.model.CheckOrderStatus
import com.jk.mall.model.MallGetInvoicesUrl
import com.jk.mall.model.MallOrderDetailInfo
import com.jk.mall.ui.base.BaseActivity
import com.jk.mall.ui.dialogs.ContactServerDialog
import com.jk.mall.ui.dialogs.RefundTipDialog
import com.jk.mall.view.MallConfirmDialog
import com.jk.mall.view.MallSendEmailDialog

import app.util.MoneyUtils
import app.util.ToastUtils
import app.util.PermissionUtils
import app.util.DateUtils

import app.mall.contract.OrderContract
import app.mall.contract.OrderDetailContract
import app.mall.presenter.OrderPresenter
import com.jk.mall.utils.PayUtils
import app.download.FileDownloader
import app.mall.util.PaymentCountDown
import app.mall.util.SensorsTracker
import app.mall.util.UserSessionManager
import app.account.AccountService
import app.context.ContextManager
import mall.status.toListStatus
import mall.status.toOrderStatus

import kotlinx.android.synthetic.main.activity_jinyu_check_order.*

@Route(path = "/mall/checkOrderDetail")
class MallCheckOrderDetailActivity : BaseActivity<OrderPresenter>(), OrderContract.OrderView {

    // Operation codes for showContractServiceDialog: 0 makes its confirm button call callPhone,
    // and 1 makes it call contactServiceWeb for this order.
    private val CONTACT_SERVICE_OPERATION_DIAL = 0
    private val CONTACT_SERVICE_OPERATION_WEB = 1

    // Assigned only in viewGetCheckOrderDetailsSuccess; reading it before then throws
    // UninitializedPropertyAccessException.
    lateinit var mallOrderDetail: MallOrderDetailInfo
    lateinit var orderId: String
    // At most one timer is kept, because startCountDown cancels and clears any old one before it
    // creates a new one.
    var mallCountDownTimer: PaymentCountDown? = null

    companion object {
        const val ORDER_TYPE_CHECK = 102

        @JvmStatic
        fun startOrderDetailActivity(context: Context, orderId: String) {
            // The extra key "orderId" must match the key initData reads, and
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
            val intent = Intent(context, MallCheckOrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int = R.layout.activity_jinyu_check_order

    override fun initViews() {
    }

    override fun initData() {
        super.initData()
        // Reads the extra under the same key that startOrderDetailActivity writes.
        orderId = intent.getStringExtra("orderId")

        mallTitleTV.text = getString(R.string.mall_order_detail)

        // Listeners are attached once and read mallOrderDetail only when clicked, so they always
        // see the latest loaded detail.
        initListener()
    }

    private fun cancelMallCountDownTimer() {
        mallCountDownTimer?.cancel()
    }

    override fun onDestroy() {
        // Stops the timer before teardown so its callbacks no longer write to this screen's views.
        cancelMallCountDownTimer()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The timer is not resumed here; onResume reloads the order, and the ToBePaid branch
        // starts a fresh countdown from the server's value.
        cancelMallCountDownTimer()
    }

    override fun onRepeat() {
        super.onRepeat()
        // Retry path: the same loader and reload that onResume uses.
        showFullViewLoading(true) {
            refreshOrderStatus()
        }
    }

    override fun onResume() {
        super.onResume()
        showFullViewLoading(true) {
            refreshOrderStatus()
        }
    }

    private fun refreshOrderStatus() {
        // This is the only place the screen asks the presenter for order data, and the countdown's
        // onFinish also uses it.
        presenter.payByCode(mActivity, orderId)
    }

    private fun setInvoiceInfo() {
        val sb = StringBuilder()
        // A null invoice gives null from the safe call, and null != false is true, so both null
        // and blank strings count as no invoice.
        if (mallOrderDetail.invoice?.isBlank() != false) {
            sb.append(getString(R.string.mall_no_invoicing))
            // With no invoice, the make-up button is hidden for orderStatus 3 or 4 and shown for
            // every other status.
            if (mallOrderDetail.orderStatus == 3 || mallOrderDetail.orderStatus == 4) {
                makeUpInvoice.visibility = View.GONE
            } else {
                makeUpInvoice.visibility = View.VISIBLE
            }
        } else {
            // If invoice is non-blank but orderInvoice is null, nothing is appended, so the label
            // becomes empty and makeUpInvoice keeps its previous visibility.
            mallOrderDetail.orderInvoice?.let { orderInvoiceBean ->
                makeUpInvoice.visibility = View.GONE
                // Only "1" selects the first wording; any other value, including null, falls to
                // the else wording, and consigneeType below works the same way.
                when (orderInvoiceBean.invoiceType) {
                    "1" -> {
                        //电子发票
                        sb.append(getString(R.string.mall_invoice_type_electron))
                    }
                    else -> {
                        //纸质
                        sb.append(getString(R.string.mall_invoice_type_paper))
                    }
                }
                when (orderInvoiceBean.consigneeType) {
                    "1" -> {
                        //个人发票
                        sb.append(getString(R.string.mall_invoice_personal))
                    }
                    else -> {
                        //企业发票
                        sb.append(getString(R.string.mall_invoice_enterprise))
                    }
                }
                // Example: invoice "ABC", invoiceType "1", consigneeType "2" gives the electronic
                // text, then the enterprise text, then " (ABC)".
                sb.append(" (")
                sb.append(mallOrderDetail.invoice)
                sb.append(")")
            }
        }
        receiptNameTV.text = sb.toString()
    }

    private fun setReservationForm() {
        orderCodeTV.text = mallOrderDetail.orderCode
        submitOrderTimeTV.text = mallOrderDetail.createTime

        // The payment rows are hidden only when both the pay type and the pay time are empty.
        if (TextUtils.isEmpty(mallOrderDetail.payTypeStr) && TextUtils.isEmpty(mallOrderDetail.payTime)) {
            payMethodLL.visibility = View.GONE
            payTimeLL.visibility = View.GONE
        } else {
            payMethodLL.visibility = View.VISIBLE
            // For orderStatus 0, a fixed label is shown in place of payTypeStr.
            if (mallOrderDetail.orderStatus == 0) {
                payMethodTV.text = "在线支付"
            } else {
                payMethodTV.text = mallOrderDetail.payTypeStr
            }
            // The time row is hidden on its own when payTime is empty, even if the method row is
            // shown.
            if (TextUtils.isEmpty(mallOrderDetail.payTime)) {
                payTimeTV.text = ""
                payTimeLL.visibility = View.GONE
            } else {
                payTimeTV.text = DateUtils.format(mallOrderDetail.payTime, DateUtils.TIME_PATTERN)
                payTimeLL.visibility = View.VISIBLE
            }
        }

        // The remark row is shown only for a non-empty remark, and its text is set either way.
        remarkLL.visibility = if (TextUtils.isEmpty(mallOrderDetail.remark)) View.GONE else View.VISIBLE
        remarkTV.text = mallOrderDetail.remark
    }

    private fun setCheckOrderInfo() {
        val checkList = mallOrderDetail.productList
        // A null list returns before clearing, so rows from an earlier load stay on screen.
        if (checkList == null) {
            return
        }
        // Clearing first stops rows from doubling, since the detail reloads on every resume.
        checkListLL.removeAllViews()
        for (mallCheckOrder in checkList) {
            // Inflated with attachToRoot false to keep the container's layout params, then added
            // by hand.
            val view = layoutInflater.inflate(R.layout.mall_item_check_info, checkListLL, false)
            checkListLL.addView(view)
            val checkNameTV: TextView = view.findViewById(R.id.checkNameTV)
            checkNameTV.text = mallCheckOrder.productName
            val priceTV: TextView = view.findViewById(R.id.priceTV)
            priceTV.text = MoneyUtils.formatWithSymbol("¥", mallCheckOrder.price)
        }
    }

    private fun setOrderStatusInfo() {
        // Only the ToBePaid branch starts the countdown; every other branch clears the
        // remaining-time text so an old countdown label does not linger.
        when (toOrderStatus(mallOrderDetail.orderStatus)) {
            CheckOrderStatus.ToBePaid -> {
                //待支付
                payStatusIV.setImageResource(R.mipmap.mall_icon_order_notpay)
                payStatusTV.text = getString(R.string.mall_pending_Payment)

                startCountDown()
            }
            CheckOrderStatus.Paid -> {
                //已支付
                payStatusIV.setImageResource(R.mipmap.mall_icon_order_paid)
                payStatusTV.text = getString(R.string.mall_order_paid)
                remainTimeTV.text = ""
            }
            CheckOrderStatus.Cancelled -> {
                //已取消
                payStatusIV.setImageResource(R.mipmap.mall_icon_order_cancel)
                payStatusTV.text = getString(R.string.mall_order_cancel)
                remainTimeTV.text = ""
            }
            CheckOrderStatus.Completed -> {
                //已完成
                payStatusIV.setImageResource(R.mipmap.mall_icon_order_paid)
                payStatusTV.text = getString(R.string.mall_order_complete)
                remainTimeTV.text = ""
            }
            CheckOrderStatus.UnKnow -> {
                //未知状态
                payStatusIV.setImageResource(R.mipmap.mall_icon_order_cancel)
                payStatusTV.text = getString(R.string.mall_un_know_status)
                remainTimeTV.text = ""
            }
        }
    }

    private fun startCountDown() {
        try {
            // Cancelling the old timer stops two timers from writing to remainTimeTV after
            // repeated reloads.
            if (mallCountDownTimer != null) {
                mallCountDownTimer!!.cancel()
                mallCountDownTimer = null
            }
            var current = mallOrderDetail.countdown.toLong()
            // Zero or a negative countdown shows the timeout text at once and starts no timer.
            if (current <= 0) {
                remainTimeTV.text = getString(R.string.mall_order_timeout_canceled)
                return
            }
            mallCountDownTimer = PaymentCountDown(current)
            // Sets the label right away, so the first value is visible before the first tick
            // arrives.
            remainTimeTV.text = String.format("支付剩余%s", PaymentCountDown.formatDuration(current))
            mallCountDownTimer?.setListener(object : PaymentCountDown.TickListener {
                override fun onFinish() {
                    current = 0
                    remainTimeTV.text = getString(R.string.mall_order_timeout_canceled)
                    showToast(getString(R.string.mall_order_timeout_canceled))
                    // Reloads the order so the status and buttons can change after the payment
                    // window closes.
                    refreshOrderStatus()
                }

                override fun onTick(l: Long) {
                    // The tick value is divided by 1000 to match the unit of countdown; for
                    // example, 90500 becomes 90 before it is formatted.
                    current = l / 1000
                    remainTimeTV.text = String.format("支付剩余%s", PaymentCountDown.formatDuration(current))
                }

            })
            // If reading the countdown or building the timer throws anywhere in the try, the catch
            // just blanks remainTimeTV.
            mallCountDownTimer?.start()
        } catch (e: Exception) {
            remainTimeTV.text = ""
        }
    }

    // Buttons follow checkStatus, not orderStatus; orderStatus only decides whether pay and cancel
    // appear in the ToBePaid case.
    private fun setBottomBtnStatusInfo() {
        when (toListStatus(mallOrderDetail.checkStatus)) {
            CheckListStatus.ToBePaid -> {
                //待支付
                tipsTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                // A cancelled order that is still ToBePaid keeps only the checklist button.
                if (toOrderStatus(mallOrderDetail.orderStatus) != CheckOrderStatus.Cancelled) {
                    payTV.visibility = View.VISIBLE
                    cancelTV.visibility = View.VISIBLE
                } else {
                    payTV.visibility = View.GONE
                    cancelTV.visibility = View.GONE
                }
                seeTV.text = getString(R.string.mall_see_checklist)
                cancelTV.text = getString(R.string.mall_cancel_order)
            }
            // From here on the cancel button is relabelled, which makes the cancelTV click handler
            // choose its refund branches.
            CheckListStatus.Paid -> {
                //待预约
                tipsTV.visibility = View.GONE
                payTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                cancelTV.visibility = View.VISIBLE
                seeTV.text = getString(R.string.mall_apply_appointment)
                cancelTV.text = getString(R.string.mall_check_apply_refund)
            }
            CheckListStatus.Reserved -> {
                //待执行
                tipsTV.visibility = View.VISIBLE
                payTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                cancelTV.visibility = View.VISIBLE
                seeTV.text = getString(R.string.mall_see_appoint_form)
                cancelTV.text = getString(R.string.mall_check_apply_refund)
            }
            CheckListStatus.Performed -> {
                //待报告
                tipsTV.visibility = View.VISIBLE
                payTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                cancelTV.visibility = View.GONE
                seeTV.text = getString(R.string.mall_see_appoint_form)
            }
            CheckListStatus.Reported -> {
                //已完成
                tipsTV.visibility = View.GONE
                payTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                cancelTV.visibility = View.GONE
                seeTV.text = getString(R.string.mall_see_report)

                // This is the only caller; it passes received=true and toReceive=false, so the
                // receipt buttons can appear only for reported orders, and the other branches
                // leave them as they were.
                setReceiptEmailVis(true, false)
            }
            else -> {
                //查看清单
                tipsTV.visibility = View.GONE
                payTV.visibility = View.GONE
                seeTV.visibility = View.VISIBLE
                cancelTV.visibility = View.GONE
                seeTV.text = getString(R.string.mall_see_checklist)
            }
        }
    }

    /**
     * 商品信息和订单信息设置完成后，再设置商品总价和金额信息
     */
    private fun setAmountMoneyInfo() {
        // Both the goods price and the total show totalPrice; no other amount is taken into
        // account.
        goodsPriceTV.text = MoneyUtils.formatWithSymbol("¥", mallOrderDetail.totalPrice)
        totalMoneyTV.text = MoneyUtils.formatWithSymbol("¥", mallOrderDetail.totalPrice)
    }

    private fun initListener() {
        mallBackIV.clickDelay {
            finish()
        }
        payTV.clickDelay {
            MallPayActivity.startPayActivity(this, orderId, PayUtils.BizLine.CHECKLIST)
        }
        // The target is chosen from checkStatus at click time; Paid, Reserved and Performed all
        // open the appointment list, with different tracking labels.
        seeTV.clickDelay {
            when (toListStatus(mallOrderDetail.checkStatus)) {
                CheckListStatus.Paid -> {
                    SensorsTracker.trackOrderDetailOperation("申请预约", orderId)
                    jumpAppointment()
                }
                CheckListStatus.Reserved, CheckListStatus.Performed -> {
                    SensorsTracker.trackOrderDetailOperation("查看预约单", orderId)
                    jumpAppointment()
                }
                CheckListStatus.Reported -> {
                    openPdfReport(this, mallOrderDetail.reportPdfUrl)
                    SensorsTracker.trackOrderDetailOperation("查看报告", orderId)
                }
                else -> {
                    openCheckRequestList(this, mallOrderDetail.checkCode)
                }
            }
        }
        cancelTV.clickDelay {
            // The branch is picked by the button's current text, and only the ToBePaid state sets
            // it to the cancel-order string; otherwise Reserved shows a refund tip and every other
            // state opens the contact dialog.
            if (cancelTV.text == getString(R.string.mall_cancel_order)) {
                val mallConfirm = object : MallConfirmDialog(
                    mActivity, "提示", "确定取消订单吗？",
                    "暂不取消", "确定", R.color.color_66
                ) {
                    override fun confirm(dialog: Dialog) {
                        dialog.dismiss()
                        // Cancelling an unpaid order goes through requestRefund with the session's
                        // login name and user id.
                        presenter.requestRefund(
                            UserSessionManager.loginName,
                            UserSessionManager.userId,
                            orderId
                        )
                    }
                }
                mallConfirm.show()
            } else if (toListStatus(mallOrderDetail.checkStatus) == CheckListStatus.Reserved) {
                //请联系客服
                RefundTipDialog(this@MallCheckOrderDetailActivity).show()
            } else {
                //联系客服
                ContactServerDialog(this@MallCheckOrderDetailActivity).show()
                SensorsTracker.trackOrderDetailOperation("申请退款", orderId)
            }
        }

        contactLL.clickDelay {
            orderId.contactServiceWeb()
        }

        copyOrderCodeTV.clickDelay {
            //粘贴版
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the order code as displayed, trimmed, not the field itself, and the clip
            // label is null.
            val checkCode = orderCodeTV.text.toString().trim()
            val clipData = ClipData.newPlainText(null, checkCode)
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.show(this, getString(R.string.mall_copy_success))
        }

        makeUpInvoice.clickDelay {
            mallOrderDetail.toMakeUpInvoice(orderId, this)
        }
        seeReceiptTV.clickDelay {
            // false leads viewGetInvoicesUrlSuccess to download the file, and the true below leads
            // it to e-mail.
            getInvoicesUrl(false)
        }
        sendEmailTV.clickDelay {
            getInvoicesUrl(true)
        }
    }

    private fun getInvoicesUrl(isFromSendEmail: Boolean) {
        var business: String? = ""
        // business is "InternetHospitalOrder" only when ordersType is "101"; for any other type it
        // stays an empty string.
        if ("101" == mallOrderDetail.ordersType) {
            business = "InternetHospitalOrder"
        }
        presenter.applyInvoice(
            orderId,
            business,
            isFromSendEmail,
            mallOrderDetail.ordersType
        )
    }

    private fun jumpAppointment() {
        // Passes the check code, the order id and the product ids taken from the loaded detail.
        openAppointmentList(this, mallOrderDetail.checkCode, orderId, mallOrderDetail.productIdList())
    }

    override fun viewGetCheckOrderDetailsSuccess(info: MallOrderDetailInfo?) {
        // The loader is dismissed before the null check, so a null body ends in the no-network
        // view and not in an endless loader.
        loadSuccess()
        if (info != null) {
            // Must be assigned before the setters below, since each of them reads it;
            // setOrderStatusInfo runs first, so any countdown starts before the buttons are set.
            mallOrderDetail = info
            //订单状态
            setOrderStatusInfo()
            //检测项目
            setCheckOrderInfo()
            //设置发票信息
            setInvoiceInfo()
            //订单信息
            setReservationForm()
            //商品价格和金额
            setAmountMoneyInfo()
            //设置底部按钮
            setBottomBtnStatusInfo()
        } else {
            noNet()
        }
    }

    override fun viewGetCheckOrderDetailsFail(errMsg: String?) {
        // Every failure, whatever errMsg says, shows the same no-network view.
        loadSuccess()
        noNet()
    }

    override fun viewCheckOrderAddressCanModify(isCanModify: Boolean) {

    }

    override fun viewCheckOrderAddressCanModifyFail(errorMsg: String?) {
    }

    override fun viewCancleOrderByIdSuccess(msg: String?) {
        // Closes the screen after showing the message; an empty message shows no toast.
        viewShowToast(msg)
        finish()
    }

    override fun viewGetOrderDetailsSuccess(mallOrderDetailInfo: MallOrderDetailInfo?) {
    }

    override fun viewGetOrderDetailsFail(errMsg: String?) {
    }

    override fun viewGetInvoicesUrlSuccess(
        invoicesUrl: MallGetInvoicesUrl?,
        isFromSendEmail: Boolean
    ) {
        // A null response shows the contact dialog with the default invoice error text.
        if (invoicesUrl == null) {
            handleInvoiceErroMsg("")
            return
        }

        // An empty URL returns silently, with no dialog or toast.
        if (TextUtils.isEmpty(invoicesUrl.url)) {
            return
        }


        if (isFromSendEmail) {

            // The e-mail dialog is prefilled with the invoice consignee's address, or left empty
            // when there is no invoice record.
            val mEmail = if (mallOrderDetail.orderInvoice != null) {
                mallOrderDetail.orderInvoice.consigneeEmail
            } else {
                ""
            }
            object : MallSendEmailDialog(this@MallCheckOrderDetailActivity, mEmail) {
                override fun send(email: String) {
                    // An empty address keeps the dialog open and shows a toast; a non-empty one is
                    // sent with a Bearer token built from the account's access token.
                    if (!TextUtils.isEmpty(email)) {
                        presenter.submitComment(
                            "Bearer " + AccountService.getInstance2().userInfo.accessToken,
                            orderId, email
                        )
                        dismiss()
                    } else {
                        ToastUtils.showRes(ContextManager.getContext(), R.string.mall_email_empty)
                    }
                }
            }.show()
        } else {
            //申请存储权限后下载电子发票
            PermissionUtils.requestPermissions(
                this,
                object : PermissionUtils.PermissionCallback {
                    override fun onSuccess() {
                        // Saves to the app's external Downloads directory, or to internal filesDir
                        // when that is null, with a file name ending in CHANNEL_TAG and ".pdf".
                        val target = java.io.File(
                            getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS) ?: filesDir,
                            "电子发票_" + OrderDetailContract.CHANNEL_TAG + ".pdf"
                        )
                        FileDownloader.getInstance().download(
                            this@MallCheckOrderDetailActivity, invoicesUrl.url,
                            object : FileDownloader.DownloadListener {
                                override fun onStart(fileSize: Long) {}
                                override fun onProgress(progressLen: Long, progress: Float, speed: Float) {}
                                // Toasts are posted with runOnUiThread so they run on the main
                                // thread whichever thread the downloader calls from.
                                override fun onComplete(fileSize: Long) {
                                    runOnUiThread { ToastUtils.show(this@MallCheckOrderDetailActivity, "电子发票已保存：" + target.path) }
                                }

                                override fun onFailure(err: String?) {
                                    runOnUiThread { ToastUtils.show(this@MallCheckOrderDetailActivity, "电子发票下载失败") }
                                }
                            }, target
                        )
                    }

                    override fun onError(isPermanentRefusal: Boolean) {
                        // The same toast is shown whether the refusal is permanent or not.
                        ToastUtils.show(this@MallCheckOrderDetailActivity, "申请权限失败！")
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }


    override fun viewBacthAddCartSuccess() {
    }

    override fun viewBacthAddCartFailure() {
    }

    override fun viewShowToast(msg: String?) {
        // Null or empty messages are dropped, so callers can pass server messages unchecked.
        if (TextUtils.isEmpty(msg)) {
            return
        }

        ToastUtils.show(this, msg)
    }

    override fun updateWaitPayTimeSuccess(dxTime: Int) {
    }

    private fun showContractServiceDialog(content: String, cancelText: String, operation: Int) {

        val contractServiceDialog: MallConfirmDialog =
            object : MallConfirmDialog(this, "提示", content, cancelText, "联系客服") {
                override fun confirm(dialog: Dialog) {
                    dialog.dismiss()
                    // Any operation value other than the two codes just closes the dialog.
                    if (operation == CONTACT_SERVICE_OPERATION_DIAL) {
                        callPhone(this@MallCheckOrderDetailActivity)
                    } else if (operation == CONTACT_SERVICE_OPERATION_WEB) {
                        orderId.contactServiceWeb()
                    }

                }
            }
        contractServiceDialog.show()
    }

    override fun handleInvoiceErroMsg(msg: String?) {
        // A null or empty msg falls back to the default invoice error string, so the !! below
        // always receives a value.
        var tipContent = if (TextUtils.isEmpty(msg)) {
            resources.getString(R.string.mall_error_invoice)
        } else {
            msg
        }
        showContractServiceDialog(tipContent!!, "确定", CONTACT_SERVICE_OPERATION_DIAL)
    }

    private fun setReceiptEmailVis(received: Boolean, toReceive: Boolean) {
        // With no invoice, null or blank, the receipt buttons and the tip are left untouched.
        if (mallOrderDetail.invoice?.isBlank() != false) {
            return
        }

        // For ordersType "101", the buttons show when either flag is set; for other types they
        // follow received alone, and the tip shows only when not received but toReceive is true.
        if ("101" == mallOrderDetail.ordersType) {
            // 组合订单：医院与商城入口使用同一显示状态
            setReceiptEmailVis(received || toReceive)
        } else {
            setReceiptEmailVis(received)

            receiptTipTV.visibility =
                if (!received && toReceive) View.VISIBLE else View.GONE
        }

    }

    private fun setReceiptEmailVis(vis: Boolean) {
        // Both receipt actions are always shown or hidden together.
        seeReceiptTV.visibility = if (vis) View.VISIBLE else View.GONE
        sendEmailTV.visibility = if (vis) View.VISIBLE else View.GONE
    }

    override fun getPresenter(): OrderPresenter = OrderPresenter(this)
}
