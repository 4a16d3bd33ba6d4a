package com.ralvonia.medicalinterrogation.ui.fragment;

import android.content.Context;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.JkApiBaseFragment;

/**
 * Base of the consultation fragments: the presenter and the context under the names these pages
 * use, and initData (arguments, state) run before initViews.
 */
public abstract class MiBaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T> {
    protected T mPresenter;
    protected Context mContext;

    @Override
    protected void onViewBound() {
        mPresenter = presenter;
        mContext = activity;
        initData();
    }

    protected void initData() {
    }
}
