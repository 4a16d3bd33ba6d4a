/*
 * Manages the prescription patient list: it adds and edits patients, loads the user's patient
 * records, and turns questionnaire answers into one summary line. Add and edit send a header map
 * holding the bearer token and two check flags; load reads the signed-in user's records. Each
 * request opens a dialog first and closes it on success or failure. Every subscription is kept in
 * one group that detach clears.
 */
package app.mall.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.jk.mall.model.JKMedicineUser;
import com.jk.mall.model.MallPatientRecord;
import com.jk.mall.model.MallSureContent;

import app.account.AccountService;
import app.mall.contract.PatientContract;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;
import mall.network.callback.HttpErrorSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;

/**
 * desciption: 处方单患者列表
 */
public class PatientPresenter implements PatientContract.PatientPresenter {

    private PatientContract.PatientView view;
    private CompositeSubscription subscriptions;

    public PatientPresenter(PatientContract.PatientView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    public static PatientContract.PatientView getView(PatientPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void detach() {
        this.subscriptions.clear();
    }

    @Override
    public void editPatient(JKMedicineUser patient) {
        // The dialog opened here is closed either in notifyEditSuccess or in the error callback.
        view.showDialog("");
        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        map.put("Authorization", "Bearer " + userInfo.getAccessToken());
        // Both flags are sent in their string form, produced by concatenation.
        map.put("forceCheck", "" + patient.forceCheck);
        map.put("isValidate", "" + patient.isValidate);
        Observable<JKMedicineUser> editObservable = MallServices.getHostOrderBjApi().editPatient(map, patient.getId(), patient);
        subscriptions.add(editObservable.subscribe(result -> notifyEditSuccess(result), new HttpErrorSubscriber() {
            @Override
            public void onErrorMessage(String errorMsg) {
                getView(PatientPresenter.this).dismissDialog();
                // An empty error message closes the dialog but shows no toast.
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                getView(PatientPresenter.this).showToast(errorMsg);
            }
        }));
    }

    @Override
    public void addPatient(JKMedicineUser patient) {
        // Uses the same header and error rules as editPatient, but sends no id and reports success
        // through notifyAddSuccess.
        view.showDialog("");
        Map<String, String> map = new HashMap<>();
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        map.put("Authorization", "Bearer " + userInfo.getAccessToken());
        map.put("forceCheck", "" + patient.forceCheck);
        map.put("isValidate", "" + patient.isValidate);
        Observable<JKMedicineUser> addObservable = MallServices.getHostOrderBjApi().addPatient(map, patient);
        subscriptions.add(addObservable.subscribe(result -> notifyAddSuccess(result), new HttpErrorSubscriber() {
            @Override
            public void onErrorMessage(String errorMsg) {
                getView(PatientPresenter.this).dismissDialog();
                if (TextUtils.isEmpty(errorMsg)) {
                    return;
                }
                getView(PatientPresenter.this).showToast(errorMsg);
            }
        }));
    }

    @Override
    public void loadPatients() {

        UserInfo userInfo = AccountService.getInstance2().getUserInfo();

        // Returns before the dialog opens when no user or user id is known, so the view gets no
        // callback at all.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }

        view.showDialog(null);

        subscriptions.add(MallServices.getArchivesApi()
                .listPatientRecords(userInfo.getUserid(), 1000, 1)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<MallPatientRecord>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog before the base handling runs, then passes the whole
                        // exception to the view.
                        getView(PatientPresenter.this).dismissDialog();
                        super.onError(e);
                        getView(PatientPresenter.this).viewGetPatientRecordFailure(e);
                    }

                    @Override
                    public void onNext(List<MallPatientRecord> result) {
                        getView(PatientPresenter.this).dismissDialog();
                        getView(PatientPresenter.this).viewGetPatientRecordSuccess(result);
                    }
                }));
    }

    @Override
    public String buildRecordText(List<MallSureContent> records) {
        StringBuilder builder = new StringBuilder();
        boolean isHasAllergy = false;
        boolean isHasFamily = false;
        for (MallSureContent record : records) {
            if (record.getQuestion().contains("过往病史")) {
                builder.append(record.getAnswer() == 1 ? "有" : "无");
                builder.append("疾病史");
                builder.append("、");
            } else if (record.getQuestion().contains("过敏")) {
                if (record.getAnswer() == 1) {
                    isHasAllergy = true;
                }
            } else if (record.getQuestion().contains("遗传") && record.getAnswer() == 1) {
                isHasFamily = true;
            }
        }
        builder.append(isHasAllergy ? "有" : "无")
                .append("过敏史、")
                .append(isHasFamily ? "有" : "无")
                .append("家族遗传史");
        return builder.toString();
    }

    /**
     * On edit success the dialog closes before the view is notified; on add success the view is
     * notified first and the dialog closes after.
     */
    private void notifyEditSuccess(JKMedicineUser patient) {
        view.dismissDialog();
        view.viewEditPatientsSuccess(patient);
    }

    private void notifyAddSuccess(JKMedicineUser patient) {
        view.viewAddPatientsSuccess(patient);
        view.dismissDialog();
    }

}
