// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// A part of the app that joins the message service and receives the messages it dispatches.
package com.pelvador.framework.connect;

public interface IVHService {
    void onMessage(String msg);
}
