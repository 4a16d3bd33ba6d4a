/*
 * Lets this layout keep only the bottom system-window inset, so a keyboard or bottom bar still
 * pads the content upward while the top and side insets are dropped. fitSystemWindows covers the
 * older inset path and onApplyWindowInsets the newer one. Both zero the left, top and right insets
 * before handing off to the default handling.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

/**
 * fitSystemWindows  控制输入框和键盘共存的布局
 */

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        // The caller's Rect is changed in place. Below API 19 all four insets pass through
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the bottom inset survives. For example, insets of (0, 72, 0, 800) become (0, 0,
            // 0, 800).
            insets = insets.replaceSystemWindowInsets(0, 0, 0,
                    insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        } else {
            return insets;
        }
    }
}
