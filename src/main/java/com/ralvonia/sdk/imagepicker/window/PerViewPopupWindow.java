package com.ralvonia.sdk.imagepicker.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.adapter.WindowImageViewerAdapter;

import java.util.ArrayList;

/**
 * Full-screen image preview shown as a popup over the current screen: the images of the
 * ImagePreviewInfo in a swipeable pager, opened at its position; tapping an image closes it.
 */
public class PerViewPopupWindow extends PopupWindow {

    private final ViewPager pager;

    public PerViewPopupWindow(Context context, ImagePreviewInfo info) {
        super(context);
        pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        ArrayList<String> images = info != null && info.getImagePaths() != null
                ? info.getImagePaths() : new ArrayList<>();
        pager.setAdapter(new WindowImageViewerAdapter(this, images));
        if (info != null && info.getPosition() >= 0 && info.getPosition() < images.size()) {
            pager.setCurrentItem(info.getPosition(), false);
        }
    }

    /**
     * Shows the preview over the window that holds anchor.
     */
    public void showAtView(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }
}
