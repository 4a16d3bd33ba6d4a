/*
 * Drives a consult history screen: it loads one page of asks between a doctor and a patient, loads
 * the latest interrogation for the logged-in patient, and deletes a set of asks. Each Rx chain is
 * held in one shared CompositeSubscription so detach can cancel pending work. Each outcome ends in
 * a matching view success or failure callback.
 */
package app.interrogation.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.ConsultHistoryDetail;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.interrogation.contract.ConsultHistoryContract;
import app.medical.net.ApiProvider;
import app.net.api2.ApiFactory;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.analytics.RequestSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class ConsultHistoryPresenter implements ConsultHistoryContract.ConsultHistoryPresenter {
    private ConsultHistoryContract.ConsultHistoryView view;

    private CompositeSubscription subscriptions;

    public ConsultHistoryPresenter(ConsultHistoryContract.ConsultHistoryView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void submitAsks(String patientId, List<String> askingIds) {
        // The ask ids go in as a list value, so the map is typed Object rather than String.
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);
        param.put("askIds", askingIds);

        // This chain keeps the whole BaseResponse and only checks it in doOnNext, so the observer
        // receives the envelope rather than an unwrapped payload.
        subscriptions.add(ApiProvider.getProductApi().deleteDoctorPatientAsk(param)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<BaseResponse<Void>>() {
                    @Override
                    public void onNext(BaseResponse<Void> voidBaseResponse) {
                        view.onAsksSubmitted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here are only logged and reported to the view; the base
                        // observer's onError is not called.
                        LogUtils.e(e);
                        view.onAsksSubmitFailed();
                    }
                }));
    }

    @Override
    public void detach() {
        // clear cancels the current subscriptions but keeps the container usable, so the presenter
        // can start new requests after detach.
        subscriptions.clear();
    }

    @Override
    public void loadLatestInterrogation(String doctorId) {
        // Without a logged-in account there is no patient id, so the method returns without any
        // view callback.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("isPushMsg", "0");
        String patientId = AccountService.getInstance2().getUserInfo().getUserid();
        map.put("patientId", patientId);
        // The signature covers exactly the values sent as doctorId, isPushMsg "0" and patientId,
        // so the map and the request arguments have to change together.
        String sign = RequestSigner.sign(map, "YOUR_SIGN_KEY");

        subscriptions.add(ApiFactory.getAskingApi().getAskingDataWithSign(doctorId, "0", patientId, sign)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation imLatestInterrogation) {
                        view.showLatest(imLatestInterrogation);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        view.onLatestInterrogationFailed();
                    }
                }));
    }

    @Override
    public void loadHistory(String doctorId, String patientId, int page, int pageSize, boolean needProgress) {
        // The API takes pageSize before page, the reverse of this method's parameter order.
        subscriptions.add(ApiProvider.getProductApi().getAskDoctorPatientShowAsk(doctorId, patientId, pageSize, page)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(observable -> {
                    if (needProgress) {
                        return observable.compose(RxProgress.bindToCurrentActivity());
                    } else {
                        return observable;
                    }
                })
                .subscribe(new ErrorHandlingObserver<List<ConsultHistoryDetail>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e);
                        view.onHistoryFailed();
                    }

                    @Override
                    public void onNext(List<ConsultHistoryDetail> askingDetails) {
                        view.showHistory(askingDetails);
                    }
                }));
    }
}
