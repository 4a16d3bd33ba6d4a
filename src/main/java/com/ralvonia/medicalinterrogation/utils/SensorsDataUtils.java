/*
 * Reports user actions as analytics events through the Sensors Data SDK's shared instance. Most
 * public methods check their input and put one or a few name/value pairs into a map. They pass
 * that map with a fixed event name to trackStringProperties or trackIntProperties, which copy it
 * into a JSONObject and call track. A few send bare events with no properties. Property names come
 * as literals, as caller strings, or from string resources resolved through the given Context,
 * where a resource id of -1 means nothing is sent. The class holds no state.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {

    /**
     * Maps the codes "2", "3" and "4" to display labels. Any other value, null included, gives an
     * empty string, which addNonEmptyEntry then leaves out of a report.
     */
    public static String getProductShelfState(String state) {
        String shelfState = "";
        if ("2".equals(state)) {
            shelfState = "上架";
        } else if ("3".equals(state)) {
            shelfState = "下架";
        } else if ("4".equals(state)) {
            shelfState = "缺货";
        }
        return shelfState;
    }

    /**
     * Sends the event with no properties, unlike the map-based reporters, which stay silent when
     * they have nothing to add.
     */
    public static void sensorMiApplyContinueBrow() {
        SensorsDataAPI.sharedInstance().track("brow_prescriptionapplysumit");
    }

    /**
     * Nothing is sent when result is empty. The two ids are put even when null, and JSONObject.put
     * with a null value leaves that property out of the sent object.
     */
    public static void sensorMiApplyContinueClick(String result, String prescriptionid, String prescriptioncode) {
        if (!TextUtils.isEmpty(result)) {
            Map<String, String> map = new HashMap<>();
            map.put("result", result);
            map.put("prescriptionid", prescriptionid);
            map.put("prescriptioncode", prescriptioncode);
            trackStringProperties("submit_prescriptionapplysumit_popup_settle", map);
        }
    }

    public static void sensorPrescriptionApplyBrow() {
        SensorsDataAPI.sharedInstance().track("brow_prescriptionapply");
    }

    public static void sensorPrescriptionApplyClick(String type) {
        if (!TextUtils.isEmpty(type)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            trackStringProperties("click_prescriptionapply_operation", map);
        }
    }

    /**
     * Same event name and property names as sensorMiApplyContinueClick, so reports from the two
     * methods look identical.
     */
    public static void sensorPrescriptionApplyDialog(String result, String prescriptionid, String prescriptioncode) {
        if (!TextUtils.isEmpty(result)) {
            Map<String, String> map = new HashMap<>();
            map.put("result", result);
            map.put("prescriptionid", prescriptionid);
            map.put("prescriptioncode", prescriptioncode);
            trackStringProperties("submit_prescriptionapplysumit_popup_settle", map);
        }
    }

    public static void sensorPrescriptionBrow() {
        SensorsDataAPI.sharedInstance().track("brow_prescription");
    }

    /**
     * Only type is guarded. The ids are passed through as given, and an empty type sends nothing.
     */
    public static void sensorPrescriptionClick(String type, String prescriptionid, String prescriptioncode) {
        if (!TextUtils.isEmpty(type)) {
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("prescriptionid", prescriptionid);
            map.put("prescriptioncode", prescriptioncode);
            trackStringProperties("click_prescription_operation", map);
        }
    }

    /**
     * Stores tabName under a literal property name, and sensorTumushukeGetCard below uses that
     * same name for its isGet value.
     */
    public static void sensorTumushukeConsultation(String tabName) {
        if (!TextUtils.isEmpty(tabName)) {
            Map<String, String> map = new HashMap<>();
            map.put("tab_xjbtybfzqwz", tabName);
            trackStringProperties("app_xj_consultation_b", map);
        }
    }

    public static void sensorTumushukeGetCard(String isGet) {
        if (!TextUtils.isEmpty(isGet)) {
            Map<String, String> map = new HashMap<>();
            map.put("tab_xjbtybfzqwz", isGet);
            trackStringProperties("app_xj_getcard_b", map);
        }
    }

    /**
     * Pattern shared by the resource-keyed reporters below. A key of -1 or an empty value returns
     * before any resource lookup. Otherwise the text of the string resource becomes the single
     * property name, paired with value.
     */
    public static void sensorsApHealthRecordsPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_health_records_page", map);
    }

    public static void sensorsAppApplicationRenewalPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_application_renewal_page_b", map);
    }

    public static void sensorsAppAskPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_ask_page_b", map);
    }

    /**
     * Same event name and logic as sensorsAppAskPage, so reports from the two methods cannot be
     * told apart.
     */
    public static void sensorsAppAskPageB(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_ask_page_b", map);
    }

    public static void sensorsAppBottomMenuClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_Bottom_menu_click_b", map);
    }

    public static void sensorsAppBuyServicePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_buy_service_page_b", map);
    }

    public static void sensorsAppConfirmPayPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_confirm_pay_page_b", map);
    }

    public static void sensorsAppDoctorListClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_Doctor_List_click_b", map);
    }

    public static void sensorsAppElectronicInvoicePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        // The event name is passed to track exactly as written, including the double underscore.
        trackStringProperties("app_electronic_invoice__page_b", map);
    }

    public static void sensorsAppInquiryCouponChoosePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_inquiry_coupon_choose_page_b", map);
    }

    public static void sensorsAppMedicationAdviceListPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_medication_advice_list_page_b", map);
    }

    public static void sensorsAppMedicationCouponChoosePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_medication_coupon_choose_page_b", map);
    }

    public static void sensorsAppMessageCenterB(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_messagecenter_b", map);
    }

    public static void sensorsAppMyDoctorPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_mydoctor_page_b", map);
    }

    public static void sensorsAppOfferReminderPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_offer_reminder_page_b", map);
    }

    public static void sensorsAppOrderConfirmationPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_order_confirmation_page_b", map);
    }

    /**
     * Delegates to trackResourceProperty, which applies the same -1 and empty-value checks as the
     * inline reporters.
     */
    public static void sensorsAppPreAskNeedPage(Context context, @StringRes int key, String value) {
        trackResourceProperty(context, "app_pre_interview_page", key, value);
    }

    public static void sensorsAppPreAskPage(Context context, @StringRes int key, String value) {
        trackResourceProperty(context, "Disease_description_page_b", key, value);
    }

    public static void sensorsAppPrescriptionApply(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_prescription_apply_b", map);
    }

    public static void sensorsAppPrescriptionApplyPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_prescription_apply_page_b", map);
    }

    public static void sensorsAppPrescriptionPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_prescription_page_b", map);
    }

    public static void sensorsAppRegistrationPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_registration_page", map);
    }

    public static void sensorsAppScanMultiPackagePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_scan_multi_package_page_b", map);
    }

    public static void sensorsAppServiceMessagePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_service_message_page_b", map);
    }

    public static void sensorsDiseaseDescriptionPage(Context context, @StringRes int key, String value) {
        trackResourceProperty(context, "app_disease_description_page", key, value);
    }

    public static void sensorsDoctordetail(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("APP_doctorInfo_doctordetailpage", map);
    }

    public static void sensorsHospitalList(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("Internet_hospital_list", map);
    }

    /**
     * Here the property name is given directly as a string rather than a resource id, so both name
     * and value must be non-empty.
     */
    public static void sensorsMedicalInsuranceHomeClick(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("XJ_Medical_Insurance_Homepage_b", map);
    }

    public static void sensorsPatientChatClick(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("app_askdoctor_b", map);
    }

    /**
     * 首页-功能点击
     *
     * @param itemTitle
     * @param doctorId
     * @param shortVideoId
     */
    public static void sensorsHomeClick(String itemTitle, String doctorId, String shortVideoId) {
        // Unlike most reporters, this one never returns early. "type" is always put, so the map is
        // never empty and the event is always sent. A null itemTitle just drops that property
        // inside JSONObject.put. The two ids are added only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("type", itemTitle);
        if (!TextUtils.isEmpty(doctorId)) {
            map.put("doctorid_a", doctorId);
        }
        if (!TextUtils.isEmpty(shortVideoId)) {
            map.put("videoid", shortVideoId);
        }
        trackStringProperties("click_homepage_function_item", map);
    }

    /**
     * 手机用户资料-个人中心page
     *
     * @param context
     */
    public static void sensorsPersonalCenterPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_personal_center_page", map);
    }

    /**
     * 搜索-本地
     *
     * @param context
     * @param key
     * @param text
     */
    public static void sensorsDataSearch(Context context, @StringRes int key, String text) {
        // All sensorsDataSearch overloads report the "search" event. This one resolves the name
        // from a resource, the Map overload sends the caller's map, and the String overload takes
        // the name directly.
        if (key == -1 || TextUtils.isEmpty(text)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), text);
        trackStringProperties("search", map);
    }

    /**
     * 搜索-本地
     *
     * @param dataMap
     */
    public static void sensorsDataSearch(Map<String, String> dataMap) {
        // The caller's map gets no checks beyond the null/empty test in trackStringProperties, and
        // its entries are only read.
        trackStringProperties("search", dataMap);
    }

    /**
     * 搜索-本地
     *
     * @param key
     * @param value
     */
    public static void sensorsDataSearch(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("search", map);
    }

    /**
     * 搜索-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsDataSearchInt(Context context, @StringRes int key, int value) {
        // Integer values go through trackIntProperties. A null context is also rejected here,
        // before getResources would be called on it.
        if (key == -1 || context == null) { return; }
        Map<String, Integer> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackIntProperties("search", map);
    }

    /**
     * 搜索结果页-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsDataSearchResult(Context context, @StringRes int key, String value) {
        // Besides the usual checks, a null context also returns early.
        if (key == -1 || TextUtils.isEmpty(value) || context == null) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("searchResultClick", map);
    }

    /**
     * 搜索结果页-本地
     *
     * @param context
     * @param key
     * @param value
     * @param searchKey
     */
    public static void sensorsDataSearchResult(Context context, @StringRes int key, String value, String searchKey) {
        // searchKey is required up front, so the addNonEmptyEntry call below always adds it. The
        // event then carries two properties: the resource-named value and searchKey under
        // searchresult_key.
        if (key == -1 || TextUtils.isEmpty(value) || context == null || TextUtils.isEmpty(searchKey)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        addNonEmptyEntry(context, map, R.string.searchresult_key, searchKey);
        trackStringProperties("searchResultClick", map);
    }

    /**
     * 搜索结果页-本地
     *
     * @param dataMap
     */
    public static void sensorsDataSearchResult(Map<String, String> dataMap) {
        trackStringProperties("searchResultClick", dataMap);
    }

    /**
     * 搜索结果页-本地
     *
     * @param context
     * @param key
     * @param value
     * @param price
     */
    public static void sensorsDataSearchResult(Context context, String key, String value, String price) {
        // key here is a value stored under the searchresult_key resource name, not a resource id,
        // and price is stored under searchresult_num. Each of the three values is added only when
        // non-empty. If all three are empty, the map stays empty and no event is sent.
        Map<String, String> map = new HashMap<>();
        addNonEmptyEntry(context, map, R.string.searchresult_key, key);
        addNonEmptyEntry(context, map, R.string.search_area, value);
        addNonEmptyEntry(context, map, R.string.searchresult_num, price);
        trackStringProperties("searchResultClick", map);
    }

    /**
     * 搜索结果页-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsDataSearchResultInt(Context context, @StringRes int key, int value) {
        // Only the -1 sentinel is checked, and context is dereferenced without a null check.
        if (key == -1) { return; }
        Map<String, Integer> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackIntProperties("searchResultClick", map);
    }

    /**
     * 搜索结果页-商品点击-本地
     *
     * @param context
     * @param productSort
     * @param productId
     * @param productName
     * @param shelfState
     */
    public static void sensorsDataSearchResultItem(Context context, String productSort, String productId, String productName, String shelfState) {
        // Builds up to four properties, each skipped when empty. A shelfState from
        // getProductShelfState for an unknown code is empty and so is left out.
        HashMap<String, String> map = new HashMap<>();
        addNonEmptyEntry(context, map, R.string.searchresult_productsort, productSort);
        addNonEmptyEntry(context, map, R.string.searchresult_productId, productId);
        addNonEmptyEntry(context, map, R.string.searchresult_producname, productName);
        addNonEmptyEntry(context, map, R.string.product_shelfstate, shelfState);
        trackStringProperties("searchResultClick", map);
    }

    /**
     * 搜索结果页-筛选条件点击-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsSearchResultfilterClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("searchResultfilterClick", map);
    }

    /**
     * 消息推送点击-本地
     *
     * @param key
     * @param value
     */
    public static void sensorsNotiyMessageClick(int key, String value) {
        // An empty URL or a key outside 1 to 3 returns before anything is built, which ensures the
        // switch below always assigns eventName.
        if (TextUtils.isEmpty(value)) { return; }
        if (key < 1 || key > 3) { return; }
        Map<String, String> map = new HashMap<>();
        map.put("url_b", value);
        // getUserInfo is read only for a logged-in user, so userid is absent otherwise.
        if (AccountService.getInstance().isLogin()) {
            map.put("userid", AccountService.getInstance().getUserInfo().getUserid());
        }
        String eventName = null;
        switch (key) {
            case 1:
                eventName = "app_message_push_b";//消息推送点击（推送页）
                break;
            case 2:
                eventName = "app_message_service_b";//消息推送点击（服务列表）
                break;
            case 3:
                eventName = "app_message_popup_b";//消息推送点击（弹窗）
                break;
        }
        trackStringProperties(eventName, map);
    }

    /**
     * 查看首页点击-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsHomePage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("APP_homepage", map);
    }

    /**
     * 热门科室点击-本地
     *
     * @param key
     * @param value
     */
    public static void sensorsDepartmentClick(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("app_hotdepartment_b", map);
    }

    /**
     * 顶部搜索点击-本地
     **/
    public static void sensorsSearchClick(String key, String value, String serachentrance) {
        // key, value and serachentrance are values stored under the fixed names "key",
        // "searchtype_s" and "searchentrance". The map is filled and sent only when all three are
        // non-empty.
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(serachentrance)) { return; }
        map.put("key", key);
        map.put("searchtype_s", value);
        map.put("searchentrance", serachentrance);
        trackStringProperties("submit_search_search", map);
    }

    /**
     * 搜索首页列的科室点击-本地
     *
     * @param key
     * @param value
     */
    public static void sensorsSearchDoctorClick(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("app_search_hotdepartment_b", map);
    }

    /**
     * @param key
     * @param value
     */
    public static void sensorsAppSkip(String key, String value) {
        // Both sensorsAppSkip overloads report the same event. This one takes the property name as
        // a string, and the next resolves it from a resource.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        trackStringProperties("Health_doctor_pageview", map);
    }

    /**
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsAppSkip(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("Health_doctor_pageview", map);
    }

    /**
     * 设置页-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsSetPage(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_set_page", map);
    }

    /**
     * 点击需咨询的医生-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsAppNeedConsultDoctorClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_Need_consult_doctor_click_b", map);
    }

    /**
     * 点击询医生申请用药说明-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsAppOnceSeekMedicalAdviceClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_Once_seek_medical_advice__click_b", map);
    }

    /**
     * 一键购药用药说明-弹窗-我知道了-本地
     *
     * @param context
     * @param key
     * @param value
     */
    public static void sensorsAppRapidDrugPurchasHomeClick(Context context, @StringRes int key, String value) {
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties("app_Rapid_drug_purchas_home_click_b", map);
    }

    //以下为埋点工具方法
    private static void trackStringProperties(String evenName, Map<String, String> properties) {
        // A null or empty map sends no event at all, which is how every guarded reporter ends up
        // silent. Entries are copied into a fresh JSONObject. A JSONException stops the copy,
        // skips track and is only printed.
        if (properties == null || properties.isEmpty()) { return; }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(evenName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as trackStringProperties, but JSONObject keeps the Integer values as numbers
     * rather than text.
     */
    private static void trackIntProperties(String evenName, Map<String, Integer> properties) {
        if (properties == null || properties.isEmpty()) { return; }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : properties.keySet()) {
                jsonObject.put(key, properties.get(key));
            }
            SensorsDataAPI.sharedInstance().track(evenName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The resource is resolved only when value is non-empty, so with an empty value the context is
     * never touched and the map is left unchanged.
     */
    private static void addNonEmptyEntry(Context context, Map<String, String> map, @StringRes int key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(context.getResources().getString(key), value);
        }
    }

    // 以字符串资源为属性名，上报单个属性的事件
    private static void trackResourceProperty(Context context, @NotNull String eventName, @StringRes int key, String value) {
        // Same checks as the inline reporters. Returning on -1 first avoids getString, which
        // throws Resources.NotFoundException for an id that does not exist.
        if (key == -1 || TextUtils.isEmpty(value)) { return; }
        Map<String, String> map = new HashMap<>();
        map.put(context.getResources().getString(key), value);
        trackStringProperties(eventName, map);
    }
}
