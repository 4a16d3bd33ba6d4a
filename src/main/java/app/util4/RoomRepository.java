/*
 * Wraps two room SDKs' callback APIs in RxJava Observables and sends a fire-and-forget user
 * registration. initWatch and enterRoom each start their SDK call when subscribed and turn the
 * success callback into one onNext followed by completion. On failure, each wraps the error code
 * and message in a LiveResponseException. registerUser reads the current account and sends its id
 * and nickname through the LiveApi from ServiceLocator.
 */
package app.util4;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.model.LiveResponseException;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;

import app.net.retrofit.ResponseHelper;
import app.account.AccountService;
import app.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import pelvador.com.vss.CallBack;
import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.room.VssRoomManger;

import rx.Emitter;
import rx.Observable;

public class RoomRepository {
    /**
     * The private constructor keeps this a holder of static methods only.
     */
    private RoomRepository() {
    }

    //For PELVADOR
    public static Observable<WebinarInfo> initWatch(String roomId, String userId, String nickName,
                                             String avatarUrl, int devType) {
        // Each callback emits once and then completes. On failure, the SDK code and message are
        // wrapped in LiveResponseException with 1 as the third argument; enterRoom uses 2.
        return Observable.create(emitter -> PelvadorSDK.initWatch(roomId, userId, nickName, avatarUrl, devType,
                new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onError(int i, String s) {
                        emitter.onError(new LiveResponseException(i, s, 1));
                        emitter.onCompleted();
                    }

                    @Override
                    public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                        emitter.onNext(webinarInfo);
                        emitter.onCompleted();
                    }
                }), Emitter.BackpressureMode.BUFFER);
    }

    //For VSS
    public static Observable<ResponseRoomInfo> enterRoom(String roomNumber, String roomToken) {
        // Unlike initWatch, no backpressure mode is passed here, and the SDK call runs again for
        // each new subscriber.
        return Observable.create(emitter -> VssRoomManger.getInstance().enterRoom(roomNumber, roomToken, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onError(int code, String msg) {
                emitter.onError(new LiveResponseException(code, msg, 2));
                emitter.onCompleted();
            }

            @Override
            public void onSuccess(ResponseRoomInfo responseRoomInfo) {
                emitter.onNext(responseRoomInfo);
                emitter.onCompleted();
            }

        }));
    }

    /**
     * Does nothing when no user is signed in; otherwise it sends the request with empty success
     * and error handlers, so the result and any failure are both discarded.
     */
    public static void registerUser() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null) {
            String userid = userInfo.getUserid();
            String nickname = userInfo.getNickname();
            Map<String, Object> map = new HashMap<>();
            map.put("thirdUserId", userid);
            map.put("pass", "YOUR_PASSWORD");
            map.put("name", nickname);
            ServiceLocator.getService()
                    .register(map)
                    .map(ResponseHelper::unwrapBaseResponse)
                    .subscribe(aBoolean -> {
                    }, throwable -> {
                    });
        }
    }
}
