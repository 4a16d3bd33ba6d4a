/*
 * Connects the consult-history fragment to the views in its inflated layout and later releases
 * them. The constructor finds each required view by id and casts it into a field of the fragment.
 * For the delete and reload buttons it also keeps the view here, so unbind can detach their click
 * listeners. Clicks go through debouncing listeners to the fragment's delete and reloading
 * methods. unbind can run only once: it nulls every bound field and listener, and a second call
 * throws.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MiConsultHistoryExpertFragment_ViewBinding implements Unbinder {

    private MiConsultHistoryExpertFragment target;
    /**
     * Kept only so unbind can remove the click listeners; the fragment's own button fields are
     * nulled separately.
     */
    private View deleteBtnView;
    private View reloadBtnView;

    @UiThread
    public MiConsultHistoryExpertFragment_ViewBinding(final MiConsultHistoryExpertFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.consultHistorySRL, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.consultHistoryRV = Utils.findRequiredViewAsType(source, R.id.consultHistoryRV, "field 'consultHistoryRV'", RecyclerView.class);
        target.rlNoNetBlock = Utils.findRequiredViewAsType(source, R.id.rlNoNetBlock, "field 'rlNoNetBlock'", RelativeLayout.class);
        target.rlNotMsg = Utils.findRequiredViewAsType(source, R.id.rlNotMsg, "field 'rlNotMsg'", RelativeLayout.class);
        target.deleteRL = Utils.findRequiredViewAsType(source, R.id.deleteRL, "field 'deleteRL'", RelativeLayout.class);
        target.allselectCB = Utils.findRequiredViewAsType(source, R.id.allselectCB, "field 'allselectCB'", CheckBox.class);
        View view;
        // findRequiredView throws, naming the field and method in this description string, when
        // the id is absent from the layout, so a layout without the delete button cannot be bound.
        view = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn' and method 'delete'");
        target.deleteBtn = Utils.castView(view, R.id.deleteBtn, "field 'deleteBtn'", Button.class);
        deleteBtnView = view;
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap calls delete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReloading, "field 'btnReloading' and method 'reloading'");
        target.btnReloading = Utils.castView(view, R.id.btnReloading, "field 'btnReloading'", Button.class);
        reloadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reloading();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiConsultHistoryExpertFragment target = this.target;
        // Copying target to a local lets the method clear the field and still null the fragment's
        // views; the null check makes a repeated unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayout = null;
        target.consultHistoryRV = null;
        target.rlNoNetBlock = null;
        target.rlNotMsg = null;
        target.deleteRL = null;
        target.allselectCB = null;
        target.deleteBtn = null;
        target.btnReloading = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        reloadBtnView.setOnClickListener(null);
        reloadBtnView = null;
    }
}
