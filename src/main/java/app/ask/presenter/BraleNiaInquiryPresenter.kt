/*
 * Presenter that turns view requests into network calls on ServiceProvider's inquiry and
 * doctorMind services, unwraps each BaseResponse through a small mapper object, and hands the
 * results to DetailContract.View. Every request's subscription goes into one
 * CompositeSubscription, so detach cancels all pending work at once. Several calls are wrapped in
 * an RxProgress transformer. The askAgain flow first uploads images, then sends the follow-up with
 * the upload's values. Error handling is left to ErrorHandlingObserver, except in askAgain and
 * loadReplyDetail, which add their own handling.
 */
package app.ask.presenter

import android.app.Activity
import android.text.TextUtils
import app.account.AccountService
import app.context.ContextManager
import app.ask.contract.DetailContract
import app.bralenia.ask.AskLauncher
import bralenia.service.ServiceProvider
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import cn.ralvonia.api.utils.LogUtils
import cn.ralvonia.qiniu.plugin.QiniuUploadManager
import com.ralvonia.bj.network.exception.ResponseException
import com.ralvonia.bj.network.exception.SilenceException
import com.ralvonia.bj.network.impl.responses.BaseResponse
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaAskAgain
import com.ralvonia.bralenia.network.module.BraleNiaAskDetail
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaDoctorMindInfo
import com.ralvonia.bralenia.network.module.BraleNiaRelationInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.ui.dialog.BraleNiaTipDialog
import com.ralvonia.rx.RxProgress
import app.util.ToastUtils
import java.util.ArrayList

/**
 * Keeps the view for its whole life, and every callback goes straight to it, so detach has to run
 * before the view goes away to stop results arriving late.
 */
class BraleNiaInquiryPresenter(val view: DetailContract.View) : DetailContract.Presenter {
    /**
     * Shared by all request methods and cleared only in detach.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun removeInquiry(inquiryId: String) {
        // Fetches the reply detail for inquiryId and passes it to showReplyDetail; after
        // unwrapping, that value may be null.
        subscriptions.add(ServiceProvider.inquiry.getReplyDetail(inquiryId)
                .map(ReplyDetailMapper)
                .subscribe(object : ErrorHandlingObserver<BraleNiaReplyDetail>() {
                    override fun onNext(detail: BraleNiaReplyDetail?) {
                        view.showReplyDetail(detail)
                    }
                }))
    }

    override fun addDoctor(doctorId: String?, patientId: String?) {
        // Sends a bind request with a fixed third argument of "2". Success always reports true to
        // the view; failures go to the base observer.
        subscriptions.add(ServiceProvider.inquiry.bindDoctor(doctorId, patientId, "2")
                .map(DoctorBindResultMapper)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(object : ErrorHandlingObserver<Void>() {
                    override fun onNext(void: Void?) {
                        view.showAddResult(true)
                    }
                }))
    }

    override fun removeDoctor(doctorId: String?, patientId: String?) {
        // Both requests are subscribed through zip, which pairs their first results, so the view
        // gets nothing unless both succeed.
        val relationObservable = ServiceProvider.inquiry.getRelationInfo(doctorId, patientId).map(RelationInfoMapper)
        subscriptions.add(rx.Observable
                .zip(ServiceProvider.inquiry.getDoctorInfo(doctorId).map(DoctorInfoMapper), relationObservable, DoctorRelationZipper)
                .subscribe(object : ErrorHandlingObserver<DoctorRelationModel>() {
                    override fun onNext(doctorRelationModel: DoctorRelationModel?) {
                        val doctorInfo: BraleNiaDoctorInfo?
                        doctorInfo = doctorRelationModel?.doctorInfo
                        // Copies the bind flag from the relation onto the doctor info so the view
                        // receives one object; with no doctor info, null is shown.
                        if (doctorInfo != null) {
                            doctorInfo.isPatientIsBindDoctor = doctorRelationModel?.relationInfo?.isPatientIsBindDoctor
                        }
                        view.showDoctorInfo(doctorInfo)
                    }
                }))
    }

    override fun askAgain(inquiryCtx: String, inquiryId: String, questionImages: List<String>?) {
        // This object is shared with AskAgainRequestFunc, which fills in questionImages only after
        // the upload emits.
        val rawInquiry = BraleNiaAskAgain()
        rawInquiry.inquiryCtx = inquiryCtx
        rawInquiry.inquiryId = inquiryId
        // The ask-again request is sent only after the upload observable emits its map, and
        // observeOn moves that flatMap step onto the io scheduler.
        subscriptions.add(QiniuUploadManager.getInstance()
                .uploadImgs(AskLauncher.env, "10003", questionImages)
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(AskAgainRequestFunc(rawInquiry))
                .map(AskAgainReplyMapper)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(object : ErrorHandlingObserver<BraleNiaReplyDetail>() {
                    override fun onNext(detail: BraleNiaReplyDetail?) {

                        view.showAskDetail(detail)
                    }

                    override fun onError(throwable: Throwable?) {
                        // Errors are handled here directly rather than by the base onError, and
                        // every throwable is logged first.
                        super.onCompleted()
                        LogUtils.e(throwable)
                        // Silent errors stop here, after logging only.
                        if (throwable is SilenceException) {
                            return
                        } else if (throwable is ResponseException) {
                            // ask-again limit reached
                            if (throwable.status.code == 20480000) {
                                // Casts the view to Activity, so this branch requires the view to
                                // be an Activity. Other ResponseExceptions show the server's info
                                // text only when it is non-empty, and are otherwise dropped.
                                BraleNiaTipDialog(view as Activity, "提示", ContextManager.getContext()
                                        .getString(R.string.bralenia_free_ask_again_limit), "确定").show()
                            } else if (!TextUtils.isEmpty(throwable.status.info)) {
                                ToastUtils.showToast(ContextManager.getContext(), throwable.status.info)
                            }
                        } else {
                            // Any throwable that is neither silent nor a ResponseException shows
                            // the generic net_error toast.
                            ToastUtils.showToastRes(ContextManager.getContext(), core.ralvonia.core.R.string.net_error)
                        }
                    }
                }))
    }


    /**
     * Reads the doctor's mind settings and shows only the mindSwitch flag.
     */
    override fun loadDoctorInfo(doctorId: String) {
        subscriptions.add(ServiceProvider.doctorMind.getDoctorMind(doctorId)
                .map(DoctorMindMapper)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(object : ErrorHandlingObserver<BraleNiaDoctorMindInfo>() {
                    // The parameter is nullable, since DoctorMindMapper may deliver a null result
                    // here; such a result is ignored.
                    override fun onNext(doctorMindInfo: BraleNiaDoctorMindInfo?) {
                        if (doctorMindInfo == null) return
                        view.showOpenStatus(doctorMindInfo.mindSwitch)
                    }
                }))
    }

    override fun loadReplyDetail(inquiryId: String) {
        // Runs before the request is made, so the view is prepared before either loadSuccess or
        // error can be called.
        view.startOnlyOnce()
        // Reads the current user's id synchronously from AccountService when the request is built,
        // so user info must already be loaded.
        subscriptions.add(ServiceProvider.doctorMind
                .getBbsDetail(inquiryId, AccountService.getInstance2().userInfo.userid)
                .map(AskDetailMapper)
                .subscribe(object : ErrorHandlingObserver<BraleNiaAskDetail>() {
                    override fun onNext(detail: BraleNiaAskDetail?) {
                        // loadSuccess is called before the data is shown. If detail is null, both
                        // arguments passed to showReplyAndDoctor are null.
                        view.loadSuccess()
                        view.showReplyAndDoctor(detail?.inquiryDetail, detail?.doctorInfo)
                    }

                    override fun onError(throwable: Throwable?) {
                        // Base handling runs first, then the view receives the same throwable for
                        // its own error state.
                        super.onError(throwable)
                        view.error(throwable)
                    }
                }))
    }

    override fun checkDoctor(doctorId: String?, patientId: String?) {
        // Sends an unbind request; on success the view is told through showRemoveResult(true).
        subscriptions.add(ServiceProvider.inquiry
                .unbindDoctor(doctorId, patientId)
                .map(DoctorUnbindResultMapper)
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(object : ErrorHandlingObserver<Void>() {
                    override fun onNext(void: Void?) {
                        view.showRemoveResult(true)
                    }
                }))
    }

    override fun detach() {
        // clear unsubscribes every pending request but leaves the composite usable, so requests
        // made after detach are still tracked.
        subscriptions.clear()
    }

    /**
     * Like every mapper below, it delegates to ResponseHelper.unwrapBaseResponse, so a failing
     * response surfaces however that helper reports it.
     */
    internal object ReplyDetailMapper : rx.functions.Func1<BaseResponse<BraleNiaReplyDetail>, BraleNiaReplyDetail> {
        override fun call(braleNiaReplyDetailBaseResponse: BaseResponse<BraleNiaReplyDetail>): BraleNiaReplyDetail? {
            return ResponseHelper.unwrapBaseResponse(braleNiaReplyDetailBaseResponse)
        }
    }

    /**
     * A Void body carries no data; reaching onNext in checkDoctor is itself the success signal.
     */
    object DoctorUnbindResultMapper : rx.functions.Func1<BaseResponse<Void>, Void> {
        override fun call(voidBaseResponse: BaseResponse<Void>): Void? {
            return ResponseHelper.unwrapBaseResponse(voidBaseResponse)
        }
    }

    /**
     * Used by addDoctor; its Void result only marks that the bind call succeeded.
     */
    object DoctorBindResultMapper : rx.functions.Func1<BaseResponse<Void>, Void> {
        override fun call(voidBaseResponse: BaseResponse<Void>): Void? {
            return ResponseHelper.unwrapBaseResponse(voidBaseResponse)
        }
    }

    /**
     * Feeds the first input of DoctorRelationZipper in removeDoctor.
     */
    internal object DoctorInfoMapper : rx.functions.Func1<BaseResponse<BraleNiaDoctorInfo>, BraleNiaDoctorInfo> {
        override fun call(braleNiaDoctorInfoBaseResponse: BaseResponse<BraleNiaDoctorInfo>): BraleNiaDoctorInfo? {
            return ResponseHelper.unwrapBaseResponse(braleNiaDoctorInfoBaseResponse)
        }
    }

    /**
     * Feeds the second input of DoctorRelationZipper, which supplies the bind flag copied onto the
     * doctor info.
     */
    internal object RelationInfoMapper : rx.functions.Func1<BaseResponse<BraleNiaRelationInfo>, BraleNiaRelationInfo> {
        override fun call(relationInfoBaseResponse: BaseResponse<BraleNiaRelationInfo>): BraleNiaRelationInfo? {
            return ResponseHelper.unwrapBaseResponse(relationInfoBaseResponse)
        }
    }


    /**
     * Sets questionImages on the given rawInquiry from the upload map's values, in that map's
     * iteration order, then returns the ask-again request. It mutates the object it holds, and
     * askAgain creates a new one for each call.
     */
    class AskAgainRequestFunc(val rawInquiry: BraleNiaAskAgain)
        : rx.functions.Func1<MutableMap<String, String>, rx.Observable<BaseResponse<BraleNiaReplyDetail>>> {
        override fun call(t: MutableMap<String, String>): rx.Observable<BaseResponse<BraleNiaReplyDetail>> {
            rawInquiry.questionImages = ArrayList<String>(t.values)
            return ServiceProvider.doctorMind.askAgain(rawInquiry)
        }
    }

    /**
     * Its output type is declared nullable, matching the nullable detail that askAgain's onNext
     * accepts.
     */
    object AskAgainReplyMapper : rx.functions.Func1<BaseResponse<BraleNiaReplyDetail>, BraleNiaReplyDetail?> {
        override fun call(t: BaseResponse<BraleNiaReplyDetail>): BraleNiaReplyDetail? {
            return ResponseHelper.unwrapBaseResponse(t)
        }
    }

    /**
     * Its result may be null, which is why loadDoctorInfo checks for null before use.
     */
    object DoctorMindMapper : rx.functions.Func1<BaseResponse<BraleNiaDoctorMindInfo>, BraleNiaDoctorMindInfo> {
        override fun call(at: BaseResponse<BraleNiaDoctorMindInfo>): BraleNiaDoctorMindInfo? {
            return ResponseHelper.unwrapBaseResponse(at)
        }

    }

    /**
     * The unwrapped detail bundles both the inquiry detail and the doctor info shown together in
     * loadReplyDetail.
     */
    object AskDetailMapper : rx.functions.Func1<BaseResponse<BraleNiaAskDetail>, BraleNiaAskDetail> {
        override fun call(t: BaseResponse<BraleNiaAskDetail>): BraleNiaAskDetail? {
            return ResponseHelper.unwrapBaseResponse(t)
        }

    }

    /**
     * Mutable holder that carries the two zipped results to removeDoctor's observer.
     */
    class DoctorRelationModel(var doctorInfo: BraleNiaDoctorInfo, var relationInfo: BraleNiaRelationInfo)

    /**
     * Combines one doctor info and one relation info into a new DoctorRelationModel for each
     * zipped pair.
     */
    internal object DoctorRelationZipper : rx.functions.Func2<BraleNiaDoctorInfo, BraleNiaRelationInfo, BraleNiaInquiryPresenter.DoctorRelationModel> {
        override fun call(doctorInfo: BraleNiaDoctorInfo, relationInfo: BraleNiaRelationInfo): BraleNiaInquiryPresenter.DoctorRelationModel {
            return DoctorRelationModel(doctorInfo, relationInfo)
        }
    }
}
