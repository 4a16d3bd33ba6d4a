/*
 * Sends login and register events to Sensors Analytics. Each public method adds a property named
 * by a string resource when its value is non-empty, adds $is_first_time as true and calls
 * trackEvent. trackEvent copies the map into a JSONObject and passes it to SensorsDataAPI.track.
 */
package com.ralvonia.bj.user.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSensorsDataUtils {
    /**
     * 上报 sensors 事件
     */
    private static void trackEvent(String event, Map<String, Object> map) {
        // A null or empty map sends nothing; the public methods always add $is_first_time, so
        // their events are always sent.
        if (map == null || map.isEmpty()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }

            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the event is not sent.
            e.printStackTrace();
        }
    }

    /**
     * app登陆数据上传
     *
     * @param typeRes   属性名的字符串资源
     * @param typeValue 属性值
     */
    public static void appLoginSensors(Context context, @StringRes int typeRes, String typeValue) {
        Map<String, Object> properties = new HashMap<>();
        putResourceString(context, properties, typeRes, typeValue);
        properties.put("$is_first_time", true);
        trackEvent("login", properties);
    }

    /**
     * app注册数据上传
     *
     * @param typeRes   属性名的字符串资源
     * @param typeValue 属性值
     */
    public static void appRegisterSensors(Context context, @StringRes int typeRes, String typeValue) {
        Map<String, Object> properties = new HashMap<>();
        putResourceString(context, properties, typeRes, typeValue);
        properties.put("$is_first_time", true);
        trackEvent("register", properties);
    }

    private static void putResourceString(Context context, Map<String, Object> properties, @StringRes int typeRes, String sourceStr) {
        if (!TextUtils.isEmpty(sourceStr)) {
            // The property name is looked up from typeRes; an empty typeValue adds nothing, so the
            // event carries only $is_first_time.
            properties.put(context.getResources().getString(typeRes), sourceStr);
        }
    }
}
