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

    /** 0 for a fix, else the reason it failed; the stand-in's results have none. */
    public int getErrorCode() {
        return errorInfo == null ? 0 : 1;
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
