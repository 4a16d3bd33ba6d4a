/*
 * Shows a load-error panel with an image, a tip line and a retry caption, hidden until an error
 * overload sets its text and makes it visible. The whole panel is the tap target rather than a
 * single button: initView replaces the base click listener with one that calls the stored listener
 * and then tracks the click. Each overload writes only what it is passed, so fields it leaves out
 * keep earlier values.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.progressbar.impl.AbstractErrorView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.loading.api.ButtonClickListener;

/**
 * 封装加载错误时效果
 */

public class DefaultErrorView extends AbstractErrorView {
    public TextView tipTV;
    public TextView repeatTV;
    public ImageView errorIV;

    public DefaultErrorView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_error_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        errorIV = findViewById(R.id.errorIV);
        tipTV = findViewById(R.id.tipTV);
        repeatTV = findViewById(R.id.repeatTV);
        // This replaces the tracking-only listener that interceptClick set just before initView in
        // the base constructor. The panel stays clickable, so taps still do not reach the views
        // underneath.
        setOnClickListener(v -> {
            ButtonClickListener onButtonClickListener = mOnButtonClickListener;
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void error() {
        // Only the tip text is reset; the image and retry caption keep whatever an earlier
        // overload set.
        tipTV.setText("出了点小问题~");
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String message) {
        tipTV.setText(message);
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String message, int resId) {
        tipTV.setText(message);
        errorIV.setImageResource(resId);
        setVisibility(VISIBLE);
    }

    @Override
    public void error(String message, String repeatText, int resId) {
        tipTV.setText(message);
        repeatTV.setText(repeatText);
        errorIV.setImageResource(resId);
        setVisibility(VISIBLE);
    }
}
