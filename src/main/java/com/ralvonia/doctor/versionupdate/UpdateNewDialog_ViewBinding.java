/*
 * Connects an UpdateNewDialog to its views. The constructor finds five required views in the
 * source view and stores them in the dialog's fields. It also attaches click listeners to the
 * update, later and browser views that forward to the dialog's onClick. unbind undoes all of this
 * exactly once. The one-argument constructor searches the dialog window's decor view, so the
 * content has to be set before it runs, or the required lookups throw.
 */
package com.ralvonia.doctor.versionupdate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

/**
 * 新版升级提示框
 */
public class UpdateNewDialog_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null means the bindings were cleared and blocks a second unbind.
     */
    private UpdateNewDialog target;

    /**
     * All three clickable views are kept here, so unbind can remove their listeners independently
     * of the dialog's fields.
     */
    private View updateView;
    private View laterUpdateView;
    private View jumpBrowserView;

    @UiThread
    public UpdateNewDialog_ViewBinding(UpdateNewDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateNewDialog_ViewBinding(final UpdateNewDialog target, View source) {
        this.target = target;

        // These three text views are required but have no listener. A missing id throws with the
        // field named in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.versionNameTV = Utils.findRequiredViewAsType(source, R.id.versionNameTV, "field 'versionNameTV'", TextView.class);
        target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.descriptionTV, "field 'descriptionTV'", TextView.class);
        // The update button is cast to Button, matching the field's type; a view of another type
        // fails the cast check.
        View updateBtnView = Utils.findRequiredView(source, R.id.updateBT, "field 'updateBT' and method 'onClick'");
        target.updateBT = Utils.castView(updateBtnView, R.id.updateBT, "field 'updateBT'", Button.class);
        updateView = updateBtnView;
        // The debouncing listener suppresses rapid repeat taps, so one press does not run onClick
        // twice.
        updateBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View laterUpdateTVView = Utils.findRequiredView(source, R.id.laterUpdateTV, "field 'laterUpdateTV' and method 'onClick'");
        target.laterUpdateTV = Utils.castView(laterUpdateTVView, R.id.laterUpdateTV, "field 'laterUpdateTV'", TextView.class);
        laterUpdateView = laterUpdateTVView;
        laterUpdateTVView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The browser button has no field in the dialog. This binding holds the only reference to
        // it, which unbind needs to detach its listener.
        View jumpBrowserBT = Utils.findRequiredView(source, R.id.jumpBrowserBT, "method 'onClick'");
        jumpBrowserView = jumpBrowserBT;
        jumpBrowserBT.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateNewDialog target = this.target;
        // Throws on a second call; clearing target first makes any repeat fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The dialog has no field for the browser button, so only five fields are cleared.
        target.tvTitle = null;
        target.versionNameTV = null;
        target.descriptionTV = null;
        target.updateBT = null;
        target.laterUpdateTV = null;

        // Listeners are removed through the saved views, because the dialog's fields are already
        // null.
        updateView.setOnClickListener(null);
        updateView = null;
        laterUpdateView.setOnClickListener(null);
        laterUpdateView = null;
        jumpBrowserView.setOnClickListener(null);
        jumpBrowserView = null;
    }
}
