/*
 * Looks up ScaleRecordFragment's two views in source when constructed and clears them on unbind. A
 * missing or wrongly typed view throws IllegalStateException during construction.
 */
package com.ralvonia.fragment.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.live.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ScaleRecordFragment's two views. refreshLayout's id comes from com.ralvonia.live.R and
 * recycler_view's id from com.ralvonia.zallanex.R.
 */
public class ScaleRecordFragment_ViewBinding implements Unbinder {

    /**
     * unbind nulls this field, so a second unbind finds it null and throws.
     */
    private ScaleRecordFragment target;

    @UiThread
    public ScaleRecordFragment_ViewBinding(ScaleRecordFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.ralvonia.zallanex.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
