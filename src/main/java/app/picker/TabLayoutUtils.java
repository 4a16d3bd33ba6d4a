/*
 * Helpers for a Material TabLayout. One reads display metrics from an Activity, and the other uses
 * reflection to reach the TabLayout's private strip of tab views, giving each tab an equal share
 * of the width and dp-based side margins.
 */
package app.picker;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
    // 设置TabMargins
    public static void setTabMargins(Context context, TabLayout tabs, int marginStart, int marginEnd) {
        Class<?> tabLayoutClass = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField looks only at the exact runtime class, so a subclass of TabLayout
            // finds neither field name and the method returns without changes.
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // A second private field name is tried when the first lookup fails.
        if (tabStrip == null)
            try {
                tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

        if (tabStrip == null)
            return;
        tabStrip.setAccessible(true);
        LinearLayout llTabs = null;
        try {
            llTabs = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts dp to px by density and truncates; for example, 8 dp at density 2.75 gives 22
        // px.
        int leftMargin = (int) (getDisplayMetrics(context).density * marginStart);
        int rightMargin = (int) (getDisplayMetrics(context).density * marginEnd);
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            View child = llTabs.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes every tab share the strip's width equally, whatever its
            // text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMargin;
            params.rightMargin = rightMargin;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
