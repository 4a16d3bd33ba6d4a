/*
 * Shows the first-launch guide as a ViewPager with a row of four indicator dots that follows the
 * selected page. initViews builds the dots, highlights the first, and gives GuideAdapter a
 * callback to enterMain, which marks first loading done in AppConfig, opens MainActivity with any
 * pushkey bundle and finishes this screen.
 */
package com.ralvonia.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralvonia.doctor.ui.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.GuideAdapter;
import app.base.BaseActivity2;
import app.session.AppConfig;

/**
 * APP欢迎引导页
 */
public class GuideActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    public ViewPager vp;
    @BindView(R.id.guideDotsLL)
    public LinearLayout guideDotsLL;
    private ImageView[] dotViews;

    private GuideAdapter guideAdapter;

    /**
     * Returning true consumes every key, Back included, so the guide can only be left through
     * enterMain.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (vp != null) {
            // Detaches this activity from the pager before the base class tears down.
            vp.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // The dot count is fixed at four; updateDots fills no dot for a position of four or more.
        createDots(4);
        updateDots(0);
        guideAdapter = new GuideAdapter(context, view -> enterMain(view));
        vp.setAdapter(guideAdapter);
        vp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDots(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void updateDots(int position) {
        try {
            // All dots are reset before one is filled, so exactly one dot is full for positions 0
            // to 3; any exception, such as dotViews not yet created, is printed and ignored.
            for (int index = 0; index < dotViews.length; index++) {
                dotViews[index].setBackgroundResource(R.drawable.guide_empty_new1);
            }
            if (dotViews.length > position) {
                dotViews[position].setBackgroundResource(R.drawable.guide_full_new);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createDots(int total) {
        dotViews = new ImageView[total];
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, 20 on each side, so neighbouring dots sit 40 pixels apart.
            params.setMargins(20, 0, 20, 0);
            dotViews[i].setLayoutParams(params);
            guideDotsLL.addView(dotViews[i]);
        }
    }

    @SensorsDataInstrumented
    private void enterMain(View view) {
        AppConfig appConfig = AppConfig.getInstance();
        appConfig.setFirstLoading(false);

        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        // A pushkey bundle passed to the guide is forwarded unchanged to MainActivity.
        Bundle pushkey = getIntent().getBundleExtra("pushkey");
        if (pushkey != null) {
            intent.putExtra("pushkey", pushkey);
        }
        startActivity(intent);
        finish();
        // Reports the tap to Sensors Data after the screen has been finished.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
