/*
 * Shows usage tips for remaining medicine. initData reads a course code and drug ids from the
 * launching intent and creates the presenter. initViews asks the presenter to load tips, and the
 * presenter answers through showTips, which fills the RecyclerView. initViews uses the presenter,
 * so initData has to run before it.
 */
package com.ralvonia.doctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.DiseaseCourseTips;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.adapter.MedicineTipsAdapter;
import app.base.BaseActivity2;
import app.mvp.contract.CourseTipsContract;
import app.mvp.impl.CourseTipsPresenterImpl;

import java.util.List;

/**
 * 余药使用说明
 */

public class DiseaseCourseMedicineTipsActivity extends BaseActivity2 implements CourseTipsContract.CourseTipsView {
    /**
     * Injected by the generated view binding and nulled again on unbind.
     */
    @BindView(R.id.tipsRV)
    public RecyclerView tipsRV;

    private String courseCode;
    private String drugIds;
    private CourseTipsContract.CourseTipsPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showTransStatusBar = false;
        return R.layout.activity_disease_course_medicine_tips;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Either extra is null if the launcher omitted it; both values go to the presenter
        // unchanged.
        courseCode = intent.getStringExtra("courseCode");
        drugIds = intent.getStringExtra("drugIds");
        presenter = new CourseTipsPresenterImpl(this);
    }

    @Override
    public void initViews() {
        presenter.loadTips(courseCode, drugIds);
    }



    /**
     * Left empty, so toast and dialog requests through the view contract produce nothing on
     * screen.
     */
    @Override
    public void showToast(String text) {

    }

    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void showTips(List<DiseaseCourseTips> tips) {
        // Each call creates a new layout manager and adapter, replacing any list already shown.
        tipsRV.setLayoutManager(new LinearLayoutManager(this));
        MedicineTipsAdapter adapter = new MedicineTipsAdapter(this, tips);
        tipsRV.setAdapter(adapter);
    }

    @OnClick(R.id.btnBack)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is reported to the analytics helper after finish is requested.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
