/*
 * Abstract dialog that asks for an email address. initViews finds the input field, cancel
 * dismisses, and send passes the trimmed text to the subclass's onSend without closing. Clicks
 * from both buttons reach a single onClick, which branches on the view id and then reports the
 * click to Sensors Data.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

public abstract class MiSendEmailDialog extends BaseDialog {
    public EditText emailET;

    public MiSendEmailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_send_email_dialog;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        emailET = (EditText) findViewById(R.id.inputEmailET);
    }

    @OnClick({R2.id.cancelTV, R2.id.sendTV})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();


        if (id == R.id.cancelTV) {
            dismiss();
        } else if (id == R.id.sendTV) {
            // Leading and trailing spaces are dropped, and an empty field passes an empty string.
            onSend(emailET.getText().toString().trim());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public abstract void onSend(String email);
}
