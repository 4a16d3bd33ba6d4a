// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), not served by Maven Central: only what this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/** What headers and footers share: their view and the callbacks the layout drives. */
public interface RefreshInternal {
    View getView();
    SpinnerStyle getSpinnerStyle();
    void setPrimaryColors(int... colors);
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);
    /** @return milliseconds to keep showing the finished state before closing */
    int onFinish(RefreshLayout layout, boolean success);
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
    boolean isSupportHorizontalDrag();
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);
}
