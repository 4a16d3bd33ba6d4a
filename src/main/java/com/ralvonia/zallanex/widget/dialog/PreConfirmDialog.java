package com.ralvonia.zallanex.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Two-button confirm dialog of the pre-consultation screen: the message, a cancel button that only
 * closes it, and a confirm button that hands the dialog to {@link #confirm(Dialog)}.
 */
public abstract class PreConfirmDialog {

    private final Context context;
    private final String content;
    private final String cancelText;
    private final String confirmText;

    public PreConfirmDialog(Context context, String content, String cancelText, String confirmText) {
        this.context = context;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    public abstract void confirm(Dialog dialog);

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (dialog, which) -> confirm((Dialog) dialog))
                .show();
    }
}
