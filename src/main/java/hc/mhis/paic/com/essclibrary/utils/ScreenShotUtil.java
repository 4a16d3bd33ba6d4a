package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenShotUtil {

    /**
     * Action "1" forbids screenshots and screen recording of the page; any other action allows them.
     */
    public static void NotorAllowSceenShot(Activity activity, String action) {
        if ("1".equals(action)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
