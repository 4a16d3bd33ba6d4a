/*
 * Notice dialog on top of ConfirmDialog with its own layout, letting callers hide the cancel
 * button together with the divider beside it; it stays abstract, so subclasses supply the rest.
 */
package com.ralvonia.obnolix.ui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralvonia.obnolix.R;
import com.ralvonia.ui.window.ConfirmDialog;

import androidx.annotation.NonNull;

/**
 * 提示弹窗
 */
public abstract class JKIMNoticeDialog extends ConfirmDialog {
    public View lineView;

    public JKIMNoticeDialog(@NonNull Context context, String message) {
        super(context, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jkim_shell_dialog_notice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The divider is looked up before the parent sets up its views; setCancelVisible needs it,
        // so call it only after initViews.
        lineView = findViewById(R.id.line);
        super.initViews(savedInstanceState);
    }

    public void setCancelVisible(boolean visible) {
        Button button = (Button) findViewById(R.id.cancelBT);
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        lineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
