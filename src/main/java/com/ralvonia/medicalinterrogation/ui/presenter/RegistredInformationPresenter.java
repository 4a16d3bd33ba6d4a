/*
 * Saves a patient's record and registers the patient with a separate registration service, then
 * reports the outcome to the view. createPatient and editPatient first create or update the record
 * through the record API. They then chain the registration call with flatMap, so it runs only
 * after the record step emits. registered performs the registration alone, and queryDefaultRecord
 * loads the logged-in user's default record. Every request resolves a contact phone from the
 * logged-in account, falls back to a fixed digit string, and adds its subscription to one shared
 * CompositeSubscription that onUnSubscribe clears.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.exception.SilenceException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.ui.contract.RegistredInformationContract;
import com.ralvonia.rx.RxProgress;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegistredInformationPresenter implements RegistredInformationContract.Presenter {
    RegistredInformationContract.IView view;
    Context context;
    /**
     * Collects every request started by this presenter so that onUnSubscribe can cancel all
     * pending ones at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Matches zero or more digits. Callers check for empty first, so an accepted phone has at
     * least one digit and nothing else; a value such as "138-000" falls back.
     */
    private Pattern phonePattern = Pattern.compile("[0-9]*");

    public RegistredInformationPresenter(RegistredInformationContract.IView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void createPatient(String patientName, String patientBirthday, Sex patientSex, String defaultRecord,
                              String patientIdCard, String selfRegisterCard, String registerid) {
        // Fallback phone, used when nobody is logged in or when the account's login phone is empty
        // or contains any non-digit character.
        String loginPhone = "11111111111";
        if (AccountService.getInstance().isLogin()) {
            loginPhone = AccountService.getInstance().getUserInfo().getLoginPhone();
            if (TextUtils.isEmpty(loginPhone) || !phonePattern.matcher(loginPhone).matches())
                loginPhone = "11111111111";
        }

        // Builds a new record. The birthday text is parsed by DateUtils into a millisecond
        // timestamp, sex is sent as the string form of getBjSex(), and relation is fixed to "1".
        PatientRecord patientRecord = new PatientRecord.Builder()
                .setIdCard(patientIdCard)
                .setDefaultFlag(defaultRecord)
                .setName(patientName)
                .setBirthDate(DateUtils.parseDate(patientBirthday).getTime())
                .setSex(patientSex.getBjSex() + "")
                .setRelation("1")
                .build();

        // Copied into an effectively final variable so that the flatMap lambda can capture it.
        String finalLoginPhone = loginPhone;
        // The progress dialog is composed onto the record-save stage before flatMap. The
        // registration request starts only after the record call emits, and it is given the
        // created record's id, or an empty string when pretreat yields null.
        Observable< BaseResponse<Void> > observable =
                ApiClient.getRecordApi().createPatientRecord(patientRecord)
                        .map(Pretreat::pretreat)
                        .compose(RxProgress.bindNonCancelableLegacyToCurrent("保存信息", null))
                        .flatMap(patientRecord1 ->  ApiClient
                                .getHisApi()
                                .patientregister(patientIdCard, patientName, finalLoginPhone,
                                        patientSex.getStringValue(), selfRegisterCard,
                                        patientRecord1 == null ? "" : patientRecord1.getId())
                                .doOnNext(Pretreat::check));

        Subscription subscription = observable.subscribe(new CallBack< BaseResponse<Void> >() {
            @Override
            public void onNext(BaseResponse< Void > patientRecord) {
                view.registeredSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // Status code 20010003 shows the limit tip and skips CallBack's default handling.
                // Every other error, including other ResponseException codes, goes to
                // super.onError.
                if(e instanceof ResponseException){
                    ResponseException responseException = (ResponseException) e;
                    int code = responseException.getStatus().getCode();
                    if(code == 20010003){
                        view.showExceedLimitTips();
                        return;
                    }
                }
                super.onError(e);
            }
        });
        subscriptions.add(subscription);
    }


    /**
     * Mutates the passed-in record in place with the form values and sends it to
     * updatePatientRecord. It then re-registers the patient with the caller-supplied registerid,
     * not an id taken from the update response.
     */
    @Override
    public void editPatient(PatientRecord patientRecord, String patientName, String patientBirthday, Sex patientSex, String defaultRecord, String patientIdCard, String selfRegisterCard, String registerid) {
        String loginPhone = "11111111111";
        if (AccountService.getInstance().isLogin()) {
            loginPhone = AccountService.getInstance().getUserInfo().getLoginPhone();
            if (TextUtils.isEmpty(loginPhone) || !phonePattern.matcher(loginPhone).matches())
                loginPhone = "11111111111";
        }

        patientRecord.setName(patientName);
        patientRecord.setBirthDate(DateUtils.parseDate(patientBirthday).getTime());
        patientRecord.setSex(patientSex.getBjSex() + "");
        patientRecord.setDefaultFlag(defaultRecord);
        // When the new ID card is null or empty and the stored one is non-empty, the record gets
        // an empty string; otherwise it takes patientIdCard as given. Example: stored card set,
        // new null gives ""; stored card empty, new null leaves null.
        if(!TextUtils.isEmpty(patientRecord.getIdCard()) && TextUtils.isEmpty(patientIdCard)){
            patientRecord.setIdCard("");
        }else {
            patientRecord.setIdCard(patientIdCard);
        }

        String finalLoginPhone = loginPhone;
        Observable< BaseResponse<Void> > observable =
                ApiClient.getRecordApi().updatePatientRecord(patientRecord)
                        .map(Pretreat::pretreat)
                        .compose(RxProgress.bindNonCancelableLegacyToCurrent("正在保存信息", null))
                        .flatMap(patientRecord1 ->  ApiClient
                                .getHisApi()
                                .patientregister(patientIdCard, patientName, finalLoginPhone,
                                        patientSex.getStringValue(), selfRegisterCard,
                                        registerid)
                                .doOnNext(Pretreat::check));

        // Same outcome handling as createPatient: success notifies the view, code 20010003 shows
        // the limit tip, and everything else falls to CallBack.
        Subscription subscription = observable.subscribe(new CallBack< BaseResponse<Void> >() {
            @Override
            public void onNext(BaseResponse< Void > patientRecord) {
                view.registeredSuccess();
            }

            @Override
            public void onError(Throwable e) {
                if(e instanceof ResponseException){
                    ResponseException responseException = (ResponseException) e;
                    int code = responseException.getStatus().getCode();
                    if(code == 20010003){
                        view.showExceedLimitTips();
                        return;
                    }
                }
                super.onError(e);
            }
        });
        subscriptions.add(subscription);
    }


    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes all pending requests. Unlike unsubscribe(), it leaves the composite
        // able to accept new subscriptions if the presenter is used again.
        subscriptions.clear();
    }

    /**
     * 获取默认患者档案
     */
    @Override
    public void queryDefaultRecord() {
        // Nothing is requested for a guest user, since the lookup needs the logged-in user's id.
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        Subscription subscription = ApiClient.getRecordApi()
                .getDefaultRecordDetail(AccountService.getInstance().getUserInfo().getUserid())
                .map(Pretreat::pretreat)
                .subscribe(new CallBack< PatientRecord >() {
                    @Override
                    public void onError(Throwable e) {
                        super.onCompleted();
                        LogUtils.e(e);
                        // Silent errors are only logged. Status 20415 tells the view there is no
                        // patient record, and other response errors show their info text when it
                        // is non-empty. Timeouts and connection failures show the network-error
                        // string resource, and anything else shows a fixed message.
                        if (e instanceof SilenceException) {
                            // silent errors are not shown to the user
                        } else if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus().getCode() == 20415) {
                                view.noPatientInfo();
                            } else if (!TextUtils.isEmpty(exception.getStatus().getInfo())) {
                                ToastUtil.showShort(ContextManager.getContext(), exception.getStatus().getInfo());
                            }
                        } else if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                            ToastUtil.showShort(ContextManager.getContext(), R.string.net_error);
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        view.getDefaultRecordSuccess(patientRecord);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void registered(String patientName, Sex patientSex,
                           String patientIdCard, String patientSelfRegisterCard, String recordId) {
        String loginPhone = "11111111111";
        if (AccountService.getInstance().isLogin()) {
            loginPhone = AccountService.getInstance().getUserInfo().getLoginPhone();
            if (TextUtils.isEmpty(loginPhone) || !phonePattern.matcher(loginPhone).matches())
                loginPhone = "11111111111";
        }
        // Registers against an existing record id without touching the record API, with progress
        // bound to the current activity. Errors go entirely to CallBack, so code 20010003 gets no
        // limit tip on this path.
        Subscription subscription = ApiClient.getHisApi()
                .patientregister(patientIdCard, patientName, loginPhone,
                        patientSex.getStringValue(), patientSelfRegisterCard, recordId)
                .doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack< BaseResponse<  Void >  >() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<Void> basicResult) {
                        view.registeredSuccess();
                    }
                });
        subscriptions.add(subscription);
    }
}
