package com.app.util;

/** Called when a picture-heavy legacy screen closes: asks the runtime to reclaim its bitmaps. */
public class ReleaseHelper {

    public static void release() {
        Runtime.getRuntime().gc();
    }
}
