/*
 * Creates and edits patient records and loads the list of relation tags the form offers. Form
 * input (a yyyy-MM-dd birth date string, a Sex and a relation tag) is converted into a
 * PatientRecord before the record API is called. Create and edit share one error path: a
 * ResponseException with status 20010003 triggers showExceedLimitTips, and anything else goes to
 * CallBack's default handling. Create and edit requests are tracked in a CompositeSubscription
 * that onUnSubscribe clears. parseToDate and parseToDateString convert between the form's date
 * text and Date.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.CommonInputTags;
import com.ralvonia.medicalinterrogation.ui.contract.CreatePatientRecordContract;
import com.ralvonia.rx.RxProgress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CreatePatientRecordPresenter implements CreatePatientRecordContract.Presenter {
    /**
     * Shared by parseToDate and parseToDateString so that parsing and formatting use the same
     * shape, for example 1990-05-17.
     */
    private final String dateFormatPattern = "yyyy-MM-dd";
    CreatePatientRecordContract.IView view;
    private CompositeSubscription subscriptions;

    public CreatePatientRecordPresenter(CreatePatientRecordContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void createPatient(String name, String birthDate, Sex sex, CommonInputTags relation, String defaultFlag, String idCard) {

        // A birth date that fails to parse becomes the current date through parseToDate instead of
        // raising an error.
        PatientRecord recordBO = new PatientRecord.Builder()
                .setIdCard(idCard)
                .setDefaultFlag(defaultFlag)
                .setName(name)
                .setBirthDate(parseToDate(birthDate).getTime())
                .setSex(String.valueOf(sex.getBjSex()))
                .setRelation(relation.getBizCode())
                .build();

        Subscription sub = ApiClient.getRecordApi()
                .createPatientRecord(recordBO)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindNonCancelableLegacyToCurrent("创建问诊人", null))
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord baseResponse) {
                        view.success(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this one status code is intercepted. It returns early, so
                        // CallBack's default error handling is skipped for it.
                        if (e instanceof ResponseException) {
                            int code = ((ResponseException) e).getStatus().getCode();
                            if (code == 20010003) {
                                view.showExceedLimitTips();
                                return;
                            }
                        }
                        super.onError(e);
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void editPatient(PatientRecord record, String realName, String birthDay, Sex sex, CommonInputTags relation,
                            String defaultFlag, String cardId, boolean isNuetral) {
        // The passed record is changed in place before it is sent, so the caller's object carries
        // the new values even if the update fails.
        record.setName(realName);
        record.setBirthDate(parseToDate(birthDay).getTime());
        record.setSex(String.valueOf(sex.getBjSex()));
        record.setRelation(relation.getBizCode());
        record.setDefaultFlag(defaultFlag);
        // Id card rule: when isNuetral is true it becomes null. If the record already has an id
        // card and the new cardId is empty, it becomes an empty string rather than null. Otherwise
        // cardId is taken as is. Example: with a stored id card and cardId "", the result is "";
        // with no stored id card and cardId null, the result is null.
        if (isNuetral) {
            record.setIdCard(null);
        } else if (!TextUtils.isEmpty(record.getIdCard()) && TextUtils.isEmpty(cardId)) {
            record.setIdCard("");
        } else {
            record.setIdCard(cardId);
        }

        Subscription sub = ApiClient.getRecordApi()
                .updatePatientRecord(record)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindNonCancelableLegacyToCurrent("正在保存信息", null))
                .subscribe(new CallBack<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecordBO) {
                        view.success(patientRecordBO);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResponseException) {
                            int code = ((ResponseException) e).getStatus().getCode();
                            if (code == 20010003) {
                                view.showExceedLimitTips();
                                return;
                            }
                        }
                        super.onError(e);
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public Date parseToDate(String dateStr) {
        // A new formatter is made on each call. Parse failures, including a null string, are
        // logged and replaced with the current date, so callers always get a non-null Date.
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
        Date d;
        try {
            d = format.parse(dateStr);
        } catch (Exception exception) {
            LogUtils.e("DateUtils cannot parse date from " + dateStr);
            d = new Date();
        }
        return d;
    }

    @Override
    public String parseToDateString(Date date) {
        // Produces text in the same yyyy-MM-dd shape that parseToDate reads.
        SimpleDateFormat df = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);
        return df.format(date);
    }

    @Override
    public void queryRelations() {
        Observable<List<CommonInputTags>> observable = ApiClient.getRecordApi()
                .queryRecordLabels("relation")
                .map(Pretreat::pretreat);
        // If the view is itself an Activity, the progress is bound to it; otherwise it is bound to
        // whatever Activity is current.
        if (view instanceof Activity) {
            observable = observable
                    .compose(RxProgress.bindToActivity(((Activity) view)));
        } else {
            observable = observable
                    .compose(RxProgress.bindToCurrentActivity());
        }
        // Only onNext is overridden, so errors go to CallBack's default handling and initRelations
        // is not called.
        observable.subscribe(new CallBack<List<CommonInputTags>>() {
            @Override
            public void onNext(List<CommonInputTags> list) {
                view.initRelations(list);
            }
        });
    }

}
