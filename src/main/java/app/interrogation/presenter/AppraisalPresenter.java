/*
 * Sends and loads doctor appraisals: it submits a rating with tags, loads one appraisal together
 * with the doctor's profile and mind settings, and loads the star tag catalogue. Each request is
 * an RxJava chain whose Subscription goes into one CompositeSubscription, and results go back
 * through DoctorSelectView callbacks. detach unsubscribes that composite. After that, any request
 * the presenter starts is unsubscribed as soon as it is added, so the presenter cannot be used
 * again.
 */
package app.interrogation.presenter;

import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.net.model.AppraiseAndDoctorModel;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.analytics.DoctorInfoLoader;
import app.interrogation.contract.DoctorSelectContract.DoctorSelectPresenter;
import app.interrogation.contract.DoctorSelectContract.DoctorSelectView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 评价
 */
public class AppraisalPresenter implements DoctorSelectPresenter {

    /**
     * Holds every pending request so that detach can cancel them all in one call.
     */
    private CompositeSubscription subscriptions;
    public DoctorSelectView view;

    public AppraisalPresenter(DoctorSelectView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void submitAppraisal(String askId, String doctorId, String content, String starNum, String tagCodes, String sex) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        Map<String, String> request = new HashMap<>();
        request.put("askId", askId);
        request.put("doctorId", doctorId);
        // customerId and customerName fall back to empty strings when no account is loaded, so the
        // request is still sent without a user.
        request.put("customerId", userInfo == null ? "" : userInfo.getUserid());
        request.put("content", content);
        request.put("tagCodes", tagCodes);
        request.put("starNum", starNum);
        request.put("customerName", userInfo != null ? userInfo.getNickname() : "");
        request.put("sex", sex);
        // bizCode repeats askId and bizType is fixed at "1". DoctorAppraisalPresenter.submitAsk
        // takes both of these from its arguments instead.
        request.put("bizCode", askId);
        request.put("bizType", "1");
        // Only success reaches the view. onError is not overridden, so failures get just
        // ErrorHandlingObserver's own handling.
        subscriptions.add(ApiProvider.getProductApi()
                .saveAppraise(request)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        view.onAppraiseSubmitted();
                    }
                }));
    }

    @Override
    public void loadAppraisalAndDoctor(String appraisaId, String doctorId) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        // Returns with no view callback when there is no user id or doctorId is empty, so
        // onAppraiseAndDoctorFailed is not called in that case. appraisaId is not checked.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid()) || TextUtils.isEmpty(doctorId)) {
            return;
        }
        Observable<AppraisesInfoList.AppraisesInfo> appraiseObserver = ApiProvider.getProductApi().fetchAppraisesDetail(appraisaId).
                map(ResponseHelper::unwrapBaseResponse);
        Observable<DoctorMindInfo> switchObserver = ApiProvider.getDoctorMindApi().getDoctorMind(doctorId).
                map(ResponseHelper::unwrapBaseResponse);
        // zip waits for one item from each of the three sources and passes them to the
        // AppraiseAndDoctorModel constructor in this order: doctor info, appraisal, mind info. An
        // error from any source ends the whole load in onError.
        Observable<AppraiseAndDoctorModel> observable = Observable.zip(DoctorInfoLoader.getDoctorInfo(doctorId, userInfo.getUserid(),false),
                appraiseObserver, switchObserver,
                AppraiseAndDoctorModel::new);
        subscriptions.add(observable.compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<AppraiseAndDoctorModel>() {
                    @Override
                    public void onNext(AppraiseAndDoctorModel jkDoctor) {
                        view.showAppraiseAndDoctor(jkDoctor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onAppraiseAndDoctorFailed();
                    }
                }));
    }


    @Override
    public void loadTags() {
        // The first observeOn runs the unwrapping on an io thread, and the second moves showTags
        // back onto the Android main thread.
        subscriptions.add(
                ApiProvider.getProductApi().
                        getAllTagsByStarNum()
                        .observeOn(Schedulers.io())
                        .map(ResponseHelper::unwrapBaseResponse)
                        .compose(RxProgress.bindToCurrentActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingObserver<List<TagsByStarNumInfo>>() {
                            @Override
                            public void onNext(List<TagsByStarNumInfo> tagsByStarNumInfos) {
                                view.showTags(tagsByStarNumInfos);
                            }

                            // Because this empty override replaces onError, a failed tag load
                            // reaches neither the view nor ErrorHandlingObserver's handling.
                            @Override
                            public void onError(Throwable e) {

                            }
                        }));

    }

    @Override
    public void detach() {
        subscriptions.unsubscribe();
    }

}
