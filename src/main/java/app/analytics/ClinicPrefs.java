/*
 * Keeps clinic-module settings in one lazily created singleton. The city name, the coordinates and
 * the conversation-end flag are read once from the "jk_medica" CacheStore at construction and
 * cached in fields, and each of their setters updates the field and then writes the store. The
 * medical record and the permission flag live only in memory, so a new singleton starts without
 * them. The patient record is read from KeyValueStore on first access, and the invoice value is
 * stored under a key per logged-in user.
 */
package app.analytics;

import android.content.Context;

import app.account.AccountService;
import app.context.ContextManager;
import app.util.CacheStore;

import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public class ClinicPrefs {
    private static ClinicPrefs instance;

    private static final String cityLangKey = "jk.clinic.mi.cityLang";
    private static final String cityLatKey = "jk.clinic.mi.cityLat";
    private static final String cityKey = "jk.clinic.mi.city";
    private static final String showConversationEndKey = "jk.clinic.isShowConversationEnd";
    private static final String invoiceBeanKey = "jk.clinic.sureInvoiceBean";
    private static final String draftMessageKey = "jk.clinic.im.draft.message";

    private CacheStore prefs;

    private String cityLang;
    private String cityLat;
    private String city;

    private PatientMedicalRecord medicalRecord;
    private PatientRecord patientRecord;

    private boolean permissionRequested;

    private boolean showConversationEnd;

    private ClinicPrefs(Context context) {
        // The store must exist before loadPrefs reads from it; clearing the draft right after
        // loading means a saved draft message never outlives the creation of a new instance.
        prefs = new CacheStore(context, "jk_medica");
        loadPrefs();
        clearDraftMessage();
    }

    public static ClinicPrefs getInstance() {
        if (instance == null) {
            instance = new ClinicPrefs(ContextManager.getContext());
        }
        return instance;
    }

    private void loadPrefs() {
        cityLang = prefs.getString(cityLangKey, "");
        cityLat = prefs.getString(cityLatKey, "");
        city = prefs.getString(cityKey, "");
        // A missing key defaults to true, so the conversation end is shown until false has been
        // stored through setShowConversationEnd.
        showConversationEnd = prefs.getBoolean(showConversationEndKey, true);
    }

    //删除草稿
    private void clearDraftMessage() {
        // Runs on every construction, so the draft key is removed once per new singleton.
        prefs.remove(draftMessageKey);
    }

    public String getCity() {
        return city;
    }

    public String getCityLang() {
        return cityLang;
    }

    public String getCityLat() {
        return cityLat;
    }

    public PatientMedicalRecord getMedicalRecord() {
        return medicalRecord;
    }

    public String getInvoiceBean() {
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        // The key is the prefix plus the user id, so id "42" reads "jk.clinic.sureInvoiceBean42".
        // When logged out the suffix is empty and the bare prefix is used, so a value saved logged
        // out is not seen after login. An unset key gives "".
        return prefs.getString(invoiceBeanKey + userId, "");
    }

    public PatientRecord getPatientRecord() {
        // 未加载时从存储中读取
        if (patientRecord == null)
            patientRecord = KeyValueStore.getObject(PatientRecord.class);
        // A null result leaves the field null, so the store is queried again on the next call.
        return patientRecord;
    }

    public boolean isPermissionRequested() {
        return permissionRequested;
    }

    public boolean isShowConversationEnd() {
        return showConversationEnd;
    }

    public void setCity(String city) {
        this.city = city;
        prefs.putString(cityKey, city);
    }

    /**
     * LocationHelper passes the longitude here as a string, e.g. 116.4 becomes "116.4".
     */
    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        prefs.putString(cityLangKey, cityLang);
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        prefs.putString(cityLatKey, cityLat);
    }

    public void setMedicalRecord(PatientMedicalRecord medicalRecord) {
        this.medicalRecord = medicalRecord;
    }

    public void setPermissionRequested(boolean permissionRequested) {
        this.permissionRequested = permissionRequested;
    }

    public void setShowConversationEnd(boolean showConversationEnd) {
        this.showConversationEnd = showConversationEnd;
        prefs.putBoolean(showConversationEndKey, showConversationEnd);
    }

    public void setInvoiceBean(String invoiceBean) {
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        prefs.putString(invoiceBeanKey + userId, invoiceBean);
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
        // The field is set as well as the store, so the next getPatientRecord returns this object
        // without rereading.
        KeyValueStore.putObject(patientRecord);
    }
}
