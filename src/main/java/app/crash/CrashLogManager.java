/*
 * Process-wide singleton that keeps a growing crash-log string and the time of the last upload.
 * Both are loaded from a CacheStore once, when the instance is built, and each change is written
 * straight back.
 */
package app.crash;

import android.content.Context;

import com.ralvonia.doctor.base.MainApplication;

import app.util.CacheStore;

public class CrashLogManager {

    /**
     * Built eagerly when the class is first used, so MainApplication's global context must exist
     * by then.
     */
    private static CrashLogManager instance = new CrashLogManager();

    private String crashLog;
    private long lastUploadTime;

    private final String crashLogKey = "jk.clinic.crash";
    private final String lastUploadTimeKey = "jk.clinic.last.crashlog.upload.time";

    private Context context;
    private CacheStore preferences;

    private CrashLogManager() {
        context = MainApplication.getGlobalContext();
        preferences = new CacheStore(context, "jk_crash");
        loadPreferences();
    }

    public static CrashLogManager getInstance() {
        return instance;
    }

    private void loadPreferences() {
        crashLog = preferences.getString(crashLogKey, "");
        lastUploadTime = preferences.getLong(lastUploadTimeKey, 0L);
    }

    public void appendCrashLog(String crashLog) {
        // Each entry ends with a semicolon: starting from "", appending A and then B gives "A;B;".
        this.crashLog += crashLog + ";";
        preferences.putString(crashLogKey, this.crashLog);
    }

    public void clearCrashLog() {
        this.crashLog = "";
        preferences.putString(crashLogKey, "");
    }

    public String getCrashLog() {
        return crashLog;
    }

    public long getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(long lastUploadTime) {
        // An unchanged time skips the write.
        if (this.lastUploadTime == lastUploadTime) {
            return;
        }

        this.lastUploadTime = lastUploadTime;
        preferences.putLong(lastUploadTimeKey, this.lastUploadTime);
    }
}
