// Stand-in for the live-streaming SDK (com.pelvador), whose source is not in the tree beyond framework.PelvadorSDK and VHAPI and
// business.common.LiveParam: a plain stand-in (streaming is a device, renderer and service job that cannot be had here) that
// lets the live screens run; rooms load their data from the service (the backend stand-in answers), players show nothing.
// The view a live player draws into: an empty black view.
package com.pelvador.player.stream.play.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class VHVideoPlayerView extends FrameLayout {
    public VHVideoPlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
