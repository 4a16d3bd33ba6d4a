/*
 * Attaches client trace information to every OkHttp request. intercept asks headers() for the
 * current user's id. headers(userId) collects app, device and channel values into a map and
 * flattens it into one semicolon-separated string. intercept then adds that string as a single
 * traceinfo header before forwarding the rebuilt request.
 */
package com.jk.mall.net.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;
import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 默认请求头统一处理
 */
public class HeaderInterceptor implements Interceptor {

    /**
     * Percent-encodes text only when it holds characters that take more than one byte in the
     * default charset. For example, a two-character Chinese name gives 6 UTF-8 bytes against a
     * length of 2 and is encoded, while plain ASCII is returned as is. An encoding failure yields
     * an empty string.
     */
    private String encodeIfNonAscii(String data) {
        boolean flag = data.length() < data.getBytes().length;
        if (flag) {
            try {
                data = URLEncoder.encode(data, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                data = "";
            }
        }
        return data;
    }


    public Map<String, String> headers() {
        // With no cached user the id is null, and headers(userId) then leaves the userId entry
        // out.
        UserInfo userInfo = AccountService.getInstance().getUserInfoImmediately();
        return headers(userInfo != null ? userInfo.getUserid() : null);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        Map<String, String> headers = headers();
        if (headers != null && !headers.isEmpty()) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                // addHeader appends rather than replaces, so a traceinfo header already on the
                // request is kept alongside the new one.
                builder.addHeader(headerKey, headers.get(headerKey));
            }
        }
        builder.method(request.method(), request.body());
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    public Map<String, String> headers(String userId) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("userId", userId);
        }
        Context context = ContextManager.getContext();
        map.put("versionName", PackageInfoUtils.getVersionsName(context));
        map.put("versionCode", "" + PackageInfoUtils.getVersionsCode(context));
        String osVersion = "android_" + Build.VERSION.RELEASE;
        map.put("osVersion", osVersion);
        map.put("model", Build.MODEL);
        String appName = PackageInfoUtils.getAppName(context);
        appName = encodeIfNonAscii(appName);
        map.put("appName", appName);
        map.put("clientName", "android");
        map.put("channelId", ChannelUtils.getChannelCode(context));
        map.put("idfa", "");
        map.put("deviceId", DeviceUtil.getInstance(context).getUniqueDeviceId());
        map.put("deviceUuid", DeviceUtil.getInstance(context).getUniqueDeviceId());
        map.put("source", "1");
        map.put("applicationCode", "jkSugarBaby");

        StringBuilder builder = new StringBuilder();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            // A null value would be appended as the text null, so empty or null values are written
            // as empty strings. The order of the pairs follows HashMap iteration and is not fixed.
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            builder.append(key).append("=").append(value).append(";");
        }
        Map<String, String> temptraceinfo = new HashMap<>();
        temptraceinfo.put("traceinfo", builder.toString());
        LogUtils.i("traceinfo:" + builder.toString());

        LogUtils.i("UMENG_CHANNEL" + PackageInfoUtils.getAppMetaData(context, "UMENG_CHANNEL"));
        return temptraceinfo;
    }
}
