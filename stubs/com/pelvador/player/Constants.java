// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The player's constants: its states.
package com.pelvador.player;

public class Constants {
    public enum State {
        IDLE, START, BUFFER, PAUSE, STOP, END
    }
}
