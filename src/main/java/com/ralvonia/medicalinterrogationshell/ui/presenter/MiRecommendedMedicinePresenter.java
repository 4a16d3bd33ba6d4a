/*
 * Drives a list screen of a doctor's past prescriptions and apply records, with the list chosen by
 * an integer position (0 to 3; any other value is treated as 0). getPrescriptionList maps the
 * position to one of several list endpoints, each unwrapped by Pretreat into the same
 * MiRecommendedMedicineUsedList type. checkApplyCondition first checks an item and then checks the
 * doctor's reception status. copyPrescription duplicates an item and hands back the new id. All
 * requests share one CompositeSubscription, cleared in onUnSubscribe.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvonia.bj.network.exception.ResponseException;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.entity.MiRecommendedMedicineUsedList;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogationshell.ui.contract.MiRecommendedMedicineContract;
import com.ralvonia.rx.RxProgress;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class MiRecommendedMedicinePresenter implements MiRecommendedMedicineContract.Presenter {

    private MiRecommendedMedicineContract.IView view; // 页面
    private CompositeSubscription subscriptions;

    public MiRecommendedMedicinePresenter(MiRecommendedMedicineContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    /**
     * Shared by positions 0 and 3, which differ only in the recordType passed (0 or 1). The fixed
     * 1 before recordType is sent unchanged on every call.
     */
    private Observable<MiRecommendedMedicineUsedList> fetchPrescriptionList(String doctorId, int pageNum, int pageSize, String drugName, int recordType) {
        return ApiClient.getMedicalInterrogationApi().getPrescriptionList(doctorId, pageNum, pageSize, drugName, 1, recordType)
                .map(Pretreat::pretreat);
    }

    /**
     * Chains two requests: first the condition check, keyed by applyCode when position is 2 and by
     * prescriptionCode otherwise, then the doctor's reception status. The reception request starts
     * only after the first response has passed Pretreat::check; anything thrown there skips it and
     * goes straight to onError.
     */
    @Override
    public void checkApplyCondition(MiRecommendedMedicineUsedList.ListInfo listInfo, int position) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().checkApplyStandardCondition(listInfo.doctorId, position == 2 ? listInfo.applyCode : listInfo.prescriptionCode)
                .doOnNext(Pretreat::check)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .flatMap(isOkResponse -> ApiClient.getMedicalInterrogationApi()
                        .getReceptionStatusV2(listInfo.doctorId)
                        .map(Pretreat::pretreat))
                .subscribe(new CallBack<Boolean>() {

                    @Override
                    public void onError(Throwable throwable) {
                        // ResponseException status codes 10002 and 2043005 each get their own view
                        // prompt, using the item's doctor name or doctor id. Every other failure,
                        // including exceptions of other types, falls back to CallBack's onError.
                        if (throwable instanceof ResponseException) {
                            ResponseException e = (ResponseException) throwable;
                            if (e.getStatus() != null && e.getStatus().getCode() == 10002) {
                                view.showDoctorDisableToast(listInfo.doctorName);
                            } else if (e.getStatus() != null && e.getStatus().getCode() == 2043005) {
                                view.showDoctorDisableContinuedDialog(listInfo.doctorId);
                            } else {
                                super.onError(throwable);
                            }
                        } else {
                            super.onError(throwable);
                        }
                    }

                    @Override
                    public void onNext(Boolean isReception) {
                        // A true reception status continues with the same item and position. False
                        // shows the offline dialog for that item instead.
                        if (isReception) {
                            view.checkApplyConditionSuccess(listInfo, position);
                        } else {
                            view.showOfflineDialog(listInfo, position, "医生休息中");
                        }
                    }
                }));
    }

    /**
     * The unwrapped response is a JSON string. Its newPrescriptionId field is passed to the view
     * together with the original item.
     */
    @Override
    public void copyPrescription(MiRecommendedMedicineUsedList.ListInfo listInfo) {
        subscriptions.add(ApiClient.getMedicalInterrogationApi().copyPrescription(listInfo.prescriptionCode)
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new CallBack<String>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(String response) {
                        // Any exception, whether from parsing or from the view callback, is
                        // replaced by a bare IllegalArgumentException thrown from inside onNext.
                        try {
                            JSONObject responseObject = JSON.parseObject(response);
                            String prescriptionId = responseObject.getString("newPrescriptionId");
                            view.iViewCopyPrescriptionSuccess(prescriptionId, listInfo);
                        } catch (Exception e) {
                            throw new IllegalArgumentException();
                        }
                    }
                }));
    }

    /**
     * 获取曾经开过的处方
     *
     * @param doctorId      医生id
     * @param pageNum       页码
     * @param pageSize      单页大小
     * @param keywordDrug   药品关键字
     * @param isNeedLoading 是否需要显示loading
     */
    @Override
    public void getPrescriptionList(String doctorId, int pageNum, int pageSize, String keywordDrug, boolean isNeedLoading, int position) {
        // position is not documented above; it picks the endpoint through
        // loadPrescriptionListByType. The progress transformer is composed in only when
        // isNeedLoading is true; otherwise the request runs without one. Any error still triggers
        // getPrescriptionListFailure after CallBack's own handling.
        subscriptions.add(loadPrescriptionListByType(doctorId, pageNum, pageSize, keywordDrug, position)
                .compose(observable -> {
                    if (isNeedLoading) {
                        return observable.compose(RxProgress.bindToCurrentWithDefaultTimeout());
                    }
                    return observable;
                })
                .subscribe(new CallBack<MiRecommendedMedicineUsedList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getPrescriptionListFailure();
                    }

                    @Override
                    public void onNext(MiRecommendedMedicineUsedList instance) {
                        view.getPrescriptionListSuccess(instance);
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // clear() cancels in-flight requests but keeps the composite usable for later calls.
        subscriptions.clear();
    }

    /**
     * For example, position 3 calls getPrescriptionList with recordType 1. Position 1 ignores
     * doctorId and keywordDrug entirely, and any position outside 0 to 3 behaves like 0.
     */
    private Observable<MiRecommendedMedicineUsedList> loadPrescriptionListByType(String doctorId, int pageNum, int pageSize, String keywordDrug, int position) {
        switch (position) {
            case 0:
                return fetchPrescriptionList(doctorId, pageNum, pageSize, keywordDrug, 0);
            case 1:
                return fetchApplyRecordList(pageSize, pageNum);
            case 2:
                return fetchRecordWithRxDrug(doctorId, pageNum, pageSize, keywordDrug);
            case 3:
                return fetchPrescriptionList(doctorId, pageNum, pageSize, keywordDrug, 1);
            default:
                return fetchPrescriptionList(doctorId, pageNum, pageSize, keywordDrug, 0);
        }
    }

    /**
     * Takes pageSize before pageNum, the reverse of the endpoint, which is called as (pageNum,
     * pageSize). The caller passes the arguments in this method's order.
     */
    private Observable<MiRecommendedMedicineUsedList> fetchApplyRecordList(int pageSize, int pageNum) {
        return ApiClient.getMedicalInterrogationApi().getApplyRecordList(pageNum, pageSize)
                .map(Pretreat::pretreat);
    }

    /**
     * The trailing 1 is fixed for every call, as in fetchPrescriptionList.
     */
    private Observable<MiRecommendedMedicineUsedList> fetchRecordWithRxDrug(String doctorId, int pageNum, int pageSize, String keywordDrug) {
        return ApiClient.getMedicalInterrogationApi().recordWithRxDrug(doctorId, pageNum, pageSize, keywordDrug, 1)
                .map(Pretreat::pretreat);
    }

}
