/*
 * Helpers for mall pages: a click debouncer, a dial prompt for the service phone, and openers that
 * build query URLs and hand them to the "/doctor/WebView" route through ARouter, or open PDF
 * reports. clickDelay keeps its state in the global NetworkConfig fields, so every debounced view
 * in the app shares one last-clicked view and one timestamp. The openers check their required
 * value first and show a toast instead of navigating when it is null. The invoice opener also
 * reads the current account to add the user id and token to its URL.
 */
@file:JvmName("PageExt")

package com.jk.mall.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import cn.ralvonia.api.utils.LogUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.account.AccountService
import app.config.domain.ApiUrls
import com.ralvonia.ui.window.ConfirmDialog
import com.jk.mall.R
import com.jk.mall.model.MallOrderDetailInfo
import mall.status.NetworkConfig
import com.ralvonia.doctor.ui.activity.PdfReaderActivity
import app.mall.util.TipKeys
import app.endpoint.MallUrl
import app.util.ToastUtils

/**
 * 防重复点击：同一个 View 在间隔时间内的再次点击会被忽略
 */
fun View.clickDelay(block: () -> Unit) {
    setOnClickListener {
        // Only the last clicked view is remembered, by hashCode. A click on a different view
        // always runs at once and restarts the timer. With an interval of 500 ms, clicks on one
        // view at 0, 300 and 600 ms run at 0 and 600 only, because the gap must be strictly
        // greater than the interval.
        if (hashCode() != NetworkConfig.retryCount) {
            NetworkConfig.retryCount = hashCode()
            NetworkConfig.cacheTime = System.currentTimeMillis()
            block()
        } else {
            if (System.currentTimeMillis() - NetworkConfig.cacheTime > NetworkConfig.intervalMillis) {
                NetworkConfig.cacheTime = System.currentTimeMillis()
                block()
            }
        }
    }
}

fun callPhone(context: Context) {
    // The phone is read once, so the prompt and the dial URI always show the same number.
    val phone = TipKeys.getServicePhone()
    object : ConfirmDialog(context, "是否要拨打：$phone ？", "取消", "呼叫") {
        override fun deleteItem(dialog: Dialog) {
            dialog.dismiss()
            // ACTION_DIAL only fills the number into the dialer. The user still places the call.
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).also {
                mContext.startActivity(it)
            }
        }
    }.show()
}

/**
 * 联系客服
 */
fun String.contactServiceWeb() {
    // The receiver string is appended as-is as the orderCode value.
    val url = MallUrl.DJ_CUSTOMER_SERVICE.baseUrl + "?orderCode=" + this
    ARouter.getInstance().build("/doctor/WebView")
        .withString("extra_url", url)
        .withBoolean("extra_web_title", true)
        .navigation()
}

/**
 * h5 需要 产品ID 的组装
 */
fun MallOrderDetailInfo?.productIdList(): String {

    // Returns the list's toString. Codes "A1" and "B2" give "[A1, B2]". A null receiver or
    // productList gives "[]", and a null code appears as "null".
    return arrayListOf<String?>().also { idList ->
        this
            ?.productList
            ?.forEach {
                idList.add(it.productCode)
            }
    }.toString()

}

/**
 * 跳转预约列表
 */
fun openAppointmentList(
    activity: Activity,
    checkCode: String?,
    ordersCode: String?,
    productIds: String
) {
    // Only checkCode is checked. A null ordersCode is formatted by %s as the text "null".
    if (checkCode != null) {
        val url = String.format(
            ApiUrls.getInstance(3)
                .activityH5Url + "appointmentList?checkCode=%s&ordersCode=%s&productIds=%s",
            checkCode,
            ordersCode,
            productIds
        )
        ARouter.getInstance().build("/doctor/WebView")
            .withString("extra_url", url)
            .withBoolean("extra_web_title", true)
            .navigation()
    } else {
        ToastUtils.show(activity, activity.getString(R.string.mall_check_code_fail))
    }

}

/**
 * 跳转申请列表
 */
fun openCheckRequestList(activity: Activity, checkCode: String?) {
    // The same null check and WebView route as the appointment list, with checkCode as the only
    // parameter.
    if (checkCode != null) {
        val url = String.format(
            ApiUrls.getInstance(3)
                .activityH5Url + "checkRequestList?checkCode=%s",
            checkCode
        )
        ARouter.getInstance().build("/doctor/WebView")
            .withString("extra_url", url)
            .withBoolean("extra_web_title", true)
            .navigation()
    } else {
        ToastUtils.show(activity, activity.getString(R.string.mall_check_code_fail))
    }

}

/**
 * 报告跳转
 */
fun openPdfReport(activity: Activity, pdfUrl: String?) {
    if (pdfUrl != null) {
        // Any URL starting with http, including https, opens the reader. Other strings get a
        // format-error toast, and null gets a separate toast.
        if (pdfUrl.startsWith("http") || pdfUrl.startsWith("https")) {
            PdfReaderActivity.start(pdfUrl, activity.getString(R.string.mall_check_report), TipKeys.getServicePhone())
        } else {
            ToastUtils.show(activity, activity.getString(R.string.mall_report_url_error))
        }
    } else {
        ToastUtils.show(activity, activity.getString(R.string.mall_pdf_url_fail))
    }
}

fun MallOrderDetailInfo.toMakeUpInvoice(orderId: String, atx: Activity) {
    val url: String = MallUrl.MALL_H5_HOST_OMYTH.baseUrl + "invoicePage"
    val serviceInstance = AccountService.getInstance2()
    val userInfo = serviceInstance.userInfo
    // With no logged-in user, both values stay empty and the URL still carries empty userId and
    // userToken parameters.
    var userId = ""
    var accessToken = ""
    if (userInfo != null) {
        userId = userInfo.userid
        accessToken = userInfo.accessToken
    }
    var stringBuilder: StringBuilder =
        StringBuilder(url).append("?orderId=")
            .append(orderId)
            .append("&ifAddInvoice=1")
            .append("&userId=")
            .append(userId)
            .append("&userToken=")
            .append(accessToken)
        .append("&chineseMedicine=")
        .append(getIsTcmOrder())
    // Only orders whose ordersType is exactly "101" get invoiceTip=1.
    if("101" == ordersType) {
        stringBuilder
            .append("&invoiceTip=1")
    }
    // The log masks the token by replacing the exact "&userToken=<token>" text with asterisks.
    LogUtils.i("发票url=${stringBuilder.toString().replace("&userToken=$accessToken", "&userToken=***")}")
    // navigation(activity, 124) starts the page for a result, so the result comes back to atx with
    // request code 124.
    ARouter.getInstance().build("/doctor/WebView")
        .withString("extra_title", "补开发票")
        .withBoolean("extra_web_title", false)
        .withString("extra_url", stringBuilder.toString())
        .navigation(atx, 124)
}
