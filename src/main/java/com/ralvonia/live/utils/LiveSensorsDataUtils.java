/*
 * Reports analytics events through the Sensors Data SDK, with event names read from string
 * resources. Each public method builds a one-entry map and hands it to trackEvent, which copies it
 * into a JSONObject before sending. All but sensorsLiveItemMoreInfo drop the event when either
 * input string is empty, and in those four the property key is the caller's first argument rather
 * than a fixed name.
 */
package com.ralvonia.live.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.live.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSensorsDataUtils {

    /**
     * @description 上报神策事件，参数为空时不上报
     */
    private static void trackEvent(String eventId, Map<String, String> infoMap) {
        JSONObject json;
        // A null or empty map sends nothing, and a JSONException while copying skips the whole
        // event because track sits inside the same try.
        if (infoMap != null && !infoMap.isEmpty()) {
            json = new JSONObject();
            try {
                for (String key : infoMap.keySet()) {
                    json.put(key, infoMap.get(key));
                }
                SensorsDataAPI.sharedInstance().track(eventId, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @description 直播列表简介点击事件
     */
    public static void sensorsLiveItemMoreInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        // The only event whose property name comes from a resource; its value is a fixed label.
        map.put(context.getResources().getString(R.string.app_presentation_list), "简介");
        trackEvent(context.getResources().getString(R.string.app_live_streaming_list), map);
    }

    /**
     * @description 直播室点击事件
     */
    public static void sensorsLiveRoomClick(Context context, String liveid, String liveTitle) {
        if (!TextUtils.isEmpty(liveid) && !TextUtils.isEmpty(liveTitle)) {
            Map<String, String> map = new HashMap<>();
            // The live id itself becomes the property name and the title its value, so each room
            // yields a distinct key.
            map.put(liveid, liveTitle);
            trackEvent(context.getResources().getString(R.string.app_live_streaming_room), map);
        }
    }

    /**
     * @description 直播来源
     */
    public static void sensorsPageSource(Context context, String from, String liveId) {
        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(liveId)) {
            Map<String, String> map = new HashMap<>();
            // The source string is the key and the live id the value, and the event name comes
            // from the doctor page view resource.
            map.put(from, liveId);
            trackEvent(context.getResources().getString(R.string.Health_doctor_pageview), map);
        }
    }

    /**
     * @description 直播室浏览事件
     */
    public static void sensorsPageView(Context context, String liveId, String liveTitle) {
        if (!TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(liveTitle)) {
            Map<String, String> map = new HashMap<>();
            map.put(liveId, liveTitle);
            trackEvent(context.getResources().getString(R.string.app_live_streaming_room_pageview), map);
        }
    }

    /**
     * @description 视频列表点击事件
     */
    public static void sensorsVideoListClick(Context context, String videoListTitle, String videoTitle) {
        if (!TextUtils.isEmpty(videoListTitle) && !TextUtils.isEmpty(videoTitle)) {
            Map<String, String> map = new HashMap<>();
            map.put(videoListTitle, videoTitle);
            trackEvent(context.getResources().getString(R.string.app_videolist), map);
        }
    }
}
