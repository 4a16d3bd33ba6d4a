/*
 * Abstract dialog shown after a failed upload, with a message and two buttons whose texts come
 * from the constructor. The back key is ignored, and each button calls its abstract handler and
 * then dismisses the dialog.
 */
package com.jk.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.ui.window.BaseDialog;
import com.jk.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MallPicUploadFailureDialog extends BaseDialog {
    private TextView contentTV, button1TV, button2TV;
    private String failContent, failButton1, failButton2;

    public MallPicUploadFailureDialog(@NonNull Context context, String failContent, String failButton1, String failButton2) {
        super(context);
        this.failContent = failContent;
        this.failButton1 = failButton1;
        this.failButton2 = failButton2;
    }

    @Override
    public void onBackPressed() {
        //显示，点击返回按钮不响应
    }

    public abstract void firstClick();

    public abstract void secondClick();
    @Override
    public int getLayoutId() {
        return R.layout.dialog_pic_upload_failure;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentTV = findViewById(R.id.contentTV);
        button1TV = findViewById(R.id.button1TV);
        button2TV = findViewById(R.id.button2TV);
        // The three views are used without null checks, so the layout must define them.
        contentTV.setText(failContent);
        button1TV.setText(failButton1);
        button2TV.setText(failButton2);
        button1TV.setOnClickListener(v -> onFirstButtonClick(v));
        button2TV.setOnClickListener(v -> onSecondButtonClick(v));
    }

    @SensorsDataInstrumented
    private void onFirstButtonClick(View v) {
        firstClick();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSecondButtonClick(View v) {
        secondClick();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
