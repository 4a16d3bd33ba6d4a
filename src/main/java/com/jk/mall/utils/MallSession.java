/*
 * Keeps the mall's logged-in user name and id, the search hot words and a take-medicine setting in
 * memory, backed by the "com_jk_mall" preferences store, behind one lazily created shared
 * instance. The constructor loads the cached values once. After that, getters read only the
 * fields, and each setter writes the field and the store together. Invoice data is kept in a
 * second store, "jk_medica", which is opened on first use and keyed per logged-in user.
 */
package com.jk.mall.utils;

import android.content.Context;

import cn.ralvonia.api.utils.SharedPreferencesUtils;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话工具类
 */
public class MallSession{

    private static MallSession instances;

    private final String hotWordsKey = "mall.hotwords";
    private final String loginNameKey = "mall.loginName";
    private final String userIdKey = "mall.userId";
    private final String jkRxSettingKey = "mall.jk_rxsetting";
    /**
     * Used as a prefix: the current user id is appended, so each account keeps its own invoice
     * entry.
     */
    private final String sureInvoiceBeanKey = "jk.clinic.sureInvoiceBean";
    private List<String> hotWords;
    private String userId;
    private String loginName;
    private  String jkRxSetting;
    /**
     * prefs is opened in the constructor; sureInvoicePrefs stays null until an invoice getter or
     * setter first needs it.
     */
    private SharedPreferencesUtils prefs, sureInvoicePrefs;
    private Context context;

    private MallSession(Context context){
        this.context = context;
        prefs = new SharedPreferencesUtils(context, "com_jk_mall");
        loadCachedValues();
    }

    /**
     * Runs once from the constructor, so values written by an earlier app run are visible before
     * any getter; absent keys leave the fields null.
     */
    private void loadCachedValues(){
        //加载缓存
        hotWords =  (List<String>)prefs.getObj(hotWordsKey);
        loginName = prefs.loadStringKey(loginNameKey,null);
        userId = prefs.loadStringKey(userIdKey,null);
        jkRxSetting = prefs.loadStringKey(jkRxSettingKey,null);
    }

    public static MallSession getSession(){
        if(instances==null){
            instances = new MallSession(ContextManager.getContext());
        }
        return instances;
    }
    
    /**
     * 清除用户信息
     */
    public void clearUserInfo(){
        // Only the name and id are cleared; hot words, the take-medicine setting and invoice
        // entries stay in place.
        loginName = null;
        userId = null;
        prefs.removeKey(loginNameKey);
        prefs.removeKey(userIdKey);
    }

    public  List<String> getHotWords() {
        if (hotWords != null) {
            return hotWords;
        }
        // A fresh empty list is returned and not stored, so adding to it does not change the
        // cache; callers must use setHotWords.
        return new ArrayList<>();
    }

    public  String getLoginName() {
        return loginName;
    }

    public String getSureInvoiceBean() {
        // When logged out the suffix stays empty, so the key is the bare prefix and all logged-out
        // reads and writes share it.
        String user_id = "";
        if (AccountService.getInstance().isLogin()) {
            user_id = AccountService.getInstance().getUserInfo().getUserid();
        }
        if (sureInvoicePrefs == null) {
            sureInvoicePrefs = new SharedPreferencesUtils(context, "jk_medica");
        }
        // Returns "" when no entry exists for this user.
        return sureInvoicePrefs.loadStringKey(sureInvoiceBeanKey + user_id, "");
    }

    public  String getUserId() {
        return userId;
    }

    public  String getjKRXSetting(){ return jkRxSetting;}

    public  void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
        // The in-memory field keeps the very list the caller passed, while the store gets a saved
        // copy of its contents.
        prefs.saveObj(hotWordsKey,hotWords);
    }

    public  void setLoginName(String loginName) {
        this.loginName = loginName;
        prefs.saveStringKey(loginNameKey,loginName);
    }

    public void setSureInvoiceBean(String sureInvoiceBean) {
        String user_id = "";
        if (AccountService.getInstance().isLogin()) {
            user_id = AccountService.getInstance().getUserInfo().getUserid();
        }
        if (sureInvoicePrefs == null) {
            sureInvoicePrefs = new SharedPreferencesUtils(context, "jk_medica");
        }
        sureInvoicePrefs.saveStringKey(sureInvoiceBeanKey + user_id, sureInvoiceBean);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        prefs.saveStringKey(userIdKey,userId);
    }

    /**拿药设置**/
    public  void setjKRXSetting(String jKRXSetting) {
        this.jkRxSetting = jKRXSetting;
        prefs.saveStringKey(jkRxSettingKey,jKRXSetting);
    }
}
