package com.app.util;

import android.app.Activity;
import android.content.Context;

/** Helpers the legacy ask and chat screens share. */
public class ActivityHelper {

    /** Lets CommonUtility.finishActivitys close the screen with the rest of a flow. */
    public static void addActivity(Activity activity) {
        CommonUtility.addActivity(activity);
    }

    /** Readies a new chat with the doctors: the previous chat's ended state no longer applies. */
    public static void prepareChat(Activity activity) {
        AppConfig.appContext = activity.getApplicationContext();
        AppConfig.chatEnded = false;
    }

    /** The id the chat service knows this device's user by: the account id, else the device id. */
    public static String getCustomId(Context context) {
        String accountId = AccountUtility.getAccountId(context);
        return accountId != null && !accountId.isEmpty() ? accountId : CommonUtility.getUniqueId(context);
    }
}
