/*
 * Bottom-anchored dialog offering two choices, taking a photo or picking a picture, each routed
 * from one click handler to an abstract method that a subclass implements. The dialog itself is
 * passed along so the handler can dismiss it.
 */
package com.ralvonia.obnolix.ui.view.dialog.doctor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ralvonia.obnolix.R;
import com.ralvonia.ui.window.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

/**
 * 拍照弹窗
 */
public abstract class JKIMTakePhotoDialog extends BaseDialog implements View.OnClickListener {
    public JKIMTakePhotoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jkim_shell_dialog_take_photo;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Tapping outside or pressing back closes the dialog without either callback running.
        setCancelable(true);
        setLayoutParams(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.takePhotoTV).setOnClickListener(this);
        findViewById(R.id.selectPicTV).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.takePhotoTV) {
            onTakePhotoClick(this, view);
        } else if (id == R.id.selectPicTV) {
            onSelectPicClick(this, view);
        }
        // The click is tracked after handling, for every view id, including ids that match neither
        // choice.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onTakePhotoClick(Dialog dialog, View view);

    public abstract void onSelectPicClick(Dialog dialog, View view);

}
