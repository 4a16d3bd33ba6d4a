/*
 * Reads facts about the app's own package from PackageManager, looked up by
 * context.getPackageName(): its logo, a string from its manifest meta-data, its label, and its
 * version code and name. Every lookup catches NameNotFoundException and prints the stack trace. It
 * then returns null, or -1 for the version code, so callers must handle those values instead of an
 * exception.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

public class AppInfoUtils {

	/**
	 * Only static helpers live here; the private constructor stops instantiation.
	 */
	private AppInfoUtils() {
	}

	public static Drawable getAppLogo(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// loadLogo returns null when the application declares no logo, so a null result does
			// not always mean the lookup failed.
			return info.loadLogo(pm);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
			return null;
		}

	}

	public static String getMetaData(Context context, String key) {
		try {
			if (context == null || TextUtils.isEmpty(key)) {
				return null;
			}
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ApplicationInfo info = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				if (info != null && info.metaData != null) {
					Bundle metaData = info.metaData;
					// Bundle.getString returns null both when the key is absent and when the
					// meta-data value is not a string, such as a number written in the manifest.
					return metaData.getString(key);
				} else {
					return null;
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;

	}

	public static String getAppName(Context context) {
		// The PackageInfo only decides whether to go on; the label itself comes from a second
		// ApplicationInfo query.
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null) {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo info = null;
			try {
				info = pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				return String.valueOf(info.loadLabel(pm));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			return packageInfo;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static int getVersionCode(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null)
			return packageInfo.versionCode;
		// -1 signals that the package lookup failed.
		return -1;
	}

	public static String getVersionName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo != null)
			return packageInfo.versionName;
		return null;
	}

}
