/*
 * Keeps one static reference to the most recently shown dialog so any caller can dismiss it later.
 */
package app.image;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 全局管理Dialog
 */
public class DialogHelper {
    /**
     * Only the latest dialog is tracked; showDialog replaces the reference without dismissing an
     * earlier dialog.
     */
    private static Dialog currentDialog;

    public static void dismissCurrentDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    public static void showDialog(Context mContext, int resId) {
        // Returning true for the Home and Search keys consumes them, so they never reach the
        // dialog's default key handling.
        DialogInterface.OnKeyListener keyListener = (dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_SEARCH;
        currentDialog = new AlertDialog.Builder(mContext).create();
        currentDialog.setOnKeyListener(keyListener);
        currentDialog.show();
        // The AlertDialog installs its own layout when shown, so the custom content is set after
        // show() to replace it.
        currentDialog.setContentView(resId);
    }
}
