/*
 * Static helpers that convert between dp and px and measure the display. They give the real
 * full-screen size and the app area size from Display.getSize. They read status bar and navigation
 * bar heights from the platform's dimen resources. They also tell whether a navigation bar is
 * present by comparing real metrics with app metrics. getVisibleHeight combines getScreenHeight
 * with getStatusBarHeight, and getNavigationBarHeight depends on hasNavigationBar.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5f rounds to the nearest value before the int cast truncates: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param activity activity
     * @return 虚拟按键的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the system dimen by name in the android package.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The resource value is read only when hasNavigationBar detects a bar, and 0 is returned
        // otherwise.
        return hasNavigationBar(activity) ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int[] getRealScreenSize(Context context) {
        int screenWidth = 0, screenHeight = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = wm.getDefaultDisplay();
        try {
            // From API 17, getRealMetrics gives the full physical size. Older versions reach the
            // non-public getRawWidth and getRawHeight through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mDisplay.getRealMetrics(metrics);
                // includes window decorations (statusbar bar/menu bar)
                screenWidth = metrics.widthPixels;
                // includes window decorations (statusbar bar/menu bar)
                screenHeight = metrics.heightPixels;
            } else {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                try {
                    // If either lookup or invoke fails, the matching value stays 0 and the array
                    // is still returned.
                    screenWidth = (Integer) mGetRawW.invoke(mDisplay);
                    screenHeight = (Integer) mGetRawH.invoke(mDisplay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Index 0 holds the width and index 1 the height.
        int[] sizes = new int[2];
        sizes[0] = screenWidth;
        sizes[1] = screenHeight;
        return sizes;
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0 and so a height of 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 17 and below report no bar without measuring, so getRealMetrics below runs only from
        // API 18.
        if (currentApiVersion <= 17) {
            return false;
        }

        boolean haveNav = false;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // One DisplayMetrics is reused: the real values are copied into locals before getMetrics
        // overwrites it.
        display.getRealMetrics(dm);
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;
        display.getMetrics(dm);
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        // Any shortfall of the app area against the real screen counts as a bar. For example, a
        // real height of 2340 against 2214 differs by 126 px and gives true.
        if (realWidth - displayWidth > 0 || realHeight - displayHeight > 0) {
            haveNav = true;
        }

        return haveNav;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses the same rounding as dpToPx: 100 px at density 3 is 33.33 + 0.5, which truncates to
        // 33.
        return (int) (pxValue / metrics.density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        int result;
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // Unlike getRealScreenSize, getSize reports the area available to the app, which can be
        // smaller than the physical screen.
        wm.getDefaultDisplay().getSize(point);
        result = point.y;
        return result;
    }

    public static int getVisibleHeight(Context context) {
        int screenHeight = getScreenHeight(context);
        int statusBarHeight = getStatusBarHeight(context);

        // For example, a height of 2214 minus a 63 px status bar gives 2151.
        return (screenHeight - statusBarHeight);
    }

    public static int getScreenWidth(Context context) {
        int result;
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        result = point.x;
        return result;
    }
}
