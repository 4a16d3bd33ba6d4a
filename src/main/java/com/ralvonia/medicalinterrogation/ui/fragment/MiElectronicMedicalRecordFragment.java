/*
 * Lists a patient archive's medical records under two tabs, online records and outpatient records,
 * which share one RecyclerView, one pull-to-refresh layout and one page counter. tabType picks
 * which presenter request loadRecords sends. Each reply callback finishes the refresh gestures,
 * attaches its adapter if its tab is still selected, replaces or appends items by page, and then
 * advances paging. A full-screen progress overlay over root covers first loads, reloads and tab
 * switches, and shows failure and empty states.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.MiElectronicMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientList;
import com.ralvonia.medicalinterrogation.ui.activity.ElectronicMedicalRecordDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiNewMedicalRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiOutPatientDetailActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiOutpatientMedicalRecordActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.MiElectronicMedicalRecordAdapter;
import com.ralvonia.medicalinterrogation.ui.adapter.MiOutPatientAdapter;
import com.ralvonia.medicalinterrogation.ui.view.MiProgressBarView;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.analytics.AnalyticsEvents;
import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.context.ContextManager;
import app.interrogation.contract.ElectronicRecordContract;
import app.interrogation.presenter.MedicalRecordPresenter;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:电子病历
 */
public class MiElectronicMedicalRecordFragment extends BaseMvpFragment implements ElectronicRecordContract.ElectronicRecordView,
        MiElectronicMedicalRecordAdapter.OnRecordClickListener, MiOutPatientAdapter.MedicalHistoryListener {
    @BindView(R2.id.root)
    public FrameLayout root;
    /**
     * Not bound from the layout; setupProgressBar creates it during initData and adds it over
     * root.
     */
    public MiProgressBarView progressBarView;
    @BindView(R2.id.electronicMedicalRecordRV)
    public RecyclerView electronicMedicalRecordRV;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.onlineInquiryTV)
    public TextView onlineInquiryTV;
    @BindView(R2.id.outPatientMedicalTV)
    public TextView outPatientMedicalTV;
    @BindView(R2.id.newMedicalLL)
    public LinearLayout newMedicalLL;

    private MedicalRecordPresenter recordPresenter;
    /**
     * Read from the fragment arguments; it stays null when no arguments were given and is passed
     * unchanged to every request and screen launch.
     */
    private String archiveId;
    private MiElectronicMedicalRecordAdapter medicalRecordAdapter;
    //门诊病历
    private MiOutPatientAdapter outPatientAdapter;

    private List<MiElectronicMedicalRecord> medicalRecords;

    private MiElectronicMedicalRecord selectedRecord;
    //tabType=0：电子病历;tabType=1：门诊病历
    private int tabType = 0;

    private final int initialPage = 1;
    private final int pageSize = 20;
    /**
     * Holds the next page to request, not the last page received: a full page advances it, and
     * refresh, reload and tab switches reset it to initialPage.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_electronic_medical_record;
    }

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            archiveId = args.getString("archiveId");
        }

        // Both adapters start empty, and the list starts with the online-record adapter to match
        // tabType 0; the reply handlers swap adapters after a tab change.
        medicalRecordAdapter = new MiElectronicMedicalRecordAdapter(activity, new ArrayList<>(), this);

        outPatientAdapter = new MiOutPatientAdapter(activity, new ArrayList<>(), this);
        electronicMedicalRecordRV.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        electronicMedicalRecordRV.setAdapter(medicalRecordAdapter);

        refreshLayout.setOnRefreshListener(this::onRefreshRecords);
        refreshLayout.setOnLoadmoreListener(this::onLoadMoreRecords);

        // The overlay's retry action restarts from the first page with the spinner shown.
        setupProgressBar(this::onReloadRecords);

        pageIndex = initialPage;
        loadRecords(true);
    }

    /**
     * Pull-to-refresh restarts at page one without the overlay, because the refresh layout shows
     * its own indicator.
     */
    private void onRefreshRecords(RefreshLayout refreshLayout) {
        pageIndex = initialPage;
        loadRecords(false);
    }

    /**
     * Load-more leaves pageIndex as it is, because the previous full page already advanced it to
     * the next page.
     */
    private void onLoadMoreRecords(RefreshLayout refreshLayout) {
        loadRecords(false);
    }

    private void onReloadRecords() {
        pageIndex = initialPage;
        loadRecords(true);
    }

    /**
     * needReload shows the full overlay spinner, and pull gestures pass false. recordPresenter is
     * assigned only in createPresenter, so that must have run before any load.
     */
    private void loadRecords(boolean needReload) {
        if (needReload) {
            progressBarView.startLoading();
        }
        if (tabType == 0) {
            recordPresenter.loadElectronicRecords(archiveId, pageSize, pageIndex);
        } else {
            recordPresenter.loadOutPatientList(archiveId, pageSize, pageIndex);
        }
    }

    @Override
    public Presenter createPresenter() {
        recordPresenter = new MedicalRecordPresenter(this);
        return recordPresenter;
    }

    @Override
    public void onElectronicRecordsLoaded(List<MiElectronicMedicalRecord> medicalRecords) {
        progressBarView.loadSuccess();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // The adapter is reattached only while the online tab is selected, so a late reply after a
        // tab switch does not replace the outpatient list on screen.
        if (electronicMedicalRecordRV.getAdapter() != medicalRecordAdapter && tabType == 0) {
            electronicMedicalRecordRV.setAdapter(medicalRecordAdapter);
        }
        // A null reply is treated as an empty page so that the size checks below still work.
        if (medicalRecords == null) {
            medicalRecords = new ArrayList<>();
        }
        // Page one replaces the adapter contents, so a refresh drops the old rows; later pages are
        // appended.
        if (pageIndex == initialPage) {
            medicalRecordAdapter.setRecords(medicalRecords);
        } else {
            medicalRecordAdapter.addRecords(medicalRecords);
        }

        // Paging state belongs to the selected tab, so a reply for the other tab stops here.
        if (tabType != 0) {
            return;
        }

        // With pageSize 20, a reply of 20 records moves pageIndex from 1 to 2 and keeps load-more
        // on. A first-page reply of 7 records leaves pageIndex at 1 and turns load-more off.
        if (medicalRecords.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            pageIndex++;
            refreshLayout.setEnableLoadmore(true);
        }

        // Checked after paging, so only an empty first page shows the empty state; a full page
        // would already have moved pageIndex past initialPage.
        if (pageIndex == initialPage && medicalRecords.isEmpty()) {
            progressBarView.loadEmptyWithoutRepeatBT("暂无病历", R.mipmap.mi_empty_medical_report);
        }
    }

    @Override
    public void onElectronicRecordsFailed() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        // A first-page failure leaves nothing to show, so the overlay switches to its failure
        // state; on later pages the overlay is hidden and the rows already loaded stay visible.
        if (pageIndex == initialPage) {
            progressBarView.loadFail();
        } else {
            progressBarView.loadSuccess();
        }
    }

    @Override
    public void onOutPatientListFailed() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (pageIndex == initialPage) {
            progressBarView.loadFail();
        } else {
            progressBarView.loadSuccess();
        }
    }

    @Override
    public void onSendEmailFailed() {

    }

    @Override
    public void onRecordDeleted() {
        // Removes the first adapter entry equal to selectedRecord and redraws the whole list; if
        // nothing matches, the list is unchanged.
        medicalRecordAdapter.getRecords().remove(selectedRecord);
        medicalRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmailSent() {
        ToastUtils.show(getActivity(), "已发送到邮箱");
    }

    @Override
    public void onDeleteRecordFailed() {

    }

    @Override
    public void onRecordClick(String archiveId, String doctorId, int recordType) {
        // recordType 2 opens the outpatient record screen, and any other value opens the online
        // record detail. Each is tracked first and uses the same request code as the new-record
        // launch.
        if (recordType == 2) {
            AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),R.string.electronic_medical_record_b, "跳转至门诊病历详情页");
            MiOutpatientMedicalRecordActivity.startForResult(activity, archiveId, 6040);
        } else {
            AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),R.string.electronic_medical_record_b, "跳转至线上病历详情页");
            ElectronicMedicalRecordDetailsActivity.launch(activity, archiveId, doctorId, 0, 6040);
        }
    }

    public void reloadOnlineRecords() {
        // Does nothing while the outpatient tab is selected; otherwise it restarts the online list
        // from page one with the overlay spinner.
        if (tabType == 0) {
            progressBarView.startLoading();
            pageIndex = initialPage;
            recordPresenter.loadElectronicRecords(archiveId, pageSize, pageIndex);
        }
    }

    public void setupProgressBar(MiProgressBarView.RepeatLoadListener listener) {
        progressBarView = new MiProgressBarView(activity);
        progressBarView.setRepeatLoadDataListener(listener);
        // The overlay fills root and is added last, so it draws above the list; both margins
        // convert 0 dp and so stay zero.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = ScreenUtils.dpToPx(getContext(),0);
        params.bottomMargin = ScreenUtils.dpToPx(getContext(),0);
        progressBarView.setLayoutParams(params);
        root.addView(progressBarView);
    }

    @Override
    public void onDestroyView() {
        ShowProgressDialog.release();
        super.onDestroyView();
    }

    @OnClick(R2.id.newMedicalLL)
    public void newMedial() {
        AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),R.string.electronic_medical_record_b, "新建病历");
        MiNewMedicalRecordActivity
                .startForNew(activity, archiveId, 6040);
    }

    @OnClick(R2.id.onlineInquiryTV)
    public void handleOnLine() {
        // The outpatient adapter is cleared here, but it stays attached until
        // onElectronicRecordsLoaded swaps adapters, so the list looks empty while the request
        // runs.
        if (tabType != 0) {
            newMedicalLL.setVisibility(View.VISIBLE);
            onlineInquiryTV.setTextColor(getResources().getColor(R.color.mi_color_white));
            onlineInquiryTV.setBackgroundResource(R.drawable.mi_electronic_left_select);
            outPatientMedicalTV.setTextColor(getResources().getColor(R.color.mi_color_1e9bff));
            outPatientMedicalTV.setBackgroundResource(R.drawable.mi_electronic_right_normal);
            if (outPatientAdapter != null) {
                outPatientAdapter.setItems(new ArrayList<>());
            }

            tabType = 0;
            pageIndex = initialPage;
            loadRecords(true);
        }
    }

    @OnClick(R2.id.outPatientMedicalTV)
    public void handleOutPatient() {
        // Mirrors handleOnLine for the outpatient tab, and also hides the new-record button while
        // this tab is shown.
        if (tabType != 1) {
            newMedicalLL.setVisibility(View.GONE);
            onlineInquiryTV.setTextColor(getResources().getColor(R.color.mi_color_1e9bff));
            onlineInquiryTV.setBackgroundResource(R.drawable.mi_electronic_left_normal);
            outPatientMedicalTV.setTextColor(getResources().getColor(R.color.mi_color_white));
            outPatientMedicalTV.setBackgroundResource(R.drawable.mi_electronic_right_select);
            if (medicalRecordAdapter != null) {
                medicalRecordAdapter.setRecords(new ArrayList<>());
            }

            tabType = 1;
            pageIndex = initialPage;
            loadRecords(true);
        }
    }

    @Override
    public void onOutPatientListLoaded(MiOutPatientList outPatientList) {
        progressBarView.loadSuccess();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (electronicMedicalRecordRV.getAdapter() != outPatientAdapter && tabType == 1) {
            electronicMedicalRecordRV.setAdapter(outPatientAdapter);
        }
        // Only the inner list is defaulted to empty when null; the reply object itself must be
        // non-null.
        List<MiOutPatientList.ListBean> list = outPatientList.getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (pageIndex == initialPage) {
            outPatientAdapter.setItems(list);
        } else {
            outPatientAdapter.appendItems(list);
        }

        // A reply that lands after a switch back to the online tab still fills the outpatient
        // adapter, but it leaves pageIndex and load-more alone, since those now belong to the
        // online tab.
        if (tabType != 1) {
            return;
        }

        if (list.size() < pageSize) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            pageIndex++;
            refreshLayout.setEnableLoadmore(true);
        }

        if (pageIndex == initialPage && list.isEmpty()) {
            progressBarView.loadEmptyWithoutRepeatBT("暂无病历", R.mipmap.mi_empty_medical_report);
        }
    }

    @Override
    public void onHistoryClick(String outpatientRecordCode) {
        MiOutPatientDetailActivity.startWithCode(activity, outpatientRecordCode);
    }
}
