// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The business info that goes with the SDK's usage reports; kept only, as no reports are sent.
package com.pelvador.logmanager;

public class LogInfo {
    private static final LogInfo INSTANCE = new LogInfo();
    private String project;
    private String userInfo;
    private String resInfo;
    private String extInfo;

    public static LogInfo getInstance() {
        return INSTANCE;
    }

    public void setBiz(String project, String userInfo, String resInfo, String extInfo) {
        this.project = project;
        this.userInfo = userInfo;
        this.resInfo = resInfo;
        this.extInfo = extInfo;
    }
}
