/*
 * Connects CancellationActivity to its layout. It looks up the title text and the WebView and
 * routes back-button clicks to onClick. The views are searched under the decor view by default,
 * and unbind clears everything once.
 */
package com.ralvonia.doctor.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.x5.R;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class CancellationActivity_ViewBinding implements Unbinder {
    private CancellationActivity target;

    private View backView;

    @UiThread
    public CancellationActivity_ViewBinding(CancellationActivity target) {
        // This searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        // The WebView id comes from the doctor module's resources, while the title uses the x5
        // module's resources.
        target.webView = Utils.findRequiredViewAsType(source, com.ralvonia.doctor.R.id.webView, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, com.ralvonia.live.R.id.backRL, "method 'onClick'");
        backView = view;
        // Debouncing drops repeated quick taps, so one burst of taps goes back only one page.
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
        CancellationActivity target = this.target;
        // Calling unbind a second time throws an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.webView = null;

        // The listener is removed so the back view no longer refers to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
