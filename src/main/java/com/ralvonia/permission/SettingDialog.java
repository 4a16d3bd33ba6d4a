/*
 * Builds a non-cancelable AlertDialog whose positive button opens the system details page of this
 * app through startActivityForResult. The caller therefore learns of the return in its
 * onActivityResult and can check the permissions again there.
 */
package com.ralvonia.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * <p>Sends the user to the app's settings page to grant an always-denied permission; the return
 * arrives in onActivityResult with the given request code.<p/>
 */
public class SettingDialog {
    private final AlertDialog.Builder builder;

    SettingDialog(final Activity activity, final int requestCode) {
        builder = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("好，去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: URI built from this app's own package name selects whose
                    // details page the settings screen shows.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, requestCode);
                });
    }

    /**
     * No negative button exists until this is called. It returns this so it can be chained before
     * show().
     */
    public SettingDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        builder.show();
    }
}
