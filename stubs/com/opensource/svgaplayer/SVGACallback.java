// Stand-in for the SVGAPlayer animation library (com.opensource.svgaplayer), which cannot be had here: animation progress callbacks.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
