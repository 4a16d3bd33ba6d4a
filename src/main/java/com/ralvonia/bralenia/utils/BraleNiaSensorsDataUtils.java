/*
 * Sends analytics events to the Sensors Data SDK, each carrying one string property whose name
 * comes from a string resource and whose value is the given ID. The public methods check their
 * input, build a one-entry map and pass it to a private helper. The helper copies the map into a
 * JSONObject and calls track on the shared SDK instance.
 */
package com.ralvonia.bralenia.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BraleNiaSensorsDataUtils {

    // 使用Map数据结构提交数据
    private static void trackWithStringProperties(String eventName, Map<String, String> stringMap) {
        // A null or empty map skips the event entirely, so no event is ever tracked without
        // properties.
        if (stringMap == null || stringMap.isEmpty()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            for (String key : stringMap.keySet()) {
                properties.put(key, stringMap.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the string version but with Integer property values.
     */
    private static void trackWithIntegerProperties(String eventName, Map<String, Integer> intMap) {
        if (intMap == null || intMap.isEmpty()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            for (String key : intMap.keySet()) {
                properties.put(key, intMap.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报免费问页面点击事件
     *
     * @param customStringRes 属性名的字符串资源
     * @param doctorId        属性值
     */
    public static void sensorsAppFreeAskDoctorClick(Context context, @StringRes int customStringRes, String doctorId) {
        // -1 is treated as "no resource", and an empty ID also cancels the event.
        if (customStringRes == -1 || TextUtils.isEmpty(doctorId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(customStringRes), doctorId);
        // The event name is fixed; only the property name and value vary with the caller.
        trackWithStringProperties("app_free_ask_page_b", map);
    }

    /**
     * 上报页面浏览/跳页事件
     *
     * @param customStringRes 属性名的字符串资源
     * @param doctorId        属性值
     */
    public static void sensorsAppSkip(Context context, @StringRes int customStringRes, String doctorId) {
        if (customStringRes == -1 || TextUtils.isEmpty(doctorId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(customStringRes), doctorId);
        trackWithStringProperties("Health_doctor_pageview", map);
    }
}
