/*
 * Sends the search pages' analytics events. Each public method picks one of three event names and
 * passes the caller's value to track. track makes that value the single property of a JSON object,
 * keyed by the text of the string resource keyId, and hands it to the analytics SDK's shared
 * instance.
 */
package app.search.track;

import android.content.Context;

import androidx.annotation.StringRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics of the search pages: each call sends one event with one property, named by the string
 * resource keyId.
 */
public class SearchTracker {
    /**
     * The public methods differ in which of these event names they pass and in whether the value
     * is text or a count.
     */
    private static final String EVENT_SEARCH = "search_b";
    private static final String EVENT_SEARCH_GYSC = "search_gysc";
    private static final String EVENT_RESULT_CLICK = "search_result_click_gysc";

    public static void trackSearchKeyword(Context context, @StringRes int keyId, String value) {
        track(EVENT_SEARCH, context, keyId, value);
    }

    public static void trackSearchKeywordGysc(Context context, @StringRes int keyId, String value) {
        track(EVENT_SEARCH_GYSC, context, keyId, value);
    }

    public static void trackSearchCount(Context context, @StringRes int keyId, int count) {
        track(EVENT_SEARCH_GYSC, context, keyId, count);
    }

    public static void trackSearchCountGysc(Context context, @StringRes int keyId, int count) {
        track(EVENT_SEARCH_GYSC, context, keyId, count);
    }

    public static void trackResultClick(Context context, @StringRes int keyId, String value) {
        track(EVENT_RESULT_CLICK, context, keyId, value);
    }

    private static void track(String event, Context context, int keyId, Object value) {
        // A null context or text value drops the event quietly; counts arrive boxed, so they are
        // never null here.
        if (context == null || value == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            // The key is the resolved resource text, so a resource reading "keyword" with the
            // value "mask" gives {"keyword":"mask"}.
            properties.put(context.getString(keyId), value);
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
