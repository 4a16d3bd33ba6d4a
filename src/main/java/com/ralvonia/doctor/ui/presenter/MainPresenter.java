/*
 * Drives the main screen's background account work, where each public method starts one request or
 * helper and reports through the MainContract view. Token refresh runs on a Handler loop that
 * refreshToken() restarts. Each run reschedules itself every three minutes while a user is logged
 * in with a refresh token, refreshing the token when it is close to expiry and otherwise only
 * checking the blacklist. Most requests add their Rx subscription to one CompositeSubscription,
 * which onUnSubscribe() cancels after removing the pending refresh run.
 */
package com.ralvonia.doctor.ui.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.app.util.CommonData;
import com.app.util.JKPushManager;
import com.igexin.sdk.PushManager;
import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.bj.network.impl.responses.BaseResponse;
import com.ralvonia.bj.user.model.UserLoginTokenAndNameAndVo;
import com.ralvonia.bj.user.net.UserErrorAction;
import com.ralvonia.bj.user.net.UserResponseException;
import com.ralvonia.bj.user.net.UserService;
import com.ralvonia.bj.user.utils.UserLoginInfoUtils;
import com.ralvonia.bj.user.utils.UserObservableUtils;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.svc.Session;
import com.ralvonia.doctor.ui.contract.MainContract;
import com.ralvonia.doctor.versionupdate.UpdateManager;
import com.ralvonia.doctor.versionupdate.UpdateNewDialog;
import com.ralvonia.domain.StopServiceNotice;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.medicalinterrogation.utils.RetryWithDelay;
import com.jk.mall.model.MallShopCarSku;
import com.jk.mall.net.service.MallAddressService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter implements MainContract.Presenter {
    MainContract.IView view;
    /**
     * Once onUnSubscribe has unsubscribed it, anything added later is unsubscribed immediately, as
     * RxJava 1's CompositeSubscription does.
     */
    CompositeSubscription subscriptions;

    public MainPresenter(MainContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onUnSubscribe() {
        // Removing the pending run first stops a scheduled refresh from starting new requests
        // after the subscriptions are cancelled.
        handler.removeCallbacks(refreshRunnable);
        subscriptions.unsubscribe();
    }

    @Override
    public void refreshToken() {
        // Dropping any queued run before running now keeps a single refresh chain alive; without
        // it each call would start another three-minute loop.
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable.run();
    }

    /**
     * Stays true until the first successful refresh, so the first run always refreshes; a failed
     * refresh leaves it true and the next run tries again.
     */
    boolean initialRefresh = true;
    /**
     * Built without a Looper, so it binds to the constructing thread's Looper, and the presenter
     * must be created on a thread that has one.
     */
    final Handler handler = new Handler();
    Runnable refreshRunnable = new Runnable() {
        private static final long REFRESH_INTERVAL_MS = 3 * 60 * 1000;

        @Override
        public void run() {
            // Not logged in: return without rescheduling, which ends the loop until refreshToken()
            // is called again.
            if (AccountService.getInstance() == null || !AccountService.getInstance().isLogin()) {
                return;
            }
            UserInfo userInfo = AccountService.getInstance().getUserInfo();
            // User info not loaded yet: try again after one interval instead of stopping.
            if (userInfo == null) {
                handler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
                return;
            }
            String refreshToken = userInfo.getRefreshToken();
            LogUtils.i("refreshToken:" + (TextUtils.isEmpty(refreshToken) ? "empty" : "***"));
            // An empty refresh token ends the loop without rescheduling.
            if (TextUtils.isEmpty(refreshToken)) {
                return;
            }

            long expireStartTime = userInfo.getCurrentSystemTime();
            long expireInterval = userInfo.getExpiresIn();
            // Refreshes when the token expires within the next interval, compared in seconds.
            // Example: start 1000 and expiresIn 7200 at 8,100,000 ms gives (8,100,000 + 180,000) /
            // 1000 - 1000 = 7280 > 7200, so it refreshes; at 7,900,000 ms it gives 7080 and only
            // the blacklist is checked. A start of zero or less always refreshes.
            if (initialRefresh || expireStartTime <= 0 ||
                    (System.currentTimeMillis() + REFRESH_INTERVAL_MS) / 1000 - expireStartTime > expireInterval) {
                // 首次刷新或token即将过期
                subscriptions.add(UserObservableUtils.INSTANCE.oauthTokenOrRefreshToken(true, null, null, userInfo.getRefreshToken())
                        .flatMap(userLoginToken -> UserLoginInfoUtils.INSTANCE.getUserLoginTokenAndNameAndVo(userLoginToken, false))
                        .subscribe(new Action1<UserLoginTokenAndNameAndVo>() {
                                       @Override
                                       public void call(UserLoginTokenAndNameAndVo userLoginTokenAndNameAndVo) {
                                           initialRefresh = false;
                                           // Saved with the current account's third-party login
                                           // flag and type, so a refresh keeps how the user signed
                                           // in.
                                           UserLoginInfoUtils.INSTANCE.saveUserInfo(
                                                   userLoginTokenAndNameAndVo,
                                                   userInfo.isThirdLogin(),
                                                   userInfo.getThirdLoginType(),
                                                   new Function1<UserInfo, Unit>() {
                                                       @Override
                                                       public Unit invoke(UserInfo userInfo) {
                                                           // 仍处于登录状态时才更新
                                                           if (AccountService.getInstance() != null && AccountService.getInstance().isLogin()) {
                                                               // The blacklist check uses the newly issued access
                                                               // token, before the stored user info is replaced.
                                                               checkBlacklist(userInfo.getAccessToken());
                                                               AccountService.getInstance().updateUserInfo(userInfo);
                                                           }
                                                           return null;
                                                       }
                                                   }, new Function0<Unit>() {
                                                       @Override
                                                       public Unit invoke() {
                                                           return null;
                                                       }
                                                   });
                                       }
                                   },
                                new UserErrorAction() {
                                    @Override
                                    public void errorMsg(UserResponseException e) {
                                        // Only a 401 is shown to the user; other refresh errors
                                        // are dropped and the next run retries.
                                        if ("401".equals(e.getCode())) {
                                            view.showToast(e.getMessage());
                                        }
                                    }
                                }));
            } else {
                // token依然可用
                checkBlacklist(userInfo.getAccessToken());
            }

            // Reschedules right after starting the request, not after it completes, so runs stay
            // three minutes apart even while a refresh is in flight.
            handler.postDelayed(refreshRunnable, 3 * 60 * 1000);
        }
    };

    /**
     * Sends the access token as a Bearer header; only a positive blacklist result reaches the
     * view, and errors are just printed.
     */
    final void checkBlacklist(String accessToken) {
        // 黑名单用户检测
        String header = "Bearer " + accessToken;
        subscriptions.add(ApiClient.getProtocolApi().blacklistCheck(header)
                .subscribe(blacklist -> {
                    LogUtils.i("result:" + blacklist);
                    if (blacklist.isInBlackList()) {
                        view.viewUserExpireAndCleanUserInfo();
                    }
                }, e -> e.printStackTrace()));
    }

    @Override
    public void regNotice() {
        // The result is only logged; neither success nor failure reaches the view.
        subscriptions.add(
                UserObservableUtils.INSTANCE.regNotice()
                        .subscribe(
                                regNoticeResponse -> LogUtils.i("reg notice success."),
                                e -> LogUtils.i("reg notice error: " + e.getLocalizedMessage())
                        )
        );
    }

    @Override
    public void registDevice() {
        // When the push client id is empty, the id saved earlier in Session is used instead.
        String clientId = PushManager.getInstance().getClientid(ContextManager.getContext());
        //获取上次保存的cid
        String getuiCid = Session.getSession().getGetuiCid();
        // Nothing to register when neither the current id nor the saved id exists.
        if (TextUtils.isEmpty(clientId) && TextUtils.isEmpty(getuiCid)) {
            return;
        }
        if (!TextUtils.isEmpty(clientId) && !clientId.equals(getuiCid)) {
            //如果当前cid与上次保存的不同,进行覆盖
            Session.getSession().setGetuiCid(clientId);
        }

        // Holds the current id when it was non-empty, otherwise the previously saved one.
        String cid = Session.getSession().getGetuiCid();
        // The same id fills the first and third arguments; the response goes through Pretreat and
        // errors are only logged.
        subscriptions.add(ApiClient.getAdviceMsgApi().registDevice(cid, 5, cid)
                .map(Pretreat::pretreat)
                .subscribe(result -> {

                }, e -> LogUtils.e(LogUtils.Type.NETWORK_LOG, e))
        );

        // The IM push token is registered only when the IM client's current id is above zero.
        if (JKIMClient.getInstance().getCurMid() > 0) {
            JKPushManager.getInstance(ContextManager.getContext()).registerIMDeviceToken(cid);
        }
    }

    @Override
    public void requestUnRead() {

    }

    @Override
    public void cachePatientPosition() {
        if (!AccountService.getInstance().isLogin()) {
            return;
        }
        Session session = Session.getSession();
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", session.getCityLat());
        map.put("longitude", session.getCityLang());
        map.put("sourceType", "1");
        // The userId field carries the stored access token, or an empty string when none is
        // stored.
        String userId = TextUtils.isEmpty(CommonData.getAccessToken()) ? "" : CommonData.getAccessToken();
        map.put("userId", userId);

        // Not added to subscriptions, so onUnSubscribe does not cancel it; each result passes
        // through Pretreat.check, and both callbacks are empty.
        ApiClient.getHostBJApi().cachePatientPosition(map)
                .retryWhen(new RetryWithDelay(3, 3000))
                .doOnNext(result -> Pretreat.check(result))
                .subscribe(new CallBack<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResponse result) {

                    }
                });
    }

    @Override
    public void getSku() {
        // A logged-out user gets a count of 0 with no request, and so does any request error; a
        // null result leaves the view unchanged.
        if (AccountService.getInstance().isLogin()) {
            subscriptions.add(MallAddressService.getOrderBJApi().getSku()
                    .map(Pretreat::pretreat)
                    .subscribe(new CallBack<MallShopCarSku>() {

                        @Override
                        public void onError(Throwable e) {
                            view.viewGetSkuSuccess(0);
                        }

                        @Override
                        public void onNext(MallShopCarSku result) {
                            if (result != null) {
                                view.viewGetSkuSuccess(result.getSkuNum());
                            }
                        }
                    }));
        } else {
            view.viewGetSkuSuccess(0);
        }
    }

    @Override
    public boolean isLogin() {
        // Returns false instead of failing when AccountService has no instance.
        return AccountService.getInstance() != null && AccountService.getInstance().isLogin();
    }

    @Override
    public void memberVipAll() {
        // Skipped when no user info is loaded; this header uses lowercase "bearer".
        if (AccountService.getInstance().getUserInfo() != null) {
            String header = "bearer " + AccountService.getInstance().getUserInfo().getAccessToken();
            subscriptions.add(UserService.getUserApi().memberVipAll(header)
                    .subscribe(vipInfoList -> {
                        // Login is checked again on arrival, since the user may have logged out
                        // while the request ran; the list is copied into a new ArrayList before
                        // saving.
                        if (AccountService.getInstance().isLogin()) {
                            UserInfo userInfo = AccountService.getInstance().getUserInfo();
                            userInfo.setVipInfoList(new ArrayList<>(vipInfoList));
                            AccountService.getInstance().updateUserInfo(userInfo);
                        }
                    }, new UserErrorAction() {
                        @Override
                        public void errorMsg(UserResponseException e) {
                            LogUtils.i(e.getMessage());
                        }
                    }));
        }
    }


    @Override
    public void checkUpdate(Context activity) {
        //版本更新
        UpdateManager.checkUpdate(version -> {
            // A forced update keeps the dialog open after the download starts; otherwise starting
            // the download dismisses it.
            boolean force = version.isFourceUpGradeFlag();
            new UpdateNewDialog(activity, version.getTitleText(), version.getDescription(), version.getVersionName(), version.getUrl(), force) {
                @Override
                public void downloadApk(Dialog dialog) {
                    UpdateManager.downloadUpdate(version);
                    if (!force) {
                        dialog.dismiss();
                    }
                }
            }.show();
        });
    }

    @Override
    public void detectionStopServiceNotice(String type) {
        // Only the first notice is shown; a null or empty list and any error show nothing, and
        // this request is not cancelled by onUnSubscribe.
        ApiClient.getHostBJApi().getStopServiceNotice(type).map(Pretreat::pretreat).subscribe(new CallBack<List<StopServiceNotice>>() {
            @Override
            public void onNext(List<StopServiceNotice> value) {
                if (value == null || value.size() == 0) return;
                view.showStopServiceDialog(value.get(0));
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
