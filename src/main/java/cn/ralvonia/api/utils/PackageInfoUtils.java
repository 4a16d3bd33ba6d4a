/*
 * Reads facts about the running app's own package from PackageManager: version code, version name,
 * display label, logo and a string meta-data value from the manifest. Every lookup uses
 * context.getPackageName(). A NameNotFoundException is printed and turned into a fallback instead
 * of being thrown: -1 for the version code and null for the others. The two version getters share
 * getPackageInfo, which returns null on failure.
 */
package cn.ralvonia.api.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * 包信息获取工具类
 */
public class PackageInfoUtils {

    private PackageInfoUtils() {
    }

    /**
     * Flags of 0 request only the basic fields, which already include versionCode and versionName.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * @category 得到版本号
     */
    public static int getVersionsCode(Context context) {
        // -1 is the value returned when the package info cannot be read.
        int versionCode = -1;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * @category 得到版本名字
     */
    public static String getVersionsName(Context context) {
        String versionName = null;
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }


    /**
     * @category 得到软件显示的名称
     */
    public static String getAppName(Context context) {
        String appName = null;
        PackageInfo packageInfo = getPackageInfo(context);
        // The PackageInfo only serves as a presence check here. The label comes from an
        // ApplicationInfo that is fetched separately.
        if (packageInfo != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // loadLabel returns a CharSequence, and String.valueOf turns it into a plain
                // String.
                appName = String.valueOf(applicationInfo.loadLabel(packageManager));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appName;
    }


    /**
     * @category 得到软件显示的logo
     */
    public static Drawable getAppLogoDrawable(Context context) {
        Drawable drawable = null;
        PackageManager mPm = context.getPackageManager();
        try {
            ApplicationInfo info = mPm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // loadLogo returns null when the application declares no logo, so the result can be
            // null even when no exception occurs.
            drawable = info.loadLogo(mPm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * 获取清单文件的数据
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getAppMetaData(Context context, String metaKey) {
        // A null context, or a null or empty key, returns null without querying PackageManager.
        if (context == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed here, because without it ApplicationInfo.metaData is not
                // filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the key is missing or when its value
                        // is not a string, for example a numeric meta-data value.
                        resultData = applicationInfo.metaData.getString(metaKey);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return resultData;
    }

}
