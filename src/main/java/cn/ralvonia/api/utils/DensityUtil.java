/*
 * Pixel helpers that read the context's display metrics and resources on every call.
 */
package cn.ralvonia.api.utils;

import android.content.Context;

/**
 * dp to pixel conversion and screen sizes.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px rather than 27.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system status_bar_height dimen is looked up by name; 0 is returned when no such
        // resource is found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
