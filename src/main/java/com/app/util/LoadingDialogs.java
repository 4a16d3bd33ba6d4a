package com.app.util;

import android.app.Dialog;
import android.content.Context;

/** The loading dialogs of the legacy screens (the same spinner as LoadingDialog, not cancelled by outside taps). */
public class LoadingDialogs {

    public static Dialog create(Context context) {
        Dialog dialog = LoadingDialog.createLoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createDialog(Context context) {
        return create(context);
    }

    public static Dialog createLoadingDialog(Context context) {
        return create(context);
    }
}
