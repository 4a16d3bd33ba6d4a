package com.ralvonia.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.Unbinder;

import com.ralvonia.ui.R;

import app.ui.widget.LevelDialogManager;

/**
 * A dialog that waits its turn: LevelDialogManager shows only the enabled dialog of highest
 * priority at a time. A level says when a dialog may show (LevelDialogManager.updateDialogStates:
 * 1 on the active home page, 2 on the home page); subclasses may decide it themselves in
 * refreshEnabled.
 */
public abstract class BaseLevelDialog extends Dialog {

    public Unbinder unbinder;
    private boolean enabled = true;

    public BaseLevelDialog(@NonNull Context context) {
        this(context, R.style.UIMyDialog);
    }

    public BaseLevelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int margin = Math.round(getDialogMargin() * getContext().getResources().getDisplayMetrics().density);
            params.width = getContext().getResources().getDisplayMetrics().widthPixels - margin;
            window.setAttributes(params);
        }
        onBindingReady();
    }

    public abstract int getLayoutId();

    /**
     * The content view is set; bind and fill the views here.
     */
    public abstract void onBindingReady();

    /**
     * Higher shows first (LevelDialogManager.PRIORITY_*).
     */
    public int getPriority() {
        return LevelDialogManager.PRIORITY_LOWEST;
    }

    /**
     * 0: may show anywhere.
     */
    public int getDefaultLevel() {
        return 0;
    }

    public int getLevel() {
        return getDefaultLevel();
    }

    /**
     * Total horizontal margin of the dialog window in dp.
     */
    public int getDialogMargin() {
        return 0;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Updates getEnabled() before the dialog shows; by default it stays as it is.
     */
    public void refreshEnabled() {
    }

    public boolean canShow() {
        return enabled;
    }

    /**
     * Queues the dialog; it appears now only when it is enabled and the most important queued one.
     */
    @Override
    public void show() {
        refreshEnabled();
        boolean top = LevelDialogManager.getInstance().addDialog(this);
        if (top && enabled) {
            super.show();
        }
    }

    /**
     * Leaves the queue; the next one in turn appears.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        LevelDialogManager.getInstance().removeDialog(this);
    }
}
