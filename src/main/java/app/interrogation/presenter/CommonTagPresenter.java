/*
 * Loads dictionary tags of a given type and saves patient record edits, and reports success or
 * failure through a separate pair of view callbacks for each operation. loadTags and
 * loadTagsWithProgress send the same listDict request but differ in progress display and in which
 * view methods receive the result. All requests share one CompositeSubscription. detach
 * unsubscribes it permanently, so RxJava cancels any request added afterwards at once.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.CommonTagsContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CommonTagPresenter implements CommonTagsContract.CommonTagsPresenter {

    /**
     * Once unsubscribed in detach, this composite unsubscribes every subscription added to it, so
     * the presenter cannot start requests again.
     */
    private CompositeSubscription subscriptions;
    private CommonTagsContract.CommonTagsView view;

    public CommonTagPresenter(CommonTagsContract.CommonTagsView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadTags(String tag_type) {
        // No progress dialog. The result goes to showTags and a failure to showTagsError, after
        // the default handling.
        subscriptions.add(ApiProvider.getPatientApi()
                                   .listDict(tag_type)
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<List<CommonInputTags>>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.showTagsError();
                                       }

                                       @Override
                                       public void onNext(List<CommonInputTags> tags) {
                                           view.showTags(tags);
                                       }
                                   }));
    }

    @Override
    public void loadTagsWithProgress(String tag_type) {
        // Binds a non-cancelable progress dialog to the raw response before unwrapping. The result
        // goes to the option callbacks instead of the tag callbacks.
        subscriptions.add(ApiProvider.getPatientApi()
                                   .listDict(tag_type)
                                   .compose(RxProgress.bindNonCancelableToCurrent())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<List<CommonInputTags>>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.showTagOptionsError();
                                       }

                                       @Override
                                       public void onNext(List<CommonInputTags> tags) {
                                           view.showTagOptions(tags);
                                       }
                                   }));
    }

    @Override
    public void submitRecord(PatientRecord record) {
        // Submits through the medical record API's updateMedicalHistoryAssist. The unwrapped body
        // is ignored; only success or failure reaches the view.
        subscriptions.add(ApiProvider.getMedicalRecordApi()
                                   .updateMedicalHistoryAssist(record)
                                   .compose(RxProgress.bindNonCancelableToCurrent())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<Object>() {

                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onRecordSubmitFailed();
                                       }

                                       @Override
                                       public void onNext(Object msg) {
                                           view.onRecordSubmitted();
                                       }
                                   }));
    }

    @Override
    public void saveRecord(PatientRecord record) {
        // Saves through the patient API's updateRecordExt. The record the server returns is not
        // passed to the view; onRecordSaved only signals success.
        subscriptions.add(ApiProvider.getPatientApi()
                                   .updateRecordExt(record)
                                   .compose(RxProgress.bindNonCancelableToCurrent())
                                   .map(ResponseHelper::unwrapBaseResponse)
                                   .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                                       @Override
                                       public void onError(Throwable e) {
                                           super.onError(e);
                                           view.onRecordSaveFailed();
                                       }

                                       @Override
                                       public void onNext(PatientRecord patientRecord) {
                                           view.onRecordSaved();
                                       }
                                   }));
    }

    @Override
    public void detach() {
        // unsubscribe() is final: requests started on this presenter after detach are cancelled
        // immediately.
        subscriptions.unsubscribe();
    }
}
