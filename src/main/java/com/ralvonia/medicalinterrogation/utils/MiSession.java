/*
 * A lazily created holder, shared across the process, for module settings stored in a
 * shared-preferences file named "jk_medica". City coordinates, the conversation-end flag and
 * drafts are loaded once, at creation, and every setter writes them through. This keeps the fields
 * and the stored values in step. The medical record lives only in memory. The VIP patient record
 * is cached here and saved through TupleUtil. The invoice value is stored per logged-in user by
 * adding the user id to its key.
 */
package com.ralvonia.medicalinterrogation.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

import java.util.HashMap;

public class MiSession {

    private static MiSession instance;
    private SharedPreferencesUtils preferences;


    private final String cityLangKey = "jk.clinic.mi.cityLang";
    private final String cityLatKey = "jk.clinic.mi.cityLat";
    private final String showConversationEndKey = "jk.clinic.isShowConversationEnd";
    private final String sureInvoiceBeanKey = "jk.clinic.sureInvoiceBean";
    private final String draftMessageKey = "jk.clinic.im.draft.message";

    /**
     * 方位信息
     */
    private String cityLang;
    private String cityLat;
    private PatientRecord vipPatientRecord;
    private PatientMedicalRecord patientMedicalRecord;
    /**
     * 是否显示会话结束页面
     */
    private boolean showConversationEnd;
    private HashMap<String, String> draftMessages;

    private MiSession(Context context) {
        // Preferences are built from the context that getSession passes in, taken from
        // ContextManager.
        preferences = new SharedPreferencesUtils(context, "jk_medica");
        loadSettings();
    }

    private void loadSettings() {
        cityLang = preferences.loadStringKey(cityLangKey, "");
        cityLat = preferences.loadStringKey(cityLatKey, "");
        // Defaults to true when the flag has never been saved.
        showConversationEnd = preferences.loadBooleanKey(showConversationEndKey, true);
        // Stays null until a draft has been saved; the draft getter and putter both check for
        // that.
        draftMessages = (HashMap<String, String>) preferences.getObj(draftMessageKey);
    }

    /**
     * Not synchronized: the first caller creates the instance, and later calls return that same
     * object.
     */
    public static MiSession getSession() {
        if (instance == null) {
            instance = new MiSession(ContextManager.getContext());
        }
        return instance;
    }

    public String getCityLang() {
        return cityLang;
    }

    public String getCityLat() {
        return cityLat;
    }

    /**
     * Returns null for an empty data id or when no drafts are loaded. A null limitType goes into
     * the key as the text "null".
     */
    public String getDrafMessage(String limitType, String legoDataId) {
        if (TextUtils.isEmpty(legoDataId)) return null;
        if (draftMessages != null) {
            String key = draftKey(limitType, legoDataId);
            return draftMessages.get(key);
        }
        return null;
    }

    public PatientMedicalRecord getPatientMedicalRecord() {
        return patientMedicalRecord;
    }

    public String getSureInvoiceBean() {
        // When logged out, the suffix is empty, so logged-out callers all share the bare key.
        String userId = AccountService.getInstance().isLogin() ? AccountService.getInstance().getUserInfo().getUserid() : "";
        return preferences.loadStringKey(sureInvoiceBeanKey + userId, "");
    }

    public PatientRecord getVipPatientRecord() {
        // Reads from TupleUtil on first use and then caches the result. If TupleUtil returns null,
        // the next call reads it again.
        if (vipPatientRecord == null) {
            vipPatientRecord = TupleUtil.get(PatientRecord.class);
        }
        return vipPatientRecord;
    }

    public boolean isShowConversationEnd() {
        return showConversationEnd;
    }

    /**
     * Empty content deletes the draft; if no draft exists for that key, it returns before writing.
     * Every other change rewrites the whole map to preferences.
     */
    public void putDrafMessage(String limitType, String legoDataId, String content) {
        if (TextUtils.isEmpty(legoDataId)) return;
        if (draftMessages == null) {
            draftMessages = new HashMap<>();
        }
        String key = draftKey(limitType, legoDataId);
        if (TextUtils.isEmpty(content)) {
            if (!draftMessages.containsKey(key)) return;
            draftMessages.remove(key);
        } else {
            draftMessages.put(key, content);
        }
        preferences.saveObj(draftMessageKey, draftMessages);
    }

    public void setCityLang(String cityLang) {
        this.cityLang = cityLang;
        preferences.saveStringKey(this.cityLangKey, cityLang);
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
        preferences.saveStringKey(this.cityLatKey, cityLat);
    }

    public void setPatientMedicalRecord(PatientMedicalRecord patientMedicalRecord) {
        this.patientMedicalRecord = patientMedicalRecord;
    }

    public void setShowConversationEnd(boolean showConversationEnd) {
        this.showConversationEnd = showConversationEnd;
        preferences.saveBooleanKey(this.showConversationEndKey, this.showConversationEnd);
    }

    public void setSureInvoiceBean(String sureInvoiceBean) {
        String userId = AccountService.getInstance().isLogin() ? AccountService.getInstance().getUserInfo().getUserid() : "";
        preferences.saveStringKey(this.sureInvoiceBeanKey + userId, sureInvoiceBean);
    }

    public void setVipPatientRecord(PatientRecord patientRecord) {
        vipPatientRecord = patientRecord;
        TupleUtil.put(vipPatientRecord);
    }

    /**
     * The key is the MD5 of "limitType:legoDataId", so type "A" with id "42" is stored under the
     * hash of "A:42".
     */
    private String draftKey(String limitType, String legoDataId) {
        return MD5Util.md5(limitType + ":" + legoDataId);
    }
}
