/*
 * Puts a subclass screen under a shared root layout that holds a title bar, then wires the bar so
 * that its return button closes the activity and its title comes from the subclass's string
 * resource. initViews looks the bar up by id, so it depends on initContentView having already set
 * the content.
 */
package com.ralvonia.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.R;
import com.ralvonia.ui.widget.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.presenter.Presenter;

import androidx.annotation.StringRes;

public abstract class TitleBarActivity<T extends Presenter> extends JkApiBaseActivity<T> {
    public TitleBar titleBar;

    @Override
    public void initContentView() {
        // Calling inflate with a non-null root attaches the getLayout() view to the new root
        // LinearLayout and returns that root, so the root becomes the content view.
        setContentView(
                LayoutInflater.from(this).inflate(getLayout(),
                        (LinearLayout) LayoutInflater.from(this).inflate(R.layout.api_activity_root_view, null)
                )
        );
    }

    @Override
    public void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TitleBarActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.setTitle(getTitleResId());
    }

    @StringRes
    public abstract int getTitleResId();
}
