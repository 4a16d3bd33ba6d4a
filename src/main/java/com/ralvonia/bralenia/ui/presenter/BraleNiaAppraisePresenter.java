/*
 * Runs the appraisal screen's network calls and routes their results back to the view. Each
 * request is mapped through Pretreat.pretreat, subscribed with a CallBack and added to one
 * CompositeSubscription. That lets onUnSubscribe cancel every pending call at once. Progress
 * handling differs per call: the tag loads use RxProgress transformers, submission calls
 * showProgress directly, and detail loading shows none.
 */
package com.ralvonia.bralenia.ui.presenter;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.bralenia.network.BraleNiaApiClient;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;
import com.ralvonia.bralenia.ui.contract.BraleNiaAppraiseContract;
import com.ralvonia.rx.RxProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BraleNiaAppraisePresenter implements BraleNiaAppraiseContract.Presenter {
    BraleNiaAppraiseContract.IView view;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public BraleNiaAppraisePresenter(BraleNiaAppraiseContract.IView view) {
        this.view = view;
    }

    /*
    * 根据星级获取标签信息
    * */
    @Override
    public void getTagsByStarNum(String starNum) {
        // Results move to the io scheduler for pretreat and the progress binding, then back to the
        // main thread before the view is called.
        Subscription getTagsSubscription = BraleNiaApiClient.getMedicalInterrogationApi().getTagsByStarNum(starNum)
                .observeOn(Schedulers.io())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<List<BraleNiaTagsByStarNumInfo>>() {

                    @Override
                    public void onNext(List<BraleNiaTagsByStarNumInfo> result) {
                        view.getTagsByStarNumSuccess(result);
                    }

                    // Calls super first so CallBack's own error handling still runs, then lets the
                    // view react to the failure.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getTagsByStarNumFail();
                    }
                });
        compositeSubscription.add(getTagsSubscription);
    }

    /*
    * 获取所有星级的标签信息
    * */
    @Override
    public void getAllStarNumTag() {
        // Unlike getTagsByStarNum, no scheduler is set here, and no onError override is given, so
        // failures reach only CallBack's default handling.
        Subscription getTagsSubscription = BraleNiaApiClient.getMedicalInterrogationApi().getAllStarNumTag()
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new CallBack<List<BraleNiaTagsByStarNumInfo>>() {

                    @Override
                    public void onNext(List<BraleNiaTagsByStarNumInfo> result) {
                        view.getAllStarNumTagSuccess(result);
                    }
                });
        compositeSubscription.add(getTagsSubscription);
    }

    /**
     * 获评论详情
     */
    @Override
    public void loadAppraiseDetail(String bizCode, int bizType) {
        // Example: bizType 2 calls detailNew with bizCode and bizType, while bizType 1 or any
        // other value calls detail and sends bizCode as the askId query.
        Subscription subscription = bizType == 2 ?
                BraleNiaApiClient.getMedicalInterrogationApi().appraiseDetail(bizCode, bizType)
                        .map(Pretreat::pretreat)
                        .subscribe(new CallBack<BraleNiaAppraisesInfoList.AppraisesInfo>() {
                            @Override
                            public void onNext(BraleNiaAppraisesInfoList.AppraisesInfo result) {
                                view.displayAppraiseInfo(result);
                            }
                        }) :
                BraleNiaApiClient.getMedicalInterrogationApi().appraiseDetail(bizCode)
                        .map(Pretreat::pretreat)
                        .subscribe(new CallBack<BraleNiaAppraisesInfoList.AppraisesInfo>() {
                            @Override
                            public void onNext(BraleNiaAppraisesInfoList.AppraisesInfo result) {
                                view.displayAppraiseInfo(result);
                            }
                        });
        compositeSubscription.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        // clear() unsubscribes every pending call but leaves the composite usable, so the
        // presenter can still issue new requests afterwards.
        compositeSubscription.clear();
    }

    @Override
    public void submitAppraise(String askId, String bizCode, String doctorId, String content, String starNum, String sex, String tagCodes, int bizType) {
        // Progress is shown before the request is built, and onCompleted below is the only place
        // in this method that hides it.
        view.showProgress(true);
        // With no logged-in user, empty strings are sent for customerId and customerName, and the
        // request still goes out.
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        Map<String, String> params = new HashMap<>();
        params.put("askId", askId);
        params.put("doctorId", doctorId);
        params.put("customerId", userInfo == null ? "" : userInfo.getUserid());
        params.put("content", content);
        params.put("tagCodes", tagCodes);
        params.put("starNum", starNum);
        params.put("customerName", userInfo == null ? "" : userInfo.getNickname());
        params.put("sex", sex);
        params.put("bizCode", bizCode);
        // bizType is the only non-string argument and is sent as decimal text; for example, 2
        // becomes "2".
        params.put("bizType", String.valueOf(bizType));
        Subscription subscription = BraleNiaApiClient
                .getMedicalInterrogationApi().submitAppraise(params)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Object>() {
                    @Override
                    public void onCompleted() {
                        view.showProgress(false);
                    }

                    @Override
                    public void onNext(Object result) {
                        view.appraiseSuccess();
                    }
                });
        compositeSubscription.add(subscription);
    }
}
