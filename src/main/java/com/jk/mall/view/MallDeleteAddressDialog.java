/*
 * Abstract dialog with a message and two text buttons whose labels come from the constructor. Each
 * button calls its own abstract handler with this dialog, and neither button closes the dialog by
 * itself.
 */
package com.jk.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.ui.window.BaseDialog;
import com.jk.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MallDeleteAddressDialog extends BaseDialog implements View.OnClickListener {
    public TextView contentTV;
    private String content, leftContent, rightContent;

    public MallDeleteAddressDialog(@NonNull Context context, String content, String leftContent, String rightContent) {
        super(context);
        this.content = content;
        this.leftContent = leftContent;
        this.rightContent = rightContent;
    }
    @Override
    public int getLayoutId() {
        return R.layout.mall_dialog_delete_medication_person;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The back key and outside taps can close it without calling either handler.
        setCancelable(true);
        contentTV = findViewById(R.id.contentTV);
        // All three views are used without null checks, so the layout must contain contentTV,
        // leftTV and rightTV.
        contentTV.setText(content);

        TextView leftTV = findViewById(R.id.leftTV);
        leftTV.setText(leftContent);
        TextView rightTV = findViewById(R.id.rightTV);
        rightTV.setText(rightContent);

        leftTV.setOnClickListener(this);
        rightTV.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks from any other view reach only the tracking call.
        int id = v.getId();
        if (id == R.id.leftTV) {
            leftClick(this);
        } else if (id == R.id.rightTV) {
            rightClick(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void leftClick(Dialog dialog);

    public abstract void rightClick(Dialog dialog);
}
