/*
 * Sends a follow-up question on an existing inquiry. The images are uploaded first, their URLs are
 * put on the request, and the server call runs once the upload emits. The reply is unwrapped from
 * its BaseResponse, a progress indicator is bound to the current activity, and the view is told of
 * success or of a limit. Every subscription goes into one CompositeSubscription, which detach
 * clears.
 */
package app.ask.presenter

import android.app.Activity
import app.ask.contract.AskAgainContract
import app.bralenia.ask.AskLauncher
import bralenia.service.ServiceProvider
import app.context.ContextManager
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.util.ToastUtils
import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.qiniu.plugin.QiniuUploadManager
import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.bj.network.exception.SilenceException
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import com.ralvonia.rx.RxProgress
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * 追问
 */
class AskAgainPresenter(iView: AskAgainContract.View) : AskAgainContract.Presenter {
    /**
     * The limit branch of onError casts this value to Activity, so whatever is passed here must be
     * an Activity.
     */
    var view: AskAgainContract.View = iView
    private val subscriptions = CompositeSubscription()

    override fun askAgain(inquiryCtx: String, inquiryId: String, questionImages: List<String>?) {
        val again = BraleNiaAskAgain()
        again.inquiryCtx = inquiryCtx
        again.inquiryId = inquiryId


        // The request object is filled in before the upload starts. Only questionImages is set
        // later, inside flatMap, from the values of the uploaded map in that map's iteration
        // order.
        val subscription = QiniuUploadManager.getInstance()
            .uploadImgs(AskLauncher.env, "10003", questionImages)
            .observeOn(Schedulers.io())
            .flatMap(object : Func1<Map<String, String>, Observable<BaseResponse<BraleNiaReplyDetail>>> {
                override fun call(imgMap: Map<String, String>): Observable<BaseResponse<BraleNiaReplyDetail>> {
                    val imgUrls = ArrayList(imgMap.values)
                    again.questionImages = imgUrls
                    return ServiceProvider.doctorMind.askAgain(again)
                }
            })
            .map(ReplyDetailMapper)
            .compose(RxProgress.bindToCurrentActivity<BraleNiaReplyDetail>())
            .subscribe(object : ErrorHandlingObserver<BraleNiaReplyDetail>() {
                override fun onNext(reply: BraleNiaReplyDetail?) {
                    view.showAskAgainSuccess()
                }

                // Silent errors are only logged. Status code 20480000 shows the limit dialog and
                // then calls showAskAgainLimit. Any other server error shows its status info as a
                // toast when that info is present. Errors that are not server errors show the
                // generic network-error toast.
                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                    if (e is SilenceException) {
                        return
                    }
                    if (e is ResponseException) {
                        if (e.status.code == 20480000) {
                            BraleNiaTipDialog(
                                view as Activity,
                                "提示",
                                ContextManager.getContext().getString(R.string.bralenia_free_ask_again_limit),
                                "确定"
                            ).show()
                            view.showAskAgainLimit()
                        } else if (!e.status.info.isNullOrEmpty()) {
                            //如果有status info 就提示一下
                            ToastUtils.showToast(ContextManager.getContext(), e.status.info)
                        }

                    } else {
                        ToastUtils.showToast(ContextManager.getContext(), core.ralvonia.core.R.string.net_error)
                    }
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * clear unsubscribes every pending request but leaves the composite usable for later askAgain
     * calls, which unsubscribe would not do.
     */
    override fun detach() {
        subscriptions.clear()
    }

    /**
     * Turns each BaseResponse into its reply body through ResponseHelper.unwrapBaseResponse.
     */
    private object ReplyDetailMapper : Func1<BaseResponse<BraleNiaReplyDetail>, BraleNiaReplyDetail> {
        override fun call(replyBraleNiaBaseResponse: BaseResponse<BraleNiaReplyDetail>): BraleNiaReplyDetail {
            return ResponseHelper.unwrapBaseResponse(replyBraleNiaBaseResponse)
        }
    }

}
