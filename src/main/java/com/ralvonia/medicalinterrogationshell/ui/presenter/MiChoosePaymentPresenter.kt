/*
 * Presenter for the payment-choice screen that asks the record API, with the fixed argument "1",
 * whether visa is open. It forwards the PatientRecord or an error message to the view. Its single
 * CompositeSubscription is cleared in onUnSubscribe to cancel a pending request.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter

import cn.ralvonia.api.utils.LogUtils

import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.net.ApiClient
import com.ralvonia.medicalinterrogationshell.ui.contract.MiChoosePaymentContract

import rx.subscriptions.CompositeSubscription

class MiChoosePaymentPresenter(private val view: MiChoosePaymentContract.View) : MiChoosePaymentContract.Presenter {

    private val subscriptions = CompositeSubscription()

    override fun getIsOpenVisaForXJ() {
        subscriptions.add(ApiClient.getRecordApi()!!
            .getIsOpenVisaForXJ("1")
            .map { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<PatientRecord>() {
                override fun onNext(t: PatientRecord?) {
                    // A null record is only logged and not treated as an error, so the view still
                    // receives null.
                    if (t == null) {
                        LogUtils.i("getOpenVisaForXJ: the patient is empty")
                    }
                    view.onViewGetIsOpenVisaForXJSuccess(t)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.onViewGetIsOpenVisaForXJError(e?.localizedMessage ?: "error")
                }
            }))
    }

    override fun onUnSubscribe() {
        subscriptions.clear()
    }
}
