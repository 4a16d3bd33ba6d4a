// Stand-in for the SVGAPlayer animation library (com.opensource.svgaplayer), which cannot be had here: it cannot decode SVGA files, so every
// parse reports onError().
package com.opensource.svgaplayer;

import android.content.Context;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        callback.onError();
    }
}
