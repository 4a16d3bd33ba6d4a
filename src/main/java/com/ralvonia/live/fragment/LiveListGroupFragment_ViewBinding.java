/*
 * Connects LiveListGroupFragment's tabLayout and viewPager fields to views in the inflated layout,
 * and clears those fields on unbind.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralvonia.live.R;

public class LiveListGroupFragment_ViewBinding implements Unbinder {
    private LiveListGroupFragment target;

    @UiThread
    public LiveListGroupFragment_ViewBinding(LiveListGroupFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type; the quoted
        // field name appears in the message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListGroupFragment target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared, so
        // any repeat call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
