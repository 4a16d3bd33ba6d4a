/*
 * Gives live fragments empty initViews and onViewBound, no presenter, and a protected liveModel
 * field for subclasses to fill.
 */
package com.ralvonia.live.fragment;

import com.ralvonia.live.model.LiveModel;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.JkApiBaseFragment;

public abstract class BaseLiveFragment<T extends BasePresenter> extends JkApiBaseFragment<T> {

    protected LiveModel liveModel;


    @Override
    protected void initViews() {

    }

    @Override
    protected T getPresenter() {
        return null;
    }

    @Override
    protected void onViewBound() {
    }

}
