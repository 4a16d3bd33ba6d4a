/*
 * Binds MoreMoneyActivity's etMoney and tvMoney fields to the layout and sends btnSure clicks,
 * through a debouncing listener, to onViewClicked. unbind clears the fields and the listener and
 * throws if it is called a second time.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class MoreMoneyActivity_ViewBinding implements Unbinder {

    private MoreMoneyActivity target;
    private View btnSureView;

    @UiThread
    public MoreMoneyActivity_ViewBinding(MoreMoneyActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreMoneyActivity_ViewBinding(final MoreMoneyActivity target, View source) {
        this.target = target;

        target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btnSure, "method 'onViewClicked'");
        btnSureView = view;
        // Rapid repeated taps on the confirm button reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMoney = null;
        target.tvMoney = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        btnSureView.setOnClickListener(null);
        btnSureView = null;
    }
}
