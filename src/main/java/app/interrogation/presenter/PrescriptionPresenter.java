/*
 * Loads and manages an electronic prescription: the medical record is fetched and shown first,
 * then the drug list for the prescription is fetched and shown, and separate calls send the record
 * as a PDF or delete it. Every request is an RxJava 1 chain unwrapped by ResponseHelper and
 * tracked in one CompositeSubscription, with results going out through ElectronicMedicalView
 * callbacks. The submitted flag is shared by both load methods and suppresses the network error
 * callback once drug info has been shown.
 */
package app.interrogation.presenter;

import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.rx.RxProgress;

import app.interrogation.contract.ElectronicMedicalContract;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Func1;

public class PrescriptionPresenter implements ElectronicMedicalContract.ElectronicMedicalPresenter {
    public ElectronicMedicalContract.ElectronicMedicalView view;
    private CompositeSubscription subscriptions;
    /**
     * Set after the first drug info is shown and never reset; from then on, load errors no longer
     * call onNetworkError.
     */
    private boolean submitted;

    public PrescriptionPresenter(ElectronicMedicalContract.ElectronicMedicalView pView) {
        this.view = pView;
        subscriptions = new CompositeSubscription();
    }

    /**
     * The record is looked up by ask id and the drug list by the same id; flatMap starts the drug
     * request only after the record has gone to onDetailsRetrieved, so details can appear before
     * the drugs arrive. An error in either request ends the chain.
     */
    @Override
    public void loadPrescription(final String pId) {
        Subscription lSubscription = ApiProvider.getMedicalRecordApi().getMedicalHistoryByAsk(pId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.<ElectronicMedicalDetails>bindToCurrentActivity())
                .flatMap(new Func1<ElectronicMedicalDetails, Observable<ElectronicMedicalPrescriptionDrugInfo>>() {
                    @Override
                    public Observable<ElectronicMedicalPrescriptionDrugInfo> call(ElectronicMedicalDetails pElectronicMedicalDetails) {
                        // 加载处方单详情
                        view.onDetailsRetrieved(pElectronicMedicalDetails);
                        // 加载药物详情
                        return ApiProvider.getProductApi().getMedicalDrugList(pId)
                                .map(ResponseHelper::<ElectronicMedicalPrescriptionDrugInfo>unwrapBaseResponse);
                    }
                })
                .subscribe(new ErrorHandlingObserver<ElectronicMedicalPrescriptionDrugInfo>() {
                    @Override
                    public void onNext(ElectronicMedicalPrescriptionDrugInfo pDrugInfo) {
                        view.onPrescriptionLoaded(pDrugInfo);
                        submitted = true;
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Example: if the record loads but the drug request fails on a first load,
                        // submitted is false and onNetworkError fires; the same failure after an
                        // earlier successful load is silent.
                        if (!submitted) {
                            view.onNetworkError();
                        }
                    }
                });
        subscriptions.add(lSubscription);
    }

    /**
     * Like loadPrescription, but the record is fetched by the detailId code and reported through
     * onDetailsLoaded, while the drugs are still fetched by pId.
     */
    @Override
    public void loadPrescriptionDetail(final String pId, String detailId) {
        // 加载处方单详情
        Subscription lSubscription = ApiProvider.getMedicalRecordApi().getMedicalHistoryByCode(detailId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.<ElectronicMedicalDetails>bindToCurrentActivity())
                .flatMap(new Func1<ElectronicMedicalDetails, Observable<ElectronicMedicalPrescriptionDrugInfo>>() {
                    @Override
                    public Observable<ElectronicMedicalPrescriptionDrugInfo> call(ElectronicMedicalDetails pElectronicMedicalDetails) {
                        // 加载处方单详情
                        view.onDetailsLoaded(pElectronicMedicalDetails);
                        // 加载药物详情
                        return ApiProvider.getProductApi().getMedicalDrugList(pId)
                                .map(ResponseHelper::<ElectronicMedicalPrescriptionDrugInfo>unwrapBaseResponse);
                    }
                })
                .subscribe(new ErrorHandlingObserver<ElectronicMedicalPrescriptionDrugInfo>() {
                    @Override
                    public void onNext(ElectronicMedicalPrescriptionDrugInfo pDrugInfo) {
                        view.onPrescriptionLoaded(pDrugInfo);
                        submitted = true;
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (!submitted) {
                            view.onNetworkError();
                        }
                    }
                });
        subscriptions.add(lSubscription);
    }

    /**
     * Sends the record with the given drugs string as a PDF; success calls onEmailSent and any
     * error calls onNetworkError whatever submitted holds.
     */
    @Override
    public void savePrescription(String id, String drugs) {
        Subscription lSubscription = ApiProvider.getMedicalRecordApi().sendPdf(id, drugs)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void pVoid) {
                        view.onEmailSent();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.onNetworkError();
                    }
                });
        subscriptions.add(lSubscription);
    }

    @Override
    public void detach() {
        // unsubscribe closes the composite for good: RxJava 1 unsubscribes any subscription added
        // afterwards at once, so this presenter cannot be reused after detach.
        subscriptions.unsubscribe();
    }

    /**
     * Deletes the record by id with no progress binding; success calls onDeleteSuccess and any
     * error calls onNetworkError.
     */
    @Override
    public void removePrescription(String pId) {
        Subscription lSubscription = ApiProvider.getMedicalRecordApi().deleteMedicalHistory(pId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Void>() {
                    @Override
                    public void onNext(Void pVoid) {
                        view.onDeleteSuccess();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        view.onNetworkError();
                    }
                });
        subscriptions.add(lSubscription);
    }
}
