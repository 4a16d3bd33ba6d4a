/*
 * Static helpers that turn user actions in the app into SensorsDataAPI analytics events; no state
 * is kept between calls. Most public methods check their inputs, build a String-to-String property
 * map and pass it to the private trackEvent, which copies the pairs into a JSONObject and calls
 * track, dropping any null or empty map. Page helpers take a string resource id and use its
 * resolved text as the property key, and several click builders add the signed-in user's id read
 * from AccountService. Routing methods choose between two builders by a boolean, and the timer
 * methods share the id returned by startTrackTimer.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import androidx.annotation.StringRes;

import app.account.AccountService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：神策数据埋点计数工具类
 */
public class AnalyticsEvents {

    /**
     * 跟踪用药建议列表点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackMedicationAdviceListPage(Context context, @StringRes int id, String param) {
        // Only -1 is treated as "no resource"; any other id that does not exist still reaches
        // getString, which throws Resources.NotFoundException. A null or empty param sends
        // nothing.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            // The key is the resource's text for the current configuration, so a translated string
            // changes the reported key; the caller's param becomes the value, e.g. {"<resource
            // text>": param}.
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_medication_advice_list_page_b", eventProperties);
        }
    }

    /**
     * Returns the timer id given by the SDK, or null when eventName is null or empty.
     * pauseTrackTimer, resumeTrackTimer and endTrackTimer take this id and return early on null or
     * empty, so a failed start makes the later calls no-ops.
     */
    public static String startTrackTimer(String eventName) {
        String timeId = null;
        if (!TextUtils.isEmpty(eventName)) {
            //开始计时
            timeId = SensorsDataAPI.sharedInstance().trackTimerStart(eventName);
        }
        return timeId;
    }

    /**
     * trackDoctorVideoClick 跟踪医生 视频 点击
     *
     * @param id        医生 id
     * @param title     视频 标题
     * @param videoId   视频 Id
     * @param type      点击 类型
     */
    public static void trackDoctorVideoClick(String id, String title, String videoId, String type) {
        // Doctor id and video id are required; type and title are not checked, and a null one ends
        // up absent from the sent JSON (see trackEvent).
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(videoId)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("type", type);
            eventProperties.put("doctorId", id);
            eventProperties.put("videoname", title);
            // accountId is added only when a user record with a non-empty user id exists, so the
            // event is still sent without it for anonymous users.
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                eventProperties.put("accountId", userInfo.getUserid());
            }
            eventProperties.put("videoid", videoId);
            // Sent as click_healthheadline_operation, because trackHealthHeadlineOperation
            // supplies the event name.
            trackHealthHeadlineOperation(eventProperties);
        }
    }

    /**
     * Same resource-key pattern as trackMedicationAdviceListPage, reported as app_mydoctor_page_b.
     */
    public static void trackMyDoctorPage(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_mydoctor_page_b", eventProperties);
        }
    }

    /**
     * 跟踪用药推荐券选择页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackMedicationCouponChoosePage(Context context, @StringRes int id, String param) {
        // Same checks and key rule as the other resource-based page helpers; only the event name
        // differs.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_medication_coupon_choose_page_b", eventProperties);
        }
    }

    /**
     * 跟踪订单确认页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackOrderConfirmationPage(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_order_confirmation_page_b", eventProperties);
        }
    }

    /**
     * 跟踪服务消息页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackServiceMessagePage(Context context, @StringRes int id, String param) {
        // Service message page clicks use the same single-property map as the helpers above.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_service_message_page_b", eventProperties);
        }
    }

    /**
     * 跟踪处方开方申请页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackPrescriptionApplyPage(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_prescription_apply_page_b", eventProperties);
        }
    }

    /**
     * 跟踪《处方开方申请》页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackPrescriptionApply(Context context, @StringRes int id, String param) {
        // Sends app_prescription_apply_b, a separate event name from trackPrescriptionApplyPage's
        // app_prescription_apply_page_b.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_prescription_apply_b", eventProperties);
        }
    }
    /**
     * Offer reminder page, same -1 and empty-param guard.
     */
    public static void trackOfferReminderPage(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_offer_reminder_page_b", eventProperties);
        }
    }

    /**
     * 跟踪问诊页进入
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackPreInterviewPage(Context context, @StringRes int id, String param) {
        // Delegates to putTrackPage, which applies the same -1 and empty-param checks as the
        // inline versions, so the result is identical in form.
        putTrackPage(context, "app_pre_interview_page", id, param);
    }

    /**
     * trackPrescriptionPage 跟踪处方 进入
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackPrescriptionPage(Context context, @StringRes int id, String param) {
        // Prescription page entries are reported as app_prescription_page_b with one
        // resource-keyed property.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_prescription_page_b", eventProperties);
        }
    }

    /**
     * trackBuyServicePage 跟踪购买服务页 点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackBuyServicePage(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_buy_service_page_b", eventProperties);
        }
    }

    /**
     * trackHotDepartmentClick 跟踪 热门科室 单击行为
     *
     * @param id         页面 id
     * @param department 科室
     */
    public static void trackHotDepartmentClick(String id, String department) {
        // Unlike the resource-based helpers, id is used directly as the property key, e.g. ("k",
        // "v") sends {"k":"v"}; both must be non-empty.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(department)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(id, department);
            trackEvent("app_hotdepartment_b", eventProperties);
        }
    }

    /**
     * trackSearchHotDepartmentClick 跟踪 Search 搜索热门科室
     *
     * @param id    页面 id
     * @param title 页面 title
     */
    public static void trackSearchHotDepartmentClick(String id, String title) {
        // Same direct-key form as trackHotDepartmentClick, with the page title as the value.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(id, title);
            trackEvent("app_search_hotdepartment_b", eventProperties);
        }
    }

    public static void trackHomepageView(Context context, @StringRes int id, String param) {

        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            // The event name here is APP_homepage, with an upper-case prefix, unlike most other
            // event names in this class.
            trackEvent("APP_homepage", eventProperties);
        }
    }

    /**
     * There is no guard: type is always put, even when titleId is null, so the map is never empty
     * and trackEvent always sends the event. Doctor and video ids are added only when non-empty.
     */
    public static void trackHomepageFunctionItem(String titleId, String doctorId, String videoId) {
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", titleId);
        if (!TextUtils.isEmpty(doctorId)) {
            eventProperties.put("doctorid_a", doctorId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            eventProperties.put("videoid", videoId);
        }
        trackEvent("click_homepage_function_item", eventProperties);
    }

    /**
     * 跟踪人工问医 | 获取卡券 tab_xjbtybfzqwz
     *
     * @param tab tab_xjbtybfzqwz
     */
    public static void trackGetCardTab(String tab) {
        if (!TextUtils.isEmpty(tab)) {
            Map<String, String> eventProperties = new HashMap<>();
            // The property key is a fixed literal; trackConsultationTab uses the same key with a
            // different event name.
            eventProperties.put("tab_xjbtybfzqwz", tab);
            trackEvent("app_xj_getcard_b", eventProperties);
        }
    }

    /**
     * Returns without sending when bannerId is empty; bannerTitle may be null and is then absent
     * from the JSON.
     */
    public static void trackBannerClick(String bannerId, String bannerTitle) {
        if (TextUtils.isEmpty(bannerId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        // The literal type "banner" is what tells these events apart within the shared health
        // headline event.
        eventProperties.put("type", "banner");
        eventProperties.put("bannerid", bannerId);
        eventProperties.put("bannertitle", bannerTitle);
        trackHealthHeadlineOperation(eventProperties);
    }

    /**
     * Sends only a type property; its output has the same shape as trackHeadlineTypeSelect's.
     */
    public static void trackHeadlineTypeClick(String doctorLive) {
        if (TextUtils.isEmpty(doctorLive)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", doctorLive);
        trackHealthHeadlineOperation(eventProperties);
    }

    public static void trackHeadlineTypeSelect(String headlineType) {
        if (TextUtils.isEmpty(headlineType)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", headlineType);
        trackHealthHeadlineOperation(eventProperties);
    }

    /**
     * Logged-in callers go to trackLiveDetailWithAccount (click_livedetail_operation); others go
     * to trackLiveDetailClick (click_healthheadline_operation). Both builders still attach
     * accountId on their own whenever a user record with an id exists.
     */
    public static void trackDoctorLiveDetailRouted(String doctorId, String liveTitle, String liveId, String clickType, boolean isLoggedIn) {
        if (isLoggedIn) {
            trackLiveDetailWithAccount(doctorId, liveTitle, liveId, clickType);
        } else {
            trackLiveDetailClick(doctorId, liveTitle, liveId, clickType);
        }
    }

    /**
     * analytics live detail click with account
     */
    public static void trackLiveDetailWithAccount(String doctorId, String liveTitle, String liveId, String clickType) {
        // Doctor id and live id are both required; title and click type may be null and are then
        // dropped by JSONObject.put.
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(liveId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        // The user id is read at call time from AccountService, not passed in by the caller.
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            eventProperties.put("accountId", userInfo.getUserid());
        }
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("livename", liveTitle);
        eventProperties.put("liveid", liveId);
        trackEvent("click_livedetail_operation", eventProperties);
    }

    /**
     * Same properties as trackLiveDetailWithAccount, but reported under the health headline event
     * name.
     */
    public static void trackLiveDetailClick(String doctorId, String liveTitle, String liveId, String clickType) {
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(liveId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("livename", liveTitle);
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            eventProperties.put("accountId", userInfo.getUserid());
        }
        eventProperties.put("liveid", liveId);
        trackHealthHeadlineOperation(eventProperties);
    }

    /**
     * Both values are required; the map goes through trackDoctorDetailOperationMap and is sent as
     * click_doctordetail_operation.
     */
    public static void trackDoctorTypeClick(String doctorId, String doctorType) {
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(doctorType)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("type", doctorType);
        trackDoctorDetailOperationMap(eventProperties);
    }

    /**
     * Requires doctor id and video id; this builder adds no accountId, unlike
     * trackDoctorVideoClick.
     */
    public static void trackVideoDetailClick(String doctorId, String title, String videoId, String clickType) {
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(videoId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("videoname", title);
        eventProperties.put("videoid", videoId);
        trackDoctorDetailOperationMap(eventProperties);
    }

    /**
     * Only clickType is required; the doctor and article ids are optional and added only when
     * non-empty, so {"type": clickType} alone is a valid event.
     */
    public static void trackVarticleDetailClick(String doctorId, String id, String clickType) {
        if (TextUtils.isEmpty(clickType)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        if (!TextUtils.isEmpty(doctorId)) {
            eventProperties.put("doctorId", doctorId);
        }
        if (!TextUtils.isEmpty(id)) {
            eventProperties.put("articleid", id);
        }
        //如果是已经登录状态
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            eventProperties.put("accountId", userInfo.getUserid());
        }
        trackEvent("click_varticledetail_operation", eventProperties);
    }

    /**
     * fromDoctorDetail true sends click_doctordetail_operation without accountId; false sends
     * click_healthheadline_operation with accountId when a user id exists.
     */
    public static void trackArticleClickRouted(String doctorId, String articleTitle, String articleId, String clickType, boolean fromDoctorDetail) {
        if (fromDoctorDetail) {
            trackDoctorArticleClick(doctorId, articleTitle, articleId, clickType);
        } else {
            trackArticleClickWithAccount(doctorId, articleTitle, articleId, clickType);
        }
    }

    /**
     * Requires doctor id and article id; title and type are not checked.
     */
    public static void trackDoctorArticleClick(String doctorId, String articleTitle, String articleId, String clickType) {
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("articlename", articleTitle);
        eventProperties.put("articleid", articleId);
        trackDoctorDetailOperationMap(eventProperties);
    }

    /**
     * Same required ids and properties as trackDoctorArticleClick, plus accountId, sent as a
     * health headline event.
     */
    public static void trackArticleClickWithAccount(String doctorId, String articleTitle, String articleId, String clickType) {
        if (TextUtils.isEmpty(doctorId)
                || TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", clickType);
        eventProperties.put("doctorId", doctorId);
        eventProperties.put("articlename", articleTitle);
        eventProperties.put("articleid", articleId);
        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
            eventProperties.put("accountId", userInfo.getUserid());
        }
        trackHealthHeadlineOperation(eventProperties);
    }

    /**
     * isLoggedIn true calls trackVideoDetailClick (doctor detail event, no accountId); false calls
     * trackDoctorVideoClick (health headline event, accountId added if a user record with an id
     * exists).
     */
    public static void trackVideoRouted(String doctorId, String videoTitle, String videoId, String clickType, boolean isLoggedIn) {
        if (isLoggedIn) {
            trackVideoDetailClick(doctorId, videoTitle, videoId, clickType);
        } else {
            trackDoctorVideoClick(doctorId, videoTitle, videoId, clickType);
        }
    }

    /**
     * Shared sink for the doctor detail builders; the null-or-empty check is the same one
     * trackEvent makes.
     */
    public static void trackDoctorDetailOperationMap(Map<String, String> eventProperties) {
        if (eventProperties == null || eventProperties.isEmpty()) {
            return;
        }
        trackEvent("click_doctordetail_operation", eventProperties);
    }

    /**
     * trackTypeEvent supplies the check and builds {"type": operation}; the event name is passed
     * exactly as written.
     */
    public static void trackConsultationOperation(String operation) {
        trackTypeEvent("click_consulation_operation", operation);
    }

    /**
     * Shared sink for video, banner, headline type, live and article click builders; all of them
     * report one event name.
     */
    public static void trackHealthHeadlineOperation(Map<String, String> eventProperties) {
        if (eventProperties == null || eventProperties.isEmpty()) {
            return;
        }
        trackEvent("click_healthheadline_operation", eventProperties);
    }

    /**
     * Single-type variant of the doctor detail event, sharing its name with
     * trackDoctorDetailOperationMap.
     */
    public static void trackDoctorDetailOperation(String operation) {
        trackTypeEvent("click_doctordetail_operation", operation);
    }

    public static void trackServiceIntroductionOperation(String operation) {
        trackTypeEvent("click_serviceintroduction_operation", operation);
    }

    /**
     * Empty operation strings are dropped inside trackTypeEvent.
     */
    public static void trackProblemOperationClick(String operation) {
        trackTypeEvent("click_problem_operation", operation);
    }

    /**
     * Builds the same {"type": operation} map inline that trackTypeEvent would build.
     */
    public static void trackPersonalCenterOperation(String operation) {
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", operation);
        trackEvent("click_personalcenter_operation", eventProperties);
    }

    public static void trackPrescriptionApplyOperation(String operation) {
        if (TextUtils.isEmpty(operation)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", operation);
        trackEvent("click_prescriptionapply_operation", eventProperties);
    }

    /**
     * Only payType is required and becomes the result value; a null prescription id or code is
     * left out of the JSON.
     */
    public static void trackPrescriptionSubmitSettlePopup(String payType, String prescriptionId, String prescriptionCode) {
        if (!TextUtils.isEmpty(payType)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("result", payType);
            eventProperties.put("prescriptionid", prescriptionId);
            eventProperties.put("prescriptioncode", prescriptionCode);
            trackEvent("submit_prescriptionapplysumit_popup_settle", eventProperties);
        }
    }

    /**
     * Reports the same event name and keys as trackPrescriptionSubmitSettlePopup; the two differ
     * only in which parameter carries the result value.
     */
    public static void trackPrescriptionSubmitResult(String result, String prescriptionId, String prescriptionCode) {
        if (!TextUtils.isEmpty(result)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("result", result);
            eventProperties.put("prescriptionid", prescriptionId);
            eventProperties.put("prescriptioncode", prescriptionCode);
            trackEvent("submit_prescriptionapplysumit_popup_settle", eventProperties);
        }
    }

    /**
     * Calls track without properties, bypassing trackEvent, so no empty-map check applies.
     */
    public static void trackPrescriptionBrowse() {
        SensorsDataAPI.sharedInstance().track("brow_prescription");
    }

    public static void trackPrescriptionApplyBrowse() {
        SensorsDataAPI.sharedInstance().track("brow_prescriptionapply");
    }

    /**
     * A null or empty tab title sends nothing.
     */
    public static void trackTabBarItemClick(String tabBarItemTitle) {
        if (!TextUtils.isEmpty(tabBarItemTitle)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("tabtitle", tabBarItemTitle);
            trackEvent("click_app_tabbar_item", eventProperties);
        }
    }

    /**
     * Another property-less track call, like trackPrescriptionBrowse.
     */
    public static void trackPrescriptionApplySubmit() {
        SensorsDataAPI.sharedInstance().track("brow_prescriptionapplysumit");
    }

    /**
     * Only operation is required; id and code are optional values in the same map.
     */
    public static void trackPrescriptionOperation(String operation, String prescriptionId, String prescriptionCode) {
        if (!TextUtils.isEmpty(operation)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("type", operation);
            eventProperties.put("prescriptionid", prescriptionId);
            eventProperties.put("prescriptioncode", prescriptionCode);
            trackEvent("click_prescription_operation", eventProperties);
        }
    }

    /**
     * Both arguments must be non-empty; e.g. ("click_problem_operation", "share") sends that event
     * with {"type":"share"}.
     */
    public static void trackTypeEvent(String eventName, String type) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("type", type);
        trackEvent(eventName, eventProperties);
    }

    /**
     * Same fixed key as trackGetCardTab, reported under app_xj_consultation_b.
     */
    public static void trackConsultationTab(String eventParam) {
        if(!TextUtils.isEmpty(eventParam)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put("tab_xjbtybfzqwz", eventParam);
            trackEvent("app_xj_consultation_b", eventProperties);
        }
    }

    /**
     * trackInquiryCouponChoosePage 跟踪问诊推荐券选择页点击
     *
     * @param page id
     * @param param 点击参数
     */
    public static void trackInquiryCouponChoosePage(Context context, @StringRes int page, String param) {
        // The resource parameter is named page here, but it is handled just like id in the other
        // page helpers.
        if (page != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(page), param);
            trackEvent("app_inquiry_coupon_choose_page_b", eventProperties);
        }
    }

    /**
     * 跟踪推送通知
     *
     * @param fromType 通知类型
     * @param url 跳转链接
     */
    public static void trackMessageNotification(int fromType, String url) {
        // A null or empty url sends nothing.
        if (TextUtils.isEmpty(url)) return;
        // 判断 fromType 合法性
        if (fromType < 1 || fromType > 3) return;
        // The range check above guarantees fromType is 1, 2 or 3 here, so the switch always sets a
        // non-null event name.
        Map<String, String> eventProperties = new HashMap<>();
        eventProperties.put("url_b", url);
        // The user id key differs by type: userId for popups (3), userid for push (1) and service
        // (2); e.g. a logged-in fromType 2 sends {"url_b": url, "userid": id}.
        if (AccountService.getInstance2().isLoggedIn())
            eventProperties.put((fromType == 3) ? "userId" : "userid", AccountService.getInstance2().getUserInfo().getUserid());
        String fromTypeStr = null;
        switch (fromType) {
            case 1:
                fromTypeStr = "app_message_push_b";
                break;
            case 2:
                fromTypeStr = "app_message_service_b";
                break;
            case 3:
                fromTypeStr = "app_message_popup_b";
                break;
            default:
                break;
        }
        trackEvent(fromTypeStr, eventProperties);
    }

    /**
     * Integer-valued twin of trackEvent; trackSearch is its only caller in this class. Null or
     * empty maps are dropped.
     */
    private static void trackIntegerEvent(String eventName, Map<String, Integer> eventProperties) {
        if (eventProperties != null && !eventProperties.isEmpty()) {
            JSONObject eventMap = new JSONObject();
            try {
                Set<String> set = eventProperties.keySet();
                for (String key : set) {
                    Object value = eventProperties.get(key);
                    eventMap.put(key, value);
                }
                SensorsDataAPI.sharedInstance().track(eventName, eventMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 埋点事件
     *
     * @param eventName 事件名称
     * @param eventProperties 事件属性
     */
    private static void trackEvent(String eventName, Map<String, String> eventProperties) {
        // Central sink for almost every helper; a null or empty map returns silently, so a builder
        // that adds no properties produces no event.
        if (eventProperties != null && !eventProperties.isEmpty()) {
            JSONObject jsonObj = new JSONObject();
            try {
                Set<String> set = eventProperties.keySet();
                for (String key : set) {
                    String value = eventProperties.get(key);
                    // JSONObject.put with a null value removes the key, so null property values
                    // are absent from the sent event rather than sent as null.
                    jsonObj.put(key, value);
                }
                // Values are sent as strings; numeric values go through trackIntegerEvent instead.
                SensorsDataAPI.sharedInstance().track(eventName, jsonObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：参数非空时放入属性
     *
     * @param context   上下文
     * @param properties 属性
     * @param id        属性 key 的字符串资源
     * @param param     埋点参数
     */
    private static void putStringIfPresent(Context context, Map<String, String> properties, @StringRes int id, String param) {
        // Unlike the page helpers there is no -1 check on id; it is meant for fixed resource ids
        // such as R.string.searchresult_key.
        if (!TextUtils.isEmpty(param)) {
            properties.put(context.getResources().getString(id), param);
        }
    }

    /**
     * 方法描述：跟踪页面
     *
     * @param context   上下文
     * @param eventName 事件名
     * @param id        埋点参数
     * @param param     埋点参数
     */
    private static void putTrackPage(Context context, @NotNull String eventName, @StringRes int id, String param) {
        // Shared body for trackPreInterviewPage and trackDiseaseDescriptionPage; eventName is the
        // only thing that varies.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent(eventName, eventProperties);
        }
    }

    /**
     * trackDoctorInfoDetailPage 跟踪医生详情页 埋点事件
     *
     * @param context   上下文
     * @param id        页面 id
     * @param param     点击行为
     */
    public static void trackDoctorInfoDetailPage(Context context, @StringRes int id, String param) {
        // Doctor detail page views, same single resource-keyed property.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("APP_doctorInfo_doctordetailpage", eventProperties);
        }
    }

    /**
     * trackDiseaseDescriptionPage 跟踪疾病描述页
     *
     * @param context   上下文
     * @param id        页面 id
     * @param param     点击行为
     */
    public static void trackDiseaseDescriptionPage(Context context, @StringRes int id, String param) {
        // Delegates to putTrackPage with its own event name.
        putTrackPage(context, "app_disease_description_page", id, param);
    }

    /**
     * 跟踪快速购药首页点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackRapidDrugPurchaseHomeClick(Context context, @StringRes int id, String param) {
        // Quick drug purchase home clicks use the common -1 and empty-param guard.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_Rapid_drug_purchas_home_click_b", eventProperties);
        }
    }

    /**
     * 跟踪您需要咨询的医生点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackNeedConsultDoctorClick(Context context, @StringRes int id, String param) {
        // Same pattern, reported as app_Need_consult_doctor_click_b.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_Need_consult_doctor_click_b", eventProperties);
        }
    }

    /**
     * 跟踪这次直接找医生开方用药按钮点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackOnceSeekMedicalAdviceClick(Context context, @StringRes int id, String param) {
        // Same pattern; the event name is sent exactly as the literal is written.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_Once_seek_medical_advice__click_b", eventProperties);
        }
    }

    /**
     * 跟踪医生列表点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackDoctorListClick(Context context, @StringRes int id, String param) {
        // Doctor list clicks, one resource-keyed property.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_Doctor_List_click_b", eventProperties);
        }
    }

    /**
     * trackSearch 跟踪搜索栏点击
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackSearch(Context context, @StringRes int id, int param) {
        // param is an int, so it has no emptiness check; context is null-checked here, unlike most
        // string variants. The value is sent as a number, e.g. param 3 gives {"<resource text>":
        // 3}.
        if (id != -1 && context != null) {
            Map<String, Integer> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackIntegerEvent("search", eventProperties);
        }
    }

    /**
     * trackSearchSubmit 跟踪搜索提交事件
     *
     * @param key          搜索关键字
     * @param searchType   搜索类型
     * @param searchEntrance 搜索入口
     */
    public static void trackSearchSubmit(String key, String searchType, String searchEntrance) {
        // The map is created first but is filled and sent only when key, type and entrance are all
        // non-empty.
        Map<String, String> eventProperties = new HashMap<>();
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(searchType)
                && !TextUtils.isEmpty(searchEntrance)) {
            eventProperties.put("key", key);
            eventProperties.put("searchtype_s", searchType);
            eventProperties.put("searchentrance", searchEntrance);
            trackEvent("submit_search_search", eventProperties);
        }
    }

    /**
     * trackSearchResultFilterClick 跟踪搜索页面结果筛选
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackSearchResultFilterClick(Context context, @StringRes int id, String param) {
        // Search result filter clicks, one resource-keyed property.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("searchResultfilterClick", eventProperties);
        }
    }

    /**
     * trackSearchResultClick 跟踪搜索页面搜索结果点击
     *
     * @param tag 结果点击 tag
     * @param param 点击标准
     */
    public static void trackSearchResultClick(Context context, @StringRes int tag, String param) {
        // Adds a context null check before resolving the resource.
        if (tag != -1 && !TextUtils.isEmpty(param) && context != null) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(tag), param);
            trackEvent("searchResultClick", eventProperties);
        }
    }

    /**
     * 跟踪 search 页面结果点击
     *
     * @param context 上下文
     * @param tag     标签文本
     * @param param   标签内容
     * @param id      结果 key 的值
     */
    public static void trackSearchResultClickWithKey(Context context, @StringRes int tag, String param, String id) {
        // id must be non-empty here, so the putStringIfPresent call below always adds the
        // searchresult_key entry.
        if (tag != -1 && !TextUtils.isEmpty(param) && context != null && !TextUtils.isEmpty(id)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(tag), param);
            putStringIfPresent(context, eventProperties, R.string.searchresult_key, id);
            trackEvent("searchResultClick", eventProperties);
        }
    }

    /**
     * Sends the caller's map unchanged under the same event name as trackSearchResultClick; a null
     * or empty map is dropped by trackEvent.
     */
    public static void trackSearchResultClickMap(Map<String, String> eventProperties) {
        trackEvent("searchResultClick", eventProperties);
    }

    /**
     * analytics health doctor pageView event
     *
     * @param context Context
     * @param id      int
     * @param param   String
     */
    public static void trackHealthDoctorPageView(Context context, @StringRes int id, String param) {
        // Health doctor page views built from a resource key.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("Health_doctor_pageview", eventProperties);
        }
    }

    /**
     * Direct-key variant of trackHealthDoctorPageView; both strings must be non-empty.
     */
    public static void trackHealthDoctorPageViewWithKey(String key, String param) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(key, param);
            trackEvent("Health_doctor_pageview", eventProperties);
        }
    }

    /**
     * 跟踪医生页面浏览，按页面 key 取对应的页面名称
     *
     * @param context 上下文
     * @param pageKey 页面 key
     * @param param   未使用
     */
    public static void trackDoctorPageView(Context context, String pageKey, String param) {
        // pageKey selects which resource text becomes the value; param is not read. Any other
        // pageKey, null included, leaves the map empty and trackEvent drops it, e.g.
        // "app_fzylgzpage_b" sends {"app_fzylgzpage_b": text of mi_healthnews_page_star}.
        Map<String, String> eventProperties = new HashMap<>();
        if ("app_fzyltjpage_b".equals(pageKey)) {
            eventProperties.put(pageKey, context.getResources().getString(R.string.mi_healthnews_page_recommend));
        } else if ("app_fzylgzpage_b".equals(pageKey)) {
            eventProperties.put(pageKey, context.getResources().getString(R.string.mi_healthnews_page_star));
        } else if ("app_fzylqtpage_b".equals(pageKey)) {
            eventProperties.put(pageKey, context.getResources().getString(R.string.mi_healthnews_page_others));
        }
        trackEvent("app_doctor_pageview", eventProperties);
    }

    /**
     * Caller supplies key and value directly; both are required.
     */
    public static void trackMedicalInsuranceHomepage(String key, String param) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(key, param);
            trackEvent("XJ_Medical_Insurance_Homepage_b", eventProperties);
        }
    }

    /**
     * trackInternetHospitalList 跟踪互联网医院列表 埋点事件
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackInternetHospitalList(Context context, @StringRes int id, String param) {
        // Internet hospital list events, same resource-key pattern.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("Internet_hospital_list", eventProperties);
        }
    }

    /**
     * trackPersonalCenterPage 跟踪个人中心 tab 进入
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackPersonalCenterPage(Context context, @StringRes int id, String param) {
        // Personal center tab entries, reported as app_personal_center_page.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_personal_center_page", eventProperties);
        }
    }

    /**
     * trackHealthRecordsPage 跟踪健康档案 tab 进入
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackHealthRecordsPage(Context context, @StringRes int id, String param) {
        // Health records tab entries, same guard and key rule.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_health_records_page", eventProperties);
        }
    }

    /**
     * trackSetPage 跟踪 个人中心 设置 进入页面
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackSetPage(Context context, @StringRes int id, String param) {
        // Settings page entries, one resource-keyed property.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_set_page", eventProperties);
        }
    }

    /**
     * trackAskPageView 跟踪 人工问医 页面
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackAskPageView(Context context, @StringRes int id, String param) {
        // Reports app_ask_page_b, the same event name trackAskPageClick uses, so the two produce
        // the same event shape.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_ask_page_b", eventProperties);
        }
    }

    /**
     * trackAskPageClick 跟踪 人工问医 页面
     * @param context   上下文
     * @param id        页面 id
     * @param param     页面参数
     */
    public static void trackAskPageClick(Context context, @StringRes int id, String param) {
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_ask_page_b", eventProperties);
        }
    }

    /**
     * trackApplicationRenewalPage 跟踪申请续方页
     *
     * @param id    页面 id
     * @param param 点击标准
     */
    public static void trackApplicationRenewalPage(Context context, @StringRes int id, String param) {
        // Renewal application page, same single-property pattern.
        if (id != -1 && !TextUtils.isEmpty(param)) {
            Map<String, String> eventProperties = new HashMap<>();
            eventProperties.put(context.getResources().getString(id), param);
            trackEvent("app_application_renewal_page_b", eventProperties);
        }
    }

    /**
     * An empty timer id returns without ending anything. eventProperties must be non-null because
     * its keySet is read directly; an empty map ends the timer with no extra properties.
     */
    public static void endTrackTimer(String trackTimerId, Map<String, String> eventProperties) {
        if (TextUtils.isEmpty(trackTimerId)) {
            return;
        }
        //结束计时
        try {
            JSONObject eventMap = new JSONObject();
            Set<String> keys = eventProperties.keySet();
            for (String key : keys) {
                String value = eventProperties.get(key);
                eventMap.put(key, value);
            }
            // The SDK call is reached only if every put succeeds; a JSONException skips it, so the
            // timer is not ended.
            SensorsDataAPI.sharedInstance().trackTimerEnd(trackTimerId, eventMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses a timer started by startTrackTimer; empty ids are ignored.
     */
    public static void pauseTrackTimer(String trackTimerId) {
        if (TextUtils.isEmpty(trackTimerId)) {
            return;
        }
        //暂停计时
        SensorsDataAPI.sharedInstance().trackTimerPause(trackTimerId);
    }

    /**
     * Resumes a paused timer; empty ids are ignored.
     */
    public static void resumeTrackTimer(String trackTimerId) {
        if (TextUtils.isEmpty(trackTimerId)) {
            return;
        }
        //恢复计时
        SensorsDataAPI.sharedInstance().trackTimerResume(trackTimerId);
    }
}
