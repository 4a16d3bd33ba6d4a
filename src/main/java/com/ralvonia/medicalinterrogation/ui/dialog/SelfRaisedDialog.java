/*
 * Shows a dialog that collects a pickup contact's name and phone number, prefilled from
 * constructor values. Confirming checks that both fields are non-empty, passes them to the
 * listener if one is set, and then dismisses the dialog. The Cancel button cancels it, and
 * touching outside cancels it too.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import app.util.ToastUtils;

public class SelfRaisedDialog extends BaseDialog {
    @BindView(R2.id.nameET)
    public EditText nameET;
    @BindView(R2.id.phoneET)
    public EditText phoneET;

    private ContactConfirmListener listener;
    private String initialName;
    private String initialPhone;

    /**
     * With this constructor the listener and initial values stay null. The fields then start
     * empty, and confirming only closes the dialog.
     */
    public SelfRaisedDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_self_raise_contrct_person;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setCanceledOnTouchOutside(true);
        // The initial values are applied here because the EditTexts are bound only by the time
        // initViews runs.
        nameET.setText(initialName);
        phoneET.setText(initialPhone);
    }


    @OnClick(R2.id.cancelBT)
    public void onCancelClick() {
        cancel();
    }

    @OnClick(R2.id.okBT)
    public void onOkClick() {
        String name = nameET.getText().toString();
        String phone = phoneET.getText().toString();
        // Each failed check shows a toast and returns, keeping the dialog open. Whitespace-only
        // input passes, since isEmpty checks only for null or zero length.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getContext(), "请输入自提联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), "请输入自提联系人手机号");
            return;
        }

        if (listener != null) {
            listener.onContactConfirmed(name, phone);
        }
        // The dialog dismisses after the listener returns, so the listener still sees the dialog's
        // fields populated.
        dismiss();
    }

    public SelfRaisedDialog(@NonNull Context context, String contactPersonName, String contactMobilePhone, ContactConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.initialName = contactPersonName;
        this.initialPhone = contactMobilePhone;
    }


    public interface ContactConfirmListener {
        void onContactConfirmed(String contactPersonName, String contactMobilePhone);
    }
}
