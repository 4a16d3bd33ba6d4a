package com.ralvonia.search.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvonia.ui.window.ConfirmDialog;

/**
 * Yes/no dialog of the search pages: title (and an optional second line), cancel closes, the
 * confirm button runs onConfirm.
 */
public abstract class StConfirmDialog extends ConfirmDialog {

    public StConfirmDialog(@NonNull Context context, String title, String cancel, String ok, String content) {
        super(context, TextUtils.isEmpty(content) ? title : title + "\n" + content, cancel, ok);
    }

    public abstract void onConfirm(Dialog dialog);

    @Override
    public void deleteItem(Dialog dialog) {
        onConfirm(dialog);
    }
}
