// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The SDK's usage reporter: it keeps the ids and logs the collected events; nothing is uploaded.
package com.pelvador.logmanager;

import android.content.Context;

public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();
    private String userId;
    private String appId;

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String host, String version, int platform, String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public void setUserid(String userId) {
        this.userId = userId;
    }

    public void onCollection(String key, String value) {
        L.i("LogReporter", key + " " + value + " app=" + appId + " user=" + userId);
    }
}
