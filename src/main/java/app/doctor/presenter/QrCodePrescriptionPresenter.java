/*
 * Handles a scanned prescription QR code. It sends the code with the signed-in user's id, name,
 * sex and avatar, then tells the listener to open a doctor, show the pack, report an error or
 * reset. A mapping step turns certain status codes into success, logs the user out on others, and
 * throws a ResponseException for any remaining failure. A one-element flag records whether onNext
 * or onError ran, so onCompleted can tell when the stream finished without an item.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.model.PrescriptionPack;
import com.ralvonia.rx.RxProgress;

import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.account.AccountService;
import app.context.ContextManager;
import app.interrogation.callback.PrescriptionPackCallbacks;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class QrCodePrescriptionPresenter implements PrescriptionPackCallbacks.PackUploadView {

    private PrescriptionPackCallbacks.PackListener view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public QrCodePrescriptionPresenter(PrescriptionPackCallbacks.PackListener listener) {
        this.view = listener;
    }

    /**
     * Opens the doctor when the pack carries a doctor id, and otherwise reports the pack's message
     * as an error.
     */
    private void routePrescriptionPack(PrescriptionPack pack) {
        if (!TextUtils.isEmpty(pack.getDoctorId())) {
            view.onPackSelected(pack.getDoctorId());
        } else {
            view.onPackError(pack.getPackMsg());
        }
    }

    @Override
    public void detach() {
        // After unsubscribe, RxJava unsubscribes any subscription added later at once, so this
        // presenter is not reused after detach.
        subscriptions.unsubscribe();
    }

    @Override
    public void onPackUploaded(final String packCode, final Boolean showWaitingDialog) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // With no signed-in user nothing is sent and the listener is never called.
        if (userInfo == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("customerId", TextUtils.isEmpty(userInfo.getUserid()) ? "" : userInfo.getUserid());
        // The name falls back from nickname to username to login name, and to "" when all three
        // are empty. For example, an empty nickname and a username of "x" send "x".
        String username = userInfo.getNickname();
        if (TextUtils.isEmpty(username)) {
            username = userInfo.getUsername();
        }
        if (TextUtils.isEmpty(username)) {
            username = userInfo.getLoginname();
        }
        params.put("customerName", TextUtils.isEmpty(username) ? "" : username);

        String sex = "";
        // A null sex is sent as an empty string. Otherwise the value of getBjSex is sent as text.
        if (userInfo.getSex() != null) {
            sex = String.valueOf(userInfo.getSex().getBjSex());
        }
        params.put("customerSex", TextUtils.isEmpty(sex) ? "" : sex);

        params.put("headUrl", TextUtils.isEmpty(userInfo.getFace()) ? "" : userInfo.getFace());
        params.put("qrcodeStr", TextUtils.isEmpty(packCode) ? "" : packCode);

        // A one-element array lets the anonymous observer change the flag from its callbacks.
        final boolean[] isEnd = {false};

        // showWaitingDialog is unboxed here, so it must not be null. When false, the call runs
        // without the RxProgress binding.
        Subscription subscription = ApiProvider.getProductApi().appScanWeixinQrcode(params)
                .compose(observable -> showWaitingDialog ? observable.compose(RxProgress.bindToCurrentActivity()) : observable)
                .map(response -> {
                    // 特殊状态处理
                    if (TellResponse.tellJumpDoctorByCode(response.getMsg().getCode())) {
                        // Codes for which tellJumpDoctorByCode holds are treated as success. The
                        // pack keeps the code and info so that onNext can route to a doctor.
                        response.getMsg().setSuccess(true);

                        PrescriptionPack pack = response.getData();
                        if (pack != null) {
                            pack.setPackResponseCode(response.getMsg().getCode());
                            if (response.getMsg() != null) {
                                pack.setPackMsg(TextUtils.isEmpty(response.getMsg().getInfo()) ? "" : response.getMsg().getInfo());
                            }
                        }
                    }
                    if (!response.getMsg().isSuccess()) {
                        // || binds looser than &&, so code 10001 logs out in any app, while 10002
                        // logs out only under that one package name. For example, 10002 elsewhere
                        // is only thrown. The info is cleared before logout, so onError falls back
                        // to the fixed message.
                        if (response.getMsg().getCode() == 10001 || TextUtils.equals(ContextManager.getContext().getPackageName(), "com.example.hospital") && response.getMsg().getCode() == 10002) {
                            response.getMsg().setInfo(null);
                            AccountService.getInstance2().logoutWithReason(response.getMsg().getCode());
                        }
                        throw new ResponseException(response.getMsg());
                    }
                    return response.getData();
                })
                .subscribe(new ErrorHandlingObserver<PrescriptionPack>() {
                    @Override
                    public void onNext(PrescriptionPack pack) {
                        // The flag is set even when the pack is null, so a null pack produces no
                        // callback at all.
                        isEnd[0] = true;
                        if (pack != null) {
                            if (TellResponse.tellJumpDoctorByCode(pack.getPackResponseCode())) {
                                routePrescriptionPack(pack);
                            } else if ("0".equals(pack.getIsPushPrescription())) {
                                routePrescriptionPack(pack);
                            } else {
                                view.onPackLoaded(pack);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The reset happens only when the stream completed without emitting an
                        // item.
                        if (!isEnd[0]) {
                            view.onPackReset();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's onError is not called. The listener gets the status
                        // info of a response error when it is present, and a fixed message
                        // otherwise.
                        isEnd[0] = true;
                        String errorInfo = "";
                        if (e instanceof ResponseException) {
                            ResponseException responseException = (ResponseException) e;
                            if (!TextUtils.isEmpty(responseException.getStatus().getInfo())) {
                                errorInfo = responseException.getStatus().getInfo();
                            }
                        }
                        String toastMessage = "网络异常";
                        if (!TextUtils.isEmpty(errorInfo)) {
                            toastMessage = errorInfo;
                        }
                        view.onPackError(toastMessage);
                    }
                });
        subscriptions.add(subscription);
    }
}
