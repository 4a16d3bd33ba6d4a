/*
 * Turns the two-button confirm dialog into a one-button notice. The cancel text goes up as null,
 * initViews hides the cancel button and the divider after the parent has run, and confirm only
 * dismisses.
 */
package com.jk.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * MallConfirmDialog with the OK button only (no cancel). OK closes the dialog unless a subclass
 * overrides confirm().
 */
public class MallSingleConfirmDialog extends MallConfirmDialog {

    public MallSingleConfirmDialog(@NonNull Context context, String title, String content, String okText) {
        super(context, title, content, null, okText);
    }

    public MallSingleConfirmDialog(@NonNull Context context, String title, String content, String okText, int okTextColorRes) {
        super(context, title, content, null, okText, okTextColorRes);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This runs after super.initViews, so whatever the parent sets on these views is done
        // first. The null checks skip a view that is absent.
        if (cancelBT != null) cancelBT.setVisibility(View.GONE);
        if (btCenterLineView != null) btCenterLineView.setVisibility(View.GONE);
    }

    @Override
    public void confirm(Dialog dialog) {
        dialog.dismiss();
    }
}
