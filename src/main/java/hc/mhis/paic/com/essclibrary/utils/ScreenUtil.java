package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * Action "1" turns the screen to full brightness (e.g. while a card code is shown); any other
     * action gives it back to the system setting.
     */
    public static void setActivityBrightness(String action, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = "1".equals(action) ? 1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }
}
