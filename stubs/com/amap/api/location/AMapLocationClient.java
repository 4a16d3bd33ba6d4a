// Stand-in for the AMap location SDK, pre-5.6 API (com.amap.api.location), which cannot be had here: there is no location service, so
// each startLocation reports, on the main thread, a location without a fix (latitude and longitude 0, empty province and city code).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocationListener target = listener;
        if (target == null) {
            return;
        }
        mainHandler.post(() -> target.onLocationChanged(new AMapLocation("no location service")));
    }
}
