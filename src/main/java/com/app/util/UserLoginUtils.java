/*
 * Handles sign-out and the session-expired prompt. logout clears the stored patient preferences
 * and the patient record cache, then asks AccountService to log out. When asked, it first tells
 * the backend to drop this device's push client id. showLoginOut shows a full-screen dialog that
 * cannot be cancelled, kept in a static field so only one is open at a time. Its button runs the
 * same logout request and relaunches MainActivity with SESSION_INVALIDATE set. With no current
 * activity, it relaunches MainActivity directly.
 */
package com.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.data.SpLocalCache;
import com.data.cache.PatientRecordCache;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.account.AccountService;
import app.activity.ActivityTracker;
import app.network.api.ApiFactory;
import app.session.AppConfig;
import com.ralvonia.core.context.ContextManager;

public class UserLoginUtils {

    /**
     * 请求后台接口退出登陆
     */
    private static void logoutRequest() {
        // Skips the account service call when no user is logged in, so repeated logouts are
        // harmless.
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        AccountService.getInstance2().logoutWithReason(0);
    }

    /**
     * 退出登录
     * <p>
     * unbindPushDevice     true：解绑DeviceId
     * false：不解绑DeviceId
     *
     * @param unbindPushDevice
     */
    public static void logout(boolean unbindPushDevice) {
        Context context = ContextManager.getContext();

        if (unbindPushDevice) {
            clearServerSession();
        }
        // commit writes synchronously, so the preferences are empty before the logout request
        // below starts.
        context.getSharedPreferences("patient", Context.MODE_PRIVATE).edit().clear().commit();
        new SpLocalCache<PatientRecordCache>(PatientRecordCache.class).clear(context);
        logoutRequest();
    }

    /** Tells the push backend to stop pushing to this device (Getui client id). */
    private static void clearServerSession() {
        String regId = AppConfig.getInstance().getGetuiCid();
        // With no stored push client id there is nothing to unregister, so no request is sent.
        if (!TextUtils.isEmpty(regId)) {
            // The request is fire-and-forget: both the success and the error result are ignored.
            ApiFactory.getMainApi().logoutDevice(regId)
                    .subscribe(t -> {
                        // success
                    }, throwable -> {
                        // error
                    });
        }
    }

    /**
     * Holds the dialog currently on screen so a repeat call can dismiss it before showing a new
     * one.
     */
    private static Dialog dialog;

    private static void showLoginOutDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Activity activity = ActivityTracker.getCurrentActivity();
            // Without a foreground activity the dialog has nothing to attach to, so the app is
            // sent straight to MainActivity. NEW_TASK is required when starting an activity from a
            // non-activity context.
            if (activity == null) {
                Intent intent = new Intent(ContextManager.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SESSION_INVALIDATE", true);
                ContextManager.getContext().startActivity(intent);
            } else {
                dialog = new Dialog(activity, R.style.MyDialogStyle) {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                        // Sets the window size after creation so the dialog fills the whole
                        // screen.
                        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                    }
                };
                dialog.setContentView(R.layout.login_out_dialog_layout);
                // Back presses and outside touches are disabled, so the button is the only way
                // out.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Button btnSure = dialog.findViewById(R.id.btnSure);
                btnSure.setOnClickListener((View v) -> {
                    logoutRequest();
                    Intent intent = new Intent(ContextManager.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("SESSION_INVALIDATE", true);
                    ContextManager.getContext().startActivity(intent);
                    dialog.dismiss();
                    dialog = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the field after any failure so the next call starts from a clean state.
            dialog = null;
        }
    }

    public static void showLoginOut() {
        showLoginOutDialog();
    }
}
