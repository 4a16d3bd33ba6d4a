/*
 * Runs a four-step payment flow: a pre-settlement request, a patient record lookup, a signing
 * step, an insurance-order request, and then an SDK launch that reports the paid order. Each step
 * is a private function that receives the later steps as function parameters and calls the next
 * one only when its own result passes its checks. The steps run strictly in order, and the next
 * step starts from inside the previous step's callback. Any failure ends the chain through
 * OnESSDKPayListener.onFail. Success reaches onSuccess only from the final step.
 */
package com.ralvonia.security.utils

import android.content.Context
import app.account.AccountService
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.sign.callback.SignCallback
import app.sign.flow.SignFlow
import app.sign.provider.ApiProvider
import com.google.gson.Gson
import com.ralvonia.rx.RxProgress
import com.ralvonia.security.bean.InsuranceOrderPayBean
import com.ralvonia.security.bean.MoudleBean
import com.ralvonia.security.bean.PatientRecord
import com.ralvonia.security.bean.PreSettleDZSBKBean
import java.net.URLDecoder

object ESSSDKPayUtils {

    /**
     * Entry point. It wires the chain as preSettle, then getSignNo, then insuranceOrder, then
     * realStartESSDKPay, by passing the later three as function references.
     */
    fun startESSDKPay(context: Context, bizSn: String, prescriptionCode: String, onESSDKPayListener: OnESSDKPayListener) {
        preSettle(context, bizSn, prescriptionCode, onESSDKPayListener, this::getSignNo, this::insuranceOrder, this::realStartESSDKPay)
    }

    /**
     * 开始预结算
     *
     * @param context
     * @param bizSn
     * @param prescriptionCode
     * @param onESSDKPayListener
     * @param patientRecordCallback 下一个接口
     */
    private fun preSettle(context: Context, bizSn: String, prescriptionCode: String, onESSDKPayListener: OnESSDKPayListener,
                          patientRecordCallback: (Context, PatientRecord, String, OnESSDKPayListener, (Context, PatientRecord, MoudleBean, String, String, OnESSDKPayListener, (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) -> Unit, (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) -> Unit,
                          signNoCallback: (Context, PatientRecord, MoudleBean, String, String, OnESSDKPayListener, (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) -> Unit,
                          insuranceOrderCallback: (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) {
        // These are the query fields for the pre-settlement call, built from the order and
        // prescription codes.
        val map = hashMapOf("accountSigns" to "1", "orderCode" to bizSn, "prescriptionCode" to prescriptionCode)
        // The pre-settlement response is only unwrapped. flatMap then discards it and calls
        // queryVisaOpen, so only the unwrapped PatientRecord reaches the observer. An error in
        // either request goes to onError.
        ApiProvider.signApi!!.preSettleDzsbk(map)
                .compose(RxProgress.bindToCurrentActivity())
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .flatMap { preSettleDZSBKBean: PreSettleDZSBKBean ->
                    ApiProvider.visaApi!!.queryVisaOpen("1")
                            .map { ResponseHelper.unwrapBaseResponse(it) }
                }
                .subscribe(object : ErrorHandlingObserver<PatientRecord>() {
                    override fun onNext(t: PatientRecord?) {
                        // A record without both idCard and name stops the chain here, because the
                        // signing calls that follow need both values.
                        if (t == null || t.idCard.isNullOrEmpty() || t.name.isNullOrEmpty()) {
                            onESSDKPayListener.onFail("the patient record is empty")
                            return
                        }
                        // The next-but-one callbacks are passed along unchanged so that getSignNo
                        // can forward them.
                        patientRecordCallback.invoke(context, t, bizSn, onESSDKPayListener, signNoCallback, insuranceOrderCallback)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // Falls back to a fixed message when the throwable or its message is null.
                        onESSDKPayListener.onFail(e?.localizedMessage ?: "the patient record is error")
                    }
                })
    }

    /**
     * 请求签约SDK
     *
     * @param context
     * @param patientRecord
     * @param bizSn
     * @param onESSDKPayListener
     * @param signNoCallback
     */
    private fun getSignNo(context: Context, patientRecord: PatientRecord, bizSn: String, onESSDKPayListener: OnESSDKPayListener,
                          signNoCallback: (Context, PatientRecord, MoudleBean, String, String, OnESSDKPayListener, (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) -> Unit,
                          insuranceOrderCallback: (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) {
        // The signing request uses the record's idCard and name. The result arrives asynchronously
        // through SignCallback.
        SignFlow.requestSign(context, patientRecord.idCard, patientRecord.name, object : SignCallback {
            override fun onSuccess(result: MoudleBean?) {
                // A null result also takes this branch, because result?.actionType is then null.
                // That is why result!! cannot be null past this check.
                if (result?.actionType.isNullOrEmpty()) {
                    onESSDKPayListener.onFail(" the signNo is empty")
                    return
                }

                // Passes the sign result's signNo as the visaCode argument of the next step, and
                // carries the final step callback along with it.
                signNoCallback.invoke(context, patientRecord, result!!, bizSn, result.signNo, onESSDKPayListener, insuranceOrderCallback)
            }

            override fun onError(errorMsg: String?) {
                onESSDKPayListener.onFail(errorMsg ?: "get the signNo Error")
            }
        })
    }

    /**
     * 请求保险订单，并开始支付
     *
     * @param context
     * @param patientRecord
     * @param moudleBean
     * @param bizSn
     * @param visaCode
     * @param onESSDKPayListener
     * @param startRealPayCallback
     */
    private fun insuranceOrder(context: Context, patientRecord: PatientRecord, moudleBean: MoudleBean, bizSn: String,
                               visaCode: String, onESSDKPayListener: OnESSDKPayListener,
                               startRealPayCallback: (Context, PatientRecord, String, String, InsuranceOrderPayBean, OnESSDKPayListener) -> Unit) {
        // Requires a logged-in user with userInfo, because userid is sent in the order request
        // below.
        if (!AccountService.getInstance().isLoggedIn || AccountService.getInstance().userInfo == null) {
            onESSDKPayListener.onFail("the userInfo is null")
            return
        }

        // Fixed payType, content and productCode values are sent together with the order's bizSn,
        // the visaCode from the signing step and the current user's id.
        val map = hashMapOf("payType" to "9", "content" to "支付订单", "bizSn" to bizSn,
                "visaCode" to visaCode, "productCode" to "104", "uid" to AccountService.getInstance().userInfo.userid)
        ApiProvider.signApi!!.payInsurance(map)
                .compose(RxProgress.bindToCurrentActivity())
                .map { ResponseHelper.unwrapBaseResponse(it) }
                .subscribe(object : ErrorHandlingObserver<String>() {
                    override fun onNext(t: String?) {
                        // The response body is a URL-encoded string that is decoded before it is
                        // parsed as JSON.
                        val infoStr = URLDecoder.decode(t)
                        // The try block covers both the Gson parse and the synchronous start of
                        // the next step. An exception from either becomes an onFail with its
                        // localized message.
                        try {
                            val insuranceOrderPayBean = Gson().fromJson<InsuranceOrderPayBean>(infoStr,
                                    InsuranceOrderPayBean::class.java)
                            // Gson can return null, for example for an empty input, so null is
                            // reported as a failure here.
                            if (insuranceOrderPayBean == null) {
                                onESSDKPayListener.onFail("the insuranceOrderPayBean is null")
                                return
                            }
                            // The next step uses the openid from the parsed order and the signNo
                            // from the earlier sign result. The whole order bean is kept so it can
                            // be handed to onSuccess.
                            startRealPayCallback.invoke(context, patientRecord, insuranceOrderPayBean.openid, moudleBean.signNo, insuranceOrderPayBean, onESSDKPayListener)
                        } catch (e: Exception) {
                            onESSDKPayListener.onFail(e.localizedMessage)
                        }
                    }

                    // Any request or unwrap error is forwarded after the base observer's own
                    // handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        onESSDKPayListener.onFail(e.localizedMessage)
                    }
                })
    }

    /**
     * 拉起SDK
     *
     * @param context
     * @param patientRecord
     * @param openId
     * @param visaCode
     * @param insuranceOrderPayBean
     * @param onESSDKPayListener
     */
    private fun realStartESSDKPay(context: Context, patientRecord: PatientRecord, openId: String, visaCode: String, insuranceOrderPayBean: InsuranceOrderPayBean, onESSDKPayListener: OnESSDKPayListener) {
        // Repeats the signing request with the same patient identity, this time with the order's
        // openId and the signNo passed in as visaCode.
        SignFlow.requestSignWithOpenId(context, patientRecord.idCard, patientRecord.name, openId, visaCode, object : SignCallback {
            override fun onSuccess(result: MoudleBean?) {
                // onSuccess is reported only when the returned actionType equals "027". With any
                // other actionType, neither listener method is called.
                if (result!!.actionType == "027") {
                    onESSDKPayListener.onSuccess(insuranceOrderPayBean)
                }
            }

            override fun onError(errorMsg: String?) {
                onESSDKPayListener.onFail(errorMsg ?: "start sdk fail")
            }
        })
    }

    /**
     * Callback contract for the whole flow. onSuccess carries the parsed insurance order, and
     * onFail carries a message from whichever step stopped the chain.
     */
    interface OnESSDKPayListener {
        fun onSuccess(insuranceOrderPayBean: InsuranceOrderPayBean)

        fun onFail(msg: String)
    }

}
