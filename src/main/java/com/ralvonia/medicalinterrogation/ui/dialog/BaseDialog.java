/*
 * Abstract base for the module's dialogs. Its onCreate inflates the layout a subclass names and
 * makes the dialog non-cancelable. It then stretches the window full width at the center, binds
 * annotated view fields through ButterKnife and passes control to initViews. The Unbinder kept
 * from binding is released in dismiss, which clears the bound fields when the dialog closes.
 */
package com.ralvonia.medicalinterrogation.ui.dialog;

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

import com.ralvonia.medicalinterrogation.R;

/**
 * 描述：全局弹窗基类
 */

public abstract class BaseDialog extends Dialog {

    public Context context;
    public Unbinder unbinder;

    /**
     * Uses the MyDialog theme when the caller gives none.
     */
    public BaseDialog(@NonNull Context context) {
        this(context, R.style.MyDialog);
        this.context = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract @LayoutRes
    int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    private void initWindow() {
        setWindowGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        // The null check means a second dismiss, or one before onCreate, skips unbinding instead
        // of unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }

    /**
     * Subclasses may override this. initWindow calls it with CENTER during onCreate, so an
     * override decides the first placement.
     */
    public void setWindowGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(false);

        initWindow();
        // Binding must follow setContentView, because views are looked up in the inflated layout.
        // It must also come before initViews, which reads the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);

    }
}
