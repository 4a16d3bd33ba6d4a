/*
 * Connects an UpdateDialog to its views. The constructor looks up four required views in the
 * source view and writes them into the dialog's public fields. It also attaches click listeners to
 * the later and update views that forward to the dialog's onClick. unbind reverses this once, and
 * a second call throws. The one-argument constructor searches the dialog window's decor view, so
 * the dialog's content must already be in place or the required lookups fail.
 */
package com.ralvonia.doctor.versionupdate;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

/**
 * 升级提示框的视图绑定，该对话框已弃用
 */
public class UpdateDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the binding as cleared.
     */
    private UpdateDialog target;

    /**
     * These clickable views are kept apart from the dialog's fields, so unbind can still detach
     * their listeners after those fields are nulled.
     */
    private View laterUpdateView;
    private View updateView;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source. The description string names
        // the field and method in that error.
        View laterUpdateTVView = Utils.findRequiredView(source, R.id.laterUpdateTV, "field 'laterUpdateTV' and method 'onClick'");
        target.laterUpdateTV = Utils.castView(laterUpdateTVView, R.id.laterUpdateTV, "field 'laterUpdateTV'", TextView.class);
        laterUpdateView = laterUpdateTVView;
        // The debouncing listener suppresses rapid repeat taps, so one press does not reach
        // onClick twice.
        laterUpdateTVView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View updateBTView = Utils.findRequiredView(source, R.id.updateBT, "field 'updateBT' and method 'onClick'");
        target.updateBT = Utils.castView(updateBTView, R.id.updateBT, "field 'updateBT'", TextView.class);
        updateView = updateBTView;
        updateBTView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The divider and version label get no listener, so they are only stored in fields.
        target.updaateVersionTV = Utils.findRequiredViewAsType(source, R.id.versionNameTV, "field 'updaateVersionTV'", TextView.class);
        target.lineBtn = Utils.findRequiredView(source, R.id.v_line_btn, "field 'lineBtn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // Guards against unbinding twice; target is cleared first so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.laterUpdateTV = null;
        target.updateBT = null;
        target.updaateVersionTV = null;
        target.lineBtn = null;

        // Listeners are removed through the saved views, since the dialog's own fields were nulled
        // above.
        laterUpdateView.setOnClickListener(null);
        laterUpdateView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
