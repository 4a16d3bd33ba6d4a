// Stand-in for the Umeng update SDK (com.umeng.update), which cannot be had here: its debug switch.
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
