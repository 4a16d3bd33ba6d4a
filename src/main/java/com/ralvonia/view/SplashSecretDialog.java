/*
 * Shows the startup privacy consent dialog. Its tip text carries two clickable parts, set up by
 * ClickableTextUtils, that open the policy and agreement web pages, and its two controls report
 * agree or refuse to a listener. Agreeing also saves the choice in AppConfig. Views are bound in
 * initViews and unbound in dismiss, and both click paths dismiss the dialog before calling the
 * listener.
 */
package com.ralvonia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.doctor.ui.activity.LazyWebviewActivity;
import com.ralvonia.ui.window.BaseDialog;
import com.ralvonia.x5.R;

import androidx.annotation.NonNull;

import app.network.UrlConfig;
import app.login.ClickableTextUtils;
import app.session.AppConfig;

public class SplashSecretDialog extends BaseDialog {

    @BindView(com.ralvonia.doctor.R.id.seeDetailTV)
    public TextView seeDetailTV;
    @BindView(R.id.okBT)
    public Button okBT;
    public SecretDialogListener listener;
    public Unbinder unbinder;

    public SplashSecretDialog(@NonNull Context context, SecretDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_splash_secret;
    }

    @Override
    public void dismiss() {
        // Unbinds only once; a second unbind would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this);

        // seeDetailTV must already be bound here, which is why bind comes first.
        String tip = mContext.getResources().getString(com.ralvonia.doctor.R.string.splash_secret_tip);
        ClickableTextUtils.setClickableText(seeDetailTV, tip, new ClickableTextUtils.ClickableSpanListener() {
            @Override
            public void onPolicyClick() {
                showPolicyPage();
            }

            @Override
            public void onAgreementClick() {
                showAgreementPage();
            }
        });
    }

    @OnClick({R.id.okBT, com.ralvonia.doctor.R.id.cancelTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okBT:
                // The flag is stored before the listener runs, so onAgree can already read the
                // agreement.
                AppConfig.getInstance().setAgreeSelect(true);
                SplashSecretDialog.this.dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case com.ralvonia.doctor.R.id.cancelTV:
                dismiss();
                if (listener != null) {
                    // The listener receives this dialog, already dismissed and unbound, and
                    // decides what refusal leads to.
                    listener.onRefuse(this);
                }
                break;
        }
    }

    private void showPolicyPage() {
        // Policy clicks open UrlConfig.doctorPrivacyUrl with an empty title.
        LazyWebviewActivity.start(mContext, "", UrlConfig.doctorPrivacyUrl);
    }

    private void showAgreementPage() {
        // Agreement clicks open UrlConfig.privacyPolicyUrl with an empty title.
        LazyWebviewActivity.start(mContext, "", UrlConfig.privacyPolicyUrl);
    }

    public interface SecretDialogListener {
        /**
         * Called after the agreement flag has been saved and the dialog dismissed.
         */
        void onAgree();

        void onRefuse(SplashSecretDialog dialog);
    }
}
