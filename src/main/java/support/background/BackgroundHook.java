package support.background;

import com.dianping.logan.Logan;

/**
 * Work done when the last visible activity stops (the app went to the background): the buffered
 * log lines are written out, so they survive if the process is killed in the background.
 */
public class BackgroundHook {

    public static void onAppBackground() {
        Logan.f();
    }
}
