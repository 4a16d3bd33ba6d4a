package app.sign.flow

import android.content.Context
import app.net.retrofit.ResponseHelper
import app.sign.callback.SignCallback
import app.sign.provider.ApiProvider
import cn.ralvonia.api.utils.LogUtils
import com.alibaba.fastjson.JSON
import com.ralvonia.security.bean.MoudleBean
import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * Runs the e-social-security-card page: the server signs the page address for the person, the
 * card page (ESSCMainActivity) opens on it and its results (JSON with an actionType) come back as
 * MoudleBean. "001"/"002"/"006" carry a sign number, "027" is a finished payment; "111" (page
 * closed) ends the run with onError; "112" (a link the page could not open) is only logged.
 */
object SignFlow {

    private const val ACTION_CLOSED = "111"
    private const val ACTION_OTHER_SCHEME = "112"

    /**
     * Checks (or signs) the card of a person; same page run as requestSign.
     */
    @JvmStatic
    fun verify(context: Context, idCard: String, name: String, callback: SignCallback): Subscription =
        requestSign(context, idCard, name, callback)

    @JvmStatic
    fun requestSign(context: Context, idCard: String, name: String, callback: SignCallback): Subscription =
        start(context, hashMapOf("aac002" to idCard, "aac003" to name), callback)

    /**
     * Opens the card cashier for a payment created with openId, signed with signNo.
     */
    @JvmStatic
    fun requestSignWithOpenId(context: Context, idCard: String, name: String, openId: String, signNo: String,
                              callback: SignCallback): Subscription =
        start(context, hashMapOf("aac002" to idCard, "aac003" to name, "openId" to openId, "signNo" to signNo), callback)

    private fun start(context: Context, params: Map<String, String>, callback: SignCallback): Subscription =
        ApiProvider.visaApi!!.getSignUrl(params)
            .map { ResponseHelper.unwrapBaseResponse(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                if (url.isNullOrEmpty()) {
                    callback.onError("the card page address is empty")
                } else {
                    ESSCMainActivity.start(context, url) { result -> onPageResult(result, callback) }
                }
            }, { e -> callback.onError(e.localizedMessage) })

    private fun onPageResult(result: String?, callback: SignCallback) {
        val bean = try {
            JSON.parseObject(result, MoudleBean::class.java)
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
        if (bean == null) {
            callback.onError("the card page result could not be read")
            return
        }
        when (bean?.actionType) {
            ACTION_CLOSED -> callback.onError("the card page was closed")
            ACTION_OTHER_SCHEME -> LogUtils.i("SignFlow", "card page link not handled: $result")
            else -> callback.onSuccess(bean)
        }
    }
}
