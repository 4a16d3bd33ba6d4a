/*
 * Base fragment for the mall's MVP screens. It can add a full-size progress view to the container
 * handed to initProgressBar, shows and hides a shared loading dialog, and shows toasts for the
 * view interface. Before building its view, it copies the session's user id and login name into
 * static fields of MallLoginUtils. loadData checks the network first and then starts whichever
 * loading indicators the caller asks for.
 */
package com.jk.mall.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.ralvonia.api.utils.DensityUtil;
import cn.ralvonia.api.utils.NetUtils;
import cn.ralvonia.api.utils.ShowMessage;

import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.JkApiBaseFragment;
import com.ralvonia.ui.window.FullViewLoadingListener;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.utils.MallLoginUtils;
import com.jk.mall.utils.MallSession;

/**
 * des:MVP模板BaseFragment
 */

public abstract class BaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T> implements IBaseView, ProgressBarView.RepeatLoadDataListener {
    /**
     * Created only in initProgressBar when progressEnabled is true; otherwise it stays null.
     */
    protected ProgressBarView progressBar;

    /**
     * Read only in initProgressBar, so a subclass must change it before the parent calls that
     * method.
     */
    protected boolean progressEnabled = true; //进度条是否开启

    /**
     * Both margins are given in dp and converted with DensityUtil.dip2px when the progress view is
     * added. With the defaults of 45 top and 0 bottom, the view leaves a 45dp strip at the top of
     * the container uncovered.
     */
    protected int topMarginDp = 45; //计算topMarginPx
    protected int bottomMarginDp = 0; //计算bottomMarginPx

    @Override
    protected void initProgressBar(FrameLayout viewContainer) {
        if (progressEnabled) {
            progressBar = new ProgressBarView(activity);
            progressBar.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = DensityUtil.dip2px(activity, topMarginDp);
            params.bottomMargin = DensityUtil.dip2px(activity, bottomMarginDp);
            viewContainer.addView(progressBar, params);
        }
    }

    /**
     * Retry callback from the progress view; empty here, so a subclass overrides it to reload.
     */
    @Override
    public void repeatLoadData() {

    }

    @Override
    public void dismissDialog() {
        ShowProgressDialog.hideDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Copied on every view creation, before the parent builds the view, so the static login
        // fields match the current session.
        MallLoginUtils.accessToken = MallSession.getSession().getUserId();
        MallLoginUtils.loginName = MallSession.getSession().getLoginName();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void showDialog(String text) {
        // Falls back to the interface constant title when text is null or empty; for example,
        // showDialog("") shows the same text as IBaseView.title.
        text = TextUtils.isEmpty(text) ? title : text;
        ShowProgressDialog.showLoadingDefault(activity, text, "");
    }

    @Override
    public void showToast(String msg) {
        ShowMessage.showToast(activity, msg);
    }

    /**
     * With no network, only the progress view's no-network state is shown and the three options
     * are ignored. Otherwise each option starts its indicator on its own, so all three can run
     * together.
     */
    protected void loadData(boolean isLoading, boolean hasDialog, FullViewLoadingListener fullViewLoadingStyleListener) {
        if (!NetUtils.isNetAvailable(activity)) {
            progressBar.noNet();
        } else {
            if (isLoading)
                progressBar.startLoading();
            if (hasDialog)
                showDialog("数据正在加载");
            if (fullViewLoadingStyleListener != null) {
                fullViewLoadingStyleListener.fullViewLoading();
            }
        }
    }


}
