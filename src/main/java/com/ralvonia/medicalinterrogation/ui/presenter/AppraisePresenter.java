/*
 * Presenter for appraisal screens: it loads star-level tags and the tags for one star count, loads
 * a doctor's appraisal detail, and submits appraisals, passing each result to the contract view.
 * All subscriptions share one CompositeSubscription. onUnSubscribe clears it, which cancels
 * pending requests but leaves the presenter usable for new ones. Only getTagsByStarNum reports
 * failure to the view; the other calls rely on CallBack's default error handling.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.medicalinterrogation.ui.contract.AppraiseContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * describe： 点评相关Presenter
 */

public class AppraisePresenter implements AppraiseContract.Presenter {
    AppraiseContract.IView view;
    private CompositeSubscription subscriptions;

    public AppraisePresenter(AppraiseContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void getAllStarNumTag() {
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .getAllStarNumTag()
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new CallBack<List<TagsByStarNumInfo>>() {
                    @Override
                    public void onNext(List<TagsByStarNumInfo> tagList) {
                        view.getAllStarNumTagSuccess(tagList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getTagsByStarNum(String startNum) {
        Subscription subscription = ApiClient.getMedicalInterrogationApi()
                .getTagsByStarNum(startNum)
                .observeOn(Schedulers.io())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<List<TagsByStarNumInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getTagsByStarNumFail();
                    }

                    @Override
                    public void onNext(List<TagsByStarNumInfo> tagList) {
                        view.getTagsByStarNumSuccess(tagList);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadAppraiseDetail(String doctorId, int type) {
        Observable<BaseResponse<AppraisesInfoList.AppraisesInfo>> source;
        // Only type 2 reaches the server, through the two-argument call; any other type uses the
        // one-argument call and the value is dropped.
        if (type != 2) {
            source = ApiClient.getMedicalInterrogationApi().appraiseDetail(doctorId);
        } else {
            source = ApiClient.getMedicalInterrogationApi().appraiseDetail(doctorId, type);
        }

        // Pretreat applies to both branches because map is added after the source is chosen.
        Subscription subscription = source.map(Pretreat::pretreat)
                .subscribe(new CallBack<AppraisesInfoList.AppraisesInfo>() {
                    @Override
                    public void onNext(AppraisesInfoList.AppraisesInfo appraisesInfo) {
                        view.displayAppraiseInfo(appraisesInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }

    @Override
    public void submitAppraise(String askId, String bizCode, String doctorId, String content,
                               String starNum, String sex, String tagCodes, int bizType) {
        // The progress indicator is turned on before the request and off only in onCompleted.
        // RxJava does not call onCompleted after onError or after the subscription is cleared.
        view.showProgress(true);
        // Without a user, customerId and customerName go out as empty strings.
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Map<String, String> param = new HashMap<>();
        param.put("askId", askId);
        param.put("doctorId", doctorId);
        param.put("customerId", userInfo == null ? "" : userInfo.getUserid());
        param.put("content", content);
        param.put("tagCodes", tagCodes);
        param.put("starNum", starNum);
        param.put("customerName", userInfo == null ? "" : userInfo.getNickname());
        param.put("sex", sex);
        param.put("bizCode", bizCode);
        // bizType is sent as its decimal string; for example, 1 becomes "1".
        param.put("bizType", String.valueOf(bizType));
        Subscription subscription = ApiClient.getMedicalInterrogationApi().submitAppraise(param)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.appraiseSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

}
