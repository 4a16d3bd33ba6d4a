// Stand-in for the AMap location SDK, pre-5.6 API (com.amap.api.location), which cannot be had here: the result callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
