/*
 * OkHttp interceptor that adds a traceinfo header to every request. getUserHeaders reads the
 * logged-in user's id. buildTraceHeaders collects app, OS, device and channel fields into a map,
 * then joins them into one key=value; string stored under the single traceinfo key. intercept
 * copies that entry onto a rebuilt request and passes it down the chain.
 */
package mall.network.callback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.core.account.entity.UserInfo;

import app.account.AccountService;
import app.context.ContextManager;
import app.util.AppInfoUtils;
import cn.ralvonia.api.utils.ChannelUtils;
import app.util.DeviceIdUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为请求添加traceinfo请求头
 */

public class TraceHeaderInterceptor implements Interceptor {


    /**
     * 含非ASCII字符时进行URL编码，编码失败返回空串
     */
    private String encodeNonAscii(String string) {
        // On Android, getBytes() uses UTF-8, so any non-ASCII character makes the byte count
        // exceed the char count. For example, a two-character Chinese name gives 6 bytes and is
        // URL-encoded, while an ASCII name passes through unchanged.
        if (string.length() < string.getBytes().length) {
            String encodeUtf8 = "";
            try {
                encodeUtf8 = URLEncoder.encode(string, "UTF-8");
                return encodeUtf8;
            } catch (Exception e) {
                e.printStackTrace();
                return encodeUtf8;
            }
        }
        return string;
    }

    /**
     * With no logged-in user, userId stays null and the userId field is left out of traceinfo.
     */
    public Map<String, String> getUserHeaders() {
        UserInfo userInfo = AccountService.getInstance2().getUserInfoLegacy();
        String userId = null;
        if (userInfo != null) {
            userId = userInfo.getUserid();
        }
        return buildTraceHeaders(userId);
    }

    /**
     * 构建traceinfo请求头
     *
     *@param userId 用户id，可为空
     */
    public Map<String, String> buildTraceHeaders(String userId) {
        Map<String, String> headers = new HashMap<>();

        // Skipping an empty id keeps userId= out of the string entirely instead of sending it
        // blank.
        if (!TextUtils.isEmpty(userId)) {
            headers.put("userId", userId);
        }

        Context context = ContextManager.getContext();

        headers.put("versionName", AppInfoUtils.getVersionName(context));
        headers.put("versionCode", AppInfoUtils.getVersionCode(context) + "");
        headers.put("osVersion", "android_" + Build.VERSION.RELEASE);
        headers.put("model", Build.MODEL);
        String appName = AppInfoUtils.getAppName(context);
        appName = encodeNonAscii(appName);
        headers.put("appName", appName);
        headers.put("clientName", "android");
        headers.put("channelId", ChannelUtils.getChannelCode(context));
        headers.put("idfa", "");
        headers.put("deviceId", DeviceIdUtils.getInstance(context).getDeviceId());
        headers.put("deviceUuid", DeviceIdUtils.getInstance(context).getDeviceId());
        headers.put("source", "1");
        headers.put("applicationCode", "jkSugarBaby");

        // HashMap iteration order is unspecified, so the order of fields inside traceinfo is not
        // fixed between builds.
        StringBuilder traceinfo = new StringBuilder();
        Set<String> keySet = headers.keySet();
        for (String key : keySet) {
            String value = headers.get(key);
            // A null value becomes empty text instead of "null". idfa is always empty and gives
            // idfa=;.
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            traceinfo.append(key)
                    .append("=")
                    .append(value).append(";");
        }

        Map<String, String> newHeader = new HashMap<>();
        // The returned map holds only traceinfo, so the individual fields are never sent as
        // separate headers.
        newHeader.put("traceinfo", traceinfo.toString());
        LogUtils.i("traceinfo:" + traceinfo.toString());
        LogUtils.i("UMENG_CHANNEL" + AppInfoUtils.getMetaData(context, "UMENG_CHANNEL"));
        return newHeader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // The headers are rebuilt for each request, so a login or logout takes effect on the next
        // call.
        Map<String, String> headers = getUserHeaders();
        if (headers != null && !headers.isEmpty()) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                // addHeader appends rather than replaces, so a request that already carries
                // traceinfo would end up with two.
                newBuilder.addHeader(key, headers.get(key));
            }
        }
        newBuilder.method(request.method(), request.body());
        return chain.proceed(newBuilder.build());
    }

}
