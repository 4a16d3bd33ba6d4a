package com.jk.mall.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvonia.medicalinterrogation.ui.dialog.MiSendEmailDialog;

/**
 * Asks for the email address an electronic invoice is sent to, prefilled with the order's
 * invoice email; send() gets the address entered.
 */
public abstract class MallSendEmailDialog extends MiSendEmailDialog {
    private final String email;

    public MallSendEmailDialog(@NonNull Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (emailET != null && !TextUtils.isEmpty(email)) {
            emailET.setText(email);
            emailET.setSelection(email.length());
        }
    }

    @Override
    public void onSend(String email) {
        send(email);
    }

    public abstract void send(String email);
}
