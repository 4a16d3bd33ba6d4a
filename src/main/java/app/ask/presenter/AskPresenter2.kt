/*
 * Drives the question-submission screen. It loads the ask limit, the logged-in user's default
 * patient record and the department list, and it submits a new inquiry after uploading its images.
 * Each request unwraps its BaseResponse through a private mapper object and reports the result to
 * the view. Only the submission and the department load show progress bound to the current
 * activity. The patient-record load and the submission return without sending any request when no
 * user is logged in. Every subscription is added to one CompositeSubscription, which detach
 * clears.
 */
package app.ask.presenter

import android.app.Activity
import app.ask.contract.AskContract2
import app.bralenia.ask.AskLauncher
import bralenia.service.ServiceProvider
import app.account.AccountService
import app.context.ContextManager
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.util.ToastUtils
import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.qiniu.plugin.QiniuUploadManager
import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.bj.network.exception.SilenceException
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaAskQuestion
import com.ralvonia.bralenia.network.module.BraleNiaAskResult
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import com.ralvonia.rx.RxProgress
import core.ralvonia.core.R
import rx.subscriptions.CompositeSubscription
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class AskPresenter2(iView: AskContract2.View) : AskContract2.Presenter {
    val view: AskContract2.View = iView
    private val subscriptions = CompositeSubscription()

    /**
     * Relies on the observer's default error handling. A null limit body is skipped and never
     * passed to the view.
     */
    override fun loadAskLimit() {
        val subscription = ServiceProvider.inquiry
            .getAskTip()
            .map(AskLimitMapper)
            .subscribe(object : ErrorHandlingObserver<BraleNiaAskLimit>() {
                override fun onNext(limitBraleNia: BraleNiaAskLimit?) {
                    limitBraleNia?.let { view.showAskLimit(it) }
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * Without a login there is no user id to query, so the call returns without doing anything.
     */
    override fun loadPatientRecord() {
        if (!AccountService.getInstance2().isLoggedIn) {
            return
        }

        val userid = AccountService.getInstance2().userInfo.userid
        val subscription = ServiceProvider.archives
            .getDefaultRecord(userid)
            .map(PatientRecordMapper)
            .subscribe(object : ErrorHandlingObserver<BraleNiaPatientRecord>() {
                override fun onNext(record: BraleNiaPatientRecord?) {
                    record?.let { view.showPatientRecord(it) }
                }

                // Failures are only logged, with no toast, so the view receives nothing when the
                // record cannot be loaded.
                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * Builds the request from the form values and the account's nickname, uploads the images, and
     * saves the question once the upload emits. The view then receives the id of the created
     * inquiry.
     */
    override fun submitInquiry(
        content: String,
        age: String,
        sex: Int,
        departmentId: String?,
        secondaryDepartmentId: String?,
        images: List<String>?,
        courseCode: String?
    ) {
        if (!AccountService.getInstance2().isLoggedIn) {
            return
        }
        val question = BraleNiaAskQuestion()
        question.ageStr = age
        // The first-level department goes into parentDepartmentId and the secondary department
        // goes into departmentId.
        question.parentDepartmentId = departmentId
        question.departmentId = secondaryDepartmentId
        question.sex = sex
        question.inquiryCtx = content
        question.patientName = AccountService.getInstance2().userInfo.nickname
        question.courseCode = courseCode

        // Images are uploaded with the same env and fixed code that the follow-up presenter uses.
        // Their URLs are set on the question inside flatMap, in the iteration order of the
        // returned map.
        val subscription = QiniuUploadManager.getInstance()
            .uploadImgs(AskLauncher.env, "10003", images)
            .observeOn(Schedulers.io())
            .flatMap(object : Func1<Map<String, String>, Observable<BaseResponse<BraleNiaAskResult>>> {
                override fun call(imgMap: Map<String, String>): Observable<BaseResponse<BraleNiaAskResult>> {
                    val imgUrls = ArrayList(imgMap.values)
                    question.questionImages = imgUrls
                    return ServiceProvider.inquiry.saveAsk(question)
                }
            })
            .map(AskResultMapper)
            .compose(RxProgress.bindToCurrentActivity<BraleNiaAskResult>())
            .subscribe(object : ErrorHandlingObserver<BraleNiaAskResult>() {
                override fun onNext(result: BraleNiaAskResult?) {
                    view.onInquiryCreated(result?.inquiryId!!)
                }

                // After logging, silent errors stop here. Codes 20480000 and 20485000 show the
                // server's info in a dialog and are also turned into a BraleNiaAskLimit, so the
                // view can reuse showAskLimit. Other server errors toast their info when it is
                // present, and errors that are not server errors toast the generic network error.
                override fun onError(e: Throwable?) {
                    onCompleted()
                    LogUtils.e(e)
                    if (e is SilenceException) return

                    if (e is ResponseException) {
                        if (e.status.code == 20480000 || e.status.code == 20485000) {
                            BraleNiaTipDialog(
                                view as Activity,
                                "提示",
                                e.status.info,
                                "确定"
                            ).show()

                            val limit = BraleNiaAskLimit()
                            limit.tip = e.status.info
                            // Maps the code to a limit status: 20480000 gives 1, and 20485000
                            // gives 11.
                            limit.status = if (e.status.code == 20480000) 1 else 11
                            view.showAskLimit(limit)
                        } else if (!e.status.info.isNullOrEmpty()) {
                            ToastUtils.showToast(ContextManager.getContext(), e.status.info)
                        }
                    } else {
                        ToastUtils.showToast(ContextManager.getContext(), R.string.net_error)
                    }
                }
            })
        subscriptions.add(subscription)
    }


    /**
     * clear unsubscribes every pending request yet keeps the composite usable, so the presenter
     * can start new requests afterwards.
     */
    override fun detach() {
        subscriptions.clear()
    }

    override fun loadDepartments() {
        val subscription = ServiceProvider.inquiry
            .listDepartments()
            .map(DepartmentMapper)
            .compose(RxProgress.bindNonCancelableToCurrent<List<BraleNiaFirstDepartment>>())
            .subscribe(object : ErrorHandlingObserver<List<BraleNiaFirstDepartment>>() {
                override fun onNext(departmentFreeMis: List<BraleNiaFirstDepartment>) {
                    view.showDepartments(departmentFreeMis)
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * Each of the four mappers unwraps a BaseResponse into its body with
     * ResponseHelper.unwrapBaseResponse. They are stateless singleton objects shared across calls.
     */
    private object DepartmentMapper : Func1<BaseResponse<List<BraleNiaFirstDepartment>>, List<BraleNiaFirstDepartment>> {
        override fun call(listBaseResponse: BaseResponse<List<BraleNiaFirstDepartment>>): List<BraleNiaFirstDepartment> {
            return ResponseHelper.unwrapBaseResponse(listBaseResponse)
        }
    }

    private object AskLimitMapper : Func1<BaseResponse<BraleNiaAskLimit>, BraleNiaAskLimit> {
        override fun call(limitBraleNiaBaseResponse: BaseResponse<BraleNiaAskLimit>): BraleNiaAskLimit {
            return ResponseHelper.unwrapBaseResponse(limitBraleNiaBaseResponse)
        }
    }

    private object AskResultMapper : Func1<BaseResponse<BraleNiaAskResult>, BraleNiaAskResult> {
        override fun call(askResultBraleNiaBaseResponse: BaseResponse<BraleNiaAskResult>): BraleNiaAskResult {
            return ResponseHelper.unwrapBaseResponse(askResultBraleNiaBaseResponse)
        }
    }

    private object PatientRecordMapper : Func1<BaseResponse<BraleNiaPatientRecord>, BraleNiaPatientRecord> {
        override fun call(recordBraleNiaBaseResponse: BaseResponse<BraleNiaPatientRecord>): BraleNiaPatientRecord {
            return ResponseHelper.unwrapBaseResponse(recordBraleNiaBaseResponse)
        }
    }

}
