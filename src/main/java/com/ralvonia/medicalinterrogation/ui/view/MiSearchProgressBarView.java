/*
 * A ProgressBarView that overrides only startLoading, making it hide the view instead of showing a
 * loading state, so a search shows no loading indicator.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvonia.ui.window.ProgressBarView;

/**
 * 医问搜索项目加载进度条
 */
public class MiSearchProgressBarView extends ProgressBarView {

    public MiSearchProgressBarView(Context context) {
        super(context);
    }

    public MiSearchProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startLoading() {
        setVisibility(GONE);
    }
}
