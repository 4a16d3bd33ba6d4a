/*
 * Sends SensorsData analytics events for a few mall pages. Each public method skips the event when
 * the string resource id is -1 or the value is empty. Otherwise it puts one property whose name is
 * the localized resource string and whose value is the given id. trackEvent then copies that map
 * into a JSONObject and calls track, and an empty map is never sent.
 */
package com.jk.mall.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MallSensorsDataUtils {


    /**
     * Returns without tracking on a null or empty map; a JSONException from put is printed and
     * that event is dropped.
     */
    private static void trackEvent(String key, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                Set<String> keySet = params.keySet();
                for (String propertyName : keySet) {
                    jsonObject.put(propertyName, params.get(propertyName));
                }
                SensorsDataAPI.sharedInstance().track(key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void trackIntEvent(String key, Map<String, Integer> params) {
        if (params != null && !params.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                Set<String> keySet = params.keySet();
                for (String propertyName : keySet) {
                    jsonObject.put(propertyName, params.get(propertyName));
                }
                SensorsDataAPI.sharedInstance().track(key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * poductid is a string resource id used as the property name, and productid is the value; e.g.
     * a resource reading 商品ID with value 123 sends {"商品ID":"123"} as app_order_details_page_b.
     */
    public static void sensorsAppOrderDetailsPage(Context context, @StringRes int poductid, String productid) {
        if (poductid == -1 || TextUtils.isEmpty(productid)) {
            return;
        }
        String eventKey = "app_order_details_page_b";
        Map<String, String> params = new HashMap<>();
        putLocalizedEntry(context, params, poductid, productid);
        trackEvent(eventKey, params);
    }

    /**
     * Same flow as sensorsAppOrderDetailsPage, sent under the event key shoppinglist_b.
     */
    public static void sensorsAppOrderShoppingList(Context context, @StringRes int poductid, String productid) {
        if (poductid == -1 || TextUtils.isEmpty(productid)) {
            return;
        }
        String eventKey = "shoppinglist_b";
        Map<String, String> params = new HashMap<>();
        putLocalizedEntry(context, params, poductid, productid);
        trackEvent(eventKey, params);
    }

    /**
     * Same flow, sent under the event key Health_doctor_pageview.
     */
    public static void sensorsAppSkip(Context context, @StringRes int poductid, String productid) {
        if (poductid == -1 || TextUtils.isEmpty(productid)) {
            return;
        }
        String eventKey = "Health_doctor_pageview";
        Map<String, String> params = new HashMap<>();
        putLocalizedEntry(context, params, poductid, productid);
        trackEvent(eventKey, params);
    }

    /**
     * Same flow, sent under the event key classification_gysc.
     */
    public static void sensorsSearchHomeClick(Context context, @StringRes int poductid, String productid) {
        if (poductid == -1 || TextUtils.isEmpty(productid)) {
            return;
        }
        String eventKey = "classification_gysc";
        Map<String, String> params = new HashMap<>();
        putLocalizedEntry(context, params, poductid, productid);
        trackEvent(eventKey, params);
    }

    /**
     * The empty check is repeated here, so the map stays empty and trackEvent sends nothing;
     * getString throws Resources.NotFoundException for an unknown resource id.
     */
    private static void putLocalizedEntry(Context context, Map<String, String> params,
                                          @StringRes int poductid, String productid) {
        if (TextUtils.isEmpty(productid))
            return;
        params.put(context.getResources().getString(poductid), productid);
    }
}
