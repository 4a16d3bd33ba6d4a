package com.ralvonia.search.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The UI kit dialog base (layout from getLayoutId, views set up in initViews) under this module's
 * name.
 */
public abstract class BaseDialog extends com.ralvonia.ui.window.BaseDialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }
}
