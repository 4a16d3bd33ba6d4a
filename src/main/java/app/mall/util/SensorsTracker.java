/*
 * Sends analytics events through the Sensors Data SDK. Most public methods build a one-entry
 * property map keyed by a string resource looked up through the Context. trackOrderDetailOperation
 * uses fixed type and orderid keys instead. Each passes its map, with a fixed event name, to
 * trackStringMap, which copies it into a JSONObject and calls
 * SensorsDataAPI.sharedInstance().track.
 */
package app.mall.util;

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
     * Adds the resource-named key only when the value is non-empty, so callers can build a map
     * from optional fields.
     */
    private static void putIfNotEmpty(Context context, Map<String, String> properties, @StringRes int keyId, String value) {
        if (!TextUtils.isEmpty(value)) {
            String key = context.getResources().getString(keyId);
            properties.put(key, value);
        }
    }

    public static void trackAppOrderDetails(Context context, @StringRes int keyId, String value) {
        // -1 acts as a no-key marker. The check runs before getString, so no resource lookup
        // happens for it, and an empty value sends nothing.
        if (keyId != -1 && !TextUtils.isEmpty(value)) {
            Map<String, String> properties = new HashMap<>();
            String key = context.getResources().getString(keyId);
            properties.put(key, value);

            trackStringMap("app_order_details_page_b", properties);
        }
    }

    public static void trackShoppingList(Context context, @StringRes int keyId, String value) {
        // Same guard and one-entry map as the order-details event, sent under the shopping-list
        // event name.
        if (keyId != -1 && !TextUtils.isEmpty(value)) {
            Map<String, String> properties = new HashMap<>();
            String key = context.getResources().getString(keyId);
            properties.put(key, value);

            trackStringMap("shoppinglist_b", properties);
        }
    }

    public static void trackHealthDoctorPage(Context context, @StringRes int keyId, String value) {
        // Same guard and one-entry map, sent under the doctor-page event name.
        if (keyId != -1 && !TextUtils.isEmpty(value)) {
            Map<String, String> properties = new HashMap<>();
            String key = context.getResources().getString(keyId);
            properties.put(key, value);

            trackStringMap("Health_doctor_pageview", properties);
        }
    }

    private static void trackStringMap(String eventName, Map<String, String> properties) {
        // An empty map means there is no property to report, so no event is sent at all.
        if (properties == null || properties.isEmpty()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Every map entry becomes a JSONObject property under the same key.
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (JSONException e) {
            // A JSONException drops the whole event after printing its stack trace, so tracking
            // never interrupts the caller.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as trackStringMap for integer-valued properties.
     */
    private static void trackIntMap(String eventName, Map<String, Integer> properties) {
        if (properties == null || properties.isEmpty()) {
            return;
        }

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
     * 埋点：点击订单操作
     */
    public static void trackOrderDetailOperation(String type, String orderId) {
        // Both the operation type and the order id are required; if either is empty, nothing is
        // tracked.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(orderId)) {
            return;
        }

        Map<String, String> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("orderid", orderId);
        trackStringMap("click_orderdetail_operation", properties);
    }

    /**
     * 分类页埋点
     */
    public static void trackClassification(Context context, @StringRes int keyId, String value) {
        // Sent under the classification event name, with the same key-id and empty-value guard as
        // the other resource-keyed events.
        if (keyId != -1 && !TextUtils.isEmpty(value)) {
            Map<String, String> properties = new HashMap<>();
            String key = context.getResources().getString(keyId);
            properties.put(key, value);

            trackStringMap("classification_gysc", properties);
        }
    }
}
