/*
 * Connects the activity's annotated fields and its click handler to views in the layout. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * the title, image and contact views, stores them on the target, and routes clicks on the contact
 * and back views to target.onClick. unbind reverses this once, clearing the fields and removing
 * the listeners.
 */
package com.ralvonia.doctor.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvonia.ui.widget.ZoomImageView;
import com.ralvonia.x5.R;

import butterknife.internal.Utils;

public class SecondaryPdfRendererActivity_ViewBinding implements Unbinder {
    private SecondaryPdfRendererActivity target;

    /**
     * These keep the two clickable views so that unbind can remove their listeners after the
     * target fields are cleared.
     */
    private View view2131296479;
    private View view2131298037;

    @UiThread
    public SecondaryPdfRendererActivity_ViewBinding(SecondaryPdfRendererActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecondaryPdfRendererActivity_ViewBinding(final SecondaryPdfRendererActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from the layout, and the description
        // string names the field in that error.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.pdfIV = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.pdfIV, "field 'pdfIV'", ZoomImageView.class);
        view = Utils.findRequiredView(source, com.ralvonia.doctor.R.id.nextTV, "field 'nextTV' and method 'onClick'");
        target.nextTV = Utils.castView(view, com.ralvonia.doctor.R.id.nextTV, "field 'nextTV'", TextView.class);
        view2131298037 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap opens only one call dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onClick'");
        view2131296479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SecondaryPdfRendererActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTV = null;
        target.pdfIV = null;
        target.nextTV = null;

        view2131298037.setOnClickListener(null);
        view2131298037 = null;
        view2131296479.setOnClickListener(null);
        view2131296479 = null;
    }
}
