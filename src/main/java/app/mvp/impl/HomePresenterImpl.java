/*
 * Drives the home screen: each method fires a network or account call and routes the result to the
 * view or to shared app state such as AccountService and AppConfig. Tracked requests live in one
 * CompositeSubscription. A self-reposting Runnable on a Handler repeats token-expiry and blacklist
 * checks every three minutes while a user is logged in. refreshToken starts or restarts that loop,
 * and detach stops it, cancels tracked requests and unbinds the update manager created during a
 * version check.
 */
package app.mvp.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.igexin.sdk.PushManager;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.doctor.entity.BlackList;
import com.ralvonia.doctor.versionupdate.UpdateProgressManager;
import com.ralvonia.domain.GuestToken;
import com.ralvonia.domain.StopServiceNotice;
import com.ralvonia.domain.Version;
import com.jk.mall.model.MallShopCarSku;

import app.analytics.RetryWithDelay;
import app.account.AccountService;
import app.context.ContextManager;
import app.network.api.ApiFactory;
import app.session.AppConfig;
import app.mvp.contract.HomeContract;
import app.version.VersionUpdater;
import app.im.dispatch.IMClient;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import app.network.ApiClient;
import app.network.ErrorHandler;
import app.network.UserResponseException;
import app.login.UserLoginHelper;
import app.login.UserLoginRepository;
import mall.api.MallServices;
import app.image.JKPushManager;
import app.push.client.UserIdProvider;
import app.download.FileDownloadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import rx.subscriptions.CompositeSubscription;

public class HomePresenterImpl implements HomeContract.HomePresenter {
    /**
     * Holds the tracked requests; once detach unsubscribes it, RxJava 1 unsubscribes any
     * subscription added afterwards straight away.
     */
    private CompositeSubscription subscriptions;
    /**
     * Created lazily by startUpgradeCheck and reused for later checks; unbound in detach.
     */
    private UpdateProgressManager progressManager;
    private HomeContract.HomeView view;
    /**
     * Set only by startUpgradeCheck and used by detach to unbind progressManager.
     */
    private Context context;
    /**
     * True until the first successful refresh, so the first run of refreshTask refreshes the token
     * whatever its expiry.
     */
    private boolean canRefresh = true;
    /**
     * Bound to the looper of the thread that builds the presenter, so reposted runs of refreshTask
     * execute there.
     */
    private final Handler handler = new Handler();
    /**
     * Each run refreshes the token when it is due, otherwise checks the blacklist, then reposts
     * itself. A logged-out user or an empty refresh token ends the loop, since both skip the
     * repost.
     */
    private Runnable refreshTask = new Runnable() {
        private static final long REFRESH_INTERVAL_MS = 3 * 60 * 1000;

        @Override
        public void run() {
            if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()) {
                UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                if (userInfo != null) {
                    String refreshToken = userInfo.getRefreshToken();
                    // Logs only whether a refresh token exists, masking its value.
                    LogUtils.i("refreshToken:" + (TextUtils.isEmpty(refreshToken) ? "" : "***"));
                    if (TextUtils.isEmpty(refreshToken)) {
                        return;
                    }
                    long prevSystemTimeS = userInfo.getCurrentSystemTime();
                    long expiresInS = userInfo.getExpiresIn();

                    // Check if expired
                    long nowS = (System.currentTimeMillis() + REFRESH_INTERVAL_MS) / 1000;
                    long elapsedS = nowS - prevSystemTimeS;
                    // A saved time of zero or less means expiry cannot be judged, so it also
                    // forces a refresh.
                    if (canRefresh || prevSystemTimeS <= 0 || elapsedS > expiresInS) {
                        // Exchanges the refresh token for a new one, builds the login result from
                        // it, and saves that result with the current third-party login flags.
                        subscriptions.add(UserLoginRepository.INSTANCE
                                .oauthToken(true, null, null, userInfo.getRefreshToken())
                                .flatMap(refreshToken1 -> UserLoginHelper.INSTANCE.buildLoginObservable(refreshToken1, false))
                                .subscribe(userLoginTokenAndNameAndVo -> {
                                    // Cleared only on success, so after a failed refresh the next
                                    // run tries again regardless of expiry.
                                    canRefresh = false;
                                    UserLoginHelper.INSTANCE.saveUserInfo(
                                            userLoginTokenAndNameAndVo,
                                            userInfo.isThirdLogin(),
                                            userInfo.getThirdLoginType(),
                                            (newInfo) -> {
                                                onUserInfoRefreshed(newInfo);
                                                return null;
                                            },
                                            () -> null
                                    );
                                }, new ErrorHandler() {
                                    @Override
                                    public void onError(UserResponseException e) {
                                        // Only a 401 code surfaces its message as a toast; other
                                        // failures are not shown here.
                                        if ("401".equals(e.getCode())) {
                                            view.showToast(e.getMessage());
                                        }
                                    }
                                }));
                    } else {
                        // Continue checking if user is blacklisted
                        loadBlackList(userInfo.getAccessToken());
                    }
                }
                handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
            }
        }

        // Runs after the refreshed info is saved. It does nothing if the user logged out
        // meanwhile; otherwise it checks the blacklist with the new access token and publishes the
        // info. It returns null as the Unit result of the callback.
        private Unit onUserInfoRefreshed(UserInfo newInfo) {
            if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()) {
                loadBlackList(newInfo.getAccessToken());
                // Update userinfo in service
                AccountService.getInstance2().notifyUserInfoChanged(newInfo);
            }
            return null;
        }
    };


    public HomePresenterImpl(HomeContract.HomeView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void fetchGuestToken() {
        // Stores the guest token in AppConfig only when it is non-empty.
        ApiFactory.getMessageApi().guestLogin().map(ResponseHelper::unwrapBaseResponse).subscribe(new ErrorHandlingObserver<GuestToken>() {
            @Override
            public void onNext(GuestToken guestToken) {
                if (guestToken != null && !TextUtils.isEmpty(guestToken.getUserToken())) {
                    AppConfig.getInstance().setTempUserToken(guestToken.getUserToken());
                }
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // Treats a missing AccountService instance as logged out.
        return AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn();
    }

    @Override
    public void detach() {
        // Removes the pending run so the loop stops, cancels tracked requests, and unbinds the
        // update manager only if a version check created it.
        handler.removeCallbacks(refreshTask);
        subscriptions.unsubscribe();
        if (progressManager != null) {
            progressManager.unbindService(context);
        }
    }

    @Override
    public void fetchVipInfo() {
        // 重新获取最新的会员体系数据
        if (AccountService.getInstance2().getUserInfo() != null) {
            String bearerToken = "bearer " + AccountService.getInstance2().getUserInfo().getAccessToken();
            subscriptions.add(ApiClient.getUserApi()
                    .getVipList(bearerToken)
                    .subscribe(vipInfos -> {
                        // Login is checked again when the list arrives, so a result after logout
                        // is dropped. The list is copied into a new ArrayList before being stored
                        // and broadcast.
                        if (AccountService.getInstance2().isLoggedIn()) {
                            UserInfo info = AccountService.getInstance2().getUserInfo();
                            info.setVipInfoList(new ArrayList<>(vipInfos));
                            AccountService.getInstance2().notifyUserInfoChanged(info);
                        }
                    }, new ErrorHandler() {
                        @Override
                        public void onError(UserResponseException e) {
                            LogUtils.i(e.getMessage());
                        }
                    }));
        }
    }

    @Override
    public void reportLocation() {
        // Nothing is sent for a logged-out user.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        AppConfig appConfig = AppConfig.getInstance();
        Map params = new HashMap<>();
        params.put("latitude", appConfig.getCityLat());
        params.put("longitude", appConfig.getCityLang());
        params.put("sourceType", "1");
        // A null or empty user id is sent as an empty string.
        params.put("userId", TextUtils.isEmpty(UserIdProvider.getUserId()) ? "" : UserIdProvider.getUserId());
        // Retries through RetryWithDelay(3, 3000) and checks the base response before the
        // observer, whose callbacks both ignore the outcome.
        ApiFactory.getMessageApi()
                .cachePatientPosition(params)
                .retryWhen(new RetryWithDelay(3, 3000))
                .doOnNext(ResponseHelper::checkBaseResponse)
                .subscribe(new ErrorHandlingObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void checkUpdate(Context context) {
        // VersionUpdater calls back with a Version, which opens the update dialog through
        // startUpgradeCheck.
        VersionUpdater.checkUpdate((version) -> {
            startUpgradeCheck(context, version);
        });
    }

    @Override
    public void loadCartCount() {
        // Logged-out users and failed requests both show a count of 0; a null payload leaves the
        // count unchanged.
        if (AccountService.getInstance2().isLoggedIn()) {
            subscriptions.add(MallServices.getCartOrderApi()
                    .getSkuNum()
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(new ErrorHandlingObserver<MallShopCarSku>() {
                        @Override
                        public void onNext(MallShopCarSku mallShopCarAccount) {
                            if (mallShopCarAccount != null) {
                                view.showCartCount(mallShopCarAccount.getSkuNum());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showCartCount(0);
                        }
                    }));
        } else {
            view.showCartCount(0);
        }
    }

    @Override
    public void registerPush() {
        // Compares the push SDK's current client id with the stored one; a new non-empty id
        // replaces the stored one.
        String cid = PushManager.getInstance().getClientid(ContextManager.getContext());
        String oldCid = AppConfig.getInstance().getGetuiCid();

        // Neither id is known, so there is nothing to register.
        if (TextUtils.isEmpty(cid) && TextUtils.isEmpty(oldCid)) {
            return;
        }

        if (!TextUtils.isEmpty(cid) && !cid.equals(oldCid)) {
            AppConfig.getInstance().setGetuiCid(cid);
        }


        // Reads back the stored id, so when the SDK returns an empty id but an older one is
        // stored, the older id is registered. Example: cid empty and oldCid "x" skips the update
        // and registers "x".
        cid = AppConfig.getInstance().getGetuiCid();
        // Success is ignored and failures are logged as network errors.
        subscriptions.add(ApiFactory.getMainApi()
                .registerDevice(cid, 5, cid)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe((version) -> {
                }, (throwable) -> LogUtils.e(LogUtils.LogType.NETWORK_LOG, throwable)));
        IMClient instance = IMClient.getInstance();
        // The id also goes to JKPushManager, but only when IMClient has a positive uid.
        if (instance.getUid() > 0) {
            JKPushManager pushManager = JKPushManager.getInstance(ContextManager.getContext());
            pushManager.registerDeviceToken(cid);
        }
    }

    @Override
    public void refreshToken() {
        // Cancels any pending run before running now on the calling thread, so only one scheduled
        // chain exists; the run reposts itself.
        handler.removeCallbacks(refreshTask);
        refreshTask.run();
    }

    @Override
    public void loadStopNotice(String type) {
        ApiFactory.getMessageApi().listStopServiceNotices(type)
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<List<StopServiceNotice>>() {
                    @Override
                    public void onNext(List<StopServiceNotice> stopServiceNotices) {
                        // Null or empty lists show nothing, and only the first notice reaches the
                        // view; errors are ignored.
                        if (stopServiceNotices == null || stopServiceNotices.size() == 0) {
                            return;
                        }
                        view.showStopNotice(stopServiceNotices.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void registerNotice() {
        // The fetched user info is not used here; success and failure are only logged.
        subscriptions.add(UserLoginRepository.INSTANCE.fetchUserInfo().subscribe(
                userInfo -> {
                    LogUtils.i("reg notice success.");
                },
                e -> {
                    LogUtils.i("reg notice error: " + e.getLocalizedMessage());
                }
        ));
    }

    /**
     * Saves the context for detach, keeps a single manager, replaces its callback for this
     * version, then shows the update dialog.
     */
    private void startUpgradeCheck(Context context, Version version) {
        this.context = context;
        if (progressManager == null) {
            progressManager = new UpdateProgressManager();
        }
        progressManager.setCallback(new FileDownloadCallback() {
            @Override
            public void onStart(long contentLength) {
            }

            @Override
            public void onProgress(long progress, float percent, float speed) {
            }

            @Override
            public void onWarning(String msg) {
                // For a forced upgrade, a warning or an error reopens the update dialog; otherwise
                // these events are ignored.
                if (version.isFourceUpGradeFlag()) {
                    progressManager.showUpdateDialog(context, version);
                }
            }

            @Override
            public void onComplete(long size) {
            }

            @Override
            public void onError(String error) {
                if (version.isFourceUpGradeFlag()) {
                    progressManager.showUpdateDialog(context, version);
                }
            }
        });
        progressManager.showUpdateDialog(context, version);
    }

    private void loadBlackList(String accessToken) {
        // Sends the access token with a "Bearer " prefix; errors only print a stack trace.
        String token = "Bearer " + accessToken;
        subscriptions.add(ApiFactory.getProtocolApi().checkBlackList(token)
                .subscribe(blackList -> onBlackListLoaded(blackList), error -> error.printStackTrace()));
    }

    private void onBlackListLoaded(BlackList list) {
        LogUtils.i("result:" + list);
        // Only a positive blacklist result reaches the view, after the result is logged.
        boolean inBlackList = list.isInBlackList();
        if (inBlackList) {
            view.onBlacklisted();
        }
    }
}
