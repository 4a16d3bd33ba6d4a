package com.ralvonia.doctor;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import d.b.i_2;
import d.b.x0;

import e.c.g_2;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @x0
    public GuideActivity_ViewBinding(GuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @x0
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // Binds fields only; the activity registers its own page listener in initViews.
        target.vp = g_2.f(source, R.id.viewpager, "field 'vp'", ViewPager.class);
        target.guideDotsLL = g_2.f(source, R.id.guideDotsLL, "field 'guideDotsLL'", LinearLayout.class);
    }

    @Override
    @i_2
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were set here, so unbinding only clears the fields.
        target.vp = null;
        target.guideDotsLL = null;
    }
}
