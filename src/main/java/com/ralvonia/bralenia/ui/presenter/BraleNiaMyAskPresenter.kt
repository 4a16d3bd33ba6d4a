/*
 * Presenter for a screen showing one ask: it loads the inquiry with its doctor, loads the reply
 * detail, merges doctor info with the patient–doctor binding state, adds or removes that doctor,
 * and sends a follow-up question after uploading images. Each operation is its own Rx chain that
 * unwraps the response with Pretreat.pretreat, subscribes with a CallBack, and reports the result
 * to the view. All chains go into one CompositeSubscription, so onUnSubscribe cancels whatever is
 * still running when the view goes away. Only init calls startOnlyOnce on the view before it
 * loads.
 */
package com.ralvonia.bralenia.ui.presenter

import android.app.Activity
import android.text.TextUtils

import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.api.utils.ToastUtil
import cn.ralvonia.qiniu.plugin.QiniuUploadManager

import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.bj.network.exception.SilenceException
import com.ralvonia.bj.network.impl.CallBack
import com.ralvonia.bj.network.impl.Pretreat
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.BraleNiaApiClient
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskDetail
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaRelationInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.ui.contract.BraleNiaMyAskContract
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import app.bralenia.ask.AskLauncher
import com.ralvonia.rx.RxProgress

import rx.Observable
import rx.functions.Func1
import rx.functions.Func2
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class BraleNiaMyAskPresenter(view: BraleNiaMyAskContract.IView) : BraleNiaMyAskContract.Presenter {
    val iView: BraleNiaMyAskContract.IView = view
    private val view get() = iView
    /**
     * Holds every request started here; clear() in onUnSubscribe unsubscribes them but keeps the
     * composite usable for later calls.
     */
    private val subscriptions = CompositeSubscription()

    override fun init(inquiryId: String) {
        view.startOnlyOnce()
        // The user id is read from AccountService at call time, so init needs a logged-in user.
        subscriptions.add(BraleNiaApiClient.getBraleNiaBffApi().bbsDetail(inquiryId, AccountService.getInstance().userInfo.userid)
            .map<BraleNiaAskDetail> { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<BraleNiaAskDetail>() {
                override fun onError(e: Throwable?) {
                    super.onError(e)
                    view.error(e)
                }

                // Safe calls mean a null body reaches the view as two nulls instead of throwing.
                override fun onNext(replyDetail: BraleNiaAskDetail?) {
                    view.loadSuccess()
                    view.viewInitSuccess(replyDetail?.inquiryDetail, replyDetail?.doctorInfo)
                }

            }))
    }

    /**
     * No onError override, so a failure only gets CallBack's default handling and the view is
     * never told.
     */
    override fun askDetail(inquiryId: String) {
        subscriptions.add(BraleNiaApiClient.getBraleNiaApi().askDetail(inquiryId)
            .map<BraleNiaReplyDetail> { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<BraleNiaReplyDetail>() {
                override fun onNext(t: BraleNiaReplyDetail?) {
                    view.viewAskDetailSuccess(t)
                }

            }))
    }

    override fun getDoctorInfo(doctorId: String?, patientId: String?) {
        val relationInfoObservable = BraleNiaApiClient.getBraleNiaApi().getRelationInfo(doctorId, patientId)
            .map<BraleNiaRelationInfo> { Pretreat.pretreat(it) }
        // zip emits a single ZipModel only after both requests succeed; if either one fails, the
        // combined stream errors and the view gets nothing.
        subscriptions.add(Observable.zip(
            BraleNiaApiClient.getBraleNiaApi().getDoctorBaseDetail(doctorId)
                .map<BraleNiaDoctorInfo> { Pretreat.pretreat(it) },
            relationInfoObservable,
            object : Func2<BraleNiaDoctorInfo, BraleNiaRelationInfo, ZipModel> {
                override fun call(
                    doctorInfo: BraleNiaDoctorInfo,
                    braleNiaRelationInfo: BraleNiaRelationInfo
                ): ZipModel {
                    return ZipModel(doctorInfo, braleNiaRelationInfo)
                }
            }
        ).subscribe(object : CallBack<ZipModel?>() {
            override fun onNext(model: ZipModel?) {
                val doctorInfo = model?.doctorInfo
                // The binding flag is copied onto the doctor object so the view receives one
                // value; a null doctorInfo is still forwarded as null.
                if (doctorInfo != null) {
                    doctorInfo.patientIsBindDoctor = model?.relationInfo?.isPatientIsBindDoctor
                }
                view.viewGetDoctorRelationInfoSuccess(doctorInfo)
            }

        }))
    }

    override fun addDoctor(doctorId: String?, patientId: String?) {
        // Passes the constant "2" as the third argument and wraps the call in RxProgress's
        // non-cancelable binding.
        subscriptions.add(BraleNiaApiClient.getBraleNiaApi().addDoctor(doctorId, patientId, "2")
            .map<Void> { Pretreat.pretreat(it) }
            .compose<Void>(RxProgress.bindNonCancelableToCurrent())
            .subscribe(object : CallBack<Void>() {
                override fun onNext(t: Void?) {
                    // True is the only value ever sent, because onNext runs only when the request
                    // succeeds.
                    view.viewAddDoctorSuccess(true)
                }

            }))
    }

    override fun removeDoctor(doctorId: String?, patientId: String?) {
        subscriptions.add(BraleNiaApiClient.getBraleNiaApi().removeDoctor(doctorId, patientId)
            .map<Void> { Pretreat.pretreat(it) }
            .compose<Void>(RxProgress.bindNonCancelableToCurrent())
            .subscribe(object : CallBack<Void>() {
                override fun onNext(t: Void?) {
                    view.viewRemoveDoctorSuccess(true)
                }

            }))
    }

    override fun sendAskAgain(inquiryCtx:String,inquiryId:String,questionImages: List<String>?) {
        // Built outside the chain and filled in later inside flatMap, once the upload results are
        // known.
        val askAgain = BraleNiaAskAgain()
        askAgain.inquiryCtx = inquiryCtx
        askAgain.inquiryId = inquiryId
        // upload the images first, then send the follow-up question with their urls
        subscriptions.add(QiniuUploadManager.getInstance().uploadImgs(AskLauncher.env, "10003", questionImages)
            .observeOn(Schedulers.io())
            .flatMap(Func1<Map<String, String>, Observable<BaseResponse<BraleNiaReplyDetail?>?>>{
                // Image URLs come from the upload result map's values, in that map's iteration
                // order.
                askAgain.questionImages = ArrayList(it.values)
                return@Func1 BraleNiaApiClient.getBraleNiaBffApi().askAgain(askAgain)
            })
            .map<BraleNiaReplyDetail> { Pretreat.pretreat(it) }
            .compose<BraleNiaReplyDetail>(RxProgress.bindToCurrentActivity())
            .subscribe(object : CallBack<BraleNiaReplyDetail?>() {
                // Does not call super.onError. It calls onCompleted first and then sorts errors
                // itself: a SilenceException is only logged, and other response errors get a
                // dialog or a toast.
                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                    if (e is SilenceException) {
                        return
                    }
                    if (e is ResponseException) {
                        val exception: ResponseException = e
                        val status: BaseResponse.Status = exception.status
                        // This one status code opens a tip dialog instead of a toast and stops
                        // there.
                        if (status.code == 20480000) {
                            // Casts the view to Activity, so this branch requires the view to be
                            // implemented by an Activity.
                            BraleNiaTipDialog(view as Activity, "提示", ContextManager.getContext().getString(R.string.bralenia_free_ask_again_limit), "确定").show()
                            return
                        }
                        // Any other response error shows status.info as a toast only when it is
                        // non-empty; all non-response errors fall to the generic network-error
                        // toast below.
                        if (!TextUtils.isEmpty(status.info)) {
                            ToastUtil.showShort(ContextManager.getContext(), status.info)
                        }
                    } else {
                        ToastUtil.showShort(ContextManager.getContext(), core.ralvonia.core.R.string.net_error)
                    }
                }
                override fun onNext(t: BraleNiaReplyDetail?) {
                    view.sendAskAgainSuccess(t)
                }
            }))
    }

    override fun onUnSubscribe() {
        subscriptions.clear()
    }

    /**
     * Pairs the two zipped results so that onNext can read both from a single emitted value.
     */
    class ZipModel(doctorInfo: BraleNiaDoctorInfo, relationInfo: BraleNiaRelationInfo) {
        var doctorInfo: BraleNiaDoctorInfo
        var relationInfo: BraleNiaRelationInfo

        init {
            this.doctorInfo = doctorInfo
            this.relationInfo = relationInfo
        }
    }
}
