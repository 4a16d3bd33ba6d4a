/*
 * Turns the ask screen's requests into network calls through ServiceProvider and passes the
 * results back to the view. Each call unwraps the base response with ResponseHelper and subscribes
 * an ErrorHandlingObserver. Every subscription goes into one CompositeSubscription, and detach
 * clears it so pending callbacks stop reaching the view. Submitting builds a flat string map from
 * the arguments plus the current user's id and nickname.
 */
package app.ask.presenter;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.bralenia.network.module.BraleNiaAppraisesInfoList;
import com.ralvonia.bralenia.network.module.BraleNiaDoctorMindInfo;
import com.ralvonia.bralenia.network.module.BraleNiaTagsByStarNumInfo;
import com.ralvonia.rx.RxProgress;

import app.account.AccountService;
import app.ask.contract.AskContract;
import bralenia.service.ServiceProvider;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

import java.util.HashMap;
import java.util.List;

public class AskPresenter implements AskContract.Presenter {

    public AskContract.View view;
    /**
     * Clearing this in detach unsubscribes every pending request, and the composite still accepts
     * later adds.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public AskPresenter(AskContract.View view) {
        this.view = view;
    }

    @Override
    public void submitQuestion(String askId, String bizCode, String doctorId,
                               String content, String starNum, String sex,
                               String tagCodes, int bizType) {
        // This is turned on before the request and turned off in onCompleted or onError.
        view.onVisibilityChanged(true);
        // May be null when no user info is available; the two user fields then fall back to empty
        // strings instead of failing.
        UserInfo user = AccountService.getInstance2().getUserInfoLegacy();

        HashMap<String, String> params = new HashMap<>();
        params.put("askId", askId);
        params.put("doctorId", doctorId);
        params.put("customerId", user == null ? "" : user.getUserid());
        params.put("content", content);
        params.put("tagCodes", tagCodes);
        params.put("starNum", starNum);
        params.put("customerName", user == null ? "" : user.getNickname());
        params.put("sex", sex);
        params.put("bizCode", bizCode);
        // bizType is the only non-string argument and is sent as decimal text, so 2 becomes "2".
        params.put("bizType", String.valueOf(bizType));

        // On success Rx delivers onNext before onCompleted, so the view gets onSubmitSuccess
        // before progress is hidden; an error skips both and goes to onError instead.
        Subscription submitQuestionSubscription = ServiceProvider.getDoctor().saveAppraise(params)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then visibility is reset so progress does
                        // not stay on after a failure.
                        super.onError(e);
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onSubmitSuccess();
                    }
                });
        subscriptions.add(submitQuestionSubscription);
    }

    @Override
    public void loadAppraisal(String doctorId, int appraiseType) {
        Subscription subscription;
        // Type 2 uses the endpoint that also takes the type; any other value uses the endpoint
        // keyed only by id, so the type is not sent. Both paths pass the result to showAppraisal.
        if (appraiseType == 2) {
            subscription = ServiceProvider.getDoctor().getAppraiseDetailNew(doctorId, appraiseType)
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(new ErrorHandlingObserver<BraleNiaAppraisesInfoList.AppraisesInfo>() {
                        @Override
                        public void onNext(BraleNiaAppraisesInfoList.AppraisesInfo appraisesInfo) {
                            view.showAppraisal(appraisesInfo);
                        }
                    });
        } else {
            subscription = ServiceProvider.getDoctor().getAppraiseDetail(doctorId)
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(new ErrorHandlingObserver<BraleNiaAppraisesInfoList.AppraisesInfo>() {
                        @Override
                        public void onNext(BraleNiaAppraisesInfoList.AppraisesInfo appraisesInfo) {
                            view.showAppraisal(appraisesInfo);
                        }
                    });
        }
        subscriptions.add(subscription);
    }

    @Override
    public void loadTags() {
        Subscription subscribe = ServiceProvider.getDoctor().getAllStarNumTags()
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<List<BraleNiaTagsByStarNumInfo>>() {
                    @Override
                    public void onNext(List<BraleNiaTagsByStarNumInfo> braleNiaTagsByStarNumInfos) {
                        view.showTags(braleNiaTagsByStarNumInfos);
                    }
                });
        subscriptions.add(subscribe);
    }

    @Override
    public void detach() {
        // Unsubscribes every request still running, so none of the observers above calls into the
        // view afterwards.
        subscriptions.clear();
    }

    @Override
    public void loadMindSwitch(String bizCode) {
        Subscription subscription = ServiceProvider.getDoctorMind().getDoctorMind(bizCode)
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new ErrorHandlingObserver<BraleNiaDoctorMindInfo>() {
                    @Override
                    public void onNext(BraleNiaDoctorMindInfo braleNiaDoctorMindInfo) {
                        // A null response body leaves the switch as it is rather than passing null
                        // on to the view.
                        if (view != null && braleNiaDoctorMindInfo != null) {
                            view.showMindSwitch(braleNiaDoctorMindInfo.getMindSwitch());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void loadTagsByStarNum(String starNum) {
        // The response is unwrapped on an io thread and delivered on the Android main thread, so
        // showTagsByStarNum and onTagsLoadError run where views may be changed.
        Subscription loadTagsSubscription = ServiceProvider.getDoctor().getTagsByStarNum(starNum)
                .observeOn(rx.schedulers.Schedulers.io())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentActivity())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<BraleNiaTagsByStarNumInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base handling, the view is told separately so it can react to
                        // the failed tag load.
                        view.onTagsLoadError();
                    }

                    @Override
                    public void onNext(List<BraleNiaTagsByStarNumInfo> braleNiaTagsByStarNumInfos) {
                        view.showTagsByStarNum(braleNiaTagsByStarNumInfos);
                    }
                });
        subscriptions.add(loadTagsSubscription);
    }
}
