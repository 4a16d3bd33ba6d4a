/*
 * Shows a cancellable two-button dialog with a title and a body text, and leaves both button
 * actions to subclasses. initViews binds the views through ButterKnife, fills in the texts, and
 * replaces a button label only when a non-empty one was passed. A click on either button first
 * dismisses the dialog, then calls onCancelAction or deleteItem with this dialog, and finally
 * reports the click to Sensors analytics.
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

public abstract class AuthorityDialog extends BaseDialog {

    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.contentTV)
    public TextView contentTV;
    @BindView(R.id.cancelBT)
    public Button cancelBT;
    @BindView(R.id.okBT)
    public Button okBT;

    private Context context;
    /**
     * cancelText and okText stay null when the three-argument constructor is used, so the button
     * labels defined in the layout are kept.
     */
    private String title, content, cancelText, okText;

    public AuthorityDialog(@NonNull Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public AuthorityDialog(@NonNull Context context, String title, String content, String cancelText, String okText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCancelable(true);
        // Binding must come before the setText calls, because the view fields are null until
        // ButterKnife fills them from the window's decor view.
        ButterKnife.bind(this);
        titleTV.setText(title);
        contentTV.setText(content);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBT.setText(cancelText);
        }
        if (!TextUtils.isEmpty(okText)) {
            okBT.setText(okText);
        }
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_authority;
    }

    @OnClick({R.id.cancelBT, R.id.okBT})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBT: {
                // Dismissing before the callback means the subclass runs its action with the
                // dialog already closed.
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
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public abstract void onCancelAction(Dialog dialog);

    public abstract void deleteItem(Dialog dialog);

}
