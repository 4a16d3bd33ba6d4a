// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which cannot be had here: events are reported nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
