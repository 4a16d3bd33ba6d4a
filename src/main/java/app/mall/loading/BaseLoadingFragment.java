/*
 * Base fragment that adds a shared loading layer and dialog handling to MVP fragments.
 * initLoadingLayer places a full-size ProgressBarView over the parent frame, inset by dp margins,
 * and routes its retry callback to repeatLoadData. showLoadingState then starts the skeleton,
 * dialog and full-view loaders when online, or shows a no-network state when offline. showDialog
 * and dismissDialog drive a static progress dialog. Before each view is created, the user id and
 * login name are copied from preferences into the session.
 */
package app.mall.loading;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;

import androidx.annotation.Nullable;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.mall.util.UserPreferences;
import app.mall.util.UserSessionManager;
import app.ui.popup.FullViewLoader;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

/**
 * @title: 加载状态的抽取
 */
public abstract class BaseLoadingFragment<T extends Presenter> extends BaseMvpFragment<T> implements LoadingView, ProgressBarView.RepeatLoadDataListener {
    /**
     * Stays null when loadingEnabled is false at initLoadingLayer, so each use in this class
     * checks for null first.
     */
    public ProgressBarView progressView;
    /**
     * Read only in initLoadingLayer; changing it afterwards does not add or remove the layer.
     */
    public boolean loadingEnabled = true;
    /**
     * The margins are read when the layer is built, so subclasses must set them before
     * initLoadingLayer. For example, 45dp becomes dpToPx(activity, 45) pixels.
     */
    public int topMarginDp = 45;//预留顶部高度
    public int bottomMarginDp = 0;//预留底部高度

    @Override
    public void initLoadingLayer(FrameLayout flParent) {
        if (loadingEnabled) {
            progressView = new ProgressBarView(activity);
            // Retry requests from the progress view come back to repeatLoadData, which subclasses
            // override to reload.
            progressView.setRepeatLoadDataListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = ScreenUtils.dpToPx(activity, topMarginDp);//距离顶部的高度
            lp.bottomMargin = ScreenUtils.dpToPx(activity, bottomMarginDp);//距离底部的高度
            // The overlay fills the parent minus the margins. As the last child added, it draws
            // above the FrameLayout's existing children.
            flParent.addView(progressView, lp);
        }
    }

    /**
     * @title: 重新加载数据（重载改方法）
     */
    @Override
    public void repeatLoadData() {
    }

    /**
     * @title: 隐藏加载数据对话框
     */
    @Override
    public void dismissDialog() {
        ShowProgressDialog.hideDialog();
    }

    /**
     * 创建视图前同步用户id、登录名
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both values are copied into static session fields before super.onCreateView, so code run
        // while the view is built sees the stored values.
        UserSessionManager.userId = UserPreferences.getInstance().getUserId();
        UserSessionManager.loginName = UserPreferences.getInstance().getLoginName();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * @param isSkeleton 骨架屏形式
     * @param isDialog   加载框形式
     * @title: 对话框、骨架、三种状态切换
     */
    public void showLoadingState(boolean isSkeleton, boolean isDialog, FullViewLoader viewLoader) {
        // With a connection, any mix of the three loaders may start. Offline, only the no-network
        // state is shown, and isDialog and viewLoader are ignored.
        if (NetworkUtils.isConnected(activity)) {
            if (isSkeleton && progressView != null) {
                progressView.startLoading();
            }

            if (isDialog) {
                // The text is non-empty, so showDialog's LOADING_TEXT fallback is not used here.
                showDialog("数据正在加载");
            }

            if (viewLoader != null) {
                viewLoader.fullViewLoading();
            }
        } else {
            if (progressView != null) {
                progressView.noNet();
            }
        }
    }

    @Override
    public void showDialog(String msg) {
        // A null or empty msg falls back to LOADING_TEXT; for example, showDialog("") shows the
        // default loading text.
        if (TextUtils.isEmpty(msg)) {
            msg = LOADING_TEXT;
        }
        ShowProgressDialog.showLoadingDefault(activity, msg, "");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(activity, msg);
    }
}
