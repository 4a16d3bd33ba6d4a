/*
 * List screen that places LiveListGroupFragment under the base title bar, titled with the
 * bj_live_list string. It uses no presenter.
 */
package com.ralvonia.live.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.live.R;
import com.ralvonia.live.fragment.LiveListGroupFragment;

import androidx.fragment.app.FragmentTransaction;

import app.base.presenter.Presenter;

/**
 * 直播列表页
 */
@Route(group = "patient", path = "/live/list")
public class LiveListActivity extends BaseTitleBarActivity<Presenter> {

    @Override
    public Presenter getPresenter() {
        // The screen has no presenter; the list fragment does its own work.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.live_activity_live_list;
    }

    @Override
    public void initViews() {
        // The base setup runs first so the title bar exists before the list is added.
        super.initViews();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.listContainer,new LiveListGroupFragment());
        // commitNow attaches the fragment before initViews returns; it also allows state loss, so
        // it does not throw after the state has been saved.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getTitleResId() {
        return R.string.bj_live_list;
    }
}
