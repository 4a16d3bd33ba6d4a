// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The business SDK's constants: the player's draw modes.
package com.pelvador.business.common;

public interface Constants {
    enum DrawMode {
        kPelvaDorDrawModeNone(0),
        kPelvaDorDrawModeAspectFit(1),
        kPelvaDorDrawModeAspectFill(2);

        private final int value;

        DrawMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
