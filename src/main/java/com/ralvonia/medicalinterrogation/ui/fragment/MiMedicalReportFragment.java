/*
 * Shows a paged, pull-to-refresh list of medical reports for the archive id passed in the
 * arguments, with a button that opens the new-report screen. initData builds a progress overlay,
 * the list and its listeners, then asks the presenter for page one. showReports and showNoReports
 * are the contract callbacks: they close any refresh or load-more spinner and then update the
 * adapter or the overlay. pageIndex is the shared state: refresh, retry and reloadFirstPage reset
 * it to firstPage, while load more sends it unchanged, because showReports already advanced it
 * after a full page.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.net.model.MedicalReport;
import com.ralvonia.medicalinterrogation.net.model.MedicalReportDetail;
import com.ralvonia.medicalinterrogation.ui.activity.MiNewMedicalReportActivity;
import com.ralvonia.medicalinterrogation.ui.view.MiProgressBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.context.ContextManager;
import app.analytics.AnalyticsEvents;
import app.interrogation.adapter.MedicalReportAdapter;
import app.interrogation.contract.MedicalReportListContract;
import app.interrogation.presenter.MedicalReportListPresenter;
import app.picker.adapter.DividerDecorations;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MiMedicalReportFragment extends BaseMvpFragment implements
        MedicalReportListContract.ReportView {
    @BindView(R2.id.rootFL)
    public FrameLayout rootFL;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.medicalReportRV)
    public RecyclerView medicalReportRV;

    private MedicalReportAdapter adapter;
    /**
     * A page shorter than pageSize is taken as the last one, and only a full page of 20 keeps load
     * more enabled.
     */
    private final int firstPage = 1;
    private final int pageSize = 20;
    private int pageIndex = firstPage;
    private String archiveId = "";
    private MiProgressBarView progressView;
    /**
     * Assigned only in createPresenter, and requestMedicalReports needs it, so that call must come
     * first.
     */
    private MedicalReportListPresenter reportPresenter;

    public MiMedicalReportFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_medical_report;
    }

    @Override
    public Presenter createPresenter() {
        return reportPresenter = new MedicalReportListPresenter(this);
    }

    @OnClick(R2.id.newMedicalReportLL)
    public void handleAddReport() {
        AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.medical_reports_b, "新建体检报告");
        MiNewMedicalReportActivity.start(activity, archiveId, -1, new MedicalReportDetail(),
                true, 10234);
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void initData() {
        // The overlay must exist before the retry listener is set and before
        // requestMedicalReports(true) calls startLoading.
        setupProgressView();
        Bundle data = getArguments();
        if (data != null) {
            // With no arguments archiveId keeps its initial value, and a Bundle without this key
            // returns null.
            archiveId = data.getString("archiveId");
        }
        medicalReportRV.setLayoutManager(new LinearLayoutManager(activity));
        medicalReportRV.addItemDecoration(new DividerDecorations(activity, 1
                , ScreenUtils.dpToPx(ContextManager.getContext(), 1.0F),
                15066597));
        adapter = new MedicalReportAdapter(activity, new ArrayList<MedicalReport>());
        medicalReportRV.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(refreshLayout ->
                this.handleRefresh(refreshLayout));
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout ->
                this.handleLoadMore(refreshLayout));
        progressView.setRepeatLoadDataListener(() ->
                this.retryLoad());
        pageIndex = firstPage;
        requestMedicalReports(true);
    }

    @Override
    public void showReports(List<MedicalReport> reports) {
        progressView.loadSuccess();
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        if (reports == null) {
            reports = new ArrayList<>();
        }
        // Page one replaces the list so a refresh drops the old rows, and later pages append.
        if (pageIndex == firstPage) {
            adapter.setData(reports);
        } else {
            adapter.addData(reports);
        }
        // Example: page 1 returns 20 rows, so pageIndex becomes 2 and load more stays on. Page 2
        // then returns 7 rows, which are appended, load more turns off and pageIndex stays 2.
        if (reports.size() < pageSize) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            ++pageIndex;
            smartRefreshLayout.setEnableLoadmore(true);
        }

        // True only when page one came back short, since a full page has already moved pageIndex
        // on. An empty or null first page therefore shows the empty state.
        if (pageIndex == firstPage && reports.isEmpty()) {
            progressView.loadEmptyWithoutRepeatBT("暂无记录", R.mipmap.mi_empty_medical_report);
        }
    }

    @Override
    public void showNoReports() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        // A failed first page shows the failure overlay, whose retry calls retryLoad, while a
        // failed later page keeps the rows already shown.
        if (pageIndex == firstPage) {
            progressView.loadFail();
        } else {
            progressView.loadSuccess();
        }
    }

    /**
     * Restarts from page one without the full-screen progress overlay, as pull-to-refresh does.
     */
    public void reloadFirstPage() {
        pageIndex = firstPage;
        requestMedicalReports(false);
    }

    private void retryLoad() {
        pageIndex = firstPage;
        requestMedicalReports(true);
    }

    private void handleRefresh(RefreshLayout v) {
        reloadFirstPage();
    }

    /**
     * Sends pageIndex as it is, because showReports has already advanced it past the last full
     * page.
     */
    private void handleLoadMore(RefreshLayout v) {
        requestMedicalReports(false);
    }

    private void requestMedicalReports(boolean showProgress) {
        if (showProgress) {
            progressView.startLoading();
        }
        reportPresenter.saveReport(archiveId, pageIndex + "", pageSize + "");
    }

    private void setupProgressView() {
        progressView = new MiProgressBarView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // With zero margins the overlay covers all of rootFL and, being added last, is drawn above
        // its other children.
        layoutParams.topMargin = ScreenUtils.dpToPx(activity, 0);
        layoutParams.bottomMargin = ScreenUtils.dpToPx(activity, 0);
        progressView.setLayoutParams(layoutParams);
        rootFL.addView(progressView);
    }
}
