/*
 * Builds analytics events for the short-video guide screens and hands them to the SensorsData SDK
 * singleton. Public helpers check their inputs and assemble string property maps. They then either
 * route the map through trackEvent, which copies it into a JSONObject, or pass a timer name
 * straight to the SDK's start, pause, resume and end calls.
 */
package app.shortvideo.guide

import android.content.Context
import android.text.TextUtils
import app.account.AccountService
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import androidx.annotation.StringRes
import org.json.JSONException
import org.json.JSONObject

object AnalyticsTracker {
    
    /**
     * Sends nothing when the map is null or empty. A JSONException while copying entries is
     * printed, and the whole event is dropped.
     */
    private fun trackEvent(eventName: String, eventProps: Map<String, String>?) {
        if (eventProps != null && !eventProps.isEmpty()) {
            val props = JSONObject()
            try {
                for (key in eventProps.keys) {
                    props.put(key, eventProps[key])
                }
                SensorsDataAPI.sharedInstance().track(eventName, props)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike trackEvent, this still reaches the SDK with an empty property map; it returns early
     * only for a null or empty event name.
     */
    fun trackTimerEnd(eventName: String?, prop: Map<String, String>) {
        if (TextUtils.isEmpty(eventName)) {
            return
        }
        try {
            val props = JSONObject()
            for (key in prop.keys) {
                props.put(key, prop[key])
            }
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, props)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
    
    fun pauseTimer(timerName: String?) {
        if (TextUtils.isEmpty(timerName)) {
            return
        }
        SensorsDataAPI.sharedInstance().trackTimerPause(timerName)
    }
    
    fun resumeTimer(timerName: String?) {
        if (TextUtils.isEmpty(timerName)) {
            return
        }
        SensorsDataAPI.sharedInstance().trackTimerResume(timerName)
    }
    
    /**
     * The property key is the resolved string resource, and -1 counts as no key. For example,
     * videoId 42 adds "videoid" -> "42". Nothing is sent when value is empty.
     */
    fun trackPageView(context: Context, @StringRes stringId: Int, value: String, videoId: Int) {
        if (stringId != -1 && !TextUtils.isEmpty(value)) {
            val map = HashMap<String, String>()
            map[context.resources.getString(stringId)] = value
            map["videoid"] = videoId.toString()
            trackEvent("Health_doctor_pageview", map)
        }
    }
    
    /**
     * Needs a non-empty type, doctorId and videoId. accountId is added only when a user is signed
     * in and has a non-null id.
     */
    fun trackVideoClick(type: String, videoId: String, doctorId: String) {
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(doctorId)) {
            if (!TextUtils.isEmpty(videoId)) {
                val map = HashMap<String, String>()
                map["type"] = type
                val userInfo = AccountService.getInstance2().userInfo
                if (userInfo != null) {
                    val userId = userInfo.userid
                    if (userId != null) {
                        map["accountId"] = userId
                    }
                }
                map["doctorId"] = doctorId
                map["videoId"] = videoId
                trackEvent("click_videodetail_operation", map)
            }
        }
    }
    
    /**
     * Returns the SDK's result for a non-empty name; otherwise it returns null without calling the
     * SDK.
     */
    fun startTimer(eventName: String?): String? {
        var timer: String? = null
        if (!TextUtils.isEmpty(eventName)) {
            timer = SensorsDataAPI.sharedInstance().trackTimerStart(eventName)
        }
        return timer
    }
}
