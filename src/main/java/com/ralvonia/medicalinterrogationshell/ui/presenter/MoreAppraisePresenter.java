/*
 * Loads a doctor's appraisals page by page, optionally filtered by a tag, and can fetch tag counts
 * together with an appraisal page. getAppraisesInfo runs one appraisal request.
 * getTagNumByDoctorId zips a tag-count request with an appraisal request into a MoreAppraiseModel.
 * Both methods end by telling the view to finish its refresh and load-more, on success and on
 * failure. onUnSubscribe closes the composite for good, so the presenter cannot issue requests
 * after it.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo;
import com.ralvonia.medicalinterrogation.net.model.MoreAppraiseModel;
import com.ralvonia.medicalinterrogationshell.ui.contract.MoreAppraiseContract;
import com.ralvonia.rx.RxProgress;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MoreAppraisePresenter implements MoreAppraiseContract.Presenter {
    private MoreAppraiseContract.IView view; // 页面
    private CompositeSubscription subscriptions;

    /**
     * Fixed values sent with every appraisal request, alongside the caller's pageIndex.
     */
    private final int pageStart = 0;
    private final int pageSize = 20;

    public MoreAppraisePresenter(MoreAppraiseContract.IView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * A null or empty currentTag is sent as "". When disableCancel is true, a non-cancelable
     * progress is composed in; otherwise the request runs without one. A null list skips
     * getAppraisesInfoSuccess but still finishes refresh and load-more. On error,
     * getAppraisesInfoFail receives the same pageIndex.
     */
    @Override
    public void getAppraisesInfo(String doctorId, String currentTag, int pageIndex, boolean disableCancel) {

        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .getAppraisesInfo(doctorId, pageStart, pageIndex, TextUtils.isEmpty(currentTag) ? "" : currentTag, pageSize)
                .map(Pretreat::pretreat)
                .compose(observable -> {
                    if (disableCancel) {
                        return observable.compose(RxProgress.bindNonCancelableToCurrent());
                    }
                    return observable;
                })
                .subscribe(new CallBack<AppraisesInfoList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.finishRefreshAndLoadMore();
                        view.getAppraisesInfoFail(pageIndex);
                    }

                    @Override
                    public void onNext(AppraisesInfoList appraisesInfoList) {
                        if (appraisesInfoList != null) {
                            view.getAppraisesInfoSuccess(appraisesInfoList);
                        }
                        view.finishRefreshAndLoadMore();
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void getTagNumByDoctorId(String doctorId, int pageIndex, String keywords) {

        // A failed tag-count request becomes an empty list, so only a failed appraisal request
        // makes the zip fail.
        Observable<List<TagNumByDoctorIdInfo>> getTagNumByDoctorIdObserve = ApiClient.getMedicalInterrogationApi().getTagNumByDoctorId(doctorId)
                .map(Pretreat::pretreat)
                .onErrorReturn(throwable -> new ArrayList<>());

        // keywords is sent as given, unlike currentTag in getAppraisesInfo, which is turned into
        // "" when null or empty.
        Observable<AppraisesInfoList> getAppraisesInfoObserve = ApiClient.getMedicalInterrogationApi()
                .getAppraisesInfo(doctorId, pageStart, pageIndex, keywords, pageSize)
                .map(Pretreat::pretreat);

        subscriptions.add(Observable.zip(getTagNumByDoctorIdObserve, getAppraisesInfoObserve, (getTagNumInfos, appraisesInfoList) -> {
                    MoreAppraiseModel moreAppraiseModel = new MoreAppraiseModel();
                    moreAppraiseModel.setAppraisesInfoList(appraisesInfoList);
                    moreAppraiseModel.setTagNumByDoctorIdInfos(getTagNumInfos);
                    return moreAppraiseModel;
                })
                .compose(RxProgress.bindNonCancelableToCurrent())
                .subscribe(new CallBack<MoreAppraiseModel>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.finishRefreshAndLoadMore();
                        view.getAppraisesInfoFail(pageIndex);
                    }

                    @Override
                    public void onNext(MoreAppraiseModel appraisesInfoList) {
                        // totalNum falls back to 0 when the appraisal list is missing; for
                        // example, a list whose total is 37 passes the tags with 37. Tags and list
                        // are each forwarded only when non-null, and refresh and load-more finish
                        // either way.
                        int totalNum = appraisesInfoList != null && appraisesInfoList.getAppraisesInfoList() != null ? appraisesInfoList.getAppraisesInfoList().getTotal() : 0;
                        if (appraisesInfoList != null && appraisesInfoList.getTagNumByDoctorIdInfos() != null) {
                            view.getTagNumByDoctorIdSuccess(appraisesInfoList.getTagNumByDoctorIdInfos(), totalNum);
                        }
                        if (appraisesInfoList != null && appraisesInfoList.getAppraisesInfoList() != null) {
                            view.getAppraisesInfoSuccess(appraisesInfoList.getAppraisesInfoList());
                        }
                        view.finishRefreshAndLoadMore();
                    }
                }));
    }

    @Override
    public void onUnSubscribe() {
        // unsubscribe(), unlike clear(), closes the composite: any subscription added afterwards
        // is unsubscribed at once, so this presenter is not usable after this call.
        subscriptions.unsubscribe();
    }
}
