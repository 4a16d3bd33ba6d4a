/*
 * Runs QQ sign-in as an Rx stream. auth opens TpQQAuthActivity and returns a subject. The activity
 * later calls onAuthSuccess, fetchUserInfo, onAuthError or onAuthCancel, and these end that
 * subject once with a value or an error. authSubject is the state they share: it is set by auth
 * and cleared after the first result.
 */
package com.ralvonia.api.thirdplatform;

import com.ralvonia.api.thirdplatform.activity.TpQQAuthActivity;
import com.ralvonia.api.thirdplatform.exception.AuthCancelException;
import com.ralvonia.api.thirdplatform.exception.AuthFailureException;
import com.ralvonia.api.thirdplatform.net.ApiClient;
import com.ralvonia.api.thirdplatform.net.model.QQToken;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.context.ContextManager;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * QQ sign-in: TpQQAuthActivity runs the QQ SDK and reports here; auth() emits the result.
 */
public class QQPlatformApi {

    /**
     * The single instance, made lazily under the class lock by getInstance.
     */
    private static QQPlatformApi instance;

    /**
     * The Tencent client is created on first use with the app id and the application context.
     */
    private Tencent tencent;
    /**
     * The stream of the sign-in in progress, or null when none is pending.
     */
    private PublishSubject<SsoInfo> authSubject;

    public static synchronized QQPlatformApi getInstance() {
        if (instance == null) {
            instance = new QQPlatformApi();
        }
        return instance;
    }

    public Tencent getAuthHelper() {
        if (tencent == null) {
            tencent = Tencent.createInstance(ThirdPlatformApi.QQ_APP_ID, ContextManager.getContext());
        }
        return tencent;
    }

    /**
     * Opens the QQ authorization; emits once, or fails with AuthCancelException / AuthFailureException.
     */
    public Observable<SsoInfo> auth() {
        // The subject is created before the activity starts, so a callback coming back always
        // finds it. A PublishSubject emits only to those already subscribed, so the caller must
        // subscribe at once.
        authSubject = PublishSubject.create();
        TpQQAuthActivity.startAuth(true);
        return authSubject;
    }

    public void onAuthSuccess(QQToken token) {
        // A callback with no sign-in pending, such as a late or repeated one, is ignored.
        if (authSubject == null) return;
        authSubject.onNext(new SsoInfo(token.getOpenid()));
        authSubject.onCompleted();
        // It is cleared after completing, so any later callback falls into the null check above.
        authSubject = null;
    }

    /**
     * Loads the QQ profile of the token before reporting success.
     */
    public void fetchUserInfo(QQToken token) {
        // The profile itself is thrown away. Only whether the request succeeds decides between
        // success and failure, which is reported with the token's openid.
        ApiClient.getQQNetApi()
                .getUserInfo(token.getAccess_token(), ThirdPlatformApi.QQ_APP_ID, token.getOpenid())
                .subscribe(info -> onAuthSuccess(token), throwable -> fail(new AuthFailureException("QQ授权失败")));
    }

    public void onAuthError(UiError error) {
        fail(new AuthFailureException("QQ授权失败"));
    }

    public void onAuthCancel() {
        fail(new AuthCancelException());
    }

    /**
     * The shared error path: it emits once and clears the subject, so the stream ends only once.
     */
    private void fail(RuntimeException e) {
        if (authSubject == null) return;
        authSubject.onError(e);
        authSubject = null;
    }
}
