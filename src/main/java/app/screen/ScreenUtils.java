/*
 * Static helpers for screen and system bar sizes and for dp/px conversion. Width and height come
 * from the default display's app area, while getRealScreenSize uses the full physical size.
 * Navigation bar detection compares the real display metrics with the app-area metrics, and
 * getNavigationBarHeight reads the system dimen only when that comparison finds a bar. The usable
 * height subtracts the status bar height, read from the system dimen resource.
 */
package app.screen;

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
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * 获取屏幕可用高度
     */
    public static int getUsableHeight(Context context) {
        // For example, a 2000 px display with a 63 px status bar gives 1937; if the status bar
        // dimen can't be found, it gives the full height.
        return getScreenHeight(context) - getStatusBarHeight(context);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the platform has no status_bar_height dimen, since getIdentifier then
        // returns 0.
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.x;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest dp; for example, 100 px at density 2.75 is 36.36, which
        // becomes 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 判断是否有底部导航栏，有就返回导航栏的高度
     */
    public static int  getNavigationBarHeight(Activity activity){
        Resources resources =activity.getResources();
        int identifier = resources.getIdentifier("navigation_bar_height","dimen","android");
        //根据资源ID获取响应的尺寸值
        int height=0;
        // Gives 0 when no bar is found; otherwise the system navigation_bar_height dimen is used.
        if(hasNavigationBar(activity)){
            height = resources.getDimensionPixelSize(identifier);
        }
        return height;
    }
    public static boolean  hasNavigationBar(Activity activity){
        boolean hasNavigationBar = false;
        // Returns false at API level 17 and below without measuring.
        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return  hasNavigationBar;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getRealMetrics(outMetrics);
        int realHeight = outMetrics.heightPixels;
        int realWidth = outMetrics.widthPixels;
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        // Any gap in either dimension counts as a bar; for example, real 1080×2400 against
        // 1080×2274 gives true.
        hasNavigationBar =realWidth-width>0||realHeight-height>0;
        return hasNavigationBar;
    }

    /**
     *获取真实物理像素的宽高
     */
    public static int[] getRealScreenSize(Context context){
        DisplayMetrics dm =new DisplayMetrics();
        WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display =wm.getDefaultDisplay();
        // Both stay 0 if the reflective lookup or call fails, so callers receive {0, 0}.
        int width=0,height=0;
        try {
            // From API 17, getRealMetrics gives the full physical size. Older levels call
            // Display's getRawWidth and getRawHeight by reflection instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
                width=dm.widthPixels;
                height =dm.heightPixels;
            } else {
                Method mtd = Display.class.getMethod("getRawWidth");
                Method mth = Display.class.getMethod("getRawHeight");
                try {
                    width = (Integer) mtd.invoke(display);
                    height = (Integer) mth.invoke(display);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (NoSuchMethodException exception){
            exception.printStackTrace();
        }
        return new int[]{width,height};
    }

}
