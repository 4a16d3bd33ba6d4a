/*
 * Shows a no-network panel with an image, a message and a button, whose texts come from the
 * layout; noNet only makes it visible. initView runs from the base constructor, looks up the child
 * views and points the button at the listener kept in the base class. The panel itself keeps the
 * tracking-only click listener from interceptClick, so taps do not fall through it.
 */
package com.ralvonia.progressbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvonia.progressbar.impl.AbstractNoNetView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.loading.api.ButtonClickListener;

/**
 * 封装无网络时效果
 */

public class DefaultNoNetView extends AbstractNoNetView {
    public TextView noNetTV;
    public ImageView noNetIV;
    public Button noNetBTN;

    public DefaultNoNetView(@NonNull Context context) {
        this(context, null);
    }

    public DefaultNoNetView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultNoNetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DefaultNoNetView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_btn_no_net_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        noNetIV =findViewById(R.id.noNetIV);
        noNetTV = findViewById(R.id.noNetTV);
        noNetBTN = findViewById(R.id.noNetBTN);
        // The listener is read at tap time, so one set with setOnNoNetButtonClickListener after
        // construction is used. When the listener is null, the tap is only tracked.
        noNetBTN.setOnClickListener(v -> {
            ButtonClickListener onButtonClickListener = mOnButtonClickListener;
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClicked();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void noNet() {
        setVisibility(VISIBLE);
    }
}
