/*
 * Connects AuthorityDetailActivity to its layout. It looks up the five fields the activity needs
 * and routes clicks on three container views to onViewClick. The views are searched under the
 * activity's decor view by default. unbind reverses every assignment and may run only once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.doctor.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AuthorityDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null marks the binding as
     * released.
     */
    private AuthorityDetailActivity target;

    /**
     * These click views are kept so unbind can remove their listeners later.
     */
    private View ensureSafetyView;
    private View privacyPolicyView;
    private View gotoSettingView;

    @UiThread
    public AuthorityDetailActivity_ViewBinding(AuthorityDetailActivity target) {
        // This uses the whole window's decor view as the search root, so the layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorityDetailActivity_ViewBinding(final AuthorityDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the view to exist with the given type. The quoted text names the
        // field when that requirement fails.
        target.safetyArrowIV = Utils.findRequiredViewAsType(source, R.id.safetyArrowIV, "field 'safetyArrowIV'", ImageView.class);
        target.ensureSafetyTV = Utils.findRequiredViewAsType(source, R.id.ensureSafetyTV, "field 'ensureSafetyTV'", TextView.class);
        target.logoIV = Utils.findRequiredViewAsType(source, R.id.logoIV, "field 'logoIV'", ImageView.class);
        target.whyGetInfoTV = Utils.findRequiredViewAsType(source, R.id.whyGetInfoTV, "field 'whyGetInfoTV'", TextView.class);
        target.whyGetInfoDesTV = Utils.findRequiredViewAsType(source, R.id.whyGetInfoDesTV, "field 'whyGetInfoDesTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ensureSafetyLL, "method 'onViewClick'");
        ensureSafetyView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
        // double tap does not toggle the panel twice or start two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacyPolicyLL, "method 'onViewClick'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gotoSettingTV, "method 'onViewClick'");
        gotoSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorityDetailActivity target = this.target;
        // A second call fails loudly instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared so it holds no views after unbinding.
        target.safetyArrowIV = null;
        target.ensureSafetyTV = null;
        target.logoIV = null;
        target.whyGetInfoTV = null;
        target.whyGetInfoDesTV = null;

        // Removing the listeners breaks the link from the views back to the activity.
        ensureSafetyView.setOnClickListener(null);
        ensureSafetyView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        gotoSettingView.setOnClickListener(null);
        gotoSettingView = null;
    }
}
