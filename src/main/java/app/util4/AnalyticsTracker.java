/*
 * Sends analytics events through the SensorsDataAPI shared instance. Most public methods put their
 * arguments into a string map, return silently when a required key or value is empty, and hand the
 * map to the private track. track copies the map into a JSONObject and records it under an event
 * name that comes from either a literal or a string resource. The timer methods pass an event name
 * to the SDK's timer start, pause, resume and end calls, so startTimer is paired with a later
 * trackTimerEnd of the same name.
 */
package app.util4;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Source-only retention means these constants are not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrackEvents {
        static final String APP_DOCTOR_WATCHVIDEO = "app_doctor_watchvideo";

        static final String HEALTH_DOCTOR_WATCHVIDEO = "health_doctor_watchvideo";
    }

    /**
     * Delegates to trackEvent, so an empty key or value sends nothing and liveid is added as a
     * second property.
     */
    public static void trackPageView(String key, String value, String liveid) {
        trackEvent("app_doctor_pageview", key, value, liveid);
    }

    public static void trackHealthPageView(String key, String value, String liveid) {
        trackEvent("Health_doctor_pageview", key, value, liveid);
    }


    public static void trackIntro(Context context) {
        Map<String, String> strings = new HashMap<>();
        // This map always has exactly one entry, so track never drops it as empty.
        strings.put(context.getResources().getString(R.string.app_presentation_list), "简介");
        track(context.getResources().getString(R.string.app_live_streaming_list), strings);
    }

    public static void trackRoomEnter(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        track(context.getResources().getString(R.string.app_live_streaming_room), strings);
    }

    public static void trackLiveDetailClick(String doctoreId, String livename,String liveid, String value) {
        // livename is not checked here, so an empty or null livename is still sent with the other
        // three properties.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(doctoreId) || TextUtils.isEmpty(liveid)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put("type", value);
        strings.put("doctorId", doctoreId);
        strings.put("livename", livename);
        strings.put("liveid", liveid);
        track("click_livedetail_operation", strings);
    }

    /**
     * Only key and value are checked; liveid is put into the map unchecked, next to the key/value
     * pair.
     */
    public static void trackEvent(String trackEvents, String key, String value,String liveid) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        strings.put("liveid",liveid);
        track(trackEvents, strings);
    }

    public static void trackDoctorPageView(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        track(context.getResources().getString(R.string.Health_doctor_pageview), strings);
    }

    public static void trackRoomPageView(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        track(context.getResources().getString(R.string.app_live_streaming_room_pageview), strings);
    }

    public static void trackVideoListView(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) return;
        Map<String, String> strings = new HashMap<>();
        strings.put(key, value);
        track(context.getResources().getString(R.string.app_videolist), strings);
    }

    /**
     * Returns whatever the SDK returns for the timer start, or null when the event name is empty.
     */
    public static String startTimer(String event) {
        if (TextUtils.isEmpty(event)) return null;
        return SensorsDataAPI.sharedInstance().trackTimerStart(event);
    }

    public static void pauseTimer(String event) {
        if (TextUtils.isEmpty(event)) return;
        SensorsDataAPI.sharedInstance().trackTimerPause(event);
    }

    public static void resumeTimer(String event) {
        if (TextUtils.isEmpty(event)) return;
        SensorsDataAPI.sharedInstance().trackTimerResume(event);
    }

    /**
     * map must not be null. An empty map still ends the timer, with no properties, whereas track
     * sends nothing for an empty map.
     */
    public static void trackTimerEnd(String event, Map<String, String> map) {
        if (TextUtils.isEmpty(event)) return;
        try {
            JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void track(String event, Map<String, String> map) {
        // Returning early on an empty map means callers whose guards pass always send at least one
        // property.
        if (map == null || map.isEmpty()) return;
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
            SensorsDataAPI.sharedInstance().track(event, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
