/*
 * Shows a loading panel whose image plays a frame animation. startLoading takes the
 * AnimationDrawable from the image and starts it but does not change visibility, so the caller
 * must show the panel. Hiding the panel through setVisibility, or detaching it from the window,
 * stops the animation.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralvonia.progressbar.impl.AbstractLoadingView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 封装加载时效果
 */

public class DefaultLoadingView extends AbstractLoadingView {
    private ImageView loadingIV;
    /**
     * Stays null until startLoading runs; it keeps the drawable so the hide and detach paths can
     * stop it.
     */
    private AnimationDrawable animationDrawable;

    public DefaultLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_loading_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        loadingIV = findViewById(R.id.loadingIV);
        setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
    }

    @Override
    public void startLoading() {
        // The layout must give loadingIV an AnimationDrawable, because any other drawable type
        // fails this cast.
        animationDrawable = (AnimationDrawable) loadingIV.getDrawable();
        animationDrawable.start();
    }

    private void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) //判断动画是否在运行
            animationDrawable.stop();
    }

    @Override
    public void onDetachedFromWindow() {
        // This repeats the stopAnimation check for when the view leaves the window, so the
        // animation is not left running on a detached view.
        if (animationDrawable != null && animationDrawable.isRunning()) //判断动画是否在运行
            animationDrawable.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }
}
