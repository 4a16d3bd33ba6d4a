/*
 * Loads a medicine pack record for the signed-in user from a batch code and a pack id. It passes
 * either the record or a fixed error message to the listener given at construction, and keeps each
 * request in one composite so that detach can cancel it.
 */
package app.doctor.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.model.MutUseMedicinalBean;
import com.ralvonia.rx.RxProgress;

import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.interrogation.callback.MutUseMedicinalCallbacks;

import java.util.HashMap;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class MedicinalUsePresenter implements MutUseMedicinalCallbacks.MutUseMedicinalView {

    private MutUseMedicinalCallbacks.MutUseMedicinalListener view;

    /**
     * Holds every request started here. Once detach calls unsubscribe, RxJava unsubscribes at once
     * any subscription added later, so the presenter is not reused after detach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public MedicinalUsePresenter(MutUseMedicinalCallbacks.MutUseMedicinalListener listener) {
        this.view = listener;
    }

    @Override
    public void showMedicinalSaved(final String barId, final String medicineId) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // With no signed-in user no request is sent and the listener is never called.
        if (userInfo == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Null or empty inputs are sent as empty strings, so every one of the three keys is always
        // present.
        params.put("batchCode", TextUtils.isEmpty(barId) ? "" : barId);
        params.put("patientId", TextUtils.isEmpty(userInfo.getUserid()) ? "" : userInfo.getUserid());
        params.put("packId", TextUtils.isEmpty(medicineId) ? "" : medicineId);

        // The request is made inside flatMap, so it runs only on subscribe and sends the map built
        // above. RxProgress binds it to the current activity.
        Subscription subscription = Observable.just(barId)
                .flatMap(batchCode -> ApiProvider.getProductApi().getPackRecord(params).map(ResponseHelper::unwrapBaseResponse))
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<MutUseMedicinalBean>() {
                    @Override
                    public void onNext(MutUseMedicinalBean mutUseMedicinalBean) {
                        view.showMedicinalDetail(mutUseMedicinalBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer handles the error first. The listener then gets the
                        // same fixed message whatever the cause.
                        super.onError(throwable);
                        view.showMedicinalError("网络异常");
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
