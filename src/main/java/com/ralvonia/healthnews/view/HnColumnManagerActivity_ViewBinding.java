/*
 * Binds HnColumnManagerActivity's views by id, wires the nextTV click to its onClick, and undoes
 * both in unbind. Views are looked up under the given root, or under the window's decor view when
 * only the activity is passed, so the activity's content must already be set. Only nextTV gets a
 * listener, so only its view is kept for unbind.
 */
package com.ralvonia.healthnews.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ralvonia.healthnews.R;
import com.ralvonia.ui.widget.IconTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HnColumnManagerActivity_ViewBinding implements Unbinder {
    private HnColumnManagerActivity target;

    private View nextTVView;

    @UiThread
    public HnColumnManagerActivity_ViewBinding(HnColumnManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HnColumnManagerActivity_ViewBinding(final HnColumnManagerActivity target, View source) {
        this.target = target;

        View view;
        target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", ViewGroup.class);
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        // nextTV is both a field and a click target, so its raw view is kept for clearing the
        // listener later; the debouncing listener drops clicks that come in quick succession.
        view = Utils.findRequiredView(source, R.id.nextTV, "field 'nextTV' and method 'onClick'");
        target.nextTV = Utils.castView(view, R.id.nextTV, "field 'nextTV'", IconTextView.class);
        nextTVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", IconTextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        target.emptyTV = Utils.findRequiredViewAsType(source, R.id.emptyTV, "field 'emptyTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HnColumnManagerActivity target = this.target;
        // A second unbind throws instead of clearing twice, because target is nulled right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarLayout = null;
        target.titleTV = null;
        target.nextTV = null;
        target.backIV = null;
        target.recyclerView = null;
        // Nulling the fields and the listener leaves no path from the views back to the activity
        // through this object.
        target.emptyTV = null;

        nextTVView.setOnClickListener(null);
        nextTVView = null;
    }
}
