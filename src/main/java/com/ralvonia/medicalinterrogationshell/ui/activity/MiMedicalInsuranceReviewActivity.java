/*
 * Shows a paged, pull-to-refresh list of doctors for a medical insurance review flow, and opens a
 * doctor's detail page when one is tapped. Loading starts in initViews. Every request goes through
 * the presenter's showPageState with the page size and the current page, and the presenter answers
 * through showPageList on success or refreshPage on failure. The page counter is shared state:
 * reloads reset it to the first page, and only a full page advances it, so the next load-more asks
 * for the following page. A banner tap reads a remote configuration and opens its guide in a web
 * view.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R2;
import com.jk.mall.model.MedicalInsuranceConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ScreenUtils;

import app.interrogation.callback.DocListPageCallbacks;
import app.doctor.presenter.DoctorListPresenter;
import app.network.remote.RemoteConstantFactory;
import app.interrogation.adapter.DoctorListAdapter;
import app.analytics.AnalyticsEvents;
import app.network3.MallConfigApi;
import app.context.ContextManager;
import app.picker.adapter.DividerDecorations;

import java.util.ArrayList;
import java.util.List;

public class MiMedicalInsuranceReviewActivity extends MiBaseActivity<DoctorListPresenter> implements DocListPageCallbacks.DocListPageListener {

    @BindView(R2.id.mi_refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R2.id.mi_doctorListRV)
    public RecyclerView doctorListRV;

    private List<DoctorInfo> doctors;
    private DoctorListAdapter adapter;

    /**
     * Passed to the detail page as the insurance code extra on every doctor tap.
     */
    public String medicalInsuranceCode = "tumushukeSMI";

    //*********************************page********************************************************
    private final int firstPage = 1, pageSize = 20;
    /**
     * Page number the next request asks for; only showPageList moves it forward, and only after a
     * page comes back full.
     */
    private int page = firstPage;


    //*********************************加载数据方法****************************************************
    private void reloadFirstPage(RefreshLayout refreshLayout) {
        page = firstPage;
        presenter.showPageState(pageSize, firstPage, false);
    }

    /**
     * Load-more handler: asks for the page already advanced by the last full result, e.g. after
     * one full page of 20 it requests page 2.
     */
    private void loadNextPage(RefreshLayout refreshLayout) {
        presenter.showPageState(pageSize, page, false);
    }

    /**
     * Retry action of the progress view; repeats the request for the current page with false as
     * the third argument, as the gesture handlers do, while initViews and repeatLoadData pass
     * true.
     */
    private void retryLoad() {
        presenter.showPageState(pageSize, page, false);
    }

    /*
     * 加载数据刷新结束
     * */
    private void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    private void onDoctorItemClick(View view, View ghostView, RecyclerView.ViewHolder holder, int position, Object data) {
        // Ignores taps on a row whose adapter position is no longer valid.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        DoctorInfo doctor = adapter.getData().get(position);
        if (doctor != null) {
            Context context = ContextManager.getContext();
            // Forwards the patient record this activity was started with, so the detail page keeps
            // the same patient.
            PatientRecord patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle bundle = new Bundle();
            DoctorDelivery delivery = DoctorDelivery.newBuilder().doctorId(String.valueOf(doctor.getUserId())).build();
            bundle.putParcelable("DOCTOR_DELIVERY", delivery);
            bundle.putString("MEDICAL_INSURANCE_CODE", medicalInsuranceCode);
            intent.putExtras(bundle);
            intent.putExtra("PATIENT_INFO", patientRecord);
            intent.putExtra("from_type_page", getFromTypePage());
            intent.putExtra("extra_bool_from_medical_insurance", true);
            // The activity is started from the ContextManager context rather than this activity,
            // and Android requires the new-task flag when that context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            //进入医生详情页
            AnalyticsEvents.trackMedicalInsuranceHomepage("doctors_list", doctor.getUserId() + "");
        }
    }

    @OnClick(R2.id.bannerIV)
    public void bannerClick() {
        // Reads the insurance configuration when the banner is tapped; nothing opens when it is
        // null or its guide is empty.
        MedicalInsuranceConfig medicalInsurance = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getMedicalInsurance();
        if (medicalInsurance != null && !TextUtils.isEmpty(medicalInsurance.getGuide())) {
            ARouter.getInstance().build("/doctor/HisHybridWebView")
                    .withString("url", "https:" + medicalInsurance.getGuide())
                    .withString("extra_sensors_key", getResources().getString(R.string.XJ_Medical_Insurance_Introduction_b))
                    .withString("extra_sensors_value", "医保复诊介绍页")
                    .navigation();
            AnalyticsEvents.trackMedicalInsuranceHomepage("how_to_use", "如何使用医保购药");
        }
    }


    @Override
    public int getLayout() {
        // Besides returning the layout, this sets the base class's progress-bar flag and a 190 dp
        // top offset for the loading view.
        showProgressBar = true;
        //加载视图的顶部偏移
        topMarginDp = 190;
        return com.ralvonia.medicalinterrogationshell.R.layout.mi_activity_medical_insurance_review;
    }

    @Override
    public void initViews() {
        super.initViews();

        doctorListRV.setLayoutManager(new LinearLayoutManager(mActivity));
        doctorListRV.addItemDecoration(new DividerDecorations(mActivity, 0, ScreenUtils.dpToPx(mActivity, 5.0F), ContextCompat.getColor(mActivity, com.ralvonia.medicalinterrogationshell.R.color.mi_color_f5)));
        doctors = new ArrayList<>();
        // The adapter starts on an empty list; showPageList fills it later through setData or
        // addData.
        adapter = new DoctorListAdapter(mActivity, doctors);
        adapter.setOnItemClickListener((view, ghostView, holder, position, data) -> onDoctorItemClick(view, ghostView, holder, position, data));
        doctorListRV.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
        refreshLayout.setOnLoadmoreListener(this::loadNextPage);
        //加载数据
        page = firstPage;
        progressBar.setRepeatLoadDataListener(this::retryLoad);
        // The initial load asks for page 1 with true as the third argument.
        presenter.showPageState(pageSize, page, true);
        AnalyticsEvents.trackHealthDoctorPageView(this, com.ralvonia.medicalinterrogationshell.R.string.XJ_Medical_Insurance_Homepage_b, "新疆医保首页");
    }


    //*****************************接口返回数据处理**************************************************
    @Override
    public void refreshPage() {
        // On a failed first page the no-network state is shown; a failed later page only stops the
        // load-more spinner and keeps the rows already shown.
        finishRefreshing();
        if (page == firstPage) {
            progressBar.noNet();
        }
    }

    @Override
    public void repeatLoadData() {
        page = firstPage;
        presenter.showPageState(pageSize, page, true);
    }

    @Override
    public void showPageList(DocListModel pageList) {
        progressBar.loadSuccess();
        //刷新结束
        finishRefreshing();
        if (pageList != null) {
            List<DoctorInfo> list = pageList.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            // Page 1 replaces the rows, as after a pull-to-refresh; later pages append.
            if (page == firstPage) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
            //判断是否有下一页
            if (list.size() < pageSize) {
                refreshLayout.setEnableLoadmore(false);
                //添加底部-没有更多了布局
                adapter.addLoadingItem();
            } else {
                page++;
                refreshLayout.setEnableLoadmore(true);
            }

            // Page is still 1 here only when the reply was short, so an empty first page shows the
            // empty state; a full first page has already moved the counter to 2.
            if (page == firstPage && list.isEmpty()) {
                progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", com.ralvonia.medicalinterrogationshell.R.mipmap.mi_doctorlist_empty);
            }

        } else {
            // A null reply counts as empty on the first page and is ignored on later pages.
            if (page == firstPage)
                progressBar.loadEmptyWithoutRepeatBT("暂无相关医生", com.ralvonia.medicalinterrogationshell.R.mipmap.mi_doctorlist_empty);
        }
    }

    @Override
    public int getTitleResId() {
        return com.ralvonia.medicalinterrogationshell.R.string.mi_medical_insurance_review;
    }

    @Override
    public DoctorListPresenter getPresenter() {
        return new DoctorListPresenter(this);
    }


    public String getFromTypePage() {
        return "新疆医保首页";
    }
}
