/*
 * Base dialog that fixes the setup order for subclasses. onCreate inflates the layout from
 * getLayoutId, makes the dialog non-cancelable, stretches the window to full width with wrapped
 * height and centers it. Only then does it call initView, so views looked up there already exist.
 * Settings made there also override these defaults.
 */
package com.ralvonia.bj.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ralvonia.bj.user.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * des: dialog基类
 */
public abstract class UserBaseDialog extends Dialog {

    public Context context;

    public UserBaseDialog(@NonNull Context context) {
        // Applies the shared dialog style; the assignment below repeats what the delegated
        // constructor already stored.
        this(context, R.style.UserDialog);
        this.context = context;
    }

    public UserBaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private void setCenterGravity() {
        setWindowGravity(Gravity.CENTER);
    }

    public void setWindowGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width always matches the parent and height wraps the content; only the gravity differs
        // between callers.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = gravity;
        window.setAttributes(attributes);
    }

    public abstract @LayoutRes int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setCancelable(false);
        setCenterGravity();
        initView(savedInstanceState);
    }
}
