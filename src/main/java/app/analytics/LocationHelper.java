/*
 * Gets a device location through app.util.LocationHelper and shares it. Each fix is posted on the
 * default EventBus as a MiLocationEvent, and its longitude and latitude are saved in ClinicPrefs.
 * locateWithPermission asks for location permission the first time per ClinicPrefs instance and
 * locates directly after that.
 */
package app.analytics;

import android.Manifest;
import android.app.Activity;

import cn.ralvonia.api.utils.LogUtils;

import com.amap.api.location.AMapLocation;
import com.ralvonia.medicalinterrogation.entity.event.MiLocationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取位置信息
 */

public class LocationHelper {

    //定位
    public static void locate(Activity activity) {
        fetchLocation(activity);
    }

    /**
     * 定位
     */
    private static void fetchLocation(Activity activity) {
        LogUtils.d("获取定位");
        app.util.LocationHelper.getInstance(activity).requestLocation(new app.util.LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LogUtils.d(aMapLocation.toStr());
                double longitude = aMapLocation.getLongitude();
                double latitude = aMapLocation.getLatitude();
                String province = aMapLocation.getProvince();
                String cityCode = aMapLocation.getCityCode();
                // The coordinates become strings by concatenation, e.g. 39.9 gives "39.9". The
                // event carries province, longitude and latitude in that order.
                EventBus.getDefault().post(new MiLocationEvent(province, longitude + "", latitude + ""));

                // The longitude goes to the cityLang key and the latitude to cityLat.
                ClinicPrefs.getInstance().setCityLang(longitude + "");
                ClinicPrefs.getInstance().setCityLat(latitude + "");
            }
        });
    }

    //检查权限
    public static void locateWithPermission(Activity activity) {
        // ClinicPrefs holds this flag only in memory, so a new process asks again.
        if (!ClinicPrefs.getInstance().isPermissionRequested()) {
            //从未申请过权限
            String[] permissions = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
            MiuiPermissionHelper.requestPermissions(activity, new MiuiPermissionHelper.PermissionCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    // Location starts only after a grant; a denial leaves the stored coordinates
                    // unchanged.
                    locate(activity);
                }

                @Override
                public void onDenied(boolean goToSettings, List<String> permissionsDenied) {
                    //权限被拒绝不影响正常功能
                }
            }, permissions);
            // Set as soon as the request is sent, not when its result arrives, so later calls go
            // straight to fetchLocation even if the user denied.
            ClinicPrefs.getInstance().setPermissionRequested(true);
        } else {
            // No permission check is made here; the location request depends on what was granted
            // earlier.
            fetchLocation(activity);
        }
    }
}
