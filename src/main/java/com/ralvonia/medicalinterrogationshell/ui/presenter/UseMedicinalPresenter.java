/*
 * Turns a doctor QR-code scan into medication suggestions for a view.
 * getUseMedSuggestionByDoctorId posts the scan, and when a batch code comes back it gives that
 * code to the view and to getUseMedSuggestion. getUseMedSuggestion loads the batch's medication
 * records and, on success, also starts getDoctorDetailsData. Server failures become
 * ResponseException inside a map step, which may log the user out or flag a jump to the doctor
 * page. onError then either opens the doctor page or reports a failure message. All requests share
 * one CompositeSubscription.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.ScanAppQrcodeInfo;
import com.ralvonia.medicalinterrogation.utils.DoctorDetailPresenterUtils;
import com.ralvonia.prescription.utils.StringUtils;
import com.ralvonia.medicalinterrogationshell.ui.contract.UseMedicinalContract;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class UseMedicinalPresenter implements UseMedicinalContract.Presenter {
    private UseMedicinalContract.IView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public UseMedicinalPresenter(UseMedicinalContract.IView view) {
        this.view = view;
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe(), unlike clear(), leaves the composite permanently unsubscribed, so any
        // subscription added afterwards is cancelled at once and this presenter cannot make
        // further requests.
        subscriptions.unsubscribe();
    }

    @Override
    public void getUseMedSuggestion(String batchCode, String doctorId) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        // With no batch code or no logged-in user, nothing is requested and the view gets no
        // callback.
        if (!TextUtils.isEmpty(batchCode) && userInfo != null) {
            Map<String, Object> tdata = new HashMap<>();
            tdata.put("batchCode", batchCode);
            tdata.put("patientId", userInfo.getUserid());

            // The emitted batch code only triggers the request; flatMap ignores it and sends the
            // prebuilt map.
            subscriptions.add(Observable.just(batchCode)
                    .flatMap(s -> ApiClient.getMedicalInterrogationApi().snapshotBatchPackRecord(tdata)
                            .map(Pretreat::pretreat))
                    .compose(RxProgress.bindToCurrentActivity())
                    .subscribe(new CallBack<List<MutUseMedicinalBean>>() {
                        @Override
                        public void onError(Throwable e) {
                            // Falls back to an empty message when the error has none; on this path
                            // the second argument is always true.
                            String mes = "";
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                mes = e.getMessage();
                            }
                            view.viewGetUseMedSuggestionFail(mes, true);
                        }

                        @Override
                        public void onNext(List<MutUseMedicinalBean> mutUseMedicinalList) {
                            // A null list is reported as a failure with the same message and flag
                            // used for network errors.
                            if (mutUseMedicinalList == null) {
                                view.viewGetUseMedSuggestionFail("网络异常", true);
                            } else {
                                // Doctor details are requested before the list is shown but arrive
                                // asynchronously, later, through viewCompleteDoctor.
                                getDoctorDetailsData(doctorId);

                                view.viewGetUseMedSuggestionSuccess(mutUseMedicinalList);
                            }
                        }
                    }));
        }
    }

    /**
     * 获取医生详情
     *
     * @param doctorId
     */
    public void getDoctorDetailsData(String doctorId) {
        // Returns without a request when the user id or doctor id is missing. Because onError is
        // empty, the view only ever hears of success.
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid()) ||
                TextUtils.isEmpty(doctorId)) {
            return;
        }
        String userId = userInfo.getUserid();

        subscriptions.add(DoctorDetailPresenterUtils.getDoctorDetail(doctorId, userId, false)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        view.viewCompleteDoctor(doctorInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    @Override
    public void getUseMedSuggestionByDoctorId(String doctorId, String isFirstScan) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        // A one-element array lets the map lambda set a flag that the later onError reads, since a
        // lambda cannot reassign a captured local.
        boolean[] needJumpDoctor = {false};
        Map<String, Object> tdata = new HashMap<>();
        tdata.put("customerId", userInfo.getUserid());
        tdata.put("doctorId", doctorId);
        // The customer name prefers nickname, then username, then login name, and is sent as an
        // empty string if all are empty.
        String loginname = userInfo.getNickname();
        if (TextUtils.isEmpty(loginname)) {
            loginname = userInfo.getUsername();
        }
        if (TextUtils.isEmpty(loginname)) {
            loginname = userInfo.getLoginname();
        }
        tdata.put("customerName", TextUtils.isEmpty(loginname) ? "" : loginname);
        tdata.put("isFirstScan", StringUtils.formatNullStr(isFirstScan));
        subscriptions.add(ApiClient.getMedicalInterrogationApi().appScanAppQrcode(tdata)
                .compose(RxProgress.bindToCurrentActivity())
                .map(stringResponse -> {
                    // Any unsuccessful status is thrown as a ResponseException carrying that
                    // status, so every server-side failure ends in onError.
                    if (!stringResponse.getMsg().isSuccess()) {
                        // Code 10001, or 10002 when the running package matches the one named
                        // here, logs the user out. Its info is nulled, so with no jump onError
                        // shows the default message with the flag set to true.
                        if (stringResponse.getMsg().getCode() == 10001
                                || (TextUtils.equals(ContextManager.getContext().getPackageName(),
                                "cn.ralvonia.hospital") && stringResponse.getMsg().getCode() ==
                                10002)) {
                            stringResponse.getMsg().setInfo(null);
                            AccountService.getInstance().logout(stringResponse.getMsg().getCode());
                        }
                        // For codes TellResponse marks as a doctor jump, the doctor id replaces
                        // the info and the flag is set, so onError opens the doctor page instead
                        // of reporting an error.
                        if (TellResponse.tellJumpDoctorByCode(stringResponse.getMsg().getCode()) &&
                                !TextUtils.isEmpty(doctorId)) {
                            needJumpDoctor[0] = true;
                            stringResponse.getMsg().setInfo(doctorId);
                        }
                        throw new ResponseException(stringResponse.getMsg());
                    }
                    // Only successful responses reach onNext, carrying the response data.
                    return stringResponse.getData();
                })
                .subscribe(new CallBack<ScanAppQrcodeInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e != null) {
                            // A ResponseException with a null status reaches no view callback;
                            // other exception types are reported as network errors.
                            if (e instanceof ResponseException) {
                                ResponseException responseException = (ResponseException) e;
                                if (responseException.getStatus() != null) {

                                    if (TellResponse.tellJumpDoctorByCode(responseException.getStatus().getCode())
                                            && needJumpDoctor[0] && !TextUtils.isEmpty(responseException.getStatus().getInfo())) {
                                        view.viewOpenDoctorDetail(responseException.getStatus().getInfo());
                                    } else {
                                        String errorMessage = responseException.getStatus().getInfo();
                                        if (TextUtils.isEmpty(errorMessage)) {
                                            errorMessage = "网络异常";
                                        }
                                        // Status code 1 is reported with the flag false; every
                                        // other code is reported with it true.
                                        boolean masIsNetError = responseException.getStatus().getCode() == 1 ? false : true;
                                        view.viewGetUseMedSuggestionFail(errorMessage, masIsNetError);
                                    }
                                }


                            } else {
                                view.viewGetUseMedSuggestionFail("网络异常", true);
                            }
                        } else {
                            view.viewGetUseMedSuggestionFail("网络异常", true);
                        }
                    }

                    @Override
                    public void onNext(ScanAppQrcodeInfo qrcodeInfo) {
                        // A missing or empty batch code ends the flow with no view callback.
                        if (qrcodeInfo == null || TextUtils.isEmpty(qrcodeInfo.getBatchCode())) {
                            return;
                        }
                        view.viewSetBatchCode(qrcodeInfo.getBatchCode());
                        // Chains into the suggestion lookup with the returned batch code, which in
                        // turn loads the doctor details on success.
                        getUseMedSuggestion(qrcodeInfo.getBatchCode(), doctorId);
                    }
                }));

    }
}
