/*
 * Abstract dialog for entering a product quantity. ButterKnife binds the number field, cancel
 * dismisses, and OK passes the field's raw text to the subclass's onConfirm, which handles the
 * value and closing the dialog.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;

import androidx.annotation.NonNull;

public abstract class MiSetProductNumDialog extends BaseDialog {
    @BindView(R2.id.numET)
    public EditText numET;

    public MiSetProductNumDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_dialog_set_product_num;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @OnClick(R2.id.cancelBT)
    public void cancelBT() {
        closeDialog(this);
    }

    @OnClick(R2.id.okBT)
    public void okBT() {
        // A null Editable becomes ""; the text is not trimmed or parsed here, so onConfirm may
        // receive an empty string.
        onConfirm(this, numET.getText() == null ? "" : numET.getText().toString());
    }

    public void closeDialog(Dialog dialog) {
        dismiss();
    }

    public abstract void onConfirm(Dialog dialog, String num);
}
