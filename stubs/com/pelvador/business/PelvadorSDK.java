// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The business entry: starts the framework SDK (and its message service) with the app id, and asks the service for a
// webinar's watch data (initWatch).
package com.pelvador.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.framework.VHAPI;
import com.pelvador.logmanager.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class PelvadorSDK {
    private static final String TAG = "PelvadorSDK";
    private static String appId = "";
    private static String accessToken = "";

    private PelvadorSDK() {
    }

    public static void setLogEnable(boolean enable) {
        L.setLogLevel(enable ? L.LogLevel.FULL : L.LogLevel.NONE);
    }

    public static void init(Context context, String appid, String token) {
        appId = appid;
        accessToken = token;
        com.pelvador.framework.PelvadorSDK.getInstance().init(context, appid, "");
    }

    public static String getAppId() {
        return appId;
    }

    /** The live user id the framework SDK was started with. */
    public static String getUserId() {
        return com.pelvador.framework.PelvadorSDK.getInstance().getmUserId();
    }

    /**
     * Asks the service for the watch data of a webinar (its status, the viewer's join id, the room and its token); the
     * callback runs on the main thread with the service's code and message on failure.
     */
    public static void initWatch(String webinarId, String userId, String nickname, String password, int type,
                                 final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        Request request = VHAPI.getRequest("v2/webinar/watch", VHAPI.getBaseBuilder(accessToken)
                .add("webinar_id", webinarId == null ? "" : webinarId)
                .add("user_id", userId == null ? "" : userId)
                .add("nick_name", nickname == null ? "" : nickname)
                .add("pass", password == null ? "" : password)
                .add("type", String.valueOf(type))
                .build());
        final Handler main = new Handler(Looper.getMainLooper());
        VHAPI.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e(TAG, String.valueOf(e));
                main.post(() -> callback.onError(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject json;
                try {
                    json = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null || json.getIntValue("code") != 200 || json.getJSONObject("data") == null) {
                    final int code = json == null ? response.code() : json.getIntValue("code");
                    final String msg = json == null ? body : json.getString("msg");
                    main.post(() -> callback.onError(code, msg));
                    return;
                }
                final WebinarInfo info = json.getJSONObject("data").toJavaObject(WebinarInfo.class);
                main.post(() -> callback.onWebinarInfoLoaded(webinarId, info));
            }
        });
    }
}
