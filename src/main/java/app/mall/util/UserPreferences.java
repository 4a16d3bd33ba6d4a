/*
 * Lazily created singleton caching user-related preferences for the mall module. On creation it
 * loads hot words, login name, user id and rx setting from the com_jk_mall CacheStore into fields.
 * Getters return those cached fields. Each setter updates its field and writes through to the
 * store, so memory and storage stay in step. The invoice entry lives in a separate jk_medica
 * store, opened on first use, under a key suffixed with the logged-in user's id, so each account
 * keeps its own value.
 */
package app.mall.util;

import android.content.Context;

import app.account.AccountService;
import app.context.ContextManager;
import app.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

public class UserPreferences {
    private static UserPreferences instance;

    private CacheStore prefs;
    private CacheStore medicaPrefs;

    private List<String> hotWords;
    private String loginName;
    private String userId;
    private String rxSetting;
    /**
     * Comes from ContextManager in getInstance and is kept to open the jk_medica store on first
     * use.
     */
    private Context context;

    private final String invoiceKey = "jk.clinic.sureInvoiceBean";
    private final String hotWordsKey = "mall.hotwords";
    private final String loginNameKey = "mall.loginName";
    private final String userIdKey = "mall.userId";
    private final String rxSettingKey = "mall.jk_rxsetting";

    public static UserPreferences getInstance() {
        if (instance == null) {
            instance = new UserPreferences(ContextManager.getContext());
        }
        return instance;
    }

    private UserPreferences(Context context) {
        this.context = context;
        this.prefs = new CacheStore(context, "com_jk_mall");
        loadPreferences();
    }

    private void loadPreferences() {
        // The cast is unchecked: only the raw List type is verified here, so a stored element of
        // another type would fail later where it is read as a String.
        hotWords = (List<String>) prefs.getObject(hotWordsKey);
        loginName = prefs.getString(loginNameKey, null);
        userId = prefs.getString(userIdKey, null);
        rxSetting = prefs.getString(rxSettingKey, null);
    }

    /**
     * Removes the stored keys and clears the cached values, so getLoginName and getUserId return
     * null afterwards.
     */
    public void clearUserInfo() {
        // Hot words, the rx setting and invoice entries are left untouched.
        loginName = null;
        userId = null;
        prefs.remove(loginNameKey);
        prefs.remove(userIdKey);
    }

    public List<String> getHotWords() {
        // Never returns null. The fresh empty list is not stored, so adding to it does not change
        // the cache.
        if (hotWords != null) {
            return hotWords;
        } else {
            return new ArrayList<>();
        }
    }

    public String getLoginName() {
        return loginName;
    }

    public String getInvoiceBean() {
        // With nobody logged in the key has no suffix, so all logged-out use shares one entry.
        String userId = "";
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        // Opened lazily and then reused by both getInvoiceBean and setInvoiceBean.
        if (medicaPrefs == null) {
            medicaPrefs = new CacheStore(context, "jk_medica");
        }
        return medicaPrefs.getString(invoiceKey + userId, "");
    }

    public String getUserId() {
        return userId;
    }

    public String getRxSetting() {
        return rxSetting;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
        prefs.putObject(hotWordsKey, hotWords);
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
        prefs.putString(loginNameKey, loginName);
    }

    public void setInvoiceBean(String invoiceBean) {
        String userId = "";
        // The id suffix must be derived exactly as in getInvoiceBean, or the value is written
        // under a key that is never read.
        if (AccountService.getInstance2().isLoggedIn()) {
            userId = AccountService.getInstance2().getUserInfo().getUserid();
        }
        if (medicaPrefs == null) {
            medicaPrefs = new CacheStore(context, "jk_medica");
        }
        medicaPrefs.putString(invoiceKey + userId, invoiceBean);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        prefs.putString(userIdKey, userId);
    }

    public void setRxSetting(String rxSetting) {
        this.rxSetting = rxSetting;
        prefs.putString(rxSettingKey, rxSetting);
    }
}
