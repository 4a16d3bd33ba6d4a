/*
 * Runs the ask-a-question screen's network work with RxJava: it loads departments, the ask limit
 * and the default patient record, and it submits a question after uploading its images. Every
 * request is added to one CompositeSubscription, which onUnSubscribe clears, so results stop
 * reaching the view after that call. Submit and the record query do nothing unless the account is
 * logged in. Submit failures are split four ways: silenced errors, two limit codes shown as a
 * dialog plus a warning, other server messages shown as a toast, and anything else shown as a
 * generic network error.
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
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.bralenia.network.BraleNiaApiClient
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaAskQuestion
import com.ralvonia.bralenia.network.module.BraleNiaAskResult
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import com.ralvonia.bralenia.ui.contract.BraleNiaAskQuestionContract
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import app.bralenia.ask.AskLauncher
import com.ralvonia.rx.RxProgress
import core.ralvonia.core.R
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class BraleNiaAskQuestionPresenter constructor(val iView: BraleNiaAskQuestionContract.IView) :
    BraleNiaAskQuestionContract.Presenter {

    /**
     * Holds every running request. It is cleared rather than unsubscribed, so the presenter can
     * still add new requests afterwards.
     */
    private val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Binds a progress indicator that the user cannot cancel while the department list loads.
     */
    override fun getDepartmentData() {
        subscriptions.add(BraleNiaApiClient.getBraleNiaApi().getAllDepartment()
            .map { Pretreat.pretreat(it) }
            .compose(RxProgress.bindNonCancelableToCurrent<List<BraleNiaFirstDepartment>>())
            .subscribe(object : CallBack<List<BraleNiaFirstDepartment>>() {
                override fun onNext(departmentFreeMis: List<BraleNiaFirstDepartment>) {
                    iView.showDepartmentData(departmentFreeMis)
                }
            }))
    }

    override fun onUnSubscribe() {
        subscriptions.clear()
    }

    /**
     * Uploads the images first and only then posts the question, because the question must carry
     * the uploaded image values.
     */
    override fun submit(
        content: String,
        age: String,
        sex: Int,
        departmentId: String?,
        secondaryDepartmentId: String?,
        images: MutableList<String>?,
        courseCode: String?
    ) {
        // When the user is not logged in, it returns without any request or message to the view.
        if (!AccountService.getInstance().isLogin) {
            return
        }

        val info = BraleNiaAskQuestion()
        info.ageStr = age
        info.parentDepartmentId = departmentId
        info.departmentId = secondaryDepartmentId
        info.sex = sex
        info.inquiryCtx = content
        // The patient name is the account nickname, not a value from the form.
        info.patientName = AccountService.getInstance().userInfo.nickname
        info.courseCode = courseCode
        // observeOn(io) moves the freeAsk call and the later steps onto the IO scheduler.
        subscriptions.add(QiniuUploadManager.getInstance().uploadImgs(AskLauncher.env, "10003", images)
            .observeOn(Schedulers.io())
            .flatMap { map ->
                info.questionImages = ArrayList<String>(map.values)
                BraleNiaApiClient.getBraleNiaApi().freeAsk(info)
            }
            .map { Pretreat.pretreat(it) }
            .compose(RxProgress.bindToCurrentActivity<BraleNiaAskResult>())
            .subscribe(object : CallBack<BraleNiaAskResult>() {
                override fun onNext(fastAskResult: BraleNiaAskResult?) {
                    // The !! throws if the result or its inquiryId is null.
                    iView.submitSuccess(fastAskResult?.inquiryId!!)
                }

                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                    // Silenced errors end here, with only the log entry.
                    if (e is SilenceException) {
                        // 被拦截
                        return
                    } else if (e is ResponseException) {
                        // These are the limit codes: 20480000 becomes warning status 1 and
                        // 20485000 becomes status 11. Both show a dialog with the server's text
                        // and pass that text on as the tip.
                        if (e.status.code == 20480000 || e.status.code == 20485000) {
                            // Casts the view to Activity, so this view must be an Activity or the
                            // cast throws.
                            BraleNiaTipDialog(iView as Activity, "提示", e.status.info, "确定").show()
                            val braleNiaAskLimit = BraleNiaAskLimit()
                            braleNiaAskLimit.tip = e.status.info
                            braleNiaAskLimit.status = if (e.status.code == 20480000)
                                1
                            else
                                11
                            iView.showWarning(braleNiaAskLimit)
                        } else {
                            // Other server errors show a toast only when their message is not
                            // empty.
                            if (!TextUtils.isEmpty(e.status.info)) {
                                ToastUtil.showShort(ContextManager.getContext(), e.status.info)
                            }
                        }
                    } else {
                        // Any other throwable gets the generic network error text.
                        ToastUtil.showShort(ContextManager.getContext(), R.string.net_error)
                    }
                }
            }))
    }


    /**
     * Loads the ask limit with no progress binding. A null result is dropped, and showWarning is
     * not called.
     */
    override fun getAskLimit() {
        subscriptions.add(BraleNiaApiClient.getBraleNiaApi().getAskTip()
            .map { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<BraleNiaAskLimit>() {
                override fun onNext(info: BraleNiaAskLimit?) {
                    info?.apply {
                        iView.showWarning(this)
                    }
                }
            }))
    }

    /**
     * Looks up the logged-in user's default patient record. Errors are only logged, so the form is
     * left as it was.
     */
    override fun queryDefaultRecord() {
        if (!AccountService.getInstance().isLogin) {
            return
        }
        subscriptions.add(BraleNiaApiClient.getBraleNiaRecordApi()
            .getDefaultRecordDetail(AccountService.getInstance().userInfo.userid)
            .map { Pretreat.pretreat(it) }
            .subscribe(object : CallBack<BraleNiaPatientRecord>() {
                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                }

                override fun onNext(info: BraleNiaPatientRecord?) {
                    info?.apply {
                        iView.fillPatientInfo(this)
                    }
                }
            }))
    }
}
