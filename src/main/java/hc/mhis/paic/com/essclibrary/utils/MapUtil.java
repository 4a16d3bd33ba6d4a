/*
 * Asks the package manager which of two map apps are installed and reports them as short codes.
 * Opens one with a VIEW intent bound to its package, whose URI carries the address encoded by
 * Uri.encode.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Navigation to an address in an installed map app (AMap "gd", Baidu Map "bd").
 */
public class MapUtil {

    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";

    private static boolean installed(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Order is fixed, gd before bd; the list is empty when neither app is installed.
     */
    public static ArrayList<String> mapAppList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        if (installed(context, GAODE)) {
            list.add("gd");
        }
        if (installed(context, BAIDU)) {
            list.add("bd");
        }
        return list;
    }

    public static void openGaoDeMap(String address, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://keywordNavi?sourceApplication=essc&style=2&keyword=" + Uri.encode(address)));
        // setPackage restricts the intent to that app; if it is missing, startActivity throws
        // ActivityNotFoundException, so check mapAppList first.
        intent.setPackage(GAODE);
        activity.startActivity(intent);
    }

    public static void openBaiDuMap(String address, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?src=essc&address=" + Uri.encode(address)));
        intent.setPackage(BAIDU);
        activity.startActivity(intent);
    }
}
