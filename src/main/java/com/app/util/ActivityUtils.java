package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvonia.doctor.NewsBrowserActivity;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import java.io.File;

/** Screen helpers of the legacy screens. */
public class ActivityUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkAvailability.isNetworkAvailable(context);
    }

    /** Remembers the screen in front, for the helpers that need one. */
    public static void onResume(Activity activity) {
        AppConfig.currentActivity = activity;
    }

    /** Notes a visited web page in the log. */
    public static void trackPage(String url) {
        AppLogger.log(ActivityUtils.class, "page: " + (url == null ? "" : url.replaceAll("accesstoken=[^&]*", "accesstoken=***")));
    }

    /** A folder of the app's own storage (made if missing). */
    public static File getStorageDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static boolean tableExists(FinalDb db, String table) {
        DbModel model = db.findDbModelBySQL("SELECT COUNT(*) AS n FROM sqlite_master WHERE type='table' AND name='"
                + table.replace("'", "''") + "'");
        return model != null && model.getInt("n") > 0;
    }

    /** Starts cls with the bundle as its extras, or under the extra key when one is given. */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, String key) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            if (key == null) {
                intent.putExtras(bundle);
            } else {
                intent.putExtra(key, bundle);
            }
        }
        activity.startActivity(intent);
    }

    public static void startActivityFrom(Activity activity, Class<?> cls, Bundle bundle, String key) {
        startActivity(activity, cls, bundle, key);
    }

    /** Opens a web page in the legacy browser screen under the given title (showWebTitle: the legacy browser keeps it). */
    public static void startWebActivity(Context context, String url, boolean showWebTitle, String title) {
        Intent intent = new Intent(context, NewsBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
