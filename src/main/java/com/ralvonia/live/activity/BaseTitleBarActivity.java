/*
 * Base screen that wraps each subclass layout in a shared root view carrying a title bar. It wires
 * the bar's return button to finish the screen and sets the title from the subclass string
 * resource. It also makes the status bar translucent with dark icons. Subclasses supply getLayout
 * and getTitleResId. initViews looks views up in the tree built by initContentView, so it needs
 * that tree in place first.
 */
package com.ralvonia.live.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvonia.live.R;
import com.ralvonia.mvp.ui.BaseProgressViewActivity;
import com.ralvonia.ui.widget.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.StringRes;

import app.base.presenter.Presenter;

import com.jaeger.library.StatusBarUtil;
public abstract class BaseTitleBarActivity<T extends Presenter> extends BaseProgressViewActivity<T> {
    public LinearLayout titleLayout;
    public TitleBar titleBar;
    public int titleBarHeight = 45;

    public int statusBarMode = 0;

    @Override
    public void initContentView() {
        // With a non-null root, LayoutInflater attaches the subclass layout to the root and
        // returns the root. The content view is therefore the shared root with the subclass layout
        // appended inside it.
        View view = LayoutInflater.from(this).inflate(getLayout(), (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bj_live_activity_root_view, null));
        setContentView(view);
    }

    @Override
    public void initViews() {
        titleBar = (TitleBar) findViewById(com.ralvonia.ui.R.id.title_bar);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                BaseTitleBarActivity.this.finish();
                // The click is reported to analytics after finish has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // An empty title string leaves the title bar's own default text in place.
        if (!TextUtils.isEmpty(getString(getTitleResId()))) {
            titleBar.setTitle(getTitleResId());
        }
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_layout_root);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.bj_live_base_bg_color));
        // Alpha 0 and no offset view let the content draw under the status bar; light mode
        // switches the status bar icons to a dark color.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * 获取标题资源id
     */
    @StringRes
    public abstract int getTitleResId();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
