/*
 * Loads patient records and a doctor's recent check time for the check-time screen and reports
 * each result to the view. The record requests bind a non-cancelable progress dialog with a
 * default timeout to the activity given at construction. checkTime runs without a progress dialog
 * and sends its errors straight to the view. All requests share one CompositeSubscription, which
 * detach clears.
 */
package app.interrogation.presenter;

import android.app.Activity;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.entity.MiCheckTime;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.interrogation.contract.CheckTimeContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;

/**
 * 患者记录编辑
 */
public class CheckTimePresenterImpl implements CheckTimeContract.CheckTimePresenter {

    /**
     * Used only to bind the progress dialog of the two record requests.
     */
    private Activity activity;
    private CheckTimeContract.CheckTimeView view;
    private CompositeSubscription subscriptions;

    public CheckTimePresenterImpl(CheckTimeContract.CheckTimeView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadCurrentRecord() {
        // When no one is logged in, the method returns without any view callback, so the view
        // keeps whatever state it had.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        // Fetches the default record of the logged-in account's user id.
        subscriptions.add(ApiProvider.getPatientApi()
                                   .getDefaultRecord(AccountService.getInstance2().getUserInfo().getUserid())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindNonCancelableToActivityWithDefaultTimeout(activity))
                                   .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           if (e instanceof ResponseException) {
                                               ResponseException responseException = (ResponseException) e;
                                               // Status code 20415 is treated as "no record" rather
                                               // than a failure: the view gets a null record with
                                               // 0, and neither the failure callback nor the
                                               // default handling runs.
                                               if (responseException.getStatus().getCode() == 20415) {
                                                   view.showCurrentRecord(null, 0);
                                                   return;
                                               }
                                           }
                                           // The view's failure callback runs before the default
                                           // error handling.
                                           view.onCurrentRecordLoadFailed();
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onNext(PatientRecord record) {
                                           // The view is told the load succeeded before the record
                                           // is shown. The same 0 is passed as in the no-record
                                           // case.
                                           view.onCurrentRecordLoaded();
                                           view.showCurrentRecord(record, 0);
                                       }
                                   }));
    }

    @Override
    public void loadRecord(String medical_record_id, boolean editable) {
        // The editable flag is not sent to the server; it is handed unchanged to
        // showPatientRecord.
        subscriptions.add(ApiProvider.getPatientApi()
                                   .getRecordView(medical_record_id)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .compose(RxProgress.bindNonCancelableToActivityWithDefaultTimeout(activity))
                                   .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onPatientRecordLoadFailed();
                                       }

                                       @Override
                                       public void onNext(PatientRecord patientRecord) {
                                           view.showPatientRecord(patientRecord, editable);
                                       }
                                   }));
    }

    @Override
    public void checkTime(String doctorId) {
        // Subscribes with two method references instead of an ErrorHandlingObserver. Errors
        // therefore skip the default handling and reach only view.showError, and no progress
        // dialog is shown.
        subscriptions.add(ApiProvider.getProductApi()
                                   .fetchRecentCheckTime(doctorId)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(this::showCheckTime, this::showError));
    }

    @Override
    public void detach() {
        // clear() keeps the composite reusable after detach.
        subscriptions.clear();
    }

    private void showError(Throwable e) {
        view.showError(e);
    }

    private void showCheckTime(MiCheckTime checkTime) {
        view.showCheckTime(checkTime);
    }
}
