/*
 * Abstract dialog that collects a free-text message. ButterKnife binds the input field and both
 * buttons: cancel dismisses, and OK hands the current text to the subclass's onConfirm without
 * closing the dialog. While the user types, a watcher shows a toast whenever the text length is
 * 200 characters or more.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

import app.util.ToastUtils;

public abstract class MiApplyPrescriptionDialog extends BaseDialog {

    @BindView(R2.id.applyMsgET)
    public EditText applyMsgET;

    public MiApplyPrescriptionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_prescription_apply;
    }

    @OnClick(R2.id.cancelBT)
    public void cancelBT() {
        closeDialog(this);
    }

    @OnClick(R2.id.okBT)
    public void okBT() {
        // A null Editable becomes "", so onConfirm always gets a non-null string; dismissing after
        // confirm is left to the implementation.
        onConfirm(this, applyMsgET.getText() == null ? "" : applyMsgET.getText().toString());
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        applyMsgET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                // This only warns and does not block input. Each change at or above 200, for
                // example typing the 201st character, shows the toast again.
                if (s.length() >= 200) {
                    ToastUtils.show(context, "\u5df2\u8fbe\u8f93\u5165\u4e0a\u7ebf\uff08200\u5b57\uff09\uff01");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The dialog argument is ignored; this instance is the one dismissed.
     */
    public void closeDialog(Dialog dialog) {
        dismiss();
    }

    public abstract void onConfirm(Dialog dialog, String msg);

}
