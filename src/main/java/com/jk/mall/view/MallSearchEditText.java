/*
 * Search box built on SearchEditText that caps input at 20 characters and takes over the parent's
 * clear button. The button is read from the parent's private clearV field by reflection. Its new
 * click handler empties the text, hides the button and closes the keyboard. If reflection fails,
 * the error is only printed and clearView stays null.
 */
package com.jk.mall.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvonia.ui.widget.SearchEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.KeyboardUtils;

import java.lang.reflect.Field;

public class MallSearchEditText extends SearchEditText {

    private View clearView;

    public MallSearchEditText(@NonNull Context context) {
        this(context, null);
    }

    public MallSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MallSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MallSearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        //通过反射取父类的清除按钮
        try {
            // Set before the reflection steps, so the length limit still applies if reading clearV
            // fails.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

            Field clearV = SearchEditText.class.getDeclaredField("clearV");
            clearV.setAccessible(true);
            clearView = (View) clearV.get(this);
            // Replaces any listener already on the view, since a view keeps one click listener.
            clearView.setOnClickListener(v -> onClearClick(context, v));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SensorsDataInstrumented
    private void onClearClick(Context context, View v) {
        // setText(null) goes through the parent class, and the button is then hidden directly.
        setText(null);
        clearView.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(context, getEditText());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setImportable(boolean importable) {
        super.setImportable(importable);
        // Focus is requested and the keyboard hidden on every call, whichever value is passed.
        getEditText().requestFocus();
        KeyboardUtils.hideSoftInput(getContext(), getEditText());
        if (importable && TextUtils.isEmpty(getEditText().getText())){
            // clearView is null when the reflection in the constructor failed.
            if (clearView != null){
                clearView.setVisibility(GONE);
            }

        }
    }
}
