/*
 * Base fragment that, when a subclass enables it, overlays a full-size ProgressBarView on the
 * fragment's FrameLayout. The view is pushed down by a dp margin, plus the status-bar height
 * unless offsetByStatusBar is false, and the fragment registers itself as the view's reload
 * listener.
 */
package com.ralvonia.base;

import android.widget.FrameLayout;

import cn.ralvonia.api.utils.DensityUtil;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.JkApiBaseFragment;
import com.ralvonia.ui.window.ProgressBarView;

public abstract class BaseFragment<T extends BasePresenter> extends JkApiBaseFragment<T> implements ProgressBarView.RepeatLoadDataListener {
    protected ProgressBarView progressBar;//进度条
    protected boolean progressEnabled = false;//进度条开关
    protected int progressTopMarginDip = 45;//进度条顶部距离(dp)
    protected boolean offsetByStatusBar = true;//进度条顶部位置是否按状态栏高度偏移(默认偏移)

    @Override
    protected void initProgressBar(FrameLayout frameLayout) {
        // Subclasses must set progressEnabled before this hook runs; otherwise progressBar stays
        // null and needs a null check.
        if (progressEnabled) {
            progressBar = new ProgressBarView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // With the default 45 dp converted to, say, 135 px and a 72 px status bar, the top
            // margin comes to 207 px.
            int top = DensityUtil.dip2px(activity, progressTopMarginDip);
            if(offsetByStatusBar){
                top += DensityUtil.getStatusBarHeight(ContextManager.getContext());
            }
            params.topMargin = top;
            frameLayout.addView(progressBar, params);
            progressBar.setRepeatLoadDataListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void repeatLoadData() {

    }
}
