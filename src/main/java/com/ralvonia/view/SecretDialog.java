/*
 * Shows a consent dialog whose body text gets a tappable link on the bracketed privacy-policy
 * title; tapping it opens that policy as a web page. Binding happens in onBindingReady, and it
 * must run before the link is added, because contentTV is filled by ButterKnife.bind. Agreeing
 * records the choice in AppConfig and closes the dialog; cancelling closes every activity and ends
 * the process. The overrides supply layout, margin and level values to BaseLevelDialog.
 */
package com.ralvonia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.x5.R;

import androidx.annotation.NonNull;

import app.util.ActivityManagerUtils;

import app.image.AppConfig2;
import app.config.domain.ApiUrls;
import app.session.AppConfig;

/**
 * @title 隐私政策弹窗
 */

public class SecretDialog extends BaseLevelDialog {

    @BindView(R.id.contentTV)
    public TextView contentTV;
    @BindView(com.ralvonia.doctor.R.id.remarkTV)
    public TextView remarkTV;
    @BindView(R.id.cancelBT)
    public Button cancelBT;
    @BindView(R.id.okBT)
    public Button okBT;
    private Context context;

    public SecretDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void refreshEnabled() {
        setEnabled(Boolean.TRUE);
    }

    @Override
    public void onBindingReady() {
        unbinder = ButterKnife.bind(this);
        linkPrivacyPolicyText(contentTV);
    }

    private void linkPrivacyPolicyText(TextView contentTV) {
        // A null view, for example when binding has not filled the field, leaves the dialog text
        // untouched.
        if (contentTV == null) {
            return;
        }
        String content = contentTV.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        try {
            // If the title is absent, indexOf returns -1 and setSpan rejects the negative start.
            // The empty catch then leaves the text without a link, and the plain text is still set
            // below.
            int policyIndex = content.indexOf("《健客医生隐私政策》");
            int policyEndIndex = policyIndex + "《健客医生隐私政策》".length();
            // Keeps the span end within the text length.
            if (policyEndIndex >= content.length()) {
                policyEndIndex = content.length();
            }
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View tv) {
                    showPrivacyPolicy();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#ff5aa5ff"));//设置文字颜色
                    ds.setUnderlineText(false);//去掉下划线
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title out of the
            // link.
            spannableString.setSpan(clickableSpan, policyIndex, policyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        contentTV.setText(spannableString);
        // LinkMovementMethod is what routes taps on the ClickableSpan to its onClick; without it
        // the title would be coloured but would not respond.
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection colour while the link is pressed.
        contentTV.setHighlightColor(Color.TRANSPARENT);
    }

    private void showPrivacyPolicy() {
        // The page path is joined to AppConfig2.uploadUrl by ApiUrls.joinUrl and opened with an
        // empty title.
        String url = ApiUrls.joinUrl(AppConfig2.uploadUrl, "jkDoctor/doctorPrivacyPolicy.html");
        WebviewActivity.launchWithWebTitle(context, "", url, true);
    }

    @OnClick({R.id.cancelBT, R.id.okBT})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBT://取消按钮
                // Cancel shuts the whole app: the dialog is dismissed, all tracked activities are
                // finished, then the process is killed and the VM exits.
                dismiss();
                ActivityManagerUtils.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            case R.id.okBT://同意按钮
                // The agreement flag is saved before the dialog is dismissed.
                AppConfig.getInstance().setAgreeSelect(true);
                this.dismiss();
                break;
        }
    }

    @Override
    public int getDialogMargin() {
        return 140;
    }

    @Override
    public int getDefaultLevel() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return com.ralvonia.doctor.R.layout.dialog_select;
    }
}
