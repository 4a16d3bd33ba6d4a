/*
 * Base for dialogs that fill the screen width. onCreate inflates the subclass layout from
 * getLayoutId, makes the dialog non-cancelable, sizes the window to full width, wrapped height and
 * centered, then hands off to initViews.
 */
package com.ralvonia.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Unbinder;

import com.ralvonia.ui.R;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context) {
        // Without an explicit theme, the dialog uses the library's UIMyDialog style.
        this(context, R.style.UIMyDialog);
        this.mContext = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public abstract void initViews(Bundle savedInstanceState);

    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs before initViews, so a subclass can make the dialog cancelable again there, as
        // ConfirmDialog does.
        setCancelable(false);
        setLayoutParams();
        initViews(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public Context mContext;
    public Unbinder unbinder;

    private void setLayoutParams() {
        setLayoutParams(Gravity.CENTER);
    }

    //设置对话框布局
    public void setLayoutParams(int gravity) {
        // Edits the window's existing attributes and writes them back, so only width, height and
        // gravity change; gravity takes Gravity flags such as Gravity.BOTTOM.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        win.setAttributes(lp);
    }
}
