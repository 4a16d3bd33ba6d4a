/*
 * Shows an empty-data panel with an image, a message and a button, hidden until one of the
 * loadEmpty overloads fills it in and makes it visible. The base constructor calls initView, which
 * inflates the layout, looks up the three child views and wires the button to the listener kept in
 * the base class. Each loadEmpty overload writes only the parts it is given, so anything it leaves
 * out keeps its last value.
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

import com.ralvonia.progressbar.impl.AbstractEmptyView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.loading.api.ButtonClickListener;
import app.loading.api.EmptyStateLoadable;

/**
 * 封装没有数据时效果（带按钮）
 */

public class ButtonEmptyView extends AbstractEmptyView implements EmptyStateLoadable {
    /**
     * These are assigned in initView, which runs inside the base constructor, so they must stay
     * without field initializers: an initializer would run after the base constructor and
     * overwrite the views found there.
     */
    public TextView emptyTV;
    public ImageView emptyIV;
    public Button emptyBTN;

    public ButtonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ButtonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ButtonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_progress_btn_empty_view, this);
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        emptyIV = findViewById(R.id.emptyIV);
        emptyTV = findViewById(R.id.emptyTV);
        emptyBTN = findViewById(R.id.emptyBTN);
        // The listener field is read at tap time, so a listener set after construction still takes
        // effect. Copying it to a local keeps the null check and the call on the same value.
        emptyBTN.setOnClickListener(v -> {
            ButtonClickListener onButtonClickListener = mOnButtonClickListener;
            if (onButtonClickListener != null)
                onButtonClickListener.onButtonClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void loadEmpty() {
        // Only the message is reset here; an image or button text set by an earlier overload stays
        // on screen.
        emptyTV.setText("暂无相关数据");
        setVisibility(VISIBLE);
    }

    @Override
    public void loadEmpty(String message) {
        emptyTV.setText(message);
        setVisibility(VISIBLE);
    }

    @Override
    public void loadEmpty(String message, int resId) {
        emptyTV.setText(message);
        emptyIV.setImageResource(resId);
        setVisibility(VISIBLE);
    }

    @Override
    public void loadEmpty(String message, String buttonText, int resId) {
        emptyTV.setText(message);
        emptyBTN.setText(buttonText);
        emptyIV.setImageResource(resId);
        setVisibility(VISIBLE);
    }
}
