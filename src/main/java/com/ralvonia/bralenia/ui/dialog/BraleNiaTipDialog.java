/*
 * Wraps an AlertDialog built once in the constructor, so show can be called again on the same
 * instance; the confirm button has no listener and only closes the dialog.
 */
package com.ralvonia.bralenia.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 提示弹窗：标题、提示内容和一个关闭弹窗的确认按钮
 */
public class BraleNiaTipDialog {

    private final AlertDialog dialog;

    public BraleNiaTipDialog(Activity activity, String title, String message, String confirmText) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
