/*
 * Presenter for a doctor detail page that pulls data from the network and pushes the results into
 * a page view. showCheckResult combines the doctor's details with the signed-in patient's latest
 * interrogation and also starts side loads of the experience list, a boolean status and coupons;
 * further methods handle favorite, follow and attention actions, and showConsultation decides from
 * the latest interrogation's progress whether to open a chat, show a status, ask to cancel an
 * older request, or first log in to IM and retry. Most requests are RxJava 1 subscriptions
 * gathered in one CompositeSubscription, which detach clears together with any pending IM
 * connection listener. The view is cast to Activity and Context for dialogs and progress binding,
 * so it must be one.
 */
package com.ralvonia.medicalinterrogationshell.ui.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.imlib.model.JKIMConnectState;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.net.entity.JKIMLatestInterrogation;
import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.entity.CouponInfoBean;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorDetailZip;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourneyList;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.dialog.CancelOldAskDialog;
import com.ralvonia.medicalinterrogation.ui.presenter.AskSubmitQuestionPresenter;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.ui.window.ConfirmDialog;

import app.analytics.RequestSigner;
import app.util.ToastUtils;

import app.interrogation.callback.DoctorInfoCallbacks;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.context.ContextManager;
import app.im.ImManager;
import app.im.dispatch.IMClient;
import app.im.util.PreferenceStore;
import app.listener.ConnectionListener;
import app.listener.ResultCallback;
import app.loginflow.LoginHelper;
import app.config.callback.MedicalInterrogation;
import app.interrogation.nav.ChatNavigator;
import app.medical.net.ApiProvider;
import app.net.api2.ApiFactory;
import app.news.api.ApiServices;

import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DoctorDetailPresenter implements DoctorInfoCallbacks.DoctorInfoView {

    /**
     * Receiver of every result; also used as the Activity or Context for dialogs, so it must be an
     * Activity.
     */
    private DoctorInfoCallbacks.DoctorInfoPageView view;

    /**
     * Collects the tracked requests so detach can cancel them together; requests started by
     * showDoctorInfo and showDoctorDetail are not added here.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Last interrogation state built for this doctor, reused when a consultation opens the chat.
     */
    private InterrogationInfo interrogationInfo;

    /**
     * Filled by loadExperienceList when its request succeeds; stays null until then and is
     * returned as is by getJourneys.
     */
    private List<HelpXinJiangJourney> experienceList;

    /**
     * Becomes true after the first successful detail load and is never reset, so a later failed
     * refresh keeps the page's data instead of clearing it.
     */
    private boolean detailLoaded;

    /**
     * Held so detach can unregister a listener that is still waiting for the IM connection.
     */
    private ConnectionListener connectListener;

    /**
     * Doctor saved before the login flow starts, because the login callback only gets the user and
     * still needs the doctor to resume the consultation.
     */
    private DoctorInfo pendingDoctorInfo;

    public DoctorDetailPresenter(DoctorInfoCallbacks.DoctorInfoPageView view) {
        this.view = view;
    }

    /**
     * Runs only for a signed-in user with user info; otherwise no request is made and the view is
     * left unchanged.
     */
    private void loadBooleanStatus(String userId) {
        if (AccountService.getInstance2().isLoggedIn()) {
            UserInfo user = AccountService.getInstance2().getUserInfo();
            if (user != null) {
                subscriptions.add(ApiProvider.getArchiveApi().getDoctorCoupon(userId)
                        .map(ResponseHelper::unwrapBaseResponse)
                        .subscribe(new ErrorHandlingObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean followed) {
                                // A failed request is shown as false rather than left in its
                                // previous state.
                                view.setLoadingVisible(followed);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.setLoadingVisible(false);
                            }
                        }));
            }
        }
    }

    /**
     * The flag passed to the view is true only for a non-null, non-empty list; null, empty or a
     * failed request all give false.
     */
    private void loadCoupons(String userId) {
        subscriptions.add(ApiProvider.getProductApi().getDoctorSpread(userId)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<CouponInfoBean>>() {
                    @Override
                    public void onNext(List<CouponInfoBean> couponInfoBeans) {
                        view.setSubscribed(couponInfoBeans != null && !couponInfoBeans.isEmpty());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setSubscribed(false);
                    }
                }));
    }

    /**
     * Failures are ignored, so experienceList keeps its earlier value or stays null.
     */
    private void loadExperienceList(String doctorId) {
        Subscription subscription = ApiProvider.getProductApi().getHelpJourney(doctorId, "YJLC")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<HelpXinJiangJourneyList>() {
                    @Override
                    public void onNext(HelpXinJiangJourneyList actionVo) {
                        // A null body leaves the previous list in place.
                        if (actionVo != null) {
                            experienceList = actionVo.getDoctorExperienceDetailVos();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Needs a signed-in user, because getUserInfo is dereferenced without a null check; callers
     * reach it only after a login check or from a logged-in page.
     */
    private Observable<BaseResponse<JKIMLatestInterrogation>> requestLatestInterrogation(String param) {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", param);
        params.put("isPushMsg", "0");
        params.put("patientId", userInfo.getUserid());
        // The signature is computed over the same three values that go into the request, so params
        // must mirror the arguments exactly or the signature will not match.
        return ApiFactory.getAskingApi().getAskingDataWithSign(param, "0", userInfo.getUserid(),
                RequestSigner.sign(params, "YOUR_SIGN_KEY"));
    }

    private DoctorDetailData createDetailData(DoctorDetailZip zip, JKIMLatestInterrogation latestInterrogation) {
        return new DoctorDetailData(zip, latestInterrogation);
    }

    /**
     * Runs after the login flow; when the IM client has no token yet, the consultation waits for a
     * connected state, otherwise it resumes at once with pendingDoctorInfo.
     */
    private void submitAfterConnect(String doctorId, boolean noticeTag, int channel, UserInfo userInfo) {
        if (!IMClient.getInstance().hasToken()) {
            view.onVisibilityChanged(true);
            connectListener = new ConnectionListener() {
                @Override
                public void onConnectStateChanged(JKIMConnectState state) {
                    // Connecting and other intermediate states are ignored; only the connected
                    // state resumes the consultation.
                    if (state != JKIMConnectState.STATE_CONNECTED) {
                        return;
                    }
                    // The listener removes itself first, so a later state change cannot start a
                    // second consultation.
                    connectListener = null;
                    IMClient.getInstance().removeConnectStateListener(this);
                    showConsultation(pendingDoctorInfo, doctorId, noticeTag, channel);
                }

                @Override
                public void onErrorCode(int code) {
                    // On an IM error the listener is dropped and the consultation is not resumed.
                    connectListener = null;
                    IMClient.getInstance().removeConnectStateListener(this);
                }
            };
            IMClient.getInstance().addConnectStateListener(connectListener);
        } else {
            showConsultation(pendingDoctorInfo, doctorId, noticeTag, channel);
        }
    }

    /**
     * The dialog is given the view cast to Activity; when the user cancels the old request, a new
     * consultation starts with noticeTag false, so the timeout toast is not shown on that pass.
     */
    private void showCancelOldAskDialog(DoctorInfo doctorInfo, int channel) {
        new CancelOldAskDialog((Activity) view, doctorInfo.getRealName(),
                String.valueOf(doctorInfo.getUserId())) {
            @Override
            public void onAskCancelled() {
                showConsultation(doctorInfo, String.valueOf(doctorInfo.getUserId()), false, channel);
            }
        }.show();
    }

    @Override
    public void showDoctorInfo(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }
        // Falls back to the parent department when the doctor's own department name is empty or
        // null.
        String departmentName = doctorInfo.getDepartmentName();
        if (TextUtils.isEmpty(doctorInfo.getDepartmentName())) {
            departmentName = doctorInfo.getParentDepartmentName();
        }
        ApiProvider.getProductApi().getDoctorShareInfo(String.valueOf(doctorInfo.getUserId()),
                departmentName, doctorInfo.getRealName(), doctorInfo.getHeadImg(),
                doctorInfo.getHospitalName(), doctorInfo.getSkill(), "1"
                , doctorInfo.getDoctorTitle())
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<ShareInfo>() {
                    @Override
                    public void onNext(ShareInfo shareInfo) {
                        // The source marker is added with an ampersand, so the URL returned by the
                        // server is expected to already have a query string.
                        shareInfo.setShareUrl(shareInfo.getShareUrl() + "&source=android");
                        view.showShareInfo(shareInfo);
                    }
                });
    }

    /**
     * channel picks the API: 1 uses the patient API and 2 uses the doctor API; any other value
     * sends no request and only ends the refresh.
     */
    @Override
    public void showConsultResult(int channel, int id, String name) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idolId", id);
        params.put("idolName", name);
        Observable observable = null;
        switch (channel) {
            case 1:
                observable = ApiServices.INSTANCE.getPatientApi().addAttention(params);
                break;

            case 2:
                observable = ApiServices.INSTANCE.getDoctorApi().addAttention(params);
                break;

            default:
                break;
        }
        if (observable == null) {
            view.onRefreshComplete();
            return;
        }
        subscriptions.add(observable
                .map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // On success the page is asked to retry, reloading its state; on failure
                        // only the refresh indicator is stopped.
                        view.onRetry();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onRefreshComplete();
                    }
                }));
    }

    /**
     * A null doctor does nothing; otherwise the latest interrogation is fetched behind a progress
     * indicator bound to the activity and shown as interrogation info.
     */
    @Override
    public void showDoctorDetail(DoctorInfo doctorInfo) {
        if (doctorInfo == null) return;
        requestLatestInterrogation(String.valueOf(doctorInfo.getUserId()))
                .map(ResponseHelper::unwrapBaseResponse)
                .compose(RxProgress.bindToActivityWithDefaultTimeout((Activity) view))
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation latestInterrogation) {
                        interrogationInfo = AskSubmitQuestionPresenter.buildInterrogationInfo(doctorInfo, latestInterrogation);
                        view.showInterrogationInfo(interrogationInfo);
                    }
                });
    }

    /**
     * Entry point for starting a consultation; it may call itself again after an IM login or from
     * a retry dialog, with the same arguments.
     */
    @Override
    public void showConsultation(DoctorInfo doctorInfo, String param, boolean noticeTag, int channel) {
        view.onVisibilityChanged(true);
        // A signed-out user goes through login first; the flow then continues in
        // submitAfterConnect instead of here.
        if (!AccountService.getInstance2().isLoggedIn()) {
            pendingDoctorInfo = doctorInfo;
            LoginHelper.loginOrRun(userInfo ->
                    submitAfterConnect(param, noticeTag, channel, userInfo));
            return;
        }

        // Results are delivered on the main thread because the handlers show dialogs, toasts and
        // open screens.
        Subscription subscription = requestLatestInterrogation(param)
                .map(ResponseHelper::unwrapBaseResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<JKIMLatestInterrogation>() {
                    @Override
                    public void onNext(JKIMLatestInterrogation interrogation) {
                        // Marks the doctor data as belonging to a logged-in session before the
                        // interrogation info is built from it.
                        doctorInfo.setLoginData(true);
                        interrogationInfo = AskSubmitQuestionPresenter.buildInterrogationInfo(doctorInfo, interrogation);
                        view.showInterrogationInfo(interrogationInfo);
                        // Progress of the latest interrogation decides the next step; for example
                        // DRAFT with isSubmit true reports the askId, while DRAFT not yet
                        // submitted asks whether to cancel the old request.
                        switch (interrogationInfo.getProgress()) {
                            // With no earlier interrogation, or one that has ended, the view gets
                            // the channel to start a new one.
                            case NULL:
                            case HAS_ENDED:
                                view.showStatusCode(channel);
                                break;

                            case DRAFT:
                                if (interrogation.isSubmit()) {
                                    view.showErrorMessage(String.valueOf(interrogation.getAskId()));
                                } else {
                                    showCancelOldAskDialog(doctorInfo, channel);
                                }
                                break;
                            // HAVE_CANCEL deliberately has no break: after the optional timeout
                            // toast it falls through and shows the status code like the cases
                            // below.
                            case HAVE_CANCEL:
                                if (noticeTag) {
                                    ToastUtils.show(ContextManager.getContext(), "问诊超时取消，请重新提交！");
                                }
                            case HAVE_TURNED_OUT:
                            case HAVE_EVALUATION:
                            case HAS_VISIT_END:
                                view.showStatusCode(channel);
                                break;

                            // An active interrogation goes straight to the chat when an IM auth
                            // token is stored; without one, the IM login runs first.
                            case ALREADY_ACCEPTS:
                            case HAVE_ASK_QUESTIONS:
                            case HAVE_VISIT:
                                // Without an IM token, log in to IM first and retry the consultation afterwards
                                if (TextUtils.isEmpty(PreferenceStore.getInstance().getAuthToken())
                                        && AccountService.getInstance2() != null
                                        && AccountService.getInstance2().isLoggedIn()
                                        && AccountService.getInstance2().getUserInfo() != null) {
                                    // The IM login is wrapped in an Observable so its outcome can
                                    // be delayed by two seconds and moved to the main thread
                                    // before this method is called again; an empty token from the
                                    // callback counts as failure.
                                    Subscription retrySubscription = Observable.create(emitter ->
                                            ImManager.getInstance().authAndLogin(AccountService.getInstance2()
                                                            .getUserInfo().getUserid(),
                                                    new ResultCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String data) {
                                                            // MedicalInterrogation is told the user changed only
                                                            // when a non-empty token comes back.
                                                            if (!TextUtils.isEmpty(data)) {
                                                                MedicalInterrogation.onUserChanged();
                                                                emitter.onNext(data);
                                                            } else {
                                                                emitter.onError(new IllegalStateException());
                                                            }
                                                            emitter.onCompleted();
                                                        }

                                                        @Override
                                                        public void onError(JKIMErrorCode errorCode) {
                                                            emitter.onError(new IllegalStateException());
                                                            emitter.onCompleted();
                                                        }
                                                    }))
                                            .delay(2, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(o ->
                                                            showConsultation(doctorInfo, param,
                                                                    noticeTag, channel),
                                                    t -> {
                                                        // On IM login failure the loading state is hidden
                                                        // and a dialog offers to submit again, which repeats
                                                        // the whole consultation call.
                                                        view.onVisibilityChanged(false);
                                                        new ConfirmDialog((Context) view, "医生当前比较忙，请稍后再试。", "取消", "再次提交") {
                                                            @Override
                                                            public void deleteItem(Dialog dialog) {
                                                                dialog.dismiss();
                                                                showConsultation(doctorInfo, param,
                                                                        noticeTag, channel);
                                                            }
                                                        }.show();
                                                    });
                                    subscriptions.add(retrySubscription);
                                } else {
                                    ChatNavigator.openDoctorConversation(doctorInfo, interrogationInfo, false, false);
                                }
                                break;

                            // A paid or free interrogation that already exists goes to the same
                            // cancel-old-request dialog as a DRAFT that was not submitted.
                            case HAVE_PAID:
                            case FREE_INTERROGATION:
                                showCancelOldAskDialog(doctorInfo, channel);
                                break;

                            // Any other progress value only shows a data error toast.
                            default:
                                ToastUtils.show(ContextManager.getContext(), "数据异常");
                                break;
                        }
                    }

                    // onCompleted hides the loading state after a successful response; an error
                    // does not reach this method.
                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }
                });
        subscriptions.add(subscription);
        // The loading state is turned on before the response arrives.
        view.onVisibilityChanged(true);
    }

    /**
     * saveMyDoctor is called with type "2"; checkBaseResponse runs on each response before onNext,
     * so a response it rejects turns into onError and the view gets false.
     */
    @Override
    public void showConsultStatus(String param, String id) {
        Subscription subscription = ApiProvider
                .getProductApi()
                .saveMyDoctor(param, id, "2")
                .doOnNext(ResponseHelper::checkBaseResponse)
                .subscribe(new ErrorHandlingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.setFavorite(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setFavorite(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public List<HelpXinJiangJourney> getJourneys() {
        // Returns null until loadExperienceList has succeeded.
        return experienceList;
    }

    @Override
    public void showCheckResult(String param, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", param);
        params.put("isPushMsg", "0");
        String userId = null;
        Observable<JKIMLatestInterrogation> zipObservable;
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
            params.put("patientId", userId);
            zipObservable = ApiFactory.getAskingApi()
                    .getAskingDataWithSign(param, "0", userId,
                            RequestSigner.sign(params, "YOUR_SIGN_KEY"))
                    .observeOn(Schedulers.io())
                    .map(ResponseHelper::unwrapBaseResponse);
        } else {
            // Emits a single null item, so the zip function receives null as the latest
            // interrogation and the user sees the detail without it.
            zipObservable = Observable.just(null);
        }
        // Final copy of userId for the observer below, which needs it to know whether the load was
        // made for a logged-in user.
        final String patientId = userId;

        Observable<DoctorDetailZip> doctorDetailObservable = ApiProvider.getDoctorMindApi()
                .getDoctorDetail(param, userId, isRefresh)
                .map(ResponseHelper::unwrapBaseResponse);
        // zip waits for both requests and emits one DoctorDetailData; if either fails the whole
        // combined load fails.
        final Subscription subscription = Observable.zip(doctorDetailObservable,
                zipObservable,
                (doctorDetailZip, latestInterrogation) ->
                        createDetailData(doctorDetailZip, latestInterrogation))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.bindNonCancelableToCurrentWithDefaultTimeout())
                .subscribe(new ErrorHandlingObserver<DoctorDetailData>() {
                    @Override
                    public void onNext(DoctorDetailData doctorDetailData) {
                        if (!TextUtils.isEmpty(patientId)) {
                            doctorDetailData.doctorInfo.setLoginData(true);
                        }
                        view.showAskPeriod(doctorDetailData.doctorInfo,
                                doctorDetailData.askPeriod);
                        view.showInterrogationInfo(AskSubmitQuestionPresenter.buildInterrogationInfo(doctorDetailData.doctorInfo,
                                doctorDetailData.latestInterrogation));
                        // Set only after the view has been filled, so a failure on a later refresh
                        // keeps the page that was already loaded.
                        detailLoaded = true;
                    }

                    @Override
                    public void onCompleted() {
                        view.onVisibilityChanged(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clears the page only when no load has succeeded yet; once one has, a
                        // failed refresh keeps the old data.
                        if (!detailLoaded) {
                            view.clearDoctorInfo();
                        }
                    }
                });
        subscriptions.add(subscription);

        // These three side loads run alongside the combined request and do not wait for it.
        loadExperienceList(param);
        loadBooleanStatus(param);
        loadCoupons(param);
    }

    @Override
    public void detach() {
        // Unregisters a listener left over from a login that is still waiting for the IM
        // connection, so it cannot resume a consultation after the page is gone.
        if (connectListener != null) {
            IMClient.getInstance().removeConnectStateListener(connectListener);
            connectListener = null;
        }
        // clear cancels all tracked subscriptions but leaves the CompositeSubscription usable, so
        // the presenter can be reused after detach.
        subscriptions.clear();
    }

    /**
     * Calls removeMyDoctor with the two ids and reports the outcome through setFollowed: true
     * after a response that passes checkBaseResponse, false on any error.
     */
    @Override
    public void showAppointment(String param, String data) {
        Subscription subscription = ApiProvider.getProductApi().removeMyDoctor(param, data)
                .doOnNext(ResponseHelper::checkBaseResponse)
                .subscribe(new ErrorHandlingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.setFollowed(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.setFollowed(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Uses the same channel rule as showConsultResult: 1 uses the patient API, 2 uses the doctor
     * API, and any other channel shows the empty state without a request.
     */
    @Override
    public void showNotice(int channel, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("idolId", id);
        Observable observable = null;
        switch (channel) {
            case 1:
                observable = ApiServices.INSTANCE.getPatientApi().removeAttention(params);
                break;

            case 2:
                observable = ApiServices.INSTANCE.getDoctorApi().removeAttention(params);
                break;

            default:
                break;
        }
        if (observable == null) {
            view.showEmptyState();
            return;
        }
        subscriptions.add(observable
                .map((Func1<BaseResponse, Object>) ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // Success reloads the page; an error shows the empty state.
                        view.refreshPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showEmptyState();
                    }
                }));
    }

    /**
     * Doctor detail combined with the patient's latest interrogation.
     */
    public class DoctorDetailData {
        private DoctorInfo doctorInfo;
        private AskPeriod askPeriod;
        private JKIMLatestInterrogation latestInterrogation;

        /**
         * Built on a background thread inside the zip function; interrogation may be null for a
         * signed-out user.
         */
        public DoctorDetailData(DoctorDetailZip data, JKIMLatestInterrogation interrogation) {
            doctorInfo = data.getDoctorInfo();
            latestInterrogation = interrogation;
            askPeriod = data.getAskTime();
            // The binding flag is copied onto the doctor only when the response includes binding
            // data; otherwise the doctor info keeps its own value.
            if (data.getBindDoctor() != null) {
                doctorInfo.setPatientIsBindDoctor(data.getBindDoctor().isPatientIsBindDoctor());
            }
        }
    }

}
