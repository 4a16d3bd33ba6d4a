/*
 * Handles a scanned doctor QR code for the signed-in user. It reports the scan to the server and
 * turns a failed status into either a doctor title or an error message. On success it loads the
 * medicine pack records for the returned batch code, then the doctor's info. The steps chain: a
 * successful scan's onNext calls showMedicinalSaved, whose onNext calls loadDoctorInfo. All
 * requests share one CompositeSubscription, which detach unsubscribes permanently.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.medicalinterrogation.net.model.ScanAppQrcodeInfo;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.analytics.DoctorInfoLoader;
import app.analytics.FormatUtils;
import app.context.ContextManager;
import app.interrogation.callback.MedicinalUseCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import com.ralvonia.medicalinterrogationshell.utils.TellResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ScanQrcodePresenter implements MedicinalUseCallbacks.MedicinalUseBaseView {
    private MedicinalUseCallbacks.MedicinalUseListView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public ScanQrcodePresenter(MedicinalUseCallbacks.MedicinalUseListView view)
    {
        this.view = view;
    }

    @Override
    public void detach() {
        // unsubscribe, unlike clear, leaves the composite unsubscribed, so any request added
        // afterwards is cancelled at once and this presenter cannot be reused.
        subscriptions.unsubscribe();

    }

    @Override
    public void showMedicinalRemoved(String doctorId, String isFirstScan) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Without a signed-in user id, nothing is sent and the view gets no callback.
        if(userInfo == null || TextUtils.isEmpty(userInfo.getUserid()))
            return;

        // A one-element array lets the map lambda set a flag that onError later reads. It is local
        // to this call, so concurrent scans do not share it.
        final boolean[] fillDoctorInfo = {false};
        Map<String,Object> params = new HashMap<>();
        params.put("customerId",userInfo.getUserid());
        params.put("doctorId",doctorId);
        // The customer name falls back from nickname to username to login name, and finally to an
        // empty string.
        String name = userInfo.getNickname();
        if(TextUtils.isEmpty(name)){
            name = userInfo.getUsername();
        }
        if(TextUtils.isEmpty(name)){
            name = userInfo.getLoginname();
        }
        params.put("customerName", TextUtils.isEmpty(name)?"":name);
        params.put("isFirstScan", FormatUtils.emptyIfNull(isFirstScan));

        subscriptions.add(ApiProvider.getProductApi()
                .scanAppQrcode(params)
                .compose(RxProgress.bindToCurrentActivity())
                .map(rsp-> {
                            // A failed status always ends in a ResponseException carrying that
                            // status. Code 10001, and code 10002 only when the app's package name
                            // matches a fixed value, first clear the message and log the user out.
                            if(!rsp.getMsg().isSuccess()){
                                //特定错误码时清空提示并退出登录
                                if(rsp.getMsg().getCode() == 10001){
                                    rsp.getMsg().setInfo(null);
                                    AccountService.getInstance2().logoutWithReason(rsp.getMsg().getCode());
                                }
                                else if (TextUtils.equals(ContextManager.getContext().getPackageName(),"cn.ralvonia.hospital")
                                        && rsp.getMsg().getCode() == 10002){
                                    rsp.getMsg().setInfo(null);
                                    AccountService.getInstance2().logoutWithReason(rsp.getMsg().getCode());
                                }
                                // For codes TellResponse marks as doctor jumps, and only with a
                                // non-empty doctorId, the message is replaced by the doctorId and
                                // the flag is set, so onError can show the doctor instead of an
                                // error.
                                if(TellResponse.tellJumpDoctorByCode(rsp.getMsg().getCode()) && !TextUtils.isEmpty(doctorId)){
                                    fillDoctorInfo[0] = true;
                                    rsp.getMsg().setInfo(doctorId);
                                }
                                throw new ResponseException(rsp.getMsg());
                            }
                            // On success the data is returned as is; a null value reaches onNext
                            // and is ignored there.
                            return rsp.getData();
                        }

                )
                .subscribe(new ErrorHandlingObserver<ScanAppQrcodeInfo>(){
                    @Override
                    public void onError(Throwable e) {
                        // The default text and error style are used whenever no better message
                        // exists. super.onError is not called, so all error display is decided
                        // here.
                        String text = "网络异常";
                        boolean isError = true;
                        if(e != null) {
                            if (e instanceof ResponseException) {
                                ResponseException tmpEx = (ResponseException) e;
                                if (tmpEx.getStatus() != null) {
                                    // Example: a jump code with doctorId "d1" set by the map
                                    // reaches showUseTitle("d1"). The same code with an empty
                                    // doctorId never set the flag and falls to the message branch.
                                    if(TellResponse.tellJumpDoctorByCode(tmpEx.getStatus().getCode()) && fillDoctorInfo[0] && !TextUtils.isEmpty(tmpEx.getStatus().getInfo()))
                                    {
                                        view.showUseTitle(tmpEx.getStatus().getInfo());
                                    }
                                    else{
                                        // A status whose info was cleared in the map, such as code
                                        // 10001 when it is not a jump code, shows the default text
                                        // here.
                                        text = tmpEx.getStatus().getInfo();
                                        if (TextUtils.isEmpty(text)) {
                                            text = "网络异常";
                                        }
                                        //code 为 1 时不按错误样式显示
                                        if(tmpEx.getStatus().getCode() == 1){
                                            // Code 1 shows its text in the non-error style. Every
                                            // other code is styled as an error.
                                            isError = false;
                                        }
                                        view.setUseFlag(text,isError);
                                    }
                                } else {
                                    view.setUseFlag(text,isError);
                                }
                            } else {
                                // Exceptions other than ResponseException, like null statuses,
                                // show the default text as an error.
                                view.setUseFlag(text,isError);
                            }
                        } else {
                            view.setUseFlag(text,isError);
                        }
                    }

                    @Override
                    public void onNext(ScanAppQrcodeInfo res) {
                        // Only a non-empty batch code continues the chain. Otherwise a successful
                        // scan shows nothing further.
                        if (res != null && !TextUtils.isEmpty(res.getBatchCode())) {
                            view.showUseNotice(res.getBatchCode());
                            showMedicinalSaved(res.getBatchCode(),doctorId);
                        }
                    }
                }));
    }

    @Override
    public void showMedicinalSaved(String batchCode,final String doctDoctorId) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Returns silently without a batch code or user. Unlike the other two methods, the user id
        // itself is not checked here.
        if(TextUtils.isEmpty(batchCode) || userInfo == null)
            return;
        HashMap<String,Object> mParams = new HashMap<>();
        mParams.put("batchCode", batchCode);
        mParams.put("patientId", userInfo.getUserid());
        // Wrapping the call in just and flatMap defers creating the API observable until
        // subscription. The params map is built beforehand and captured.
        subscriptions.add(Observable.just(batchCode)
                .flatMap(trigger->ApiProvider.getProductApi().getBatchPackRecord(mParams)
                        .map(ResponseHelper::unwrapBaseResponse))
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<MutUseMedicinalBean>>(){
                    @Override
                    public void onError(Throwable e) {
                        // A null exception or an empty message gives an empty message string,
                        // still shown in error style.
                        String errMsg = (e == null || TextUtils.isEmpty(e.getMessage())) ? "" : e.getMessage();
                        view.setUseFlag(errMsg,true);
                    }

                    @Override
                    public void onNext(List<MutUseMedicinalBean> useMedicinalList) {
                        // A null list is treated as a network error. An empty list still proceeds
                        // to the doctor load and display.
                        if (useMedicinalList == null) {
                            view.setUseFlag("网络异常",true);
                            return;
                        }
                        // The doctor info load starts before the list is shown, and its result
                        // arrives later through showUseDoctor.
                        loadDoctorInfo(doctDoctorId);
                        view.showUseList(useMedicinalList);
                    }
                }));
    }

    public void loadDoctorInfo(String doctorId) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Skips the lookup when there is no user id or doctor id.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid()) || TextUtils.isEmpty(doctorId)) {
            return;
        }
        String userid = userInfo.getUserid();
        Subscription subscription = DoctorInfoLoader
                .getDoctorInfo(doctorId, userid, false)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<DoctorInfo>() {
                    @Override
                    public void onNext(DoctorInfo doctorInfo) {
                        view.showUseDoctor(doctorInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
        subscriptions.add(subscription);
    }
}
