/*
 * Sends a scanned QR code string together with the logged-in user's profile to the interrogation
 * API and turns the reply into one of four view callbacks: open a doctor's detail page, show a
 * prescription, report a failure message, or report a cancel. The request body is built from
 * UserInfo with empty-string fallbacks. The map step normalises the response status and throws on
 * failure, and the subscriber routes the resulting PrescriptionPack. A captured flag lets
 * onCompleted tell whether any reply was delivered before it fires.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;
import com.ralvonia.medicalinterrogationshell.ui.contract.CaptureContract;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class CapturePresenter implements CaptureContract.Presenter {

    /**
     * onUnSubscribe calls unsubscribe() rather than clear(), and in RxJava 1 a composite in that
     * state unsubscribes anything added later at once, so a request started after teardown never
     * runs.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private CaptureContract.IView view;

    public CapturePresenter(CaptureContract.IView view) {
        this.view = view;
    }


    @Override
    public void genPublicPrescription(String s, Boolean  isUserClick) {

        // With no logged-in user no request is made and the view receives no callback of any kind.
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }

        Map<String,Object> params = new HashMap<>();

        // Every parameter falls back to an empty string, so the map never holds null values.
        params.put("customerId", TextUtils.isEmpty(userInfo.getUserid())?"":userInfo.getUserid());
        String customerName = userInfo.getNickname();
        // The name falls back from nickname to username to login name; for example, an empty
        // nickname with username "amy" sends "amy".
        customerName = TextUtils.isEmpty(customerName)?userInfo.getUsername():customerName;
        customerName = TextUtils.isEmpty(customerName)?userInfo.getLoginname():customerName;
        params.put("customerName", TextUtils.isEmpty(customerName)?"":customerName);
        String customerSex = "";
        // Sex stays empty when the user has none set; otherwise the value of getBjSex() is sent as
        // a string.
        if (userInfo.getSex() != null) {
            customerSex = String.valueOf(userInfo.getSex().getBjSex());
        }
        params.put("customerSex", TextUtils.isEmpty(customerSex)?"":customerSex );
        String headUrl = userInfo.getFace();
        params.put("headUrl", TextUtils.isEmpty(headUrl)?"":headUrl);
        params.put("qrcodeStr", TextUtils.isEmpty(s)?"":s);

        // A one-element array is used because the anonymous callback can only capture effectively
        // final locals. onNext and onError set it so that onCompleted can detect a stream that
        // finished with no reply.
        final boolean[] isResponsed = {false};
        subscriptions.add(ApiClient.getMedicalInterrogationApi()
                .appScanWeixinQrcode(params)
                .compose(observable -> {
                    // The progress indicator is bound to the current activity only when the user
                    // started the scan, so background scans run silently.
                    if (isUserClick) {
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    } else  {
                        return observable;
                    }
                })
                .map(pdResponse -> {
                    // For codes that tellJumpDoctorByCode accepts, the status is forced to success
                    // before the check below. The code and info are copied onto the pack because
                    // onNext receives only the data and checks that code again there.
                    if (TellResponse.tellJumpDoctorByCode(pdResponse.getMsg().getCode())) {
                        pdResponse.getMsg().setSuccess(true);

                        PrescriptionPack pack = pdResponse.getData();
                        if (pack != null) {
                            pack.setPackResponseCode(pdResponse.getMsg().getCode());
                            if (pdResponse.getMsg() != null) {
                                pack.setPackMsg(
                                        TextUtils.isEmpty(pdResponse.getMsg().getInfo())?
                                                "": pdResponse.getMsg().getInfo()
                                );
                            }
                        }
                    }

                    if (!pdResponse.getMsg().isSuccess()) {

                        // Code 10001 always logs out. Code 10002 logs out only in the
                        // cn.ralvonia.hospital package. Clearing info makes onError show the generic
                        // network text.
                        if (pdResponse.getMsg().getCode() == 10001 ||
                                TextUtils.equals(ContextManager.getContext().getPackageName(),"cn.ralvonia.hospital") && pdResponse.getMsg().getCode() == 10002) {
                            pdResponse.getMsg().setInfo(null);
                            AccountService.getInstance().logout(pdResponse.getMsg().getCode());
                        }

                        // Throwing inside map sends the status to onError as a ResponseException,
                        // and onError reads its info as the message.
                        throw new ResponseException(pdResponse.getMsg());
                    }
                    // The data can be null, and onNext then does nothing, so onCompleted still
                    // finds the flag set and does not report a cancel.
                    return pdResponse.getData();
                })
                .subscribe(new CallBack<PrescriptionPack>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // A cancel is reported only when the stream completed without onNext or
                        // onError having run first.
                        if (!isResponsed[0]) {
                            view.viewGenPublicPrescriptionCancel();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        isResponsed[0] = true;
                        String msg = "";
                        if (throwable instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) throwable;
                            // The server's info text is used when present. Any other throwable, or
                            // an empty info, falls back to the fixed network text.
                            msg = TextUtils.isEmpty(responseException.getStatus().getInfo()) ? msg : responseException.getStatus().getInfo();
                        }
                        msg = TextUtils.isEmpty(msg) ? "网络异常" : msg;
                        view.viewGenPublicPrescriptionFail(msg);
                    }

                    @Override
                    public void onNext(PrescriptionPack prescriptionPack) {
                        isResponsed[0] = true;

                        if (prescriptionPack != null) {
                            // Jump codes always go to the doctor-detail path. Otherwise an
                            // isPushPrescription of "0" also goes there, and any other value is
                            // shown as a prescription.
                            if (TellResponse.tellJumpDoctorByCode(prescriptionPack.getPackResponseCode())) {
                                handlePrescriptionPack(prescriptionPack);
                            } else {
                                if("0".equals(prescriptionPack.getIsPushPrescription())) {
                                    handlePrescriptionPack(prescriptionPack);
                                } else {
                                    view.viewGenPublicPrescriptionSuccess(prescriptionPack);
                                }
                            }
                        }
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

    //医生详情
    private void handlePrescriptionPack(PrescriptionPack prescriptionPack) {
        // The doctor detail opens when the pack carries a doctor id. Without one, the pack's
        // stored message is passed to the failure callback instead.
        if (!TextUtils.isEmpty(prescriptionPack.getDoctorId())) {
            view.viewOpenDoctorDetail(prescriptionPack.getDoctorId());
        } else {
            view.viewGenPublicPrescriptionFail(prescriptionPack.getPackMsg());
        }
    }

}
