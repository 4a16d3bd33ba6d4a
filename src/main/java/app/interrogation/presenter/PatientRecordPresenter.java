/*
 * Loads, creates, updates and deletes patient records, and fetches the relation and city lists the
 * patient form offers. Each form method copies its fields onto a PatientRecord, sends it through
 * the patient API with a progress indicator, and hands the saved record back to the view. Create
 * and update share handleCommonStatus, which turns three server status codes into specific view
 * calls before any fallback to the base error handling. The view is typed as the base patient info
 * view, and the delete path casts it to the submit view.
 */
package app.interrogation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.utils.IdCardUtils;
import com.ralvonia.rx.RxProgress;
import com.jk.mall.model.MallCityData;

import app.interrogation.contract.PatientInfoContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import mall.api.MallServices;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 患者信息presenter
 */

public class PatientRecordPresenter implements PatientInfoContract.PatientInfoPresenter {
    /**
     * Assigned once in the constructor; deletePatient requires it to also implement
     * PatientInfoSubmitView, or the cast throws ClassCastException.
     */
    public PatientInfoContract.PatientInfoView view;

    /**
     * Holds the requests that detach clears; clear keeps it usable for later requests.
     */
    private CompositeSubscription subscriptions;

    public PatientRecordPresenter(PatientInfoContract.PatientInfoView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void deletePatient(String reason, PatientRecord patientRecord) {
        // Sends the record's id and name with the reason, and both callbacks hand back the record
        // that was passed in, not a server copy.
        ApiProvider.getImPatientApi().reportsToDoctor(patientRecord.getId(), patientRecord.getName(), reason)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void aVoid) {
                        ((PatientInfoContract.PatientInfoSubmitView) view).onPatientDeleted(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ((PatientInfoContract.PatientInfoSubmitView) view).onPatientDeleteFailed(patientRecord);
                    }
                });
    }

    @Override
    public void loadPatient(Activity activity, String patientId) {
        // Progress is bound to the given activity rather than the current one.
        subscriptions.add(ApiProvider.getPatientApi().getRecord(patientId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToActivity(activity))
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.showPatient(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A load error reaches the view only when it carries a message; otherwise
                        // only the base handling runs.
                        if (e != null && e.getMessage() != null) {
                            view.showLoadError(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void updatePatient(PatientRecord patientRecord,
                              String name,
                              String birthDate,
                              Sex sex, CommonInputTags relation,
                              String tellPhone, String idCard, boolean noIdCard,
                              String provinceCode, String provinceName,
                              String cityCode, String cityName,
                              String guardianName, String guardianIdCard) {
        // The passed record is changed in place before the request, so the caller's object already
        // holds the new values even if the save fails.
        patientRecord.setName(name);
        patientRecord.setBirthDate(IdCardUtils.parseDateSafely(birthDate).getTime());
        patientRecord.setSex(String.valueOf(sex.getBjSex()));
        patientRecord.setRelation(relation.getBizCode());
        patientRecord.setDefaultFlag(tellPhone);
        // Guardian fields are overwritten only when the input is non-empty, so an empty input
        // keeps what the record already had.
        if (!TextUtils.isEmpty(guardianIdCard)) {
            patientRecord.setGuardianIdCard(guardianIdCard);
        }
        if (!TextUtils.isEmpty(guardianName)) {
            patientRecord.setGuardianName(guardianName);
        }

        // With noIdCard set, the id card becomes null. Otherwise, if the record had an id card and
        // the new input is empty, it becomes the empty string; in every other case the input is
        // stored as given, so a null input over an empty record stays null.
        if (noIdCard) {
            patientRecord.setIdCard(null);
        } else {
            if (!TextUtils.isEmpty(patientRecord.getIdCard()) && TextUtils.isEmpty(idCard)) {
                patientRecord.setIdCard("");
            } else {
                patientRecord.setIdCard(idCard);
            }
        }

        // Location is replaced only when both codes are non-empty, and the names are copied with
        // them even if empty. If either code is missing, all four old values stay in place.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode)) {
            patientRecord.setProvinceCode(provinceCode);
            patientRecord.setCityCode(cityCode);
            patientRecord.setProvinceName(provinceName);
            patientRecord.setCityName(cityName);
        }

        // Uses the legacy progress binding with its own message text, instead of the plain
        // current-activity binding that addPatient uses.
        Subscription subscription = ApiProvider.getPatientApi().updateRecordExt(patientRecord)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindLegacyToCurrent("正在保存信息", null))
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.onPatientSaved(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Status codes that handleCommonStatus recognises are consumed there and
                        // skip the base error handling. Any other error, ResponseException or not,
                        // goes to super.onError.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (handleCommonStatus(exception.getStatus())) {
                                return;
                            }
                        }
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Returns false for a null status or any unlisted code, which callers take as a cue to fall
     * through to the base handling. Code 20010003 calls the view's scanIdCard. Codes 20410002 and
     * 20410003 show the server's info text as id number and guardian id errors; each listed code
     * returns true.
     */
    private boolean handleCommonStatus(BaseResponse.Status status) {
        if (status == null) {
            return false;
        }
        switch (status.getCode()) {
            case 20010003:
                view.scanIdCard();
                return true;
            case 20410002:
                view.showIdNumError(status.getInfo());
                return true;
            case 20410003:
                view.showGuardianIdError(status.getInfo());
                return true;
            default:
                return false;
        }
    }

    @Override
    public void addPatient(String name, String birthDate,
                           Sex sex, CommonInputTags relation,
                           String tellPhone, String idCard,
                           String provinceCode, String provinceName,
                           String cityCode, String cityName,
                           String guardianName, String guardianIdCard) {

        // Unlike updatePatient, the id card and guardian fields go straight to the builder with no
        // empty checks.
        PatientRecord patientRecord = new PatientRecord.Builder()
                .setIdCard(idCard)
                .setDefaultFlag(tellPhone)
                .setName(name)
                .setBirthDate(IdCardUtils.parseDateSafely(birthDate).getTime())
                .setSex(String.valueOf(sex.getBjSex()))
                .setGuardianIdCard(guardianIdCard)
                .setGuardianName(guardianName)
                .setRelation(relation.getBizCode())
                .build();

        // Same both-codes rule as updatePatient for the four location fields.
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode)) {
            patientRecord.setProvinceCode(provinceCode);
            patientRecord.setCityCode(cityCode);
            patientRecord.setProvinceName(provinceName);
            patientRecord.setCityName(cityName);
        }
        Subscription subscribe = ApiProvider.getPatientApi().createRecord(patientRecord)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.onPatientSaved(patientRecord);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (handleCommonStatus(exception.getStatus())) {
                                return;
                            }
                        }
                        super.onError(e);
                    }
                });
        subscriptions.add(subscribe);
    }

    /**
     * Loads the relation choices under the dictionary key "relation". Progress binds to the view
     * when it is itself an Activity, otherwise to the current activity, and errors get only the
     * base observer handling.
     */
    @Override
    public void loadRelations() {
        //获取常量，关系（本人，父母等）
        ApiProvider.getPatientApi().listDict("relation")
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(view instanceof Activity ?
                        RxProgress.bindToActivity((Activity) view) :
                        RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<CommonInputTags>>() {
                    @Override
                    public void onNext(List<CommonInputTags> commonInputTags) {
                        view.showRelations(commonInputTags);
                    }
                });
    }

    /**
     * No progress indicator is shown; isFormInput plays no part in the request and is only echoed
     * back to the view with the city list.
     */
    @Override
    public void loadCities(boolean isFormInput) {
        //获取城市列表
        Observable<List<MallCityData>> cityObservable = MallServices.getClientApi().getCityList()
                .map(ResponseHelper::unwrapBaseResponse);

        subscriptions.add(cityObservable.subscribe(new ErrorHandlingObserver<List<MallCityData>>() {
            @Override
            public void onNext(List<MallCityData> cities) {
                view.showCities(cities, isFormInput);
            }
        }));
    }
}
