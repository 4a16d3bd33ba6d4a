/*
 * Runs the screen that submits an order for a check list. It reads a check code and patient name
 * from the launching intent, loads the check items through the presenter, and lets the user pick a
 * pay type and an invoice before placing the order. The confirm button calls submitOrder, which
 * calls presenter.submitPayment. That leads to onPlaceOrderSuccess, which either opens the
 * friend-pay web page or calls presenter.payOrder, whose onPayStarted callback hands off to Alipay
 * or WeChat. selectedPayType, sureInvoiceBean, placeOrderBean and checkCode are shared across
 * these callbacks. Invoice data is restored from MiSession at start and written back after an
 * order is placed.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.jkpay.model.OrderPayBean
import com.ralvonia.medicalinterrogation.entity.SureInvoiceBean
import com.ralvonia.medicalinterrogation.net.model.CheckListDetail
import com.ralvonia.medicalinterrogation.net.model.InitOrderCheckList
import com.ralvonia.medicalinterrogation.net.model.PlaceOrderBean
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity
import com.ralvonia.medicalinterrogationshell.R
import com.ralvonia.ui.window.ShowProgressDialog
import com.jk.mall.model.MallPayType
import com.jk.mall.ui.activity.MallCheckOrderDetailActivity
import com.jk.mall.view.MallSingleConfirmDialog

import app.util.MoneyUtils
import app.util.ToastUtils
import app.util.ScreenUtils

import app.config5.UrlConfig
import com.ralvonia.medicalinterrogation.utils.MiSession
import app.pay.adapter.PayTypeAdapter
import app.pay.adapter.CheckListProductAdapter
import app.interrogation.callback.OrderPayContract.OrderPayPresenter
import app.interrogation.callback.OrderPayContract.OrderPayView
import app.doctor.presenter.PayOrderPresenter
import app.account.AccountService
import app.context.ContextManager
import app.pay.callback.PayResultListener
import app.pay.manager.AlipayPay
import app.pay.manager.WxPayHelper
import app.interrogation.nav.ChatNavigator
import com.jk.mall.utils.PayUtils
import app.picker.adapter.DividerDecorations

import kotlinx.android.synthetic.main.mi_activity_order_submit_check_list.*

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * 提交订单
 */
@Route(path = "/medicalinterrogationshell/OrderSubmitCheckList")
class OrderSubmitCheckListActivity : MiBaseActivity<OrderPayPresenter>(), OrderPayView {

    companion object {
        /**
         * 检验单号的key值
         */
        const val extraCheckCodeKey = "EXTRA_CHECK_CODE"

        /**
         * 患者姓名key值
         */
        const val extraPatientNameKey = "EXTRA_PATIENT_NAME"

        /**
         * activity跳转方法
         */
        fun start(activity: Activity, checkCode: String?, patientName: String?, requestCode: Int) {
            // An empty or null check code makes start do nothing, so no screen opens and the
            // caller gets no result for requestCode.
            if (TextUtils.isEmpty(checkCode)) {
                return
            }

            val intent = Intent(activity, OrderSubmitCheckListActivity::class.java)
            intent.putExtra(extraCheckCodeKey, checkCode)
            intent.putExtra(extraPatientNameKey, patientName)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private var payTypeAdapter: PayTypeAdapter? = null
    private var productAdapter: CheckListProductAdapter? = null
    private var selectedPayType: MallPayType? = null
    private var checkCode: String? = null
    private var patientName: String? = null
    private var sureInvoiceBean: SureInvoiceBean? = null
    private var placeOrderBean: PlaceOrderBean? = null
    /**
     * The invoice web page must return this result code, not RESULT_OK, for its data to be
     * accepted in onActivityResult.
     */
    private val invoiceResultCode = 122
    private val invoiceWebRequestCode = 124
    /**
     * Request code for the friend-pay web page; any result for it is treated as a placed order.
     */
    private val otherPayRequestCode = 134
    /**
     * Extra key under which the invoice page returns the invoice as JSON.
     */
    private val invoiceBeanKey = "SURE_INVOICE_BEAN"

    override fun getPresenter(): OrderPayPresenter {
        return PayOrderPresenter(this)
    }

    override fun getLayout(): Int {
        return R.layout.mi_activity_order_submit_check_list
    }

    override fun getTitleResId(): Int {
        return R.string.mi_order_submit
    }

    override fun initContentView() {
        statusBarPadding = false
        showProgressBar = true
        super.initContentView()
    }

    override fun initData() {
        super.initData()
        // This is only the starting value; onInitOrderLoaded replaces it with the code sent back
        // by the server.
        checkCode = intent.getStringExtra(extraCheckCodeKey)
        patientName = intent.getStringExtra(extraPatientNameKey)

        // Must run after patientName is read, because a default invoice copies patientName into
        // consigneeName.
        loadInvoiceFromSession()
    }

    override fun initViews() {
        super.initViews()
        // Leaving by the title bar goes through finishWithRefresh, so the caller gets
        // extra_refresh = true.
        titleBar.setOnReturnClickListener {
            finishWithRefresh()
        }
        // 支付类型
        payTypeRLV.apply {
            layoutManager = LinearLayoutManager(this@OrderSubmitCheckListActivity)
            addItemDecoration(DividerDecorations.createDefault(this@OrderSubmitCheckListActivity))
        }
        // 检查项目列表
        recyclerview.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@OrderSubmitCheckListActivity)
            addItemDecoration(
                DividerDecorations(
                    this@OrderSubmitCheckListActivity, 0,
                    ScreenUtils.dpToPx(this@OrderSubmitCheckListActivity, 1f),
                    ContextCompat.getColor(this@OrderSubmitCheckListActivity, R.color.white)
                )
            )
        }
        // 发票信息
        fpLL.setOnClickListener { openInvoicePage() }
        btn_confirm_pay.setOnClickListener { submitOrder() }

        // The retry action on the progress bar reloads the same check list after a failed load.
        progressBar.setRepeatLoadDataListener { loadCheckList() }
        loadCheckList()
        // Shows the restored or default invoice at once, before the user opens the invoice page.
        refreshInvoiceDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == invoiceWebRequestCode) {
            // Only result code 122 with non-empty JSON is used. If parsing fails, the earlier
            // sureInvoiceBean is kept and the display is still refreshed.
            if (resultCode == invoiceResultCode) {
                data ?: return
                val invoiceJson = data.getStringExtra(invoiceBeanKey)
                if (TextUtils.isEmpty(invoiceJson)) {
                    return
                }
                try {
                    sureInvoiceBean = JSON.parseObject(invoiceJson, SureInvoiceBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                refreshInvoiceDetail()
            }
        } else if (requestCode == otherPayRequestCode) {
            // Uses the order saved in onPlaceOrderSuccess. A cancelled friend-pay page still goes
            // on to the appointment list.
            onOrderPlaced(placeOrderBean)
        }
    }

    // 返回结果并关闭页面
    private fun finishWithResult() {
        // Unlike finishWithRefresh, this returns RESULT_OK with no data, so extra_refresh is
        // absent.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun finishWithRefresh() {
        val intent = Intent()
        intent.putExtra("extra_refresh", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // region pay
    override fun viewGetPayTypeSuccess(payTypes: List<MallPayType>) {
        // The adapter is built once; later pay-type lists only replace its data and keep the same
        // listener.
        if (payTypeAdapter == null) {
            payTypeAdapter = PayTypeAdapter(this,
                payTypes,
                object : PayTypeAdapter.OnPayTypeSelectedListener {
                    override fun onPayTypeSelected(payType: MallPayType?, position: Int) {
                        selectedPayType = payType
                        payType?.let {
                            // The confirm button is relabelled with the name of the chosen pay
                            // type.
                            btn_confirm_pay.text = PayUtils.getPayTypeName(payType.payType)
                        }
                    }
                })
            payTypeRLV.adapter = payTypeAdapter
        } else {
            payTypeAdapter?.setData(payTypes)
        }
        // Re-syncs the selection after each load, so a new list can change or clear the chosen pay
        // type.
        selectedPayType = payTypeAdapter?.selectedItem
    }

    override fun onLoadError(msg: String?) {
        showShortToast(msg)
    }

    override fun onPayStarted(placeOrderBean: PlaceOrderBean, payInfo: String) {
        val payType = selectedPayType
        // Without a chosen pay type, payment is not started and a toast asks for one.
        if (payType == null) {
            showShortToast(getString(R.string.mi_choose_pay_type))
            return
        }
        // Pay types other than Alipay and WeChat fall through, and nothing is launched.
        when (payType.payType) {
            PayUtils.PAY_TYPE_ALI -> {
                // 支付宝
                AlipayPay.pay(this, payInfo, createPayCallback(placeOrderBean))
            }

            PayUtils.PAY_TYPE_WX -> {
                // 微信支付
                val orderPayBean = JSON.parseObject(
                    URLDecoder.decode(payInfo),
                    OrderPayBean::class.java
                )
                WxPayHelper(this).pay(orderPayBean, createPayCallback(placeOrderBean))
            }
        }
    }

    override fun onPayError(msg: String?) {
        // Only marks the progress bar as failed; msg is not shown.
        progressBar.loadFail()
    }

    private fun createPayCallback(orderBean: PlaceOrderBean): PayResultListener {
        return object : PayResultListener {
            /**
             * Success leads to the appointment list, while failure and cancel open the order
             * detail. Both paths finish this screen with RESULT_OK; onProcessing leaves the screen
             * open.
             */
            override fun onSuccess() {
                showShortToast("支付成功")
                onOrderPlaced(orderBean)
            }

            override fun onFailure(errorCode: String?, errStr: String?) {
                ToastUtils.showShort(ContextManager.getContext(), "支付失败")
                openOrderDetail(orderBean)
            }

            override fun onCancel(orderCode:String?, sysCode: String?) {
                ToastUtils.showShort(ContextManager.getContext(), "支付取消")
                openOrderDetail(orderBean)
            }

            override fun onProcessing() {
            }
        }
    }
    // endregion

    // region invoice
    private fun loadInvoiceFromSession() {
        // init from session cache
        val cache = MiSession.getSession()
        val sureInvoiceJson = cache.sureInvoiceBean
        // If the cached JSON is missing or fails to parse, sureInvoiceBean stays null and a
        // default invoice is built below.
        if (!TextUtils.isEmpty(sureInvoiceJson)) {
            try {
                sureInvoiceBean = JSON.parseObject(sureInvoiceJson, SureInvoiceBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (sureInvoiceBean == null) {
            createInvoiceBean()
        }
    }

    private fun createInvoiceBean() {
        val invoiceEntityBean = SureInvoiceBean.OrdersInvoiceEntityBean()
        invoiceEntityBean.consigneeName = patientName
        // The defaults show as 个人 in refreshInvoiceDetail, and invoiceType "0" shows as 不开发票.
        invoiceEntityBean.consigneeType = "1"
        invoiceEntityBean.invoiceType = "0"
        sureInvoiceBean = SureInvoiceBean()
        sureInvoiceBean?.ordersInvoiceEntity = invoiceEntityBean
    }

    private fun openInvoicePage() {
        var url = UrlConfig.h5Url + "invoicePage?type=checklist"
        if (sureInvoiceBean != null && sureInvoiceBean!!.ordersInvoiceEntity != null) {
            try {
                // The current invoice entity is passed to the page as URL-encoded JSON. If
                // encoding fails, the parameter is dropped and the page opens without it.
                url +=
                    "&ordersInvoiceEntity=" + URLEncoder.encode(JSON.toJSONString(sureInvoiceBean?.ordersInvoiceEntity), "UTF-8")
            } catch (e: Exception) {
            }
        }
        ARouter.getInstance()
            .build("/doctor/WebView")
            .withBoolean("extra_web_title", true)
            .withString("extra_url", url)
            .navigation(this, invoiceWebRequestCode)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshInvoiceDetail() {
        // The default text is set first, so the early return below leaves "不开发票" on screen.
        fpDetailTV.text = "不开发票"
        if (sureInvoiceBean == null || sureInvoiceBean!!.ordersInvoiceEntity == null) return
        val invoiceEntityBean = sureInvoiceBean!!.ordersInvoiceEntity
        var detail: String? = ""
        // Example: consigneeType "2", consigneeName "A" and invoiceType "1" give "电子（企业-A）". An
        // unknown consigneeType with an empty name keeps detail as "", which gives "电子（）".
        when {
            "1" == invoiceEntityBean!!.consigneeType -> {
                detail = "个人-" + MoneyUtils.safeText(invoiceEntityBean.consigneeName)
            }

            "2" == invoiceEntityBean.consigneeType -> {
                detail = "企业-" + MoneyUtils.safeText(invoiceEntityBean.consigneeName)
            }

            else -> {
                if (!TextUtils.isEmpty(invoiceEntityBean.consigneeName)) {
                    detail = invoiceEntityBean.consigneeName
                }
            }
        }
        when (invoiceEntityBean.invoiceType) {
            "0" -> {
                fpDetailTV.text = "不开发票"
            }

            "1" -> {
                fpDetailTV.text = "电子（$detail）"
            }

            "2" -> {
                fpDetailTV.text = "纸质（$detail）"
            }

            else -> {
                // An unrecognised invoiceType blanks the text.
                fpDetailTV.text = ""
            }
        }
    }

    //endregion
    @SuppressLint("SetTextI18n")
    override fun onInitOrderLoaded(initOrder: InitOrderCheckList) {
        progressBar.loadSuccess()
        // The server's check code replaces the intent value and is used by later reloads,
        // submitOrder and onOrderPlaced.
        checkCode = initOrder.checkCode
        tv_rmb.text =
            MoneyUtils.formatMoney("￥", initOrder.totalOrderMoney)
        if (productAdapter == null) {
            productAdapter =
                CheckListProductAdapter(this, initOrder.productList)
            recyclerview.adapter = productAdapter
        } else {
            productAdapter?.setData(initOrder.productList)
        }
    }

    override fun onInitOrderResult(text: String?, code: Boolean, checkCode: String?) {
        object : MallSingleConfirmDialog(this, "提示", text, "确定", R.color.mall_color_1e9bff) {
            /**
             * When code is true, the screen closes with a refresh. Otherwise the checkCode
             * parameter, not the field, is sent to presenter.confirmCheckCode.
             */
            override fun confirm(dialog: Dialog) {
                dismiss()
                if (code) {
                    finishWithRefresh()
                } else {
                    presenter.confirmCheckCode(checkCode)
                }
            }
        }.show()
    }

    override fun onCheckListLoaded(detail: CheckListDetail) {
        // Opens the order detail but keeps this screen open, unlike openOrderDetail.
        MallCheckOrderDetailActivity.startOrderDetailActivity(this, detail.orderCode)
    }

    override fun onPlaceOrderSuccess(placeOrderBean: PlaceOrderBean) {
        // Saved so that onActivityResult can finish the friend-pay path with this order.
        this.placeOrderBean = placeOrderBean
        // With no pay type chosen, this returns before any payment and before the invoice is
        // cached.
        val payType = selectedPayType ?: return
        if (PayUtils.PAY_TYPE_WX_FRIEND == payType.payType) {
            // Missing user info also returns early, which skips caching the invoice.
            val userInfo: UserInfo = AccountService.getInstance2().getUserInfo() ?: return
            val url =
                (UrlConfig.h5Url + "otherPay?patientId=" + userInfo.userid + "&orderCode=" + placeOrderBean.ordersCode) + "&payRequestStatus=1"
            // 跳转到WebView 拉起支付
            ARouter.getInstance()
                .build("/doctor/WebView")
                .withString("extra_url", url)
                .navigation(this, otherPayRequestCode)
        } else {
            // 微信、支付宝
            presenter.payOrder(selectedPayType!!, placeOrderBean)
        }

        // 发票信息存入缓存
        if (sureInvoiceBean != null && sureInvoiceBean!!.ordersInvoiceEntity != null) {
            val invoiceType =
                if (sureInvoiceBean == null || sureInvoiceBean!!.ordersInvoiceEntity == null) null else sureInvoiceBean!!.ordersInvoiceEntity!!.invoiceType
            // A "no invoice" choice ("0") is not saved, so an earlier cached invoice stays in the
            // session. Serialization errors are ignored.
            if ("0" != invoiceType) {
                try {
                    MiSession.getSession()
                        .setSureInvoiceBean(JSON.toJSONString(sureInvoiceBean))
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun onOrderPlaced(orderBean: PlaceOrderBean?) {
        val productCodes: MutableList<String?> = ArrayList()
        // A null order or product list gives an empty list; a null productCode is added as null.
        orderBean?.orderProducts?.forEach {
            productCodes.add(it.productCode)
        }
        // The product codes are sent as the list's toString form, for example "[A, B]", or "[]"
        // when there are none.
        ChatNavigator.openAppointmentList(
            checkCode,
            orderBean?.ordersCode,
            productCodes.toString()
        )
        finishWithResult()
    }

    private fun openOrderDetail(orderBean: PlaceOrderBean) {
        MallCheckOrderDetailActivity.startOrderDetailActivity(this, orderBean.ordersCode)
        finishWithResult()
    }

    override fun onPlaceOrderError(msg: String?) {
        showShortToast(msg)
    }

    override fun onVisibilityChanged(isShow: Boolean) {
        // A loading dialog already showing is kept (showLoadingOptions returns early). Only false
        // hides it.
        if (isShow)
            ShowProgressDialog.showLoadingOptions(mActivity, "", "", false, false)
        else
            ShowProgressDialog.hideDialog()
    }

    private fun loadCheckList() {
        progressBar.startLoading()
        // After the first load, this uses the server's check code rather than the intent's.
        presenter.loadCheckList(checkCode)
    }

    private fun submitOrder() {
        // The local checkCode shadows the field; a null code makes the tap do nothing, with no
        // message.
        val checkCode = this.checkCode ?: return
        if (selectedPayType == null) {
            showShortToast(getString(R.string.mi_choose_pay_type))
            return
        }

        // The chosen MallPayType is turned into the string form the place-order request takes.
        val payTypeStr = PayUtils.mapPayType2PlaceOrderPayType(selectedPayType)
        val orderRemark = orderRemarkET.text.toString()
        var ordersInvoiceEntity: SureInvoiceBean.OrdersInvoiceEntityBean? = null
        // The invoice entity may stay null and is passed to the presenter as it is.
        if (sureInvoiceBean != null) {
            ordersInvoiceEntity =
                sureInvoiceBean?.ordersInvoiceEntity
        }

        presenter.submitPayment(
            checkCode,
            ordersInvoiceEntity,
            orderRemark, payTypeStr
        )
    }

    override fun onBackPressed() {
        // The refresh result is set before the default back handling runs, so the caller sees
        // extra_refresh = true.
        finishWithRefresh()
        super.onBackPressed()
    }
}
