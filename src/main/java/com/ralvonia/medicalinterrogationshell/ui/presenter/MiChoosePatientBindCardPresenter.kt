/*
 * Presenter for the patient card-binding screen that starts the ESSSDK and saves a visa record
 * through the record API, forwarding each outcome to the view. Both asynchronous operations go
 * into one CompositeSubscription, so onUnSubscribe cancels them together, and clear() keeps the
 * composite usable for later calls. stopESSDK closes the SDK singleton directly and is not tracked
 * by the subscriptions.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter

import android.content.Context

import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.medicalinterrogation.net.ApiClient
import com.ralvonia.medicalinterrogationshell.ui.contract.MiChoosePatientBinCardContract
import com.ralvonia.security.bean.MoudleBean
import com.ralvonia.security.callback.OnStartSdkListener
import com.ralvonia.security.utils.ESSSDKUtils

import hc.mhis.paic.com.essclibrary.EsscSDK

import rx.subscriptions.CompositeSubscription

class MiChoosePatientBindCardPresenter(private val view: MiChoosePatientBinCardContract.View) :
    MiChoosePatientBinCardContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun onUnSubscribe() {
        subscriptions.clear()
    }

    override fun startESSSDK(context: Context, id: String, name: String) {
        subscriptions.add(ESSSDKUtils.startESSSDK(context, id, name, object : OnStartSdkListener {
            override fun onStartSdkSuccess(result: MoudleBean?) {
                view.onViewStartSuccess(result)
            }

            override fun onStartSdkFail(errorMsg: String?) {
                view.onViewStartFail(errorMsg)
            }
        }))
    }

    override fun stopESSDK() {
        EsscSDK.getInstance().closeSDK()
    }

    /**
     * The three values are sent as a string map, and the response passes through Pretreat.pretreat
     * before reaching the callback. onNext ignores the value it receives and only signals success.
     */
    override fun saveVisa(archiveId: String, visaCode: String, visaType: String) {
        val map = HashMap<String, String>()
        map["archiveId"] = archiveId
        map["visaCode"] = visaCode
        map["visaType"] = visaType
        subscriptions.add(ApiClient.getRecordApi()!!
            .saveVisa(map)!!
            .map { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<Any>() {
                override fun onNext(t: Any?) {
                    view.onViewSaveVisaSuccess()
                }

                override fun onError(e: Throwable) {
                    // The base error handling runs first, then the view gets the message, or
                    // "error" when the throwable has none.
                    super.onError(e)
                    view.onViewSaveVisaFail(e.localizedMessage ?: "error")
                }
            }))
    }
}
