/*
 * Static helpers that open what a push message points to: an app route through UrlMapRouter, a web
 * page in a browser, a prompt to update the app, or the notification center behind a login check.
 */
package com.ralvonia.recevier.getui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ralvonia.doctor.SplashActivity;
import com.ralvonia.doctor.activity.NotificationCenterNewActivity;
import com.ralvonia.prescription.dialog.ConfirmDialog;

import app.loginflow.LoginHelper;
import app.notify.UrlMapRouter;

public class PushRouter {
    public static void openRoute(Activity context, String routeUrl, String title, boolean isOpen) {
        UrlMapRouter.getInstance().jumpWithPushMessage(context, routeUrl, title, isOpen);
    }

    /**
     * Tries the stock browser activity by explicit class name first; if no such activity resolves,
     * it falls back to a plain ACTION_VIEW intent and lets the system choose, and there
     * startActivity throws ActivityNotFoundException if nothing can open the URI.
     */
    public static void openUrl(Activity context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        intent.setData(uri);
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    public static void showUpdateDialog(Activity context) {
        new ConfirmDialog(context, "当前版本暂不支持查看此类型消息，请更新版本。", "返回", "立即更新") {

            @Override
            public void onCancelAction(Dialog dialog) {
                // Both actions dismiss first; on the splash screen the cancel action also lets it
                // carry on with its navigation.
                dialog.dismiss();
                if (context instanceof SplashActivity) {
                    ((SplashActivity) context).navigateIfReturned();
                }
            }

            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                String url = "https://app.example/appDownload.html";
                openUrl(context, url);
            }
        }.show();
    }

    public static void openNotificationCenter(Context context) {
        // The notification center is started through LoginHelper.loginOrRun rather than directly.
        LoginHelper.loginOrRun(info -> NotificationCenterNewActivity.Companion.start(context));
    }

}
