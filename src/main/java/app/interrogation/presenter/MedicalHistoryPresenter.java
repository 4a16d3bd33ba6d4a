/*
 * Sends the selected medical-history codes to getHisMedicalListByCodes and shows the returned
 * OutPatientDetail, or calls onLoadFailed on error. The single request is added to a
 * CompositeSubscription that detach unsubscribes, so the presenter cannot be used after detach.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.MiMedicalHistoryReq;
import com.ralvonia.medicalinterrogation.entity.OutPatientDetail;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.OutPatientDetailViewContract.OutPatientDetailContractView;
import app.interrogation.contract.OutPatientDetailViewContract.OutPatientDetailPresenterContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

/**
 *病史提交接口
 */
public class MedicalHistoryPresenter implements OutPatientDetailPresenterContract {
    private CompositeSubscription subscriptions;
    private OutPatientDetailContractView view;

    public MedicalHistoryPresenter(OutPatientDetailContractView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void submitMedicalHistory(List<String> diseases) {
        // diseases is set on the request body as given, with no null or empty check.
        MiMedicalHistoryReq medicalHistoryResp = new MiMedicalHistoryReq();
        medicalHistoryResp.setMedicalHistoryCodes(diseases);
        // The unwrapped response passes through RxProgress.bindToCurrentActivity before reaching
        // the observer. The view then hears back through exactly one of onNext or onError.
        Subscription subscription = ApiProvider.getProductApi().
                getHisMedicalListByCodes(medicalHistoryResp)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<OutPatientDetail>() {
                    @Override
                    public void onNext(OutPatientDetail medicalreportDetail) {
                        view.showOutPatientDetail(medicalreportDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onLoadFailed();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }
}
