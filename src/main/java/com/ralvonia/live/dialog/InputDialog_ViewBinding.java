/*
 * Connects InputDialog's annotated view fields and click methods to the views in the dialog's
 * window. The constructor looks up each required view under the given root, stores it on the
 * dialog and wires debounced click listeners: the background calls dismiss and the send button
 * calls sendMessage. unbind clears those fields and listeners and may succeed only once, which is
 * why BaseDialog nulls its Unbinder after using it.
 */
package com.ralvonia.live.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.live.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View backgroundView;
    private View sendView;

    @UiThread
    public InputDialog_ViewBinding(InputDialog target) {
        // With no root given, the dialog window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputDialog_ViewBinding(InputDialog target, View source) {
        this.target = target;

        View view;
        // A required view that is missing from the layout makes the lookup fail with the quoted
        // description.
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
        view = Utils.findRequiredView(source, R.id.background, "field 'background' and method 'dismiss'");
        target.background = Utils.castView(view, R.id.background, "field 'background'", FrameLayout.class);
        backgroundView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it handled, so a
        // double tap does not dismiss or send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        target.inputContainer = Utils.findRequiredView(source, R.id.inputContainer, "field 'inputContainer'");
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendMessage'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMessage();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InputDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw instead of touching released views.
        this.target = null;

        target.etMessage = null;
        target.background = null;
        target.inputContainer = null;
        target.btnSend = null;

        // Removing the listeners keeps the views from still calling into the dialog after unbind.
        backgroundView.setOnClickListener(null);
        backgroundView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
