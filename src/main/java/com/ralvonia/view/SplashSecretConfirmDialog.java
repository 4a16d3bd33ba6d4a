/*
 * Shows a confirmation dialog with one confirm button and a cancel text. Confirming dismisses the
 * dialog and then calls the supplied listener; cancelling finishes all activities and ends the
 * process. Views are bound in initViews and unbound in dismiss.
 */
package com.ralvonia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.ui.window.BaseDialog;
import com.ralvonia.x5.R;

import androidx.annotation.NonNull;

import app.util.ActivityManagerUtils;

public class SplashSecretConfirmDialog extends BaseDialog {

    @BindView(R.id.okBT)
    public Button okBT;
    public Unbinder unbinder;
    public OnConfirmListener listener;

    public SplashSecretConfirmDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_splash_secret_confirm;
    }

    @Override
    public void dismiss() {
        // The null check and reset mean a second dismiss does not unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.okBT, com.ralvonia.doctor.R.id.cancelTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBT:
                // Dismissal, and with it unbinding, happens before the listener runs, so okBT is
                // already null inside onConfirm.
                SplashSecretConfirmDialog.this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case com.ralvonia.doctor.R.id.cancelTV:
                dismiss();
                ActivityManagerUtils.getInstance().finishAllActivity();
                // Cancel ends the app instead of returning to the caller, and the listener is not
                // notified.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
