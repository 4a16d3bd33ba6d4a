/*
 * Binds ThirdDoctorDetailActivity's view fields to the views found by id under a source view, and
 * wires the follow button and two back buttons to the activity's click methods. The constructor
 * fills each field and keeps the three clicked views. unbind later nulls the same fields and
 * removes those listeners, and it can run only once. Clicks go through debounced listeners, so
 * rapid repeated taps are dropped.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Holds the target only between binding and unbind; a null target marks the bindings as cleared.
 */
public class ThirdDoctorDetailActivity_ViewBinding implements Unbinder {
    private ThirdDoctorDetailActivity target;

    /**
     * Clicked views kept so unbind can remove their listeners.
     */
    private View followDoctorView;
    private View clickBackView;
    private View clickBackFastenView;

    /**
     * Binds against the window's decor view, which covers the whole activity layout, so the
     * content view must already be set.
     */
    @UiThread
    public ThirdDoctorDetailActivity_ViewBinding(ThirdDoctorDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdDoctorDetailActivity_ViewBinding(final ThirdDoctorDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is absent, or, for the
        // typed form, if the view is of another class.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        // followDoctorIV is both a field and a click source, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.followDoctorIV, "field 'followDoctorIV' and method 'followDoctor'");
        target.followDoctorIV = Utils.castView(view, R.id.followDoctorIV, "field 'followDoctorIV'", ImageView.class);
        followDoctorView = view;
        // Debounced: a tap arriving before the previous click's reset has run is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followDoctor();
            }
        });

        target.ivDoctorHeaderImg = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'ivDoctorHeaderImg'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvDoctorHospitalAnotherName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_another_name, "field 'tvDoctorHospitalAnotherName'", TextView.class);
        target.clickShareLL = Utils.findRequiredView(source, R.id.clickShareLL, "field 'clickShareLL'");

        target.fansNumTV = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'fansNumTV'", TextView.class);
        target.fastenTitleLL = Utils.findRequiredViewAsType(source, R.id.fastenTitleLL, "field 'fastenTitleLL'", LinearLayout.class);
        target.doctorInfoUpLL = Utils.findRequiredView(source, R.id.doctorInfoUpLL, "field 'doctorInfoUpLL'");
        target.doctorBaseInfoUpLL = Utils.findRequiredView(source, R.id.doctorBaseInfoUpLL, "field 'doctorBaseInfoUpLL'");

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.clickShareFastenLL = Utils.findRequiredViewAsType(source, R.id.clickShareFastenLL, "field 'clickShareFastenLL'", LinearLayout.class);
        target.tvDoctorNameInTitle = Utils.findRequiredViewAsType(source, R.id.tvDoctorNameInTitle, "field 'tvDoctorNameInTitle'", TextView.class);
        // The back buttons have no field; they are used only as click sources.
        view = Utils.findRequiredView(source, R.id.clickBackIV, "method 'clickBack'");
        clickBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.clickBackFastenIV, "method 'clickBackFasten'");
        clickBackFastenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBackFasten();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdDoctorDetailActivity target = this.target;
        // Clearing this.target right after this check makes any second call fail with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.followDoctorIV = null;
        target.ivDoctorHeaderImg = null;
        target.tvDoctorName = null;
        target.tvDoctorHospitalAnotherName = null;
        target.clickShareLL = null;
        target.fansNumTV = null;
        target.fastenTitleLL = null;
        target.doctorInfoUpLL = null;
        target.doctorBaseInfoUpLL = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.coordinatorLayout = null;
        target.appBarLayout = null;
        target.toolbar = null;
        target.clickShareFastenLL = null;
        target.tvDoctorNameInTitle = null;

        // Removing the listeners drops the click handlers, which hold the activity through the
        // captured target.
        followDoctorView.setOnClickListener(null);
        followDoctorView = null;
        clickBackView.setOnClickListener(null);
        clickBackView = null;
        clickBackFastenView.setOnClickListener(null);
        clickBackFastenView = null;
    }
}
