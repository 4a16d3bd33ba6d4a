/*
 * Shows a notice dialog that puts the main message in the title view and an optional secondary
 * message in the content view, and hands cancel and confirm taps to subclass callbacks.
 * getLayoutId and initViews override BaseDialog hooks that supply the layout and bind its views.
 * onClick then routes by view id to onCancelClicked or onConfirmClicked, passing this dialog, and
 * reports every click to the Sensors Data tracker.
 */
package com.ralvonia.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.ralvonia.ui.window.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

public abstract class StopServiceNoticeDialog extends BaseDialog implements View.OnClickListener {
    private Context dialogContext;
    private String message;
    private String subMessage;
    public TextView titleView;
    public TextView contentView;
    public ImageView cancelButton;
    public TextView confirmButton;

    /**
     * With this form subMessage stays null, so initViews keeps the content text defined by the
     * layout.
     */
    public StopServiceNoticeDialog(@NonNull Context context, String message) {
        super(context);
        this.dialogContext = context;
        this.message = message;
    }

    public StopServiceNoticeDialog(@NonNull Context context, String message, String subMessage) {
        super(context);
        this.dialogContext = context;
        this.message = message;
        this.subMessage = subMessage;
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_system_notice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.title);
        contentView = findViewById(com.jk.mall.R.id.content);
        cancelButton = findViewById(com.jk.mall.R.id.btn_cancel);
        confirmButton = findViewById(com.ralvonia.doctor.R.id.btn_know);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleView.setText(message);

        // A null or empty subMessage leaves the layout's own content text in place.
        if (!TextUtils.isEmpty(subMessage)){
            contentView.setText(subMessage);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == com.jk.mall.R.id.btn_cancel) {
            onCancelClicked(StopServiceNoticeDialog.this);
        }
        if (vId == com.ralvonia.doctor.R.id.btn_know) {
            onConfirmClicked(StopServiceNoticeDialog.this);
        }
        // Tracking runs after any callback, for every clicked view whether or not its id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onClick never dismisses the dialog, so an implementation must call dialog.dismiss() itself
     * if the dialog should close.
     */
    public abstract void onCancelClicked(Dialog dialog);

    public abstract void onConfirmClicked(Dialog dialog);

}
