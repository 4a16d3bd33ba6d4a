/*
 * Fragment base that can overlay a ProgressBarView on the loading layer, pushed down from the top.
 * It serves as that view's RepeatLoadDataListener.
 */
package g.w.pagebase;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvonia.ui.window.ProgressBarView;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.context.ContextManager;
import app.util.ScreenUtils;

public abstract class BaseProgressFragment<T extends Presenter>
        extends BaseMvpFragment<T>
        implements ProgressBarView.RepeatLoadDataListener {
    public ProgressBarView progressBar;
    /**
     * Must be set before initLoadingLayer runs; otherwise no view is created and progressBar stays
     * null.
     */
    public boolean progressEnabled = false;//进度条是否可用
    /**
     * Converted to pixels by ScreenUtils.dpToPx; with the defaults, the result sits above the
     * status bar height in topMargin.
     */
    public int progressOffsetDp = 45;//进度条偏移量
    public boolean includeStatusBar = true;//是否将状态栏算进整个界面

    @Override
    public void initLoadingLayer(FrameLayout relativeLayout) {
        if (progressEnabled) {
            progressBar = new ProgressBarView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            int topMargin = ScreenUtils.dpToPx(activity, progressOffsetDp);
            // Example: if dpToPx gives 135px for the offset and the status bar is 72px, topMargin
            // is 207px; with includeStatusBar false, it stays at 135px.
            if (includeStatusBar) {
                topMargin += ScreenUtils.getStatusBarHeight(ContextManager.getContext());
            }
            params.topMargin = topMargin;
            relativeLayout.addView(progressBar, params);
            // Registered last, so the view's retry action calls repeatLoadData, which does nothing
            // here unless a subclass overrides it.
            progressBar.setRepeatLoadDataListener(this);
        }
    }

    @Override
    public void repeatLoadData() {
        // 不做任何事
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
