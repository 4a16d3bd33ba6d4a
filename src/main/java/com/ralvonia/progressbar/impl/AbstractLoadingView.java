/*
 * Base for loading panels: a FrameLayout that, during construction, makes itself clickable and
 * then calls the subclass initView to build its content. Unlike the other bases, it holds no
 * button listener.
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

import app.loading.api.LoadingStateStartable;

/**
 * 所有实现类必须保证构造函数与此处构造函数保持一致
 */

public abstract class AbstractLoadingView extends FrameLayout implements LoadingStateStartable {
    public AbstractLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public AbstractLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // initView is called from here, before the subclass constructor body and field
        // initializers run. Anything it assigns must therefore not be reset by a field
        // initializer.
        super(context, attrs, defStyleAttr);
        interceptClick();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbstractLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        interceptClick();
        initView();
    }

    public abstract void initView();

    /**
     * 拦截事件，防止穿透
     */
    public void interceptClick() {
        // Registering a click listener makes the view clickable, so touches stop at this panel;
        // the lambda only reports the click.
        setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }
}
