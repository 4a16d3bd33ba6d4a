// Stand-in for the Umeng update SDK (com.umeng.update), which cannot be had here: checks no server and never offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }

    public static void setUpdateCheckConfig(boolean check) {
    }
}
