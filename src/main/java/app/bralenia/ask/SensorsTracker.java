/*
 * Sends page-view analytics events through the Sensors Data SDK. Each public method resolves a
 * property name from a string resource and pairs it with one value. It then passes that one-entry
 * map to a private helper, which copies the map into a JSONObject and tracks it under a fixed
 * event name.
 */
package app.bralenia.ask;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import androidx.annotation.StringRes;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsTracker {

    /**
     * 免费问页面访问
     *
     * @param propertyNameRes 属性名资源id
     * @param propertyValue   属性值
     */
    public static void trackFreeAskPage(Context context, @StringRes int propertyNameRes, String propertyValue) {
        // -1 acts as the "no resource" marker; either it or a null or empty value drops the event
        // without tracking anything.
        if (propertyNameRes == -1 || TextUtils.isEmpty(propertyValue))
            return;
        Map<String, String> properties = new HashMap<>();
        properties.put(context.getResources().getString(propertyNameRes), propertyValue);
        track("app_free_ask_page_b", properties);
    }

    /**
     * 健康医生页面访问
     *
     * @param propertyNameRes 属性名资源id
     * @param propertyValue   属性值
     */
    public static void trackHealthDoctorPage(Context context, @StringRes  int propertyNameRes, String propertyValue) {
        if (propertyNameRes == -1 || TextUtils.isEmpty(propertyValue))
            return;
        Map<String, String> properties = new HashMap<>();
        properties.put(context.getResources().getString(propertyNameRes), propertyValue);
        track("Health_doctor_pageview", properties);
    }


    /**
     * Null or empty maps send nothing; a JSONException while filling the object is printed and the
     * event is not sent.
     */
    private static void track(String eventName, Map<String, String> properties) {
        if (properties == null || properties.isEmpty())
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like track, but puts Integer values so they reach the JSON as numbers rather than
     * strings.
     */
    private static void trackIntegers(String eventName, Map<String, Integer> properties) {
        if (properties == null || properties.isEmpty())
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
