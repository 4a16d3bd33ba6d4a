// Stand-in for the AMap location SDK, pre-5.6 API (com.amap.api.location), which cannot be had here: a location result; the stand-in only
// makes ones without a fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String errorInfo;

    AMapLocation(String errorInfo) {
        super("lbs");
        this.errorInfo = errorInfo;
    }

    public String getProvince() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String toStr() {
        return "no fix: " + errorInfo + "#latitude=" + getLatitude() + "#longitude=" + getLongitude();
    }
}
