/*
 * Base for screens. onCreate pushes the activity onto ActivityStack and inflates the subclass
 * layout. It may add a progress-bar overlay and a translucent status bar, then binds views with
 * ButterKnife and builds the loading dialog. Only after that does it call initData and then
 * initViews. onDestroy removes the activity from the stack and unbinds the views. Pause, resume
 * and touch events go to Bugtags, and every getResources call goes through ResourcesWrapper.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bugtags.library.Bugtags;
import com.ralvonia.view.ProgressBarView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.util.ScreenUtils;
import app.activity2.ActivityStack;
import app.analytics.ResourcesWrapper;
import app.image.LoadingDialogFactory;
import com.jaeger.library.StatusBarUtil;

/**
 * Activity基类
 */

public abstract class BaseActivity2 extends FragmentActivity {

    public Context context;
    public Unbinder unbinder;
    public Dialog loadingDialog;


    public boolean showProgressBar = true;
    /**
     * Must be false before onCreate runs for a subclass to keep an opaque status bar.
     */
    public boolean showTransStatusBar = true;
    public ProgressBarView progressBar;

    private void addProgressBar() {
        if (showProgressBar) {
            progressBar = new ProgressBarView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            // The 50dp top margin leaves a strip at the top of the content uncovered, so the
            // overlay spans only the area below it.
            params.topMargin = ScreenUtils.dpToPx(this, 50.0F);
            addContentView(progressBar, params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        context = this;
        // This must come before addProgressBar and ButterKnife.bind, because the overlay is added
        // on top of this layout and binding looks up views inside it.
        setContentView(getLayoutId(savedInstanceState));
        addProgressBar();
        if (showTransStatusBar) {
            StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        }
        StatusBarUtil.setLightMode(this);
        unbinder = ButterKnife.bind(this);
        // This dialog comes from createLoadingDialog. showLoadingDialog falls back to a cancelable
        // one only if this field is null.
        loadingDialog = LoadingDialogFactory.createLoadingDialog(context);
        // initData runs before initViews, and both run after binding, so either can use bound
        // views and the loading dialog.
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Bugtags.onResume(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Resources getResources() {
        return ResourcesWrapper.wrap(super.getResources());
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化控件
     */
    public abstract void initViews();


    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.createCancelableLoadingDialog(this);
        }
        // The isShowing check keeps repeated calls from showing the dialog again while it is
        // already visible.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        // The null check lets this be called safely before any dialog exists. The isShowing check
        // skips dismissing a dialog that is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
