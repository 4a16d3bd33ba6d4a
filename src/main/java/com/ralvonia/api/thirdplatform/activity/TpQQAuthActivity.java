/*
 * Runs QQ login inside a transparent activity and reports the outcome to QQPlatformApi. startAuth
 * launches it with an auth_only flag, and onCreate clears any valid session and starts a login
 * asking for get_user_info. Tencent.onActivityResultData routes the result into authCallback, and
 * every callback outcome finishes the activity. With auth_only set, the parsed QQToken is reported
 * as success; otherwise it goes to fetchUserInfo.
 */
package com.ralvonia.api.thirdplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.ralvonia.api.thirdplatform.R;
import com.ralvonia.api.thirdplatform.net.model.QQToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import androidx.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ralvonia.api.thirdplatform.QQPlatformApi;
import app.context.ContextManager;

import org.json.JSONObject;

public class TpQQAuthActivity extends Activity {
    private boolean authOnly;

    /**
     * Static accessor that the anonymous authCallback uses to read the flag set in onCreate.
     */
    public static boolean isAuthOnly(TpQQAuthActivity activity) {
        return activity.authOnly;
    }

    public static void startAuth(boolean authOnly) {
        Intent intent = new Intent(ContextManager.getContext(), TpQQAuthActivity.class);
        // NEW_TASK lets the start succeed when ContextManager's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_only", authOnly);
        ContextManager.getContext().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the login result never reaches authCallback.
        Tencent.onActivityResultData(requestCode, resultCode, data, authCallback);
    }

    @Override
    public void onBackPressed() {
        // A back press is reported as a cancel, the same as a tap on the transparent background.
        QQPlatformApi.getInstance().onAuthCancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authOnly = getIntent().getBooleanExtra("auth_only", false);
        setContentView(R.layout.tp_activity_transparent);
        findViewById(R.id.background).setOnClickListener(v -> {
            LogUtils.d("finish TpQQAuthActivity by touch");
            QQPlatformApi.getInstance().onAuthCancel();
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);

        Tencent helper = QQPlatformApi.getInstance().getAuthHelper();
        // Logging out a still-valid session first makes each start request a new authorization
        // instead of reusing the session.
        if (helper.isSessionValid()) {
            helper.logout(this);
        }
        helper.login(this, "get_user_info", authCallback);
    }

    private IUiListener authCallback = new IUiListener() {
        @Override
        public void onComplete(Object data) {
            LogUtils.d("QQ授权");
            // Data that is not a JSONObject is neither parsed nor reported; the activity just
            // finishes.
            if (data instanceof JSONObject) {
                if (isAuthOnly(TpQQAuthActivity.this)) {
                    QQPlatformApi.getInstance().onAuthSuccess(JSON.parseObject(data.toString(), QQToken.class));
                } else {
                    QQPlatformApi.getInstance().fetchUserInfo(JSON.parseObject(data.toString(), QQToken.class));
                }
            }
            finish();
        }

        @Override
        public void onError(UiError error) {
            LogUtils.d(error);
            QQPlatformApi.getInstance().onAuthError(error);
            finish();
        }

        @Override
        public void onCancel() {
            LogUtils.d("cancel");
            QQPlatformApi.getInstance().onAuthCancel();
            finish();
        }
    };
}
