// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// A webinar's watch data: its status (1 live, 2 not started, other ended), the viewer's join id, and the VSS room and token.
package com.pelvador.business.data;

public class WebinarInfo {
    public int status;
    public String join_id;
    public String vss_token;
    public String vss_room_id;
}
