/*
 * Base for the live module's dialogs: onCreate inflates the layout from getLayoutId, makes the
 * dialog non-cancelable, sizes its window full-width and centered, binds ButterKnife views to the
 * dialog, then calls initViews. The Unbinder from that bind is released in dismiss before the
 * dialog closes, so subclass view fields must not be used after dismiss.
 */
package com.ralvonia.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvonia.live.R;

public abstract class BaseDialog extends Dialog {

    public Context context;
    public Unbinder unbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.bj_live_MyDialog);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void centerWindow() {
        setWindowGravity(Gravity.CENTER);
    }

    /**
     * Width is match-parent and height wrap-content, so the gravity only places the window
     * vertically; onCreate reaches this through centerWindow, and subclasses may override it.
     */
    public void setWindowGravity(int gravity) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Nulling after unbind means a second dismiss skips unbinding, which InputDialog's binding
        // would reject with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(false);
        centerWindow();
        // Binding runs after setContentView so the views exist, and before initViews so subclasses
        // see their bound fields.
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }
}
