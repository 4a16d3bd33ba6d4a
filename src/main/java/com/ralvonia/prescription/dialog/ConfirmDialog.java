/*
 * Shows a cancellable confirmation dialog with only a title and two buttons, using the dialog_del
 * layout, and leaves both button actions to subclasses. initViews binds the views, sets the title,
 * and replaces a button label only when a non-empty one was given. Either click dismisses the
 * dialog, then calls onCancelAction or deleteItem with it, and then reports the click to Sensors
 * analytics.
 */
package com.ralvonia.prescription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.ui.window.BaseDialog;
import com.ralvonia.x5.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ConfirmDialog extends BaseDialog {

    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.cancelBT)
    public Button cancelBT;
    @BindView(R.id.okBT)
    public Button okBT;

    private Context context;
    /**
     * With the two-argument constructor the label fields stay null and the layout's own button
     * texts remain.
     */
    private String title, cancelText, okText;

    public ConfirmDialog(@NonNull Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    public ConfirmDialog(@NonNull Context context, String title, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        // Binding comes first, because titleTV and the buttons are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        titleTV.setText(title);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBT.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
        }
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_del;
    }

    @OnClick({R.id.cancelBT, R.id.okBT})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBT: {
                dismiss();
                onCancelAction(this);
                break;
            }
            case R.id.okBT: {
                dismiss();
                deleteItem(this);
                break;
            }
        }
        // Tracking runs after the switch, so clicks on any other id are still reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onCancelAction(Dialog dialog);

    public abstract void deleteItem(Dialog dialog);
}
