/*
 * Lists hospitals from the presenter in a RecyclerView with row dividers, inside a
 * SmartRefreshLayout. initViews sets up the adapter, header, footer and listeners, requests the
 * list with full-screen progress, then starts a location request through LocationHelper.
 * Pull-to-refresh and the progress view's retry both reset to the first page and call the same
 * loadHospitalList, which takes no page argument. Replies come back through showHospitalList or
 * showHospitalError. loaded records whether any list has arrived, so a later failed refresh keeps
 * the existing rows instead of showing the failure view.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.net.model.MiHospitalList;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.util.ScreenUtils;

import app.pay.adapter.HospitalAdapter;
import app.interrogation.callback.HospitalCallbacks;
import app.doctor.presenter.HospitalListPresenter;
import app.analytics.LocationHelper;
import app.picker.adapter.DividerDecorations;

import java.util.ArrayList;
import java.util.List;

public class MiHospitalListActivity extends MiBaseActivity<HospitalCallbacks.HospitalSelectView>
        implements HospitalCallbacks.HospitalListView {

    private static final int FIRST_PAGE = 1;
    @BindView(R.id.recyclerview) public RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout) public SmartRefreshLayout mRefreshLayout;
    private HospitalAdapter hospitalAdapter;
    /**
     * Set by the first successful reply and never cleared; showHospitalError reads it.
     */
    private boolean loaded;
    /**
     * No page number is sent, so currentPage only decides whether showHospitalList replaces or
     * appends; pageSize is the row count at which load-more stays enabled.
     */
    private final int pageSize = 20;
    private int currentPage = FIRST_PAGE;

    private void refreshData() {
        currentPage = FIRST_PAGE;
        getDataFromServer(true);
    }

    private void getDataFromServer(boolean loading) {
        if (loading) {
            progressBar.startLoading();
        }
        presenter.loadHospitalList();
    }

    /**
     * Pull-to-refresh passes false, so only the header spinner shows and not the full-screen
     * progress.
     */
    private void refreshList(RefreshLayout refreshLayout) {
        currentPage = FIRST_PAGE;
        getDataFromServer(false);
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // The request is unpaged, so another fetch would only return the rows already shown.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void showHospitalList(List<MiHospitalList> hospitalList) {
        loaded = true;
        progressBar.loadSuccess();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        if (hospitalList == null) {
            hospitalList = new ArrayList<>();
        }
        // Example: a first reply of 25 rows replaces the list, moves currentPage to 2 and leaves
        // load-more on. loadMore then only turns it off without a request, and a later pull resets
        // currentPage to 1 so the next reply replaces again.
        if (currentPage == FIRST_PAGE) {
            hospitalAdapter.setData(hospitalList);
        } else {
            hospitalAdapter.addData(hospitalList);
        }
        if (hospitalList.size() < pageSize) {
            mRefreshLayout.setEnableLoadmore(false);
        } else {
            this.currentPage++;
            mRefreshLayout.setEnableLoadmore(true);
        }
        // currentPage can still be FIRST_PAGE here only if the reply had fewer than pageSize rows;
        // an empty first page then replaces the success state set above with the empty view.
        if (currentPage == FIRST_PAGE && hospitalList.isEmpty()) {
            progressBar.loadEmpty();
        }
    }

    @Override
    public void showHospitalError(String errorMsg) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        // Once any list has loaded, errors only stop the spinners and the shown rows stay.
        if (currentPage == FIRST_PAGE && !loaded) {
            progressBar.loadFail();
        }
    }

    @Override
    public int getLayout() {
        // Clears the inherited statusBarPadding flag each time the layout is requested.
        statusBarPadding = false;
        return R.layout.mi_activity_hospital_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hospitalAdapter = new HospitalAdapter(this, R.layout.mi_item_hospital_list, new ArrayList<MiHospitalList>());

        //分割线
        mRecyclerView.addItemDecoration(new DividerDecorations(this,
                0,
                ScreenUtils.dpToPx(this, 10.0F),
                ContextCompat.getColor(this, R.color.color_f4f6f9)));

        mRecyclerView.setAdapter(hospitalAdapter);
        mRefreshLayout.setRefreshHeader(
                new JkHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setRefreshFooter(
                new JkFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(this::refreshList);
        mRefreshLayout.setOnLoadmoreListener(this::loadMore);
        progressBar.setRepeatLoadDataListener(this::refreshData);
        // Reset so the first reply replaces the adapter's initial empty list.
        currentPage = FIRST_PAGE;
        getDataFromServer(true);
        // Called after the first list request has been issued, using the base class's mActivity.
        LocationHelper.locateWithPermission(mActivity);
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_hospital_list_title;
    }

    @Override
    public HospitalCallbacks.HospitalSelectView getPresenter() {
        // Sets the inherited showProgressBar flag when the presenter is created.
        showProgressBar = true;
        return new HospitalListPresenter(this);
    }
}
