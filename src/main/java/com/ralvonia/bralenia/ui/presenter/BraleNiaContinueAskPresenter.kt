/*
 * Sends a follow-up question by first uploading its images, then posting the question text,
 * inquiry id and the upload results to the API, while a progress indicator is bound to the current
 * activity. The outcome goes back to the view: success calls sendSuccess, and each kind of error
 * is logged and then ignored, shown as a dialog plus warning, or shown as a toast. Every request
 * is kept in one composite so onUnSubscribe can cancel work still in flight.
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
import com.ralvonia.core.context.ContextManager
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.BraleNiaApiClient
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.ui.contract.BraleNiaContinueAskContract
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import app.bralenia.ask.AskLauncher
import com.ralvonia.rx.RxProgress
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * When the limit error arrives, iView is cast to Activity to host the dialog, so the view must
 * also be an Activity.
 */
class BraleNiaContinueAskPresenter(var iView: BraleNiaContinueAskContract.IView)
    : BraleNiaContinueAskContract.Presenter {

    /**
     * clear() unsubscribes every held request but leaves the composite usable for later calls to
     * sendAskAgain.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    override fun onUnSubscribe() {
        subscriptions.clear()
    }

    override fun sendAskAgain(inquiryCtx: String, inquiryId: String, questionImages: List<String>?) {
        val askAgain = BraleNiaAskAgain()
        askAgain.inquiryCtx = inquiryCtx
        askAgain.inquiryId = inquiryId
        // The question is only posted after the upload emits its map, so a failed upload goes
        // straight to onError.
        subscriptions.add(QiniuUploadManager.getInstance()
                .uploadImgs(AskLauncher.env, "10003", questionImages)
                .observeOn(Schedulers.io())
                .flatMap { imgHashMap ->
                    askAgain.questionImages = ArrayList(imgHashMap.values)
                    BraleNiaApiClient.getBraleNiaBffApi().askAgain(askAgain)
                }
                .map { response -> Pretreat.pretreat(response) }
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(object : CallBack<BraleNiaReplyDetail?>() {
                    override fun onError(e: Throwable?) {
                        // Completion handling runs before any early return below.
                        onCompleted()
                        LogUtils.e(e)
                        // Silent errors are only logged, with no UI feedback.
                        if (e is SilenceException) {
                            return
                        }
                        if (e is ResponseException) {
                            // server code for exceeding the free follow-up question limit
                            if (e.status.code == 20480000) {
                                BraleNiaTipDialog(iView as Activity, "提示", ContextManager.getContext().getString(R.string.bralenia_free_ask_again_limit), "确定")
                                        .show()
                                iView.showWarning()
                            } else {
                                // Server errors with empty info show nothing.
                                if (!TextUtils.isEmpty(e.status.info)) {
                                    ToastUtil.showShort(ContextManager.getContext(), e.status.info)
                                }
                            }
                        } else {
                            // Errors without a server status, such as upload or connection
                            // failures, get the generic network message.
                            ToastUtil.showShort(ContextManager.getContext(), core.ralvonia.core.R.string.net_error)
                        }
                    }

                    override fun onNext(t: BraleNiaReplyDetail?) {
                        // The reply body is not used; only success is reported.
                        iView.sendSuccess()
                    }
                })
        )
    }

}
