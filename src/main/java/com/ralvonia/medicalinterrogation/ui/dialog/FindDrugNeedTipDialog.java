/*
 * Abstract tip dialog built on the shared UI BaseDialog. It shows a message in the title view and
 * one button, whose click goes to the subclass through confirm. The three constructors differ in
 * whether button text and cancelability are supplied; by default the dialog is cancelable and
 * keeps the layout's button text.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：提示Dialog
 */

public abstract class FindDrugNeedTipDialog extends com.ralvonia.ui.window.BaseDialog implements View.OnClickListener {
    private Context context;
    private String content;
    private String confirmText;
    /**
     * Stays true unless the four-argument constructor passes false; applied in initViews.
     */
    private boolean cancelable = true;

    public TextView titleView;
    public Button okButton;

    public FindDrugNeedTipDialog(@NonNull Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    public FindDrugNeedTipDialog(@NonNull Context context, String content, String confirmText) {
        super(context);
        this.context = context;
        this.content = content;
        this.confirmText = confirmText;
    }

    public FindDrugNeedTipDialog(@NonNull Context context, boolean cancelable, String content, String confirmText) {
        super(context);
        this.context = context;
        this.cancelable = cancelable;
        this.content = content;
        this.confirmText = confirmText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_find_drug_need_tip;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Views are found by id here rather than through annotated fields.
        titleView = (TextView) findViewById(R.id.titleTV);
        okButton = (Button) findViewById(R.id.okBT);
        okButton.setOnClickListener(this);
        setCancelable(cancelable);
        titleView.setText(content);
        // An empty or null confirmText keeps the label from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            okButton.setText(confirmText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.okBT) {
            // The dialog is not dismissed here; confirm receives it and decides when to close.
            confirm(this);
        }
        // The analytics helper receives every click after the id check, whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public abstract void confirm(Dialog dialog);
}
