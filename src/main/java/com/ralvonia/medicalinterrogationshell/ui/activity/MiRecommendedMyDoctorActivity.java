/*
 * Hosts a single doctor-list fragment full screen, under the route path declared below, with a
 * white status bar and dark status-bar icons. The activity has no presenter of its own; all list
 * work happens in the fragment placed in contentFL.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.ui.fragment.MyDoctorListFragment;
import com.ralvonia.mvp.ui.JkApiBaseActivity;

import app.base.presenter.Presenter;
import com.jaeger.library.StatusBarUtil;
@Route(path = "/mi/myDoctorList")
public class MiRecommendedMyDoctorActivity extends JkApiBaseActivity{

    private MyDoctorListFragment doctorListFragment;
    @Override
    public int getLayout() {
        return R.layout.mi_activity_recommended_my_doctor;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // After a recreate, the fragment manager has already restored the fragment into contentFL,
        // so it is reused instead of adding a second copy on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.contentFL);
        if (existing instanceof MyDoctorListFragment) {
            doctorListFragment = (MyDoctorListFragment) existing;
            // The flag is set on both paths, so the fragment has it whether it was restored or
            // newly created.
            doctorListFragment.setAlwaysShowBack(true);
            return;
        }
        doctorListFragment = new MyDoctorListFragment();
        doctorListFragment.setAlwaysShowBack(true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.contentFL, doctorListFragment);
        fragmentTransaction.commit();
    }

    /**
     * No presenter is used here, so the base class gets null.
     */
    @Override
    public Presenter getPresenter() {
        return null;
    }
}
