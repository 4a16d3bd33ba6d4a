/*
 * Base for no-network panels: a FrameLayout that, during construction, first makes itself
 * clickable and then calls the subclass initView to build its content. It holds the listener that
 * a subclass calls when its button is tapped.
 */
package com.ralvonia.progressbar.impl;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.loading.api.ButtonClickListener;
import app.loading.api.NoNetStateLoadable;

/**
 * 所有实现类必须保证构造函数与此处构造函数保持一致
 */

public abstract class AbstractNoNetView extends FrameLayout implements NoNetStateLoadable {
    /**
     * Set through setOnNoNetButtonClickListener and read by subclasses on each tap. While it is
     * null, taps are only tracked.
     */
    public ButtonClickListener mOnButtonClickListener;

    public AbstractNoNetView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractNoNetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractNoNetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // interceptClick has to come before initView so that a subclass can still swap the panel's
        // listener. initView runs before subclass field initializers, so view fields are assigned
        // there.
        super(context, attrs, defStyleAttr);
        interceptClick();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbstractNoNetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        interceptClick();
        initView();
    }

    public abstract void initView();

    /**
     * 拦截事件，防止穿透
     */
    public void interceptClick() {
        // Any registered click listener makes the view clickable, so touches stop here instead of
        // reaching views below; the lambda only reports the click.
        setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    public void setOnNoNetButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
    }
}
