/*
 * Shows a paged list of follow-up renewal records with pull-to-refresh and load-more. Every fetch
 * goes through getDataFromServer, which asks the presenter for page currentPage of pageSize items.
 * The presenter then calls back showRenewalList or onRenewalEmpty. Those callbacks end the refresh
 * or load spinners, replace or append adapter data, and advance currentPage only when a full page
 * arrived. The shared currentPage field therefore decides both which page the next request asks
 * for and whether a result replaces or extends the list.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.ui.activity.BaseMVPActivity;
import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.context.ContextManager;
import app.analytics.AnalyticsEvents;
import app.pay.adapter.ResumeRenewalAdapter;
import app.interrogation.callback.ResumeRenewalCallbacks;
import app.doctor.presenter.ResumeRenewalPresenter;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *复诊续方
 */
public class MiResumeRenewalActivity extends BaseMVPActivity<ResumeRenewalCallbacks.ResumeRenewalView> implements ResumeRenewalCallbacks.ResumeRenewalListener {
    @BindView(R.id.backIV)
    public ImageView backIV;
    @BindView(R.id.titleTV)
    public TextView titleTV;

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.resumeRenewalRV)
    public RecyclerView resumeRenewalRV;
    @BindView(R.id.noDataLL)
    public LinearLayout noDataLL;

    /**
     * Paging state: currentPage is the page the next request asks for, and it moves forward only
     * after a full page has arrived.
     */
    private final int firstPage = 1;
    private final int pageSize = 20;
    private int currentPage = 1;
    private ResumeRenewalAdapter adapter;

    /**
     * The new-task flag is added only in demo mode; otherwise the caller's task is used.
     */
    public static void launch(Context context, boolean isDemo) {
        Intent i = new Intent(context, MiResumeRenewalActivity.class);
        if (isDemo) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Page values are sent as strings; isLoading only decides whether the full-screen progress
     * view appears, while the refresh widget shows its own spinner.
     */
    private void getDataFromServer(boolean isLoading) {
        if (isLoading) {
            progressBarView.startLoading();
        }
        presenter.showRenewalResult(currentPage + "", pageSize + "");
    }

    /**
     * Pull-to-refresh resets to page one, so the result replaces the list instead of appending to
     * it.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        currentPage = firstPage;
        getDataFromServer(false);
    }

    /**
     * Leaves currentPage alone because showRenewalList already advanced it after the last full
     * page.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        getDataFromServer(false);
    }

    /**
     * Retry from the progress view's failure state, which always starts over at page one and shows
     * the loader.
     */
    private void reloadFromFirstPage() {
        currentPage = firstPage;
        getDataFromServer(true);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_resume_renewal;
    }

    @Override
    public void initViews() {
        titleTV.setText("复诊购药");
        backIV.setImageResource(R.drawable.btn_back_blue);
        backIV.setPadding(ScreenUtils.dpToPx(this, 15.0F), 0, ScreenUtils.dpToPx(this, 15.0F), 0);
        resumeRenewalRV.setLayoutManager(new LinearLayoutManager(this));
        // Adds a 10dp divider in a light grey colour between rows; the other arguments are passed
        // as given.
        resumeRenewalRV.addItemDecoration(new
                DividerDecorations(this,
                1, ScreenUtils.dpToPx(ContextManager.getContext(), 10.0F), 0xf5f5f5)
        );
        adapter = new ResumeRenewalAdapter(this, new ArrayList<>());
        resumeRenewalRV.setAdapter(adapter);

        // 初始化下拉刷新控件
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> onLoadMore(refreshlayout));

        // 初始化加载进度指示器
        progressBarView.setRepeatLoadDataListener(() -> reloadFromFirstPage());

        //从第一页开始加载数据
        currentPage = firstPage;
        // Initial load: page one with the full-screen loader.
        getDataFromServer(true);

        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.once_seek_medical_advice_page_b, "复诊续方页");

    }

    @OnClick(R.id.backRL)
    public void handleBack(View view) {
        finish();
    }

    @OnClick(R.id.askDoctorTV)
    public void handleAskDoctor(View view) {
        AnalyticsEvents.trackOnceSeekMedicalAdviceClick(ContextManager.getContext(), R.string.askdoctor_b, "去问医生");
        startActivity(new Intent(this, MedicalInterrogationActivity.class));
    }

    @Override
    public ResumeRenewalCallbacks.ResumeRenewalView getPresenter() {
        return new ResumeRenewalPresenter(this);
    }

    @Override
    public void showRenewalList(List<MiResumeRenewal> mResumeRenewalList) {
        progressBarView.loadSuccess();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        // A null result is treated like an empty page, so the size checks below always have a
        // list.
        if (mResumeRenewalList == null) {
            mResumeRenewalList = new ArrayList<>();
        }
        if (currentPage == firstPage) {
            adapter.setData(mResumeRenewalList);
        } else {
            adapter.addData(mResumeRenewalList);
        }
        // For example, with pageSize 20, a page of 20 moves currentPage from 1 to 2 and keeps
        // load-more on, while a page of 15 leaves currentPage unchanged and turns load-more off.
        if (mResumeRenewalList.size() < pageSize) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            currentPage++;
            smartRefreshLayout.setEnableLoadmore(true);
        }

        // The empty-state view shows only when page one came back with nothing; an empty page
        // leaves currentPage unchanged, so it is still 1 here.
        if (currentPage == firstPage && mResumeRenewalList.isEmpty()) {
            noDataLL.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.INVISIBLE);
        } else {
            noDataLL.setVisibility(View.INVISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRenewalEmpty() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (currentPage == firstPage) {
            progressBarView.loadFail();
        } else {
            noDataLL.setVisibility(View.INVISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
