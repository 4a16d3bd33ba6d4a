/*
 * Builds a patient record from form values, sends it through the patient API's updateRecordExt
 * call, and reports success or failure to the detail view. The loading indicator is shown before
 * the request and dismissed on both outcomes. The subscription is kept so detach can cancel it.
 */
package app.interrogation.presenter;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.PatientRecordDetailContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class CreatePatientPresenter implements PatientRecordDetailContract.PatientRecordDetailPresenter
{
    private PatientRecordDetailContract.PatientRecordDetailView view;

    private CompositeSubscription subscriptions;

    public CreatePatientPresenter(PatientRecordDetailContract.PatientRecordDetailView view)
    {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach()
    {
        // clear, rather than unsubscribe, keeps the composite open, so later createPatient calls
        // are still tracked.
        subscriptions.clear();
    }

    public void createPatient(String name, Sex sex, long birthday, String medicalRecord)
    {
        view.showLoading("正在加载");
        // The name goes into setId, and sex is sent as the string form of getBjSex().
        PatientRecord patientRecord = new PatientRecord.Builder().setId(name)
            .setSex(String.valueOf(sex.getBjSex()))
            .setVipCode(medicalRecord)
            .setBirthDate(birthday)
            .build();
        Subscription subscription = ApiProvider.getPatientApi().updateRecordExt(patientRecord)
            .map(ResponseHelper::unwrapBaseResponse)
            .compose(RxProgress.bindLegacyToCurrent("创建问诊人", null))
            .subscribe(new ErrorHandlingObserver<PatientRecord>()
            {
                @Override
                public void onNext(PatientRecord patientRecord)
                {
                    // The record handed on is the one returned by the server after unwrapping, not
                    // the locally built one.
                    view.dismissLoading();
                    view.onCreateSuccess(patientRecord);
                }

                @Override
                public void onError(Throwable t)
                {
                    // The shared error handling runs first. The view then gets the throwable's
                    // message, which can be null if none was set.
                    super.onError(t);
                    view.dismissLoading();

                    view.onCreateError(t.getMessage());
                }
            });
        subscriptions.add(subscription);
    }
}
