/*
 * Loads one patient record for the patient-record view. It calls isOpenVisaForXJ with "1", unwraps
 * the BaseResponse, and then reports either the record or an error message to the view. Each
 * request is kept in a CompositeSubscription so that detach can cancel it.
 */
package app.doctor.presenter

import app.interrogation.callback.PatientRecordContract
import app.net.retrofit.ErrorHandlingObserver
import app.net.retrofit.ResponseHelper
import app.medical.net.ApiProvider
import cn.ralvonia.api.utils.LogUtils
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import rx.subscriptions.CompositeSubscription

class OpenVisaPresenter : PatientRecordContract.PatientRecordPresenter {

    private val subscriptions = CompositeSubscription()
    private val view: PatientRecordContract.PatientRecordView

    constructor(view: PatientRecordContract.PatientRecordView) {
        this.view = view
    }

    override fun fetchPatientRecord() {
        val patientApi = ApiProvider.getPatientApi()
        // The !! throws if ApiProvider returns no patient API, and it does so before any
        // subscription is made.
        val observable = patientApi!!.isOpenVisaForXJ("1")
        subscriptions.add(observable.map(ResponseHelper::unwrapBaseResponse)
            .subscribe(object : ErrorHandlingObserver<PatientRecord?>() {
                override fun onNext(patientRecord: PatientRecord?) {
                    // A null record is only logged and is still passed on, so the view must accept
                    // null.
                    if (patientRecord == null) {
                        LogUtils.i("getOpenVisaForXJ: the patient is empty")
                    }
                    view.onRecordLoaded(patientRecord)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // Falls back to "error" when the throwable or its message is null.
                    val errMsg = e?.localizedMessage ?: "error"
                    view.onRecordError(errMsg)
                }
            }))
    }

    override fun detach() {
        // clear() unsubscribes pending requests but leaves the CompositeSubscription usable, so
        // fetchPatientRecord can run again after detach.
        subscriptions.clear()
    }
}
