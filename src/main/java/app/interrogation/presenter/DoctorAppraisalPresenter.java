/*
 * Handles the doctor-appraisal screen. It submits an appraisal for a given business type, loads
 * one appraisal by business code, and loads the star tags, a doctor's own tags and the doctor's
 * mind switch. Each call builds an RxJava chain, maps the body through
 * ResponseHelper.unwrapBaseResponse and adds the Subscription to a shared CompositeSubscription.
 * detach only clears that composite, so pending requests are cancelled but the presenter can still
 * start new ones afterwards.
 */
package app.interrogation.presenter;

import com.alibaba.fastjson.JSON;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.entity.DoctorMindInfo;
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList;
import com.ralvonia.medicalinterrogation.net.model.TagsByStarNumInfo;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.interrogation.contract.DoctorAppraiseContract.DoctorAppraisePresenter;
import app.interrogation.contract.DoctorAppraiseContract.DoctorAppraiseView;
import app.medical.net.ApiProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoctorAppraisalPresenter implements DoctorAppraisePresenter {

    /**
     * Shared by every request method. detach clears it rather than unsubscribing it, so it stays
     * usable after detach.
     */
    private CompositeSubscription subscriptions;
    public DoctorAppraiseView view;

    public DoctorAppraisalPresenter(DoctorAppraiseView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void submitAsk(String askId, String bizCode, String doctorId, String content, String starNum,
                          String sex, String tagCodes, int askBusinessType) {
        // Set before the request and set back to false in onCompleted or onError.
        view.onVisibilityChanged(true);
        // User data comes from getUserInfoLegacy here, not getUserInfo as in AppraisalPresenter.
        // When no user is loaded, the customer fields are sent as empty strings.
        UserInfo userInfo = AccountService.getInstance2().getUserInfoLegacy();
        Map<String, String> request = new HashMap<>();
        request.put("askId", askId);
        request.put("doctorId", doctorId);
        request.put("customerId", userInfo == null ? "" : userInfo.getUserid());
        request.put("content", content);
        request.put("tagCodes", tagCodes);
        request.put("starNum", starNum);
        request.put("customerName", userInfo != null ? userInfo.getNickname() : "");
        request.put("sex", sex);
        request.put("bizCode", bizCode);
        // bizType is the decimal text of askBusinessType, so 3 becomes "3". bizCode is sent
        // separately from askId.
        request.put("bizType", String.valueOf(askBusinessType));
        Subscription subscription = ApiProvider.getProductApi()
                .saveAppraise(request)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    // onCompleted and onError both hide the indicator, so one of them ends every
                    // submission that runs to the end. A detach before either one leaves it shown.
                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onAppraiseSuccess();
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * For type 2 the request goes to fetchAppraisesDetailNew with the type; for any other type it
     * goes to fetchAppraisesDetail with the bizCode alone. Both yield the same AppraisesInfo
     * stream, so one observer serves both. Failures get only the default ErrorHandlingObserver
     * handling.
     */
    @Override
    public void loadAppraisalInfo(String bizCode, int type) {
        // 类型为 2 时按类型查询评价
        Subscription subscription = (type == 2
                ? ApiProvider.getProductApi().fetchAppraisesDetailNew(bizCode, type)
                : ApiProvider.getProductApi().fetchAppraisesDetail(bizCode)).
                map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<AppraisesInfoList.AppraisesInfo>() {
                    @Override
                    public void onNext(AppraisesInfoList.AppraisesInfo appraiseInfo) {
                        view.showAppraise(appraiseInfo);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadTags() {
        // Same star-tag request as AppraisalPresenter.loadTags, but with no thread switches and
        // with default error handling.
        subscriptions.add(ApiProvider.getProductApi()
                .getAllTagsByStarNum()
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<List<TagsByStarNumInfo>>() {
                    @Override
                    public void onNext(List<TagsByStarNumInfo> tags) {
                        view.showTags(tags);
                    }
                }));
    }

    @Override
    public void detach() {
        subscriptions.clear();
    }

    @Override
    public void loadMindSwitch(String doctorId) {
        Subscription subscription = ApiProvider.getDoctorMindApi()
                .getDoctorMind(doctorId)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<DoctorMindInfo>() {
                    @Override
                    public void onNext(DoctorMindInfo doctorMindInfo) {
                        // Checks for a null body and a nulled view before reading getMindSwitch,
                        // since view is a public field.
                        if (view != null && doctorMindInfo != null) {
                            view.setMindSwitch(doctorMindInfo.getMindSwitch());
                        }
                    }

                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadTagsByDoctor(String doctorId) {
        // The first observeOn moves the unwrapping and the fastjson copy onto an io thread, and
        // the second brings the view callbacks back to the main thread. The JSON round trip writes
        // the doctor tag list out and parses it back as TagsByStarNumInfo, matching fields by
        // name.
        Subscription subscription = ApiProvider.getProductApi().getTagNumByDoctorId(doctorId)
                .observeOn(Schedulers.io())
                .map(ResponseHelper::unwrapBaseResponse)
                // The doctor's tags carry the same tagCode/tagName as the star tags the view shows.
                .map(tags -> JSON.parseArray(JSON.toJSONString(tags), TagsByStarNumInfo.class))
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<TagsByStarNumInfo>>() {
                    // Failures from the request and from the JSON conversion both end here.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onDoctorTagsFailed();
                    }

                    @Override
                    public void onNext(List<TagsByStarNumInfo> jkTags) {
                        view.showDoctorTags(jkTags);
                    }
                });
        subscriptions.add(subscription);
    }
}
