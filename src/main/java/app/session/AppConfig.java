/*
 * Keeps app-wide configuration in one lazily created instance. Build, OS and device facts are read
 * from the system at construction, and user and UI settings are loaded into fields from a
 * CacheStore named "jk_clinic". Most setters update the field and write the same value to the
 * store under a fixed key, so getters serve from memory and the next start restores the values.
 * getTraceInfo and getImTraceInfo combine these fields with account data from AccountService into
 * one semicolon-separated "traceinfo" entry. lastRefreshTime lives only in memory, and setTabs
 * writes only to the store until reloadTabs reads it back.
 */
package app.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.entity.HomeTabBean;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;

import app.account.AccountService;
import app.util.AppInfoUtils;
import app.util.CacheStore;
import cn.ralvonia.api.utils.ChannelUtils;
import app.util.DateUtils;
import app.util.DeviceIdUtils;

import app.util4.StringUtils;
import app.analytics.ClinicPrefs;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置信息维护
 */
public class AppConfig {

    /**
     * Created on the first getInstance call and reused afterward, so every caller reads and writes
     * the same fields.
     */
    private static AppConfig instance;

    private String versionName;
    private int versionCode;
    private String buildVersion;
    private int osVersion;
    private String deviceModel;
    private String idfa;
    /**
     * deviceId and deviceUuid are filled from the same DeviceIdUtils call, so both trace maps
     * carry the same value under the two keys.
     */
    private String deviceId;
    private String deviceUuid;
    private String channelId;
    private String clientName;
    private String appName;
    private String source;
    private String cityLang;
    private String cityLat;
    private String city;
    private String bannerId;
    private String alertFrequency;
    private String alertInterval;
    private String alertTime;
    private String cityCode;
    private boolean isAgreeSelect;
    private boolean firstLoading;
    private boolean isPrescriptionAdd;
    private HomeBannerBean.BannerListBean splash;
    private String devicePrivacyVersion;//设备隐私协议版本号
    private String deviceServiceVersion;//设备服务协议版本号
    private boolean permissionShown = false;
    private HashMap<String, HomeTabBean> tabs;//tab信息
    private String tabsVersion;//上次保存tab时的版本
    private ArrayList<HomeIcon> homeIcons;
    private List<String> history;//历史
    private String diseaseCourseUid;
    private String diseaseCourseId;
    private String diseaseCourseCode;
    private String getuiCid;
    /**
     * Milliseconds since the epoch, because shouldShowStopServiceDialog turns it into a Date; it
     * stays 0 until a time is set.
     */
    private long stopServiceDialogTime;
    private boolean unusedFlag;
    private List<String> unusedList;
    private String temuserToken;//临时用户token
    /**
     * No key exists for this value, so it is never persisted and resets to 0 on each process
     * start.
     */
    private long lastRefreshTime;

    //pref keys
    private final String firstLoadingKey = "jk.clinic.firstLoading";
    /**
     * Each key names one value in the "jk_clinic" store. Changing a key string leaves the value
     * saved under the old key unread, and the field falls back to its default.
     */
    private final String cityLangKey = "jk.clinic.cityLang";
    private final String cityLatKey = "jk.clinic.cityLat";
    private final String cityKey = "jk.clinic.city";
    private final String alertFrequencyKey = "jk.clinic.alertFrequency";
    private final String alertIntervalKey = "jk.clinic.alertInterval";
    private final String alertTimeKey = "jk.clinic.alertTime";
    private final String bannerIdKey = "jk.clinic.bannerId";
    private final String cityCodeKey = "jk.clinic.cityCode";
    private final String isAgreeSelectKey = "jk.clinic.isAgreeSelect";
    private final String splashKey = "jk.clinic.splash";
    private final String deviceServiceVersionKey = "jk.clinic.deviceServiceVersion";
    private final String devicePrivacyVersionKey = "jk.clinic.devicePrivacyVersion";
    private final String permissionShownKey = "jk.clinic.permission.show";
    private final String tabsInfoKey = "jk.clinic.tabsInfo";
    private final String tabsVersionKey = "jk.clinic.tabsVersion";
    private final String homeIconsKey = "jk.clinic.homeiconsInfo";
    private final String diseaseCourseUidKey = "jk.clinic.disease.course.uid";
    private final String diseaseCourseIdKey = "jk.clinic.disease.course.id";
    private final String diseaseCourseCodeKey = "jk.clinic.disease.course.code";
    private final String getuiCidKey = "jk.clinic.getui.cid";
    private final String tempUserTokenKey = "jk.clinic.temp_usertoken";
    private final String historyKey = "com.ralvonia.doctor.history";
    private final String isPrescriptionAddKey = "jk.doctor.isPrescriptionAdd";
    private final String stopServiceDialogTimeKey = "jk.clinic.stopservice.showDialogTime";

    private Context context;
    /**
     * Backing store for every persisted field; the store name together with the keys above locates
     * each saved value.
     */
    private CacheStore preferences;

    /**
     * The context must be set before the store is built from it, and the store must exist before
     * loadPreferences reads from it.
     */
    private AppConfig() {
        this.context = MainApplication.getGlobalContext();
        this.preferences = new CacheStore(context, "jk_clinic");
        loadPreferences();
    }

    /**
     * Build, OS, device and channel values come from the system on every start and are never
     * saved. The rest are read from the store with defaults of empty string, false or 0, except
     * firstLoading, which defaults to true so a fresh install counts as first loading.
     */
    private void loadPreferences() {
        versionName = AppInfoUtils.getVersionName(context);
        versionCode = AppInfoUtils.getVersionCode(context);
        buildVersion = Build.VERSION.RELEASE;
        osVersion = Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;
        appName = AppInfoUtils.getAppName(context);
        this.clientName = "android";
        channelId = ChannelUtils.getChannelCode(this.context);
        this.idfa = "";
        this.deviceId = DeviceIdUtils.getInstance(context).getDeviceId();
        this.deviceUuid = DeviceIdUtils.getInstance(context).getDeviceId();
        this.source = "1";
        cityLang = preferences.getString(cityLangKey, "");
        cityLat = preferences.getString(cityLatKey, "");
        city = preferences.getString(cityKey, "");

        bannerId = preferences.getString(bannerIdKey, "");
        alertFrequency = preferences.getString(alertFrequencyKey, "");
        alertInterval = preferences.getString(alertIntervalKey, "");
        alertTime = preferences.getString(alertTimeKey, "");

        cityCode = preferences.getString(cityCodeKey, "");
        isAgreeSelect = preferences.getBoolean(isAgreeSelectKey, false);
        firstLoading = preferences.getBoolean(firstLoadingKey, true);
        // Object-typed values (history, splash, tabs, homeIcons) are cast without type checks, so
        // whatever the store returns for these keys ends up in the fields as is.
        history = (List<String>) preferences.getObject(historyKey);
        isPrescriptionAdd = preferences.getBoolean(isPrescriptionAddKey, false);
        stopServiceDialogTime = preferences.getLong(stopServiceDialogTimeKey, 0L);
        splash = (HomeBannerBean.BannerListBean) preferences.getObject(splashKey);
        devicePrivacyVersion = preferences.getString(devicePrivacyVersionKey, "");
        deviceServiceVersion = preferences.getString(deviceServiceVersionKey, "");
        permissionShown = preferences.getBoolean(permissionShownKey, false);
        tabs = (HashMap) preferences.getObject(tabsInfoKey);
        tabsVersion = preferences.getString(tabsVersionKey, "");
        homeIcons = (ArrayList<HomeIcon>) preferences.getObject(homeIconsKey);
        diseaseCourseUid = preferences.getString(diseaseCourseUidKey, "");
        diseaseCourseId = preferences.getString(diseaseCourseIdKey, "");
        diseaseCourseCode = preferences.getString(diseaseCourseCodeKey, "");
        getuiCid = preferences.getString(getuiCidKey, "");
        temuserToken = preferences.getString(tempUserTokenKey, "");
    }

    /**
     * Encodes only when the string has characters that take more than one byte in the default
     * charset, which it detects by comparing char count with byte count. "Beijing" has 7 chars and
     * 7 bytes and comes back unchanged, while a two-character Chinese city name has more bytes
     * than chars and is URL-encoded as UTF-8. If encoding throws, the result is an empty string.
     */
    private String urlEncodeIfNeeded(String param) {
        if (param.length() < param.getBytes().length) {
            try {
                param = URLEncoder.encode(param, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                param = "";
            }
        }
        return param;
    }

    /**
     * Creates the instance lazily with no locking; the first call also triggers the store reads in
     * loadPreferences.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Puts each field into a map, then joins all entries as key=value; into one string stored
     * under the single key "traceinfo". The order of the pairs follows HashMap iteration, so
     * consumers must not depend on it.
     */
    public Map<String, String> getTraceInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("versionName", versionName);
        String userId = "";
        // userId stays empty unless an account service exists and reports a logged-in user. A null
        // user id becomes empty on the next line.
        if (AccountService.getInstance2() != null && AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        userId = TextUtils.isEmpty(userId) ? "" : userId;
        map.put("userId", userId);
        map.put("versionCode", versionCode + "");
        map.put("buildVersion", buildVersion);
        map.put("osVersion", osVersion + "");
        map.put("model", deviceModel);
        map.put("appName", urlEncodeIfNeeded(appName));
        map.put("channelId", channelId);
        map.put("clientName", clientName == null ? "" : clientName);
        map.put("idfa", idfa);
        map.put("deviceId", deviceId);
        map.put("deviceUuid", deviceUuid);
        map.put("source", source);
        map.put("city", urlEncodeIfNeeded(city));
        map.put("cityLang", cityLang == null ? "" : cityLang);
        map.put("cityLat", cityLat == null ? "" : cityLat);
        map.put("loginSource", "1");
        map.put("applicationCode", "jkDoctor");

        // The temporary token is sent under tempUserToken whenever one is stored, whatever the
        // login state.
        if (!TextUtils.isEmpty(temuserToken)) {
            map.put("tempUserToken",temuserToken);
        }

        // userToken takes the account's access token whenever user info exists, turning a null
        // token into empty. The temporary token fills userToken only when there is no user info,
        // so a guest session sends the same token under both keys.
        if (AccountService.getInstance2() != null && AccountService.getInstance2().getUserInfo() != null) {
            map.put("userToken", StringUtils.nullToEmpty(AccountService.getInstance2().getUserInfo().getAccessToken()));
        } else if (!TextUtils.isEmpty(temuserToken)) {
            map.put("userToken",temuserToken);
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // Null or empty values are written as empty, so a null deviceId appears as
            // "deviceId=;" rather than "deviceId=null;".
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            stringBuilder.append(key)
                    .append("=")
                    .append(value)
                    .append(";");
        }
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("traceinfo", stringBuilder.toString());
        // 只记录键名，避免令牌写入日志
        LogUtils.i("traceinfo keys:" + map.keySet());
        return resultMap;
    }

    /**
     * Same layout and join as getTraceInfo, but userId carries the IM user id. It adds appType "2"
     * and leaves out the coordinates, loginSource and both tokens.
     */
    public Map<String, String> getImTraceInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("versionName", versionName);
        String userId = AccountService.getInstance2().isLoggedIn() ? AccountService.getInstance2().getUserInfo().getImUserId() : "";
        map.put("userId", userId);
        map.put("versionCode", versionCode + "");
        map.put("buildVersion", buildVersion);
        map.put("osVersion", osVersion + "");
        map.put("model", deviceModel);
        map.put("appName", urlEncodeIfNeeded(appName));
        map.put("channelId", channelId);
        map.put("clientName", clientName == null ? "" : clientName);
        map.put("idfa", idfa);
        map.put("deviceId", deviceId);
        map.put("deviceUuid", deviceUuid);
        map.put("source", source);
        map.put("city", urlEncodeIfNeeded(city));
        map.put("applicationCode", "jkDoctor");
        map.put("appType", "2");

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) {
                value = "";
            }
            stringBuilder.append(key)
                    .append("=")
                    .append(value)
                    .append(";");
        }
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("traceinfo", stringBuilder.toString());
        LogUtils.i("traceinfo:" + stringBuilder.toString());
        return resultMap;
    }

    public boolean isAgreeSelect() {
        return isAgreeSelect;
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public boolean isPermissionShown() {
        return permissionShown;
    }

    public boolean isPrescriptionAdd() {
        return isPrescriptionAdd;
    }

    /**
     * Formats the current time and the stored time with DateUtils.DATE_FORMAT and compares the two
     * strings. The result is true when today's string sorts after the stored day's, which relies
     * on that format sorting in date order. A stored time below 6000, including the default 0,
     * returns true whatever the dates are.
     */
    public boolean shouldShowStopServiceDialog(){
        String today = DateUtils.formatDate(new Date(System.currentTimeMillis()), DateUtils.DATE_FORMAT);
        String shownDay = DateUtils.formatDate(new Date(stopServiceDialogTime), DateUtils.DATE_FORMAT);
        //首次安装调用，或者比保留的时间大的时候调用
        return stopServiceDialogTime < 6000 || today.compareTo(shownDay) > 0;
    }

    /**
     * Re-reads tabs from the store. This is needed after setTabs, which does not update the
     * in-memory field.
     */
    public void reloadTabs() {
        tabs = (HashMap<String, HomeTabBean>) preferences.getObject(tabsInfoKey);
    }

    /**
     * Writes to the store first and then replaces the field, so getHomeIcons returns the new list
     * from memory.
     */
    public void setHomeIcons(ArrayList<HomeIcon> homeIcons) {
        preferences.putObject(homeIconsKey, homeIcons);
        this.homeIcons = homeIcons;
    }

    public void setAlertFrequency(String alertFrequency) {
        this.alertFrequency = alertFrequency;
        preferences.putString(alertFrequencyKey, alertFrequency);
    }

    public void setAlertInterval(String alertInterval) {
        this.alertInterval = alertInterval;
        preferences.putString(alertIntervalKey, alertInterval);
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public void setDiseaseCourseId(String diseaseCourseId) {
        this.diseaseCourseId = diseaseCourseId;
        preferences.putString(diseaseCourseIdKey, diseaseCourseId);
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
        preferences.putString(bannerIdKey, bannerId);
    }

    public void setCity(String city) {
        this.city = city;
        preferences.putString(cityKey, city);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        preferences.putString(cityCodeKey, cityCode);
    }

    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        preferences.putString(cityLangKey, cityLang);
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        preferences.putString(cityLatKey, cityLat);
    }

    public void setDiseaseCourseCode(String diseaseCourseCode) {
        this.diseaseCourseCode = diseaseCourseCode;
        preferences.putString(diseaseCourseCodeKey, diseaseCourseCode);
    }

    public void setDiseaseCourseUid(String diseaseCourseUid) {
        this.diseaseCourseUid = diseaseCourseUid;
        preferences.putString(diseaseCourseUidKey, diseaseCourseUid);
    }

    public void setDevicePrivacyVersion(String devicePrivacyVersion) {
        this.devicePrivacyVersion = devicePrivacyVersion;
        preferences.putString(devicePrivacyVersionKey, devicePrivacyVersion);
    }

    public void setDeviceServiceVersion(String deviceServiceVersion) {
        this.deviceServiceVersion = deviceServiceVersion;
        preferences.putString(deviceServiceVersionKey, deviceServiceVersion);
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
        preferences.putBoolean(firstLoadingKey, firstLoading);
    }

    public void setGetuiCid(String getuiCid) {
        this.getuiCid = getuiCid;
        preferences.putString(getuiCidKey, getuiCid);
    }

    /**
     * Writes under a caller-chosen key in the same store, alongside the fixed keys above.
     * getString reads it back, and its default is null rather than the empty string the fields
     * use.
     */
    public void putString(String key, String value) {
        preferences.putString(key, value);
    }

    /**
     * Only persists the map; getTabs keeps returning the previous map until reloadTabs runs or the
     * app restarts.
     */
    public void setTabs(HashMap<String, HomeTabBean> tabs) {
        preferences.putObject(tabsInfoKey, tabs);
    }

    /**
     * Clears both the stored entry and the field, so getTabs returns null right away.
     */
    public void clearTabs(){
        preferences.putObject(tabsInfoKey,null);
        tabs = null;
    }

    public void setAgreeSelect(boolean agreeSelect) {
        isAgreeSelect = agreeSelect;
        preferences.putBoolean(isAgreeSelectKey, agreeSelect);
    }

    /**
     * Also copies the flag into ClinicPrefs as the permission-requested state, so both stores get
     * the same value when it is set here.
     */
    public void setPermissionShown(boolean permissionShown) {
        this.permissionShown = permissionShown;
        preferences.putBoolean(permissionShownKey, permissionShown);
        ClinicPrefs.getInstance().setPermissionRequested(permissionShown);
    }

    public String getAlertFrequency() {
        return alertFrequency;
    }

    public void setPrescriptionAdd(boolean prescriptionAdd) {
        isPrescriptionAdd = prescriptionAdd;
        preferences.putBoolean(isPrescriptionAddKey, prescriptionAdd);
    }

    public String getAlertInterval() {
        return alertInterval;
    }

    /**
     * Keeps the given list instance and persists it; later changes to that list are not saved
     * until setHistory is called again.
     */
    public void setHistory(List<String> history) {
        this.history = history;
        preferences.putObject(historyKey, history);
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
        preferences.putString(alertTimeKey, alertTime);
    }

    public String getDiseaseCourseId() {
        return diseaseCourseId;
    }

    public void setSplash(HomeBannerBean.BannerListBean splash) {
        this.splash = splash;
        preferences.putObject(splashKey, splash);
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setStopServiceDialogTime(long stopServiceDialogTime){
        this.stopServiceDialogTime = stopServiceDialogTime;
        preferences.putLong(stopServiceDialogTimeKey,stopServiceDialogTime);
    }

    public String getCity() {
        return city;
    }

    /**
     * getTraceInfo reads this value for tempUserToken, and also for userToken when no account user
     * info exists.
     */
    public void setTempUserToken(String temuserToken){
        this.temuserToken = temuserToken;
        preferences.putString(tempUserTokenKey,temuserToken);
    }

    /**
     * Records the current versionName as the version the tabs were saved under. It writes only
     * when the value differs, so repeated calls within one app version cause no store writes.
     */
    public void saveTabsVersion(){
        if(!TextUtils.equals(tabsVersion,versionName)){
            tabsVersion = versionName;
            preferences.putString(tabsVersionKey,versionName);
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityLang() {
        return cityLang;
    }

    public String getCityLat() {
        return cityLat;
    }

    public String getDiseaseCourseCode() {
        return diseaseCourseCode;
    }

    public String getDiseaseCourseUid() {
        return diseaseCourseUid;
    }

    public String getDevicePrivacyVersion() {
        return devicePrivacyVersion;
    }

    public String getDeviceServiceVersion() {
        return deviceServiceVersion;
    }

    /**
     * Returns null for a key that was never written, unlike the typed fields, which default to an
     * empty string.
     */
    public String getString(String key) {
        return preferences.getString(key,null);
    }

    public String getGetuiCid() {
        return getuiCid;
    }

    /**
     * Falls back to the store when the field is null but does not cache the result, so each such
     * call reads the store again.
     */
    public ArrayList<HomeIcon> getHomeIcons(){
        return homeIcons != null ? homeIcons : (ArrayList<HomeIcon>)preferences.getObject(homeIconsKey);
    }

    public String getTabsVersion() {
        return tabsVersion;
    }

    /**
     * Returns the map loaded at start or by reloadTabs; it is null after clearTabs.
     */
    public HashMap<String, HomeTabBean> getTabs() {
        return tabs;
    }

    public List<String> getHistory() {
        return history;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public HomeBannerBean.BannerListBean getSplash() {
        return splash;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
