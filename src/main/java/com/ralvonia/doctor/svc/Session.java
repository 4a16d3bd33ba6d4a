/*
 * Holds the app's client state in one lazily created instance: device and build facts read once at
 * construction, plus user and screen settings loaded from the "jk_clinic" preference store and
 * written back by their setters. Getters return the in-memory copy, so a value changes only
 * through its setter or a reload. The headers and imHeaders methods fold these facts into a
 * one-entry map whose traceinfo value lists them as key=value pairs, and isShowStopServiceDialog
 * uses a stored timestamp to limit a dialog to once per calendar day.
 */
package com.ralvonia.doctor.svc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.ralvonia.api.utils.ChannelUtils;
import cn.ralvonia.api.utils.DateUtils;
import cn.ralvonia.api.utils.DeviceUtil;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.PackageInfoUtils;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.entity.HomeTabBean;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户端状态.
 */
public class Session {
    /**
     * Device and build facts filled once by loadState and never persisted.
     */
    private String versionName;//客户端版本号
    private String osVersionName;//系统版本号
    private int sdkInt;//系统内核号
    private String deviceModel;//设备型号
    private String appName;//应用名称
    private int versionCode;
    private String clientName;
    private String channelCode;
    private String source;
    /**
     * Set to empty on this client and sent as the idfa header.
     */
    private String idfa;//设备唯一标识 ios
    private String deviceId;//设备号 android
    private String city;
    private String cityLang;
    private String cityLat;
    private String deviceUuid;//设备uuid
    private String bannerId;
    private String alertFrequency;
    private String alertInterval;
    private String alertTime;
    private String cityCode;
    private boolean agreeSelect;
    /**
     * Kept only in memory: it has no preference key and is 0 in each new instance until set.
     */
    private long applicationInitTime;
    private String devicePrivacyVersion;
    private String deviceServiceVersion;

    private HomeBannerBean.BannerListBean splashBanner;
    private HashMap<String, HomeTabBean> homeTabs;
    private ArrayList<HomeIcon> homeIcons;

    private boolean permissionShow;
    private String courseUid;
    private String archiveId;
    private String courseCode;
    private String getuiCid;

    private List<String> searchNewsHistoryList;//资讯搜索历史
    private boolean prescriptionAdd;

    /**
     * Preference keys in the jk_clinic store; each persisted field is read under its key in
     * loadState and written under the same key by its setter, so renaming a key drops the value
     * already saved.
     */
    private final String cityLangKey = "jk.clinic.cityLang";
    private final String cityLatKey = "jk.clinic.cityLat";
    private final String cityKey = "jk.clinic.city";
    private final String alertFrequencyKey = "jk.clinic.alertFrequency";
    private final String alertIntervalKey = "jk.clinic.alertInterval";
    private final String alertTimeKey = "jk.clinic.alertTime";
    private final String bannerIdKey = "jk.clinic.bannerId";
    private final String cityCodeKey = "jk.clinic.cityCode";
    private final String agreeSelectKey = "jk.clinic.isAgreeSelect";
    private final String splashKey = "jk.clinic.splash";
    private final String deviceServiceVersionKey = "jk.clinic.deviceServiceVersion";
    private final String devicePrivacyVersionKey = "jk.clinic.devicePrivacyVersion";
    private final String permissionShowKey = "jk.clinic.permission.show";
    private final String tabsInfoKey = "jk.clinic.tabsInfo";
    private final String homeIconsInfoKey = "jk.clinic.homeiconsInfo";
    private final String courseUidKey = "jk.clinic.disease.course.uid";
    /**
     * Backs archiveId, not a field named for a course id.
     */
    private final String courseIdKey = "jk.clinic.disease.course.id";
    private final String courseCodeKey = "jk.clinic.disease.course.code";
    private final String getuiCidKey = "jk.clinic.getui.cid";
    private final String historyKey = "com.ralvonia.doctor.history";
    private final String prescriptionAddKey = "jk.doctor.isPrescriptionAdd";
    private final String stopServiceDialogTimeKey = "jk.clinic.stopservice.showDialogTime";
    /**
     * Milliseconds since the epoch of the last stop-service dialog; 0 when never saved.
     */
    private long stopServiceDialogTime;

    private Context context;
    private static Session instance;

    /**
     * Backing store named jk_clinic; every setter here except setApplicationInitTime writes to it.
     */
    private SharedPreferencesUtils preferences;

    /**
     * Private so getSession is the only way to obtain the state; all persisted values are read
     * here, once.
     */
    private Session() {
        context = MainApplication.getMainApplicationContext();
        preferences = new SharedPreferencesUtils(context, "jk_clinic");
        loadState();
    }

    /**
     * Runs once from the constructor; persisted strings fall back to empty and booleans to false
     * when their key is absent.
     */
    private void loadState() {
        versionName = PackageInfoUtils.getVersionsName(context);
        versionCode = PackageInfoUtils.getVersionsCode(context);
        osVersionName = Build.VERSION.RELEASE;
        sdkInt = Build.VERSION.SDK_INT;
        deviceModel = Build.MODEL;
        appName = PackageInfoUtils.getAppName(context);
        clientName = "android";
        channelCode = ChannelUtils.getChannelCode(context);
        idfa = "";
        // deviceId and deviceUuid are both filled from getUniqueDeviceId.
        deviceId = DeviceUtil.getInstance(context).getUniqueDeviceId();
        deviceUuid = DeviceUtil.getInstance(context).getUniqueDeviceId();
        source = "1";

        cityLang = preferences.loadStringKey(cityLangKey, "");
        cityLat = preferences.loadStringKey(cityLatKey, "");
        city = preferences.loadStringKey(cityKey, "");
        bannerId = preferences.loadStringKey(bannerIdKey, "");
        alertFrequency = preferences.loadStringKey(alertFrequencyKey, "");
        alertInterval = preferences.loadStringKey(alertIntervalKey, "");
        alertTime = preferences.loadStringKey(alertTimeKey, "");
        cityCode = preferences.loadStringKey(cityCodeKey, "");
        agreeSelect = preferences.loadBooleanKey(agreeSelectKey, false);
        // Stored objects are read back through casts; a stored object of another class makes the
        // cast throw during construction.
        searchNewsHistoryList = (List<String>) preferences.getObj(historyKey);
        prescriptionAdd = preferences.loadBooleanKey(prescriptionAddKey, false);
        stopServiceDialogTime = preferences.loadLongKey(stopServiceDialogTimeKey, 0L);

        splashBanner = (HomeBannerBean.BannerListBean) preferences.getObj(splashKey);
        devicePrivacyVersion = preferences.loadStringKey(devicePrivacyVersionKey, "");
        deviceServiceVersion = preferences.loadStringKey(deviceServiceVersionKey, "");

        permissionShow = preferences.loadBooleanKey(permissionShowKey, false);

        homeTabs = (HashMap<String, HomeTabBean>) preferences.getObj(tabsInfoKey);
        homeIcons = (ArrayList<HomeIcon>) preferences.getObj(homeIconsInfoKey);

        courseUid = preferences.loadStringKey(courseUidKey, "");
        archiveId = preferences.loadStringKey(courseIdKey, "");
        courseCode = preferences.loadStringKey(courseCodeKey, "");
        getuiCid = preferences.loadStringKey(getuiCidKey, "");
    }

    /**
     * Creates the instance on the first call and returns that same one afterward; there is no
     * locking here.
     */
    public static Session getSession() {
        if (instance == null)
            instance = new Session();
        return instance;
    }

    /**
     * The article id itself is the preference key, so these entries share the jk_clinic store with
     * the named keys above.
     */
    public void cacheDiseaseCourseArticleRequestTime(String articleId, String time) {
        preferences.saveStringKey(articleId, time);
    }

    public String getAlertFrequency() {
        return alertFrequency;
    }

    public String getAlertInterval() {
        return alertInterval;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public long getApplicationInitTime() {
        return applicationInitTime;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getCity() {
        return city;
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

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseUid() {
        return courseUid;
    }

    public String getDevicePrivacyVersion() {
        return devicePrivacyVersion;
    }

    public String getDeviceServiceVersion() {
        return deviceServiceVersion;
    }

    public String getDiseaseCourseArticleRequestTime(String articleId) {
        // Returns null when no time was cached for the article.
        return preferences.loadStringKey(articleId, null);
    }

    public String getGetuiCid() {
        return getuiCid;
    }

    public ArrayList<HomeIcon> getHomeIcons() {
        // When the field is null the stored list is read on every call; the result is not kept in
        // the field.
        return homeIcons == null ? (ArrayList<HomeIcon>) preferences.getObj(homeIconsInfoKey) : homeIcons;
    }

    public HashMap<String, HomeTabBean> getHomeTabs() {
        // Can lag behind storage: setHomeTabs writes only to preferences, and this field changes
        // only in loadHomTabs.
        return homeTabs;
    }

    public List<String> getSearchNewsHistoryList() {
        return searchNewsHistoryList;
    }

    public HomeBannerBean.BannerListBean getSplashBanner() {
        return splashBanner;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public Map<String, String> headers() {
        // Fields are collected into a map first, then flattened into one traceinfo string; only
        // that string is returned.
        Map<String, String> headers = new HashMap<>();
        headers.put("versionName", versionName);
        String id = "";
        // userId is the account's id when logged in, else empty; a null id also becomes empty.
        if (AccountService.getInstance() != null && AccountService.getInstance().isLogin()){
            id = AccountService.getInstance().getUserInfo().getUserid();
        }
        headers.put("userId", TextUtils.isEmpty(id) ? "" : id);
        headers.put("versionCode", versionCode + "");
        headers.put("buildVersion", osVersionName);
        headers.put("osVersion", sdkInt + "");
        headers.put("model", deviceModel);
        // appName and city may hold non-ASCII text, so they go through encodeIfNonAscii; the other
        // values are sent as they are.
        headers.put("appName", encodeIfNonAscii(appName));
        headers.put("channelId", channelCode);
        headers.put("clientName", clientName == null ? "" : clientName);
        headers.put("idfa", idfa);
        headers.put("deviceId", deviceId);
        headers.put("deviceUuid", deviceUuid);
        headers.put("source", source);
        headers.put("city", encodeIfNonAscii(city));
        headers.put("cityLang", cityLang == null ? "" : cityLang);
        headers.put("cityLat", cityLat == null ? "" : cityLat);
        // loginSource and applicationCode are fixed values, not read from state.
        headers.put("loginSource", "1");
        headers.put("applicationCode", "jkDoctor");

        StringBuilder traceinfo = new StringBuilder();
        // HashMap iteration order is unspecified, so the pair order in traceinfo can vary. Each
        // entry is written as key=value; with a null value written as empty, e.g. a versionName of
        // 1.0 gives "versionName=1.0;".
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) value = "";
            traceinfo.append(key);
            traceinfo.append("=");
            traceinfo.append(value);
            traceinfo.append(";");
        }
        // The result holds one entry, traceinfo, rather than the individual fields.
        Map<String, String> infos = new HashMap<>();
        infos.put("traceinfo", traceinfo.toString());
        LogUtils.i("traceinfo:" + traceinfo.toString());
        return infos;
    }

    /**
     * Same as headers except that userId is the IM user id, appType "2" is added, and cityLang,
     * cityLat and loginSource are left out.
     */
    public Map<String, String> imHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("versionName", versionName);

        String id = "";
        if(AccountService.getInstance().isLogin()){
            id = AccountService.getInstance().getUserInfo().getImUserId();
        }
        headers.put("userId", id);
        headers.put("versionCode", versionCode + "");
        headers.put("buildVersion", osVersionName);
        headers.put("osVersion", sdkInt + "");
        headers.put("model", deviceModel);
        headers.put("appName", encodeIfNonAscii(appName));
        headers.put("channelId", channelCode);
        headers.put("clientName", clientName == null ? "" : clientName);
        headers.put("idfa", idfa);
        headers.put("deviceId", deviceId);
        headers.put("deviceUuid", deviceUuid);
        headers.put("source", source);
        headers.put("city", encodeIfNonAscii(city));
        headers.put("applicationCode", "jkDoctor");
        headers.put("appType", "2");

        StringBuilder traceinfo = new StringBuilder();
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)) value = "";
            traceinfo.append(key);
            traceinfo.append("=");
            traceinfo.append(value);
            traceinfo.append(";");
        }
        Map<String, String> infos = new HashMap<>();
        infos.put("traceinfo", traceinfo.toString());
        LogUtils.i("traceinfo:" + traceinfo.toString());
        return infos;
    }

    public boolean isAgreeSelect() {
        return agreeSelect;
    }

    public boolean isPermissionShow() {
        return permissionShow;
    }

    public boolean isPrescriptionAdd() {
        return prescriptionAdd;
    }

    /**
     * Returns true when no real time was saved (below 6000 ms, which covers the default 0), or
     * when today's date string sorts after the stored one; a time saved earlier today gives
     * compareTo 0 and so false. The string comparison follows date order when the
     * DateUtils.YYYY_MM_DD pattern puts the year first in fixed-width fields.
     */
    public boolean isShowStopServiceDialog(){
        String currentDateStr = DateUtils.formatDate(new Date(System.currentTimeMillis()), DateUtils.YYYY_MM_DD);
        String lastDateStr = DateUtils.formatDate(new Date(stopServiceDialogTime), DateUtils.YYYY_MM_DD);
        int compareTo = currentDateStr.compareTo(lastDateStr);
        if(stopServiceDialogTime < 6000){
            return true;
        }
        if(compareTo > 0){
            return true;
        }
        return false;
    }
    /**
     * Refreshes homeTabs from storage; call it after setHomeTabs so getHomeTabs sees the new map.
     */
    public void loadHomTabs() {
        homeTabs = (HashMap<String, HomeTabBean>) preferences.getObj(tabsInfoKey);
    }

    /**
     * Saves before updating the field, so storage and memory match once it returns.
     */
    public void saveHomeIcons(ArrayList<HomeIcon> homeIcons) {
        preferences.saveObj(homeIconsInfoKey, homeIcons);
        this.homeIcons = homeIcons;
    }

    public void setAlertFrequency(String alertFrequency) {
        this.alertFrequency = alertFrequency;
        preferences.saveStringKey(alertFrequencyKey, alertFrequency);
    }

    public void setAlertInterval(String alertInterval) {
        this.alertInterval = alertInterval;
        preferences.saveStringKey(alertIntervalKey, alertInterval);
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
        preferences.saveStringKey(alertTimeKey, alertTime);
    }

    public void setApplicationInitTime(long applicationInitTime) {
        this.applicationInitTime = applicationInitTime;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
        preferences.saveStringKey(courseIdKey, archiveId);
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
        preferences.saveStringKey(bannerIdKey, bannerId);
    }

    public void setCity(String city) {
        this.city = city;
        preferences.saveStringKey(cityKey, city);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        preferences.saveStringKey(cityCodeKey, cityCode);
    }

    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        preferences.saveStringKey(cityLangKey, cityLang);
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        preferences.saveStringKey(cityLatKey, cityLat);
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
        preferences.saveStringKey(courseCodeKey, courseCode);
    }

    public void setCourseUid(String courseUid) {
        this.courseUid = courseUid;
        preferences.saveStringKey(courseUidKey, courseUid);
    }

    public void setDevicePrivacyVersion(String devicePrivacyVersion) {
        this.devicePrivacyVersion = devicePrivacyVersion;
        preferences.saveStringKey(devicePrivacyVersionKey, devicePrivacyVersion);
    }

    public void setDeviceServiceVersion(String deviceServiceVersion) {
        this.deviceServiceVersion = deviceServiceVersion;
        preferences.saveStringKey(deviceServiceVersionKey, deviceServiceVersion);
    }

    public void setGetuiCid(String getuiCid) {
        this.getuiCid = getuiCid;
        preferences.saveStringKey(getuiCidKey, getuiCid);
    }

    /**
     * Writes only to storage; the field keeps its old map until loadHomTabs runs.
     */
    public void setHomeTabs(HashMap<String, HomeTabBean> homeTabs) {
        preferences.saveObj(tabsInfoKey, homeTabs);
    }

    public void setIsAgreeSelect(boolean isAgreeSelect) {
        this.agreeSelect = isAgreeSelect;
        preferences.saveBooleanKey(agreeSelectKey, isAgreeSelect);
    }

    public void setPermissionShow(boolean permissionShow) {
        this.permissionShow = permissionShow;
        preferences.saveBooleanKey(permissionShowKey, permissionShow);
    }

    public void setPrescriptionAdd(boolean prescriptionAdd) {
        this.prescriptionAdd = prescriptionAdd;
        preferences.saveBooleanKey(prescriptionAddKey, prescriptionAdd);
    }

    public void setSearchNewsHistoryList(List<String> searchNewsHistoryList) {
        this.searchNewsHistoryList = searchNewsHistoryList;
        preferences.saveObj(historyKey, searchNewsHistoryList);
    }

    public void setSplashBanner(HomeBannerBean.BannerListBean splashBanner) {
        this.splashBanner = splashBanner;
        preferences.saveObj(splashKey, splashBanner);
    }

    /**
     * Takes milliseconds since the epoch; isShowStopServiceDialog compares its date with today's.
     */
    public void setStopSericeShowDialogTime(long stopSericeShowDialogTime){
        this.stopServiceDialogTime = stopSericeShowDialogTime;
        preferences.saveLongKey(stopServiceDialogTimeKey, stopSericeShowDialogTime);
    }
    /**
     * Compares the char count with the byte count in the default charset (UTF-8 on Android): more
     * bytes means non-ASCII text, which is then URL-encoded as UTF-8. For example "北京" is 2 chars
     * but 6 bytes and becomes "%E5%8C%97%E4%BA%AC", while "abc" is returned unchanged. The value
     * must not be null, and an encoding failure yields an empty string.
     */
    private String encodeIfNonAscii(String value) {
        if(value.length() < value.getBytes().length) {
            try {
                value =  URLEncoder.encode(value,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                value = "";
            }
        }
        return value;
    }
}
