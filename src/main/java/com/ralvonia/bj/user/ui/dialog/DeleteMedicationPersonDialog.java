/*
 * Confirmation dialog that shows a message given by the caller and routes clicks on its two text
 * buttons to itself; concrete subclasses must supply onClick and the onConfirm action.
 */
package com.ralvonia.bj.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralvonia.bj.user.R;

import androidx.annotation.NonNull;

/**
 * des: 删除常用用药人
 */
public abstract class DeleteMedicationPersonDialog extends UserBaseDialog implements View.OnClickListener {

    private String content;
    public TextView contentView;

    public DeleteMedicationPersonDialog(@NonNull Context context, String string) {
        super(context);
        this.content = string;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_dialog_delete_medication_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initView runs after the base onCreate has made the dialog non-cancelable, so this call
        // wins and re-enables cancelling.
        setCancelable(true);
        contentView = findViewById(R.id.contentTV);
        contentView.setText(content);
        TextView leftTV = findViewById(R.id.leftTV);
        TextView rightTV = findViewById(R.id.rightTV);
        // Both buttons share this one listener, so onClick has to tell them apart by view id.
        leftTV.setOnClickListener(this);
        rightTV.setOnClickListener(this);
    }

    public abstract void onConfirm(Dialog dialog);

    public void dismissDialog() {
        dismiss();
    }
}
