/*
 * Shows a paged, pull-to-refresh list of doctors for the hospital and department named in the
 * launching intent, and opens a doctor's detail screen when a row is tapped. initData reads the
 * intent extras, and initViews builds the list and asks DocSearchPresenter for the first page. The
 * presenter answers through showDocList on success or refreshDocList otherwise. pageIndex is the
 * shared cursor: refresh resets it to firstPage, and showDocList advances it only after a full
 * page, so load-more and the retry button both request whatever page it names. A full-screen
 * progress view overlays the content and switches between the loading, empty, no-network and
 * success states.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogation.ui.view.MiSearchProgressBarView;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.ScreenUtils;

import app.context.ContextManager;
import app.doctor.presenter.DocSearchPresenter;
import app.interrogation.adapter.DoctorListAdapter;
import app.interrogation.callback.DocListCallbacks;
import app.picker.adapter.DividerDecorations;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.List;

public class MiInternetHosDocListActivity extends JkApiBaseActivity<DocSearchPresenter> implements DocListCallbacks.DocListView {

    @BindView(R.id.mi_refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.mi_doctorListRV)
    public RecyclerView doctorListRV;
    @BindView(R.id.tv_title)
    public TextView titleTV;

    public static final String EXTRA_HOSPITAL_ID = "extra_str_hospital_id";
    public static final String EXTRA_DEPARTMENT_ID = "extra_str_department_id";
    public static final String EXTRA_DEPARTMENT_NAME = "extra_str_department_name";
    public static final String EXTRA_STRICT_PATIENT_CHECK = "extra_bool_strict_patient_check";
    public static final String EXTRA_BIZ_SUB_CODE = "extra_str_biz_sub_code";
    private String hospitalId;
    private String departmentId = "804";
    private String departmentName;

    /**
     * Pages are numbered from 1 and fetched 20 at a time, and a reply shorter than pageSize is
     * taken as the last page.
     */
    private final int firstPage = 1;
    private final int pageSize = 20;

    /**
     * Number of the next page to request. It starts at firstPage and grows by one for each full
     * page received.
     */
    private int pageIndex = 1;
    /**
     * Set on the first successful reply and never cleared, so a later failure keeps the list
     * visible instead of showing the no-network view.
     */
    private boolean hasLoadedData;

    private List<DoctorInfo> doctorList;
    private DoctorListAdapter adapter;
    private MiSearchProgressBarView progressBar;

    @Override
    public int getLayout() {
        return R.layout.mi_activity_internet_hos_doclist;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // The progress view is created here so that it exists before initViews calls startLoading
        // on it.
        initProgressBar();
    }

    @Override
    public void initData() {
        super.initData();
        // getStringExtra returns null for any extra the caller did not set, and that null is then
        // passed on to the presenter or to the title.
        hospitalId = getIntent().getStringExtra(EXTRA_HOSPITAL_ID);
        departmentId = getIntent().getStringExtra(EXTRA_DEPARTMENT_ID);
        departmentName = getIntent().getStringExtra(EXTRA_DEPARTMENT_NAME);
    }

    @Override
    public void initViews() {
        progressBar.startLoading();
        titleTV.setText(departmentName);
        refreshLayout.setRefreshHeader(new JkHeader(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(ContextManager.getContext()).setSpinnerStyle(SpinnerStyle.Translate));
        doctorListRV.setLayoutManager(new LinearLayoutManager(mActivity));
        doctorListRV.addItemDecoration(new DividerDecorations(mActivity, 0, ScreenUtils.dpToPx(mActivity, 5.0F), ContextCompat.getColor(mActivity, R.color.mi_color_f5)));
        doctorList = new ArrayList<>();
        adapter = new DoctorListAdapter(mActivity, doctorList);
        adapter.setOnItemClickListener((view, rv, holder, pos, data) -> onDoctorItemClick(view, rv, holder, pos, data));
        doctorListRV.setAdapter(adapter);
        // Both listeners lead to the same presenter call and differ only in whether pageIndex is
        // reset first.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadmoreListener(layout -> onLoadMore(layout));
        pageIndex = 1;
        // This first request passes true as its last argument, while refresh, load-more and retry
        // pass false.
        presenter.showDocListFilter(departmentId, hospitalId, pageSize, pageIndex, true);
        // The retry button re-requests the current pageIndex, which is still firstPage if page one
        // never arrived.
        progressBar.setRepeatLoadDataListener(() -> reloadDoctors());
    }

    private void reloadDoctors() {
        presenter.showDocListFilter(departmentId, hospitalId, pageSize, pageIndex, false);
    }

    private void initProgressBar() {
        progressBar = new MiSearchProgressBarView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 50dp top margin leaves a strip at the top of the window that the overlay does not
        // cover.
        params.topMargin = ScreenUtils.dpToPx(this, 50.0F);
        addContentView(progressBar, params);
    }

    private void onDoctorItemClick(View view, View itemView, RecyclerView.ViewHolder holder, int position, Object o) {
        // -1 is RecyclerView's NO_POSITION, reported when the tapped row is no longer bound to an
        // adapter position.
        if (position == -1) {
            return;
        }
        DoctorInfo docInfo = adapter.getData().get(position);
        if (docInfo == null) {
            return;
        }
        Context context = ContextManager.getContext();
        // The intent is started from ContextManager's context rather than from this activity, so
        // FLAG_ACTIVITY_NEW_TASK is added below, as Android requires when the starting context is
        // not an activity.
        Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
        Bundle bundle = new Bundle();
        // The detail screen gets only the doctor's user id, wrapped in a DoctorDelivery under the
        // key "DOCTOR_DELIVERY".
        bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder()
                .doctorId(String.valueOf(docInfo.getUserId())).build());
        // The strict-patient-check flag (false when absent) and the business sub-code are copied
        // from this activity's own intent, so the detail screen sees the caller's settings.
        bundle.putBoolean(EXTRA_STRICT_PATIENT_CHECK, getIntent().getBooleanExtra(EXTRA_STRICT_PATIENT_CHECK, false));
        bundle.putString(EXTRA_BIZ_SUB_CODE, getIntent().getStringExtra(EXTRA_BIZ_SUB_CODE));
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = firstPage;
        presenter.showDocListFilter(departmentId, hospitalId, pageSize, pageIndex, false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // No increment is needed here because showDocList already advanced pageIndex after the
        // last full page. For example, it is 2 after a first page of 20 rows.
        presenter.showDocListFilter(departmentId, hospitalId, pageSize, pageIndex, false);
    }

    @OnClick(R.id.ic_left)
    public void back() {
        finish();
    }

    @Override
    public void refreshDocList() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // The no-network view covers the screen only when nothing has ever loaded.
        if (!hasLoadedData) {
            progressBar.noNet();
        }
    }

    @Override
    public void showDocList(DocListModel docListModel) {
        hasLoadedData = true;
        progressBar.loadSuccess();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (docListModel != null) {
            List<DoctorInfo> doctorList = docListModel.getList();
            if (doctorList == null) {
                doctorList = new ArrayList<>();
            }
            // A first-page reply replaces the rows, which also covers pull-to-refresh because
            // onRefresh resets pageIndex. Later pages are appended.
            if (pageIndex == firstPage) {
                adapter.setData(doctorList);
            } else {
                adapter.addData(doctorList);
            }
            // Example: page 1 returns 20 rows, so pageIndex becomes 2 and load-more stays on. Page
            // 2 then returns 7 rows, so load-more is turned off, addLoadingItem is called and
            // pageIndex stays at 2.
            if (doctorList.size() < pageSize) {
                refreshLayout.setEnableLoadmore(false);
                adapter.addLoadingItem();
            } else {
                pageIndex++;
                refreshLayout.setEnableLoadmore(true);
            }
            // pageIndex can still equal firstPage here only after a short reply, so an empty first
            // page reaches this branch.
            if (pageIndex == firstPage && doctorList.isEmpty()) {//数据为空
                progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", com.ralvonia.medicalinterrogationshell.R.mipmap.mi_doctorlist_empty);
            }
            return;
        }
        // A null model counts as an empty reply: on the first page the empty view is shown, and on
        // later pages the list is left as it is.
        if (pageIndex == firstPage) {
            progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", com.ralvonia.medicalinterrogationshell.R.mipmap.mi_doctorlist_empty);
        }
    }

    @Override
    public DocSearchPresenter getPresenter() {
        return new DocSearchPresenter(this);
    }
}
