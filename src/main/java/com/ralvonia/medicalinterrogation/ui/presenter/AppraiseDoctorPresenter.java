/*
 * Presenter for rating a doctor: it loads the star-level tags, loads a doctor's details together
 * with their appraisal, and submits a new appraisal, forwarding each result to the contract view.
 * Every request's Subscription goes into one CompositeSubscription. onUnSubscribe calls
 * unsubscribe on it rather than clear. RxJava then at once unsubscribes anything added afterwards,
 * so the presenter can run no further requests once onUnSubscribe has been called.
 */
package com.ralvonia.medicalinterrogation.ui.presenter;

import android.text.TextUtils;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.ApiClient;
import com.ralvonia.medicalinterrogation.net.model.AppraiseAndDoctorModel;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.medicalinterrogation.ui.contract.AppraiseDoctorContract;
import com.ralvonia.medicalinterrogation.utils.DoctorDetailPresenterUtils;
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
 * describe：医生点评
 *
 */
public class AppraiseDoctorPresenter implements AppraiseDoctorContract.Presenter {
    AppraiseDoctorContract.IView view;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AppraiseDoctorPresenter(AppraiseDoctorContract.IView view) {
        this.view = view;
    }

    @Override
    public void getAllStarNumTag() {
        // The first observeOn moves the Pretreat step onto the io scheduler; the second delivers
        // onNext to the view on the main thread.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().getAllStarNumTag()
                .observeOn(Schedulers.io())
                .map(Pretreat::pretreat)
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallBack<List<TagsByStarNumInfo>>() {
                    @Override
                    public void onNext(List<TagsByStarNumInfo> starNumInfoList) {
                        view.getAllStarNumTagSuccess(starNumInfoList);
                    }

                    // Calls super, so CallBack's default error handling runs; the view gets no
                    // failure callback.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getAppraiseAndDoctorDetail(String doctorId, String askId) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        // Returns without any view callback when no user is logged in or askId is empty; doctorId
        // is not checked.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid()) || TextUtils.isEmpty(askId)) {
            return;
        }
        String userId = userInfo.getUserid();
        Observable doctorObservable = DoctorDetailPresenterUtils.getDoctorDetail(askId, userId, false);
        Observable appraiseObservable = ApiClient.getMedicalInterrogationApi().appraiseDetail(doctorId).map(Pretreat::pretreat);
        // zip waits for one item from each source and pairs them into an AppraiseAndDoctorModel.
        // If either request fails, the zip fails and the view gets getAppraiseAndDoctorDetailFail.
        Subscription subscription = Observable.zip(doctorObservable, appraiseObservable, AppraiseAndDoctorModel::new)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new CallBack<AppraiseAndDoctorModel>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.getAppraiseAndDoctorDetailFail();
                    }

                    @Override
                    public void onNext(AppraiseAndDoctorModel andDoctorModel) {
                        view.getAppraiseAndDoctorDetail(andDoctorModel);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public void submitAppraise(String askId, String doctorId, String content, String starNum
            , String tagCodes, String sex) {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        Map param = new HashMap<>();
        param.put("askId", askId);
        param.put("doctorId", doctorId);
        // With no user, customerId and customerName are sent as empty strings rather than left
        // out.
        param.put("customerId", userInfo == null ? "" : userInfo.getUserid());
        param.put("content", content);
        param.put("tagCodes", tagCodes);
        param.put("starNum", starNum);
        param.put("customerName", userInfo == null ? "" : userInfo.getNickname());
        param.put("sex", sex);
        // bizCode reuses askId and bizType is fixed to "1" here, while AppraisePresenter takes
        // both from its caller.
        param.put("bizCode", askId);
        param.put("bizType", "1");
        // No progress indicator is bound and the view has no failure callback; errors go only to
        // CallBack's default handling.
        Subscription subscription = ApiClient.getMedicalInterrogationApi().submitAppraise(param)
                .map(Pretreat::pretreat)
                .subscribe(new CallBack<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.submitAppraiseSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

}
