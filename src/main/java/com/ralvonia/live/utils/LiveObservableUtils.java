/*
 * Adapts the callback-based room entry and webinar watch calls into RxJava Observables that emit
 * one result and complete, or fail with a LiveResponseException carrying the callback's code and
 * message. It also posts the signed-in user's details to the live registration endpoint. Because
 * each SDK call sits inside Observable.create, it runs again for every subscription rather than
 * once.
 */
package com.ralvonia.live.utils;

import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.model.LiveResponseException;
import com.ralvonia.live.svc.ApiClient;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.VssRoomManger;

/**
 * @description 直播Observable工具类
 */
public class LiveObservableUtils {
    private LiveObservableUtils() {
    }

    /**
     * Calls enterRoom when subscribed; errors are wrapped with 2 as the exception's third
     * argument, whereas the watch variant passes 1.
     */
    public static Observable<ResponseRoomInfo> getEnterRoomObservable(String roomId, String nickname) {
        // The lambda here receives the subscriber directly, with no backpressure mode, unlike the
        // watch variant.
        return Observable.create(emitter -> VssRoomManger.getInstance().enterRoom(roomId, nickname, new CallBack<ResponseRoomInfo>() {

            @Override
            public void onError(int code, String msg) {
                emitter.onError(new LiveResponseException(code, msg, 2));
                emitter.onCompleted();
            }

            @Override
            public void onSuccess(ResponseRoomInfo roomInfo) {
                emitter.onNext(roomInfo);
                emitter.onCompleted();
            }
        }));
    }

    /**
     * Same wrapping for PelvadorSDK.initWatch. BUFFER mode holds the single WebinarInfo until the
     * subscriber requests it. The paasId given to the callback is dropped.
     */
    public static Observable<WebinarInfo> getWatchObservable(String videoId, String userId, String nickname, String token, final int joinType) {
        Observable<WebinarInfo> observable = Observable.create(emitter -> PelvadorSDK.initWatch(
                videoId,
                userId,
                nickname,
                token,
                joinType,
                new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        emitter.onError(new LiveResponseException(errorCode, errorMsg, 1));
                        emitter.onCompleted();
                    }

                    @Override
                    public void onWebinarInfoLoaded(String paasId, WebinarInfo webinarInfo) {
                        emitter.onNext(webinarInfo);
                        emitter.onCompleted();
                    }
                }), Emitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * Does nothing when no user is signed in. Otherwise it sends the user id as thirdUserId, the
     * nickname as name, and a fixed pass value. The response goes through Pretreat.pretreat, and
     * both the result and any error are discarded, so a failed registration is invisible to the
     * caller. The request starts at once, since subscribe is called here.
     */
    public static void registerUser() {
        UserInfo userInfo = AccountService.getInstance().getUserInfo();
        if (userInfo != null) {
            String userId = userInfo.getUserid();
            String userName = userInfo.getNickname();
            final HashMap<String, Object> liveUserRegisterData = new HashMap<>();
            liveUserRegisterData.put("thirdUserId", userId);
            liveUserRegisterData.put("pass", "LIVE_USER_PASSWORD_PLACEHOLDER");
            liveUserRegisterData.put("name", userName);
            ApiClient.getLiveApi()
                    .liveUserRegister(liveUserRegisterData)
                    .map(Pretreat::pretreat)
                    .subscribe(liveResult -> {
                    }, error -> {
                    });
        }
    }
}
