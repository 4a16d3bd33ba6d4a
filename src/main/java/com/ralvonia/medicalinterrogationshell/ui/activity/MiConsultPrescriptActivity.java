/*
 * Shows one consultation record and the prescriptions written in it. The top of the page shows
 * date, visit type, patient, doctor avatar, name, department and hospital, all taken from the
 * MiResumeRenewal passed in the launching Intent. Below that is a paged list of the consultation's
 * prescriptions. initViews fills the header, then initList sets up the list and asks the presenter
 * for page 1; the presenter answers through showResumeList or onResumeEmpty. currentPage is shared
 * between the request and those callbacks: it picks replace versus append and advances only after
 * a full page arrives. Pull-to-refresh is off, so more rows come only from the load-more footer,
 * and a full reload only from the progress view's retry.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.entity.MiResumeAllPre;
import com.ralvonia.medicalinterrogation.entity.MiResumeRenewal;
import com.ralvonia.medicalinterrogation.ui.activity.BaseMVPActivity;
import com.ralvonia.medicalinterrogationshell.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import cn.ralvonia.api.utils.DateUtils;
import app.util.ScreenUtils;

import app.interrogation.nav.ChatNavigator;
import app.pay.adapter.ResumeAllPrescriptionAdapter;
import app.interrogation.callback.ResumePrescriptionCallbacks;
import app.doctor.presenter.MedicalResumePresenter;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;

import java.util.ArrayList;
import java.util.List;

public class MiConsultPrescriptActivity
        extends BaseMVPActivity<ResumePrescriptionCallbacks.ResumePrescriptionView>
        implements ResumePrescriptionCallbacks.ResumeListener {
    /**
     * Key under which start stores the MiResumeRenewal and initViews reads it back with
     * getSerializableExtra.
     */
    public static final String EXTRA_RESUME_RENEWAL = "extra_resume_renewal";

    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.backIV)
    public ImageView backIV;
    @BindView(R.id.dateTV)
    public TextView dateTV;
    @BindView(R.id.visitTypeTV)
    public TextView visitTypeTV;
    @BindView(R.id.visitingPersonLL)
    public LinearLayout visitingPersonLL;
    @BindView(R.id.visitingPersonTV)
    public TextView visitingPersonTV;
    @BindView(R.id.headerIV)
    public ImageView headerIV;
    @BindView(R.id.hospitalNameTV)
    public TextView hospitalNameTV;
    @BindView(R.id.departmentTV)
    public TextView departmentTV;
    @BindView(R.id.nameTV)
    public TextView nameTV;
    @BindView(R.id.allPrescriptionRV)
    public RecyclerView allPrescriptionRV;
    private ResumeAllPrescriptionAdapter prescriptionAdapter;
    private MiResumeRenewal resumeRenewal;
    /**
     * Pages are numbered from 1; currentPage is the page the next request asks for and is advanced
     * only in showResumeList, after a reply with pageSize rows.
     */
    private final int pageStart = 1;
    private final int pageSize = 15;
    private int currentPage = pageStart;

    /**
     * Entry point for this screen; if the renewal is null, initViews closes the screen at once.
     */
    public static void start(Context context, MiResumeRenewal renewal) {
        Intent intent = new Intent(context, MiConsultPrescriptActivity.class);
        intent.putExtra(EXTRA_RESUME_RENEWAL, renewal);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_consult_prescript;
    }

    @OnClick(R.id.backRL)
    public void handleBack() {
        finish();
    }

    @Override
    public void initViews() {
        resumeRenewal = (MiResumeRenewal) getIntent().getSerializableExtra(EXTRA_RESUME_RENEWAL);
        // Returning right after finish keeps bindResumeInfo and initList, which both read
        // resumeRenewal, from running with null.
        if (resumeRenewal == null) {
            finish();
            return;
        }
        bindResumeInfo();
        initList();
    }

    private void initList() {
        allPrescriptionRV.setLayoutManager(new LinearLayoutManager(this) {
            // 列表自身不滚动，由外层页面滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        allPrescriptionRV.setNestedScrollingEnabled(false);
        allPrescriptionRV.setHasFixedSize(true);
        allPrescriptionRV.setFocusable(false);
        // The adapter starts empty; rows arrive only through setData or addData in showResumeList.
        prescriptionAdapter = new ResumeAllPrescriptionAdapter(this, new ArrayList<MiResumeAllPre.PrescriptionListBean>());
        prescriptionAdapter.setOnItemClickListener((parent, view, holder, position, item) -> {
            // Null items are ignored. A prescriptionClass of "2" goes to openCnPrescription; any
            // other value, null included, goes to openPrescriptionByCode. Both calls are keyed by
            // the prescription code.
            if (item != null) {
                MiResumeAllPre.PrescriptionListBean bean = (MiResumeAllPre.PrescriptionListBean) item;
                if ("2".equals(bean.getPrescriptionClass())) {
                    ChatNavigator.openCnPrescription(null, bean.getPrescriptionCode());
                } else {
                    ChatNavigator.openPrescriptionByCode(null, bean.getPrescriptionCode());
                }
            }
        });
        allPrescriptionRV.setAdapter(prescriptionAdapter);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(rl -> loadMore(rl));
        // Retry from the failure view goes through refreshData, which restarts from page 1 with
        // the full-screen progress.
        progressBarView.setRepeatLoadDataListener(() -> refreshData());
        // Reset before the first request so the reply is treated as page 1 and replaces the list.
        currentPage = pageStart;
        getDataFromServer(true);
    }

    private void bindResumeInfo() {
        titleTV.setText("问诊处方");
        backIV.setImageResource(R.drawable.btn_back_blue);
        // Gives the back icon 15dp of horizontal padding on each side, converted to pixels for the
        // screen density.
        backIV.setPadding(ScreenUtils.dpToPx(this, 15.0F), 0, ScreenUtils.dpToPx(this, 15.0F), 0);
        dateTV.setText(DateUtils.formatDate(resumeRenewal.getBizTime(), DateUtils.YYYY_MM_DD));
        // bizSource 1, 2 and 3 map to the online consultation, offline visit and doctor follow-up
        // labels; any other value clears the text.
        if (resumeRenewal.getBizSource() == 1) {
            visitTypeTV.setText("线上问诊");
        } else if (resumeRenewal.getBizSource() == 2) {
            visitTypeTV.setText("线下就诊");
        } else if (resumeRenewal.getBizSource() == 3) {
            visitTypeTV.setText("医生回访");
        } else {
            visitTypeTV.setText("");
        }
        // The whole patient row is hidden when the name is null or empty, so no empty label is
        // left behind.
        if (TextUtils.isEmpty(resumeRenewal.getPatientName())) {
            visitingPersonLL.setVisibility(View.GONE);
            visitingPersonTV.setText("");
        } else {
            visitingPersonLL.setVisibility(View.VISIBLE);
            visitingPersonTV.setText(resumeRenewal.getPatientName());
        }
        ImageRequest.with(this)
                .load(resumeRenewal.getHeadImg())
                .placeholder(R.mipmap.mi_avatar_default)
                .transformation(new Transformation.TransformationBuilder().build())
                .into(headerIV);
        nameTV.setText(resumeRenewal.getDoctorName());
        departmentTV.setText(resumeRenewal.getDepartmentName());
        hospitalNameTV.setText(resumeRenewal.getHospitalName());
    }

    private void refreshData() {
        currentPage = pageStart;
        getDataFromServer(true);
    }

    private void loadMore(RefreshLayout rl) {
        getDataFromServer(false);
    }

    /**
     * isLaunch true shows the full-screen progress, while load-more passes false so only the
     * footer spinner shows. Page number and size go as decimal strings, for example "2" and "15".
     */
    private void getDataFromServer(boolean isLaunch) {
        if (isLaunch) {
            progressBarView.startLoading();
        }
        presenter.showResumeStatus(resumeRenewal.getDoctorId(), resumeRenewal.getAskId(),
                currentPage + "",
                pageSize + ""
        );
    }

    @Override
    public ResumePrescriptionCallbacks.ResumePrescriptionView getPresenter() {
        return new MedicalResumePresenter(this);
    }

    @Override
    public void showResumeList(MiResumeAllPre resumeAll) {
        progressBarView.loadSuccess();
        // Stops whichever spinner belongs to the request that just returned.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        List<MiResumeAllPre.PrescriptionListBean> prescriptionList = resumeAll.getPrescriptionList();
        // A null list is treated as empty, so the size check below turns load-more off.
        if (prescriptionList == null) {
            prescriptionList = new ArrayList<>();
        }
        // currentPage still holds the page just requested, because it is only incremented further
        // down.
        if (currentPage == pageStart) {
            prescriptionAdapter.setData(prescriptionList);
        } else {
            prescriptionAdapter.addData(prescriptionList);
        }
        // 不足一页说明没有更多数据
        if (prescriptionList.size() < pageSize) {
            smartRefreshLayout.setEnableLoadmore(false);
        } else {
            // Example: a page-1 reply of 15 rows replaces the list, moves currentPage to 2 and
            // keeps load-more on. A following reply of 7 rows is appended, turns load-more off and
            // leaves currentPage at 2.
            currentPage++;
            smartRefreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void onResumeEmpty() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
        // Only a failed first page swaps the screen for the failure view; a failed later page
        // keeps the rows already shown and just stops the footer.
        if (currentPage == pageStart) {
            progressBarView.loadFail();
        }
    }
}
