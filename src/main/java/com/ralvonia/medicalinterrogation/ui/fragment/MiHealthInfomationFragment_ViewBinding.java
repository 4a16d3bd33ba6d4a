/*
 * Binds the fragment's single RecyclerView from the inflated view and clears it again on unbind.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvonia.medicalinterrogation.R;

public class MiHealthInfomationFragment_ViewBinding implements Unbinder {
    private MiHealthInfomationFragment target;

    @UiThread
    public MiHealthInfomationFragment_ViewBinding(MiHealthInfomationFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks healthInforRV or it is not a RecyclerView.
        target.healthInforRV = Utils.findRequiredViewAsType(source, R.id.healthInforRV, "field 'healthInforRV'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiHealthInfomationFragment target = this.target;
        // unbind may run only once; the target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.healthInforRV = null;
    }
}
