/*
 * Two small helpers. One reads the app's version name from the package manager. The other compares
 * strings so that null and empty count as the same value.
 */
package com.ralvonia.imlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class JKIMCommonUtil {

    public static String getVersionName(Context context) {
        // Stays "" when the package manager or package info is null, or when any exception is
        // thrown while looking it up.
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return versionName;
    }

    /**
     * <p> 比较字符串是否相等 </p>
     *
     * 1、两个字符串都为空，则返回 true；
     * 2、如果两个字符串一个为空一个不为空，则返回 false；
     * 3、比较值是否相等
     *
     * @param first 第一个字符串
     * @param second 第二个字符串
     * @return 是否相等
     */
    public static boolean stringEqual(String first, String second) {
        // This check is needed because TextUtils.equals(null, "") alone is false. With it, (null,
        // "") returns true, while ("a", null) still falls through and returns false.
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return true;
        }

        return TextUtils.equals(first, second);
    }

}
