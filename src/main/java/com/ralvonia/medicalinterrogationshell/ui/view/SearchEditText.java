/*
 * Extends a parent search field so that tapping its clear control empties the text, hides the
 * control, reopens the soft keyboard and reports the click to Sensors Data analytics. The
 * constructors chain down to the four-argument one. That one reaches the parent's private clearV
 * view by reflection and replaces its click listener. setImportable also focuses the inner edit
 * text and shows the keyboard.
 */
package com.ralvonia.medicalinterrogationshell.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.KeyboardUtils;

import java.lang.reflect.Field;

public class SearchEditText extends com.ralvonia.ui.widget.SearchEditText {

  private View clearView;

  public SearchEditText(@NonNull Context context) {
    this(context, null);
  }

  public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    try {
      // 通过反射获取父类中的清除按钮
      Class<com.ralvonia.ui.widget.SearchEditText> superCls = com.ralvonia.ui.widget.SearchEditText.class;
      // If the field is missing or holds null, the exception is caught and printed, and the
      // parent's own clear behaviour stays in place.
      Field clearViewField = superCls.getDeclaredField("clearV");
      clearViewField.setAccessible(true);
      clearView = (View) clearViewField.get(SearchEditText.this);
      clearView.setOnClickListener(v -> onClearClick(context, v));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SensorsDataInstrumented
  private void onClearClick(Context context, View view) {
    setText(null);
    clearView.setVisibility(GONE);
    // Text is cleared before the keyboard is shown, so the user can start typing a fresh query at
    // once.
    KeyboardUtils.showKeyboard(context, getEditText());
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  @Override
  public void setImportable(boolean importable) {
    super.setImportable(importable);
    getEditText().requestFocus();
    KeyboardUtils.showKeyboard(getContext(), getEditText());
    // Hides the clear control only when the field becomes importable with no text; the null check
    // covers the case where the reflective lookup failed.
    if (importable && TextUtils.isEmpty(getEditText().getText())) {
      if (clearView != null) {
        clearView.setVisibility(GONE);
      }
    }
  }
}
