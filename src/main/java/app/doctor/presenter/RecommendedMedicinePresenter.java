/*
 * Fetches lists of recommended or previously used prescriptions for a patient and copies a chosen
 * prescription. It also checks whether an item may be reused with its doctor before opening it for
 * editing. showRecommendedUsed picks one of three endpoints by requestType through
 * getRecommendedList and the helpers below, each of which unwraps the server response.
 * updateRecommendedItem chains a condition check with a reception-status query and sends known
 * error codes to their own view callbacks. All requests share one composite, which detach clears.
 */
package app.doctor.presenter;

import com.alibaba.fastjson.JSON;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.rx.RxProgress;

import app.interrogation.callback.RecommendedUsedCallbacks;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;

public class RecommendedMedicinePresenter implements RecommendedUsedCallbacks.RecommendedUsedView {
    private RecommendedUsedCallbacks.RecommendedUsedListener view;
    private CompositeSubscription subscriptions;

    public RecommendedMedicinePresenter(RecommendedUsedCallbacks.RecommendedUsedListener recommendedUsedListener) {
        this.subscriptions = new CompositeSubscription();
        this.view = recommendedUsedListener;
    }

    @Override
    public void showRecommendedUsed(String prescriptionId, int patientId, int companyId, String keyword, boolean visible,
                                    int requestType) {

        // The progress indicator with the default timeout is added only when visible is true. Any
        // failure, after the default error handling, makes the view show its empty state.
        Subscription s = getRecommendedList(prescriptionId, patientId, companyId, keyword, requestType)
                .compose(source -> visible ? source.compose(RxProgress.bindToCurrentWithDefaultTimeout()) : source)
                .subscribe(new ErrorHandlingObserver<MiRecommendedMedicineUsedList>() {
                    @Override
                    public void onNext(MiRecommendedMedicineUsedList recommendedMedicineUsedList) {
                        view.showRecommendedList(recommendedMedicineUsedList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRecommendedEmpty();
                    }
                });
        subscriptions.add(s);

    }


    private Observable<MiRecommendedMedicineUsedList> getRecommendedList(String prescriptionId, int patientId, int companyId,
                                                                          String keyword, int requestType) {
        Observable<MiRecommendedMedicineUsedList> recommendedMedicineUsedListObservable;
        // requestType picks the source: 0 is the used list with sortType 0, 1 the apply list, 2
        // the require detail, and 3 the used list with sortType 1. Any other value, for example 7,
        // falls back to the same request as 0.
        switch (requestType) {
            case 0:
                recommendedMedicineUsedListObservable = getUsedList(prescriptionId, patientId, companyId, keyword, 0);
                break;
            case 1:
                recommendedMedicineUsedListObservable = getRecommendedById(companyId, patientId);
                break;
            case 2:
                recommendedMedicineUsedListObservable = getRecommendedByCode(prescriptionId, patientId, companyId, keyword);
                break;
            case 3:
                recommendedMedicineUsedListObservable = getUsedList(prescriptionId, patientId, companyId, keyword, 1);
                break;
            default:
                recommendedMedicineUsedListObservable = getUsedList(prescriptionId, patientId, companyId, keyword, 0);
                break;
        }
        return recommendedMedicineUsedListObservable;
    }

    @Override
    public void detach() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public void showRecommendedItem(final MiRecommendedMedicineUsedList.ListInfo model) {
        Subscription s = ApiProvider.getProductApi().copyPrescription(model.prescriptionCode)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<String>() {

                    @Override
                    public void onNext(String data) {
                        try {
                            // The copy endpoint returns a JSON string whose newPrescriptionId is
                            // the id of the new copy. That id goes to the view along with the
                            // original item.
                            String prescriptionId = JSON.parseObject(data).getString("newPrescriptionId");
                            view.showRecommendedSelect(prescriptionId, model);
                        } catch (Exception e) {
                            throw new IllegalArgumentException();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        subscriptions.add(s);
    }

    @Override
    public void updateRecommendedItem(final MiRecommendedMedicineUsedList.ListInfo model, final int requestType) {
        // For requestType 2 the item's applyCode is checked, otherwise its prescriptionCode.
        // checkBaseResponse runs on the check response, and flatMap starts the reception-status
        // request only after the check emits.
        Subscription s = ApiProvider.getProductApi().checkApplyStandardCondition(model.doctorId, requestType == 2 ? model.applyCode : model.prescriptionCode)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .flatMap(o -> ApiProvider.getProductApi().getReceptionStatusNew(model.doctorId).map(ResponseHelper::unwrapBaseResponse))
                .subscribe(new ErrorHandlingObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean state) {
                        // true opens the item in the editor; false shows the detail with a fixed
                        // message that the doctor is resting.
                        if (state) {
                            view.showRecommendedEdit(model, requestType);
                        } else {
                            view.showRecommendedDetail(model, requestType, "医生休息中");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure from either request lands here. Code 10002 shows a tip with
                        // the doctor's name, and 2043005 shows an error with the doctor id. Other
                        // codes, a null status and non-server errors get the default handling.
                        if (e instanceof ResponseException) {
                            ResponseException exception = (ResponseException) e;
                            if (exception.getStatus() != null && exception.getStatus().getCode() == 10002) {
                                view.showRecommendedTip(model.doctorName);
                            } else if (exception.getStatus() != null && exception.getStatus().getCode() == 2043005) {
                                view.showRecommendedError(model.doctorId);

                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                });
        subscriptions.add(s);
    }

    /**
     * The constant 1 is the same in every call, so sortType is the only thing that differs between
     * requestType 0 and 3.
     */
    private Observable<MiRecommendedMedicineUsedList> getUsedList(String prescriptionId, int patientId, int companyId, String keyword, int sortType) {
        return ApiProvider.getProductApi().getPatientRxRecord(prescriptionId, patientId, companyId, keyword, 1, sortType)
                .map(ResponseHelper::unwrapBaseResponse);
    }

    private Observable<MiRecommendedMedicineUsedList> getRecommendedByCode(String prescriptionId, int patientId, int companyId, String keyword) {
        return ApiProvider.getProductApi().getRequireDetail(prescriptionId, patientId, companyId, keyword, 1).map(ResponseHelper::unwrapBaseResponse);
    }

    /**
     * Arguments arrive as company then patient, and are passed to fetchApplyList as patient then
     * company.
     */
    private Observable<MiRecommendedMedicineUsedList> getRecommendedById(int companyId, int patientId) {
        return ApiProvider.getProductApi().fetchApplyList(patientId, companyId).map(ResponseHelper::unwrapBaseResponse);
    }

}
