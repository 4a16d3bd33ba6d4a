/*
 * Provides one shared location client that gets a single high-accuracy fix per request and keeps
 * the last successful fix in a static field. getInstance builds the client once, with the first
 * Context it is given; contexts passed later are ignored. getLocation either answers at once from
 * the stored fix or installs a new listener and starts a fresh fix, storing it only when it
 * succeeds.
 */
package cn.ralvonia.api.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位工具
 */

public class LocationUtils {

    /**
     * Double-checked locking: volatile makes the fully built instance visible to threads that read
     * it as non-null outside the synchronized block.
     */
    private static volatile LocationUtils instance = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption clientOption = null;
    /**
     * This is static and shared by all callers. It holds the most recent successful result from any request.
     */
    private static AMapLocation lastLocation = null;

    private LocationUtils(Context context) {
        locationClient = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Once mode yields a single fix per startLocation, so each request that skips the stored
        // fix must start the client again.
        clientOption.setOnceLocation(true);
        locationClient.setLocationOption(clientOption);
    }

    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils(context);
                }
            }
        }
        return instance;
    }

    public void getLocation(LocationListener listener) {
        getLocation(listener, false);
    }

    public void getLocation(final LocationListener listener, boolean isForceReLocation) {
        if (listener == null) {
            return;
        }
        // The stored fix is delivered synchronously on the caller's thread. Failed fixes are never
        // stored, so while only failures have arrived, every call goes back to the client.
        if (!isForceReLocation && lastLocation != null) {
            listener.onLocationChanged(lastLocation);
        } else {
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // Error code 0 marks success. Failed or null results still reach the caller
                    // but leave lastLocation unchanged.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        lastLocation = aMapLocation;
                    }
                    listener.onLocationChanged(aMapLocation);
                }
            });
            locationClient.startLocation();
        }
    }

    public interface LocationListener {
        void onLocationChanged(AMapLocation aMapLocation);
    }
}
