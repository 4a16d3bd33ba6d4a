/*
 * Two-button confirmation dialog built on BaseDialog. It shows a title and can relabel the cancel
 * and ok buttons; cancel dismisses the dialog, while ok calls the subclass's deleteItem with this
 * dialog.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvonia.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

public abstract class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleTV;
    public Button cancelBT, okBT;
    private Context context;

    private String title;
    private String cancel;
    private String ok;

    /**
     * Leaves cancel and ok null, so the buttons keep the labels from the layout.
     */
    public ConfirmDialog(@NonNull Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public ConfirmDialog(@NonNull Context context, String title, String cancel, String ok) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /**
     * Receives this dialog when ok is tapped; onClick does not dismiss for ok, so closing it is
     * left to this method.
     */
    abstract public void deleteItem(Dialog dialog);

    @Override
    public void initViews(Bundle savedInstanceState) {
        titleTV = findViewById(R.id.titleTV);
        cancelBT = findViewById(R.id.cancelBT);
        okBT = findViewById(R.id.okBT);
        cancelBT.setOnClickListener(this);
        okBT.setOnClickListener(this);
        // Overrides the non-cancelable setting that BaseDialog.onCreate made just before
        // initViews, so the back button closes this dialog.
        setCancelable(true);
        titleTV.setText(title);
        if (!TextUtils.isEmpty(cancel)) cancelBT.setText(cancel);
        if (!TextUtils.isEmpty(ok)) okBT.setText(ok);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelBT) dismiss();

        if (id == R.id.okBT) deleteItem(ConfirmDialog.this);
        // Reports every click to the Sensors Data analytics helper after the button's action has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
