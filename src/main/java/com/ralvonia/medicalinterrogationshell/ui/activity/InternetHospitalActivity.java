/*
 * Shows an internet hospital's profile with its departments, categories and paged doctor list.
 * initData reads hospitalId, supportXinjiang and positionCode from the intent and creates empty
 * adapters; initViews attaches those adapters, wires listeners and asks the presenter for the
 * first doctor page. The presenter answers through the HospitalDetailView callbacks. Three tabs
 * share one list and are told apart by doctorListType; a tab click clears the list and requests
 * page 1, and load-more requests currentPage for the active type. Collapsing the app bar fades the
 * title bar in and the second back button out.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

import app.context.ContextManager;
import app.pay.adapter.CategoryAdapter;
import app.interrogation.callback.HospitalDetailCallbacks;
import app.doctor.presenter.HospitalDetailPresenter;
import g.w.imageloader.ImageRequest;
import app.interrogation.adapter.DepartmentAdapter;
import app.interrogation.adapter.DoctorListAdapter;
import com.jaeger.library.StatusBarUtil;
import app.picker.adapter.DividerDecorations;
import com.google.android.material.appbar.AppBarLayout;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.DocListModel;
import com.ralvonia.medicalinterrogation.entity.MiCategroyInfo;
import com.ralvonia.medicalinterrogation.entity.MiDepartmentInfo;
import com.ralvonia.medicalinterrogation.entity.MiHospitalDetail;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiIntroduceActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import java.util.ArrayList;
import java.util.List;

/**
 * 互联网医院详情页
 */
public class InternetHospitalActivity extends JkApiBaseActivity<HospitalDetailPresenter> implements HospitalDetailCallbacks.HospitalDetailView {
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    @BindView(R.id.titlebarRL)
    public View titlebarRL;//标题栏布局

    @BindView(R.id.backIV)
    public ImageView backIV;//返回按钮

    @BindView(R.id.back2IV)
    public View back2IV;//返回按钮

    @BindView(R.id.titleTV)
    public TextView titleTV;//互联网医院文字

    @BindView(R.id.hospitalIV)
    public ImageView hospitalIV;//互联网医院头像

    @BindView(R.id.tvHospitalName)
    public TextView tvHospitalName;//互联网医院名称

    @BindView(R.id.tvHospitalAddress)
    public TextView tvHospitalAddress;//互联网医院地址

    @BindView(R.id.departmentRV)
    public RecyclerView departmentRV;//部门

    @BindView(R.id.doctorsRV)
    public RecyclerView doctorsRV;//医生列表

    @BindView(R.id.tvContent)
    public TextView tvContent;//互联网医院描述

    @BindView(R.id.allDoctorsTV)
    public TextView allDoctorsTV;//所有医生

    @BindView(R.id.llYjDoctor)
    public LinearLayout llYjDoctor;//义诊
    @BindView(R.id.llTcDoctor)
    public LinearLayout llTcDoctor;
    @BindView(R.id.llAllDoctor)
    public LinearLayout llAllDoctor;


    @BindView(R.id.helpDoctorsTV)
    public TextView helpDoctorsTV;//义诊

    @BindView(R.id.otherDoctorsTV)
    public TextView otherDoctorsTV;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvEmptyData)
    public TextView tvEmptyData;

    @BindView(R.id.recyclerViewCategroy)
    public RecyclerView recyclerViewCategroy;

    /**
     * When hospitalId equals this code, department and doctor launches add the strict patient
     * check and sub code extras.
     */
    private static final String HZCA_HOSPITAL_CODE = "HZCA";
    private static final String NET_HOSPITAL_SUB_CODE = "netHospital";

    private String hospitalId;//互联网医院ID
    private String positionCode;//职称code
    private DepartmentAdapter departmentAdapter;//部门列表adapter
    private DoctorListAdapter doctorAdapter;//医生列表adapter
    private CategoryAdapter categoryAdapter;//分类列表adapter

    /**
     * Chooses which presenter call onLoadMore makes; set to 1 in initViews and changed by the tab
     * clicks.
     */
    private int doctorListType;// 1全部医生 2义诊 3其他

    /**
     * Starts empty so that tapping tvContent opens nothing until bindHospitalDetail fills it.
     */
    private String hospitalSummary = "";//简介
    /**
     * Filled by bindHospitalDetail; callPhone ignores it while it is empty.
     */
    private String telNumber = "";//呼叫电话

    private final int firstPage = 1;
    /**
     * Sent with every list request, and also compared with the size of each returned page to
     * decide whether more pages exist.
     */
    private final int pageSize = 20;
    /**
     * The page the next load-more requests; it advances only after a full page arrives.
     */
    private int currentPage = 1;
    private int unusedCount;
    /**
     * Decides in initViews whether the two extra tab containers are shown next to the all-doctors
     * one.
     */
    private boolean supportXinjiang; // 是否显示分类医生入口

    @Override
    public int getLayout() {
        return R.layout.mi_activity_internet_hospital;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        hospitalId = intent.getStringExtra("hospitalId");
        supportXinjiang = intent.getBooleanExtra("supportXinjiang", false);
        positionCode = intent.getStringExtra("positionCode");

        // Adapters start with empty lists so initViews can attach them before any data arrives;
        // initData must run first.
        departmentAdapter = new DepartmentAdapter(mActivity, new ArrayList<>());
        doctorAdapter = new DoctorListAdapter(mActivity, new ArrayList<>());
        categoryAdapter = new CategoryAdapter(mActivity, new ArrayList<>());
    }

    @Override
    public void initViews() {
        // 设置布局留给状态栏的空间。
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);

        tvEmptyData.setVisibility(View.INVISIBLE);
        doctorsRV.setVisibility(View.VISIBLE);

        backIV.setImageResource(R.drawable.btn_back_blue);
        titleTV.setText("互联网医院");

        // The cast picks the OnOffsetChangedListener overload for the lambda.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, i) -> onAppBarOffsetChanged(layout, i));
        departmentRV.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        departmentRV.setAdapter(departmentAdapter);

        recyclerViewCategroy.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerViewCategroy.setAdapter(categoryAdapter);

        // Pull-to-refresh is off; the list grows only through load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(refreshLayout1 -> onLoadMore(refreshLayout1));
        doctorsRV.setLayoutManager(new LinearLayoutManager(mActivity));
        doctorsRV.addItemDecoration(new DividerDecorations(mActivity, 0, ScreenUtils.dpToPx(mActivity, 5f), ContextCompat.getColor(mActivity, R.color.mi_color_f5)));
        doctorsRV.setAdapter(doctorAdapter);

        departmentAdapter.setOnItemClickListener((view, vh, holder, position, item) -> onDepartmentItemClick(view, vh, holder, position, item));
        doctorAdapter.setOnItemClickListener((view, vh, holder, position, item) -> onDoctorItemClick(view, vh, holder, position, item));

        // The first tab is marked selected before the first request so its response is shown under
        // the right tab.
        doctorListType = 1;
        updateTabState(1);

        currentPage = 1;
        // The first page is loaded through showFilterError with positionCode, or "" when none was
        // given; later loads for tab 1 go through showFilterSelection instead.
        presenter.showFilterError(hospitalId, pageSize, firstPage, TextUtils.isEmpty(positionCode) ? "" : positionCode, true);

        // The all-doctors container is visible in both branches; only the other two depend on
        // supportXinjiang.
        if (!supportXinjiang) {
            llAllDoctor.setVisibility(View.VISIBLE);
            llYjDoctor.setVisibility(View.GONE);
            llTcDoctor.setVisibility(View.GONE);
        } else {
            llAllDoctor.setVisibility(View.VISIBLE);
            llYjDoctor.setVisibility(View.VISIBLE);
            llTcDoctor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public HospitalDetailPresenter getPresenter() {
        return new HospitalDetailPresenter(this);
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {

    }


    /**
     * 显示互联网医院详情
     */
    @Override
    public void showHospitalDetail(MiHospitalDetail hospitalDetail) {
        // A null detail leaves the header views as they were.
        if (null != hospitalDetail) {
            bindHospitalDetail(hospitalDetail);
        }
    }

    @Override
    public void showHospitalDetailEmpty() {
        // Stops a running load-more spinner; the list itself is left alone.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void hideHospitalDetail() {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void showDepartmentFilter(List<MiDepartmentInfo> filterList) {
        // A null list keeps the current departments, while an empty list clears them.
        if (null != filterList) {
            departmentAdapter.setData(filterList);
        }
    }

    @Override
    public void showCategories(List<MiCategroyInfo> infoList) {
        // The category row is hidden unless at least one category arrived.
        if (infoList != null && infoList.size() > 0) {
            recyclerViewCategroy.setVisibility(View.VISIBLE);
            categoryAdapter.setData(infoList);
        } else {
            recyclerViewCategroy.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDocListResult(DocListModel result) {
        // The spinner is closed first so it stops even when result is null.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (result != null) {
            List<DoctorInfo> docList = result.getList();
            // A null list is treated as empty so the size and paging checks below still work.
            if (docList == null) {
                docList = new ArrayList<>();//为避免throw NPE，带来的崩溃
            }

            // Page 1 replaces the list and later pages append. The tab handlers reset currentPage
            // to 1 so a new tab starts from an empty list.
            if (currentPage == 1) {
                doctorAdapter.setData(docList);
            } else {
                doctorAdapter.addData(docList);
            }

            // A short page means the end: load-more is turned off, a trailing loading item is
            // added, and currentPage stays put. With 20 items and currentPage 1, the list is
            // replaced and currentPage becomes 2; a next page of 7 items is appended and ends
            // paging.
            if (docList.size() < pageSize) {
                refreshLayout.setEnableLoadmore(false);
                doctorAdapter.addLoadingItem();
            } else {
                currentPage++;
                refreshLayout.setEnableLoadmore(true);
            }

            // currentPage still equals firstPage only if the first page was short, so an empty
            // first page shows the empty text. Example: 0 items leaves currentPage at 1 and hides
            // the list.
            if (currentPage == firstPage && docList.isEmpty()) {
                tvEmptyData.setVisibility(View.VISIBLE);
                doctorsRV.setVisibility(View.INVISIBLE);
            } else {
                tvEmptyData.setVisibility(View.INVISIBLE);
                doctorsRV.setVisibility(View.VISIBLE);
            }
        } else {
            // A null result shows the empty text only before any page has loaded; rows already
            // shown stay visible.
            if (currentPage == firstPage) {
                tvEmptyData.setVisibility(View.VISIBLE);
                doctorsRV.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showDocListMore(DocListModel result) {
        // Handles results the same way as showDocListResult, step by step.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        if (result != null) {
            List<DoctorInfo> docList = result.getList();
            if (docList == null) {
                docList = new ArrayList<>();//为避免throw NPE，带来的崩溃
            }
            if (currentPage == 1) {
                doctorAdapter.setData(docList);
            } else {
                doctorAdapter.addData(docList);
            }
            if (docList.size() < pageSize) {
                refreshLayout.setEnableLoadmore(false);
                doctorAdapter.addLoadingItem();
            } else {
                currentPage++;
                refreshLayout.setEnableLoadmore(true);
            }

            if (currentPage == firstPage && docList.isEmpty()) {
                tvEmptyData.setVisibility(View.VISIBLE);
                doctorsRV.setVisibility(View.INVISIBLE);
            } else {
                tvEmptyData.setVisibility(View.INVISIBLE);
                doctorsRV.setVisibility(View.VISIBLE);
            }
        } else {
            if (currentPage == firstPage) {
                tvEmptyData.setVisibility(View.VISIBLE);
                doctorsRV.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示互联网医院详情
     */
    private void bindHospitalDetail(MiHospitalDetail hospitalDetail) {
        // Kept for the call button, which dials this number.
        telNumber = hospitalDetail.getTelNumber();
        tvHospitalName.setText(hospitalDetail.getNetHospitalName());
        tvHospitalAddress.setText(hospitalDetail.getAddress());
        // The same default image serves as placeholder while loading and as the image on failure.
        ImageRequest.with(this).url(hospitalDetail.getHeadPic()).errorResId(R.mipmap.mi_hospital_imgdefault).placeholderResId(R.mipmap.mi_hospital_imgdefault).into(hospitalIV);

        hospitalSummary = hospitalDetail.getHospitalSummarize();
        tvContent.setText(hospitalSummary);
    }

    @OnClick({R.id.backIV, R.id.back2IV, R.id.allDoctorsTV, R.id.llYjDoctor, R.id.otherDoctorsTV, R.id.hospitalCallPhoneIV, R.id.tvContent})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each tab branch clears the list, resets currentPage to 1 and clears the load-more
        // finished flag left by a previous short page, then requests the first page.
        int id = v.getId();
        if (id == R.id.backIV || id == R.id.back2IV) {
            finish();
        //  1全部医生 2义诊 3其他
        } else if (id == R.id.allDoctorsTV) {
            doctorAdapter.setData(new ArrayList<>());
            tvEmptyData.setVisibility(View.INVISIBLE);
            doctorsRV.setVisibility(View.VISIBLE);
            doctorListType = 1;

            updateTabState(doctorListType);

            currentPage = 1;
            refreshLayout.setLoadmoreFinished(false);
            // Tab 1 reloads by hospital only; positionCode is used just for the first load in
            // initViews.
            presenter.showFilterSelection(hospitalId, pageSize, currentPage, true);
        } else if (id == R.id.llYjDoctor) {
            doctorAdapter.setData(new ArrayList<>());
            tvEmptyData.setVisibility(View.INVISIBLE);
            doctorsRV.setVisibility(View.VISIBLE);
            doctorListType = 2;

            updateTabState(doctorListType);

            currentPage = 1;
            refreshLayout.setLoadmoreFinished(false);
            // Tabs 2 and 3 pass 1 and 2 as the first argument and do not send hospitalId.
            presenter.showFilterResult(1, pageSize, currentPage, true);
        } else if (id == R.id.otherDoctorsTV) {
            doctorAdapter.setData(new ArrayList<>());
            tvEmptyData.setVisibility(View.INVISIBLE);
            doctorsRV.setVisibility(View.VISIBLE);
            doctorListType = 3;

            updateTabState(doctorListType);

            currentPage = 1;
            refreshLayout.setLoadmoreFinished(false);
            presenter.showFilterResult(2, pageSize, currentPage, true);

        } else if (id == R.id.hospitalCallPhoneIV) {
            callPhone(telNumber);
        } else if (id == R.id.tvContent) {
            //跳转到MiIntroduceActivity
            if (!TextUtils.isEmpty(hospitalSummary)) {
                Intent intent = new Intent(InternetHospitalActivity.this, MiIntroduceActivity.class);
                intent.putExtra("hospitalIntroduce", hospitalSummary);
                startActivity(intent);
            }
        }
        // Runs after every branch, the back buttons included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void callPhone(final String phone) {
        // With no number, no dialog is shown.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        new ConfirmDialog(InternetHospitalActivity.this, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // The intent is started only if some activity can handle it, and the catch covers
                // one disappearing between the check and the launch.
                if (InternetHospitalActivity.this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    try {
                        InternetHospitalActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.show();
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int i) {
        // scale is the share of the scroll range used: 0 when expanded, 1 when fully collapsed.
        // With a range of 300 and offset -150, scale is 0.5, so both views are half transparent
        // and the title bar is 22dp of its 44dp height.
        float scale = (float) (Math.abs(i) * 1.0 / layout.getTotalScrollRange());
        titlebarRL.setAlpha(scale);
        back2IV.setAlpha(1 - scale);

        ViewGroup.LayoutParams layoutParams = titlebarRL.getLayoutParams();
        layoutParams.height = (int) (scale * ScreenUtils.dpToPx(mActivity, 44f));
        titlebarRL.setLayoutParams(layoutParams);
    }

    /**
     * currentPage was already advanced by the last full page, so this asks for the page after it.
     */
    private void onLoadMore(RefreshLayout refreshLayout1) {
        // 1全部医生 2义诊 3其他
        if (doctorListType == 1) {
            presenter.showFilterSelection(hospitalId, pageSize, currentPage, false);
        } else if (doctorListType == 2) {
            presenter.showFilterResult(1, pageSize, currentPage, false);
        } else if (doctorListType == 3) {
            presenter.showFilterResult(2, pageSize, currentPage, false);
        }
    }

    private void onDepartmentItemClick(View view, View view1, RecyclerView.ViewHolder viewHolder, int position, Object bo) {
        // A position of -1 means the clicked row has no adapter position, so the click is ignored.
        if (position == -1) {
            return;
        }
        Intent intent = new Intent(InternetHospitalActivity.this, MiInternetHosDocListActivity.class);
        // String.valueOf turns a null code into the text "null" instead of throwing.
        intent.putExtra("extra_str_department_id", String.valueOf(departmentAdapter.getData().get(position).getParentCode()));
        intent.putExtra("extra_str_hospital_id", hospitalId);
        intent.putExtra("extra_str_department_name", String.valueOf(departmentAdapter.getData().get(position).getParDepartmentName()));
        if (TextUtils.equals(HZCA_HOSPITAL_CODE, hospitalId)) {
            intent.putExtra("extra_bool_strict_patient_check", true);
            intent.putExtra("extra_str_biz_sub_code", NET_HOSPITAL_SUB_CODE);
        }
        startActivity(intent);
    }

    private void onDoctorItemClick(View view, View view1, RecyclerView.ViewHolder viewHolder, int position, Object bo) {
        if (position == -1) {
            return;
        }
        DoctorInfo doctorInfo = doctorAdapter.getData().get(position);
        if (doctorInfo != null) {
            // The launch uses the ContextManager context rather than this activity, which is why
            // NEW_TASK is added below.
            Context context = ContextManager.getContext();
            Intent intent = new Intent(ContextManager.getContext(), DoctorDetailActivity.class);
            Bundle bundle = new Bundle();
            DoctorDelivery doctorDelivery = DoctorDelivery
                    .newBuilder()
                    .doctorId(String.valueOf(doctorInfo.getUserId()))
                    .build();
            bundle.putParcelable("DOCTOR_DELIVERY", doctorDelivery);
            if (TextUtils.equals(HZCA_HOSPITAL_CODE, hospitalId)) {
                bundle.putBoolean("extra_bool_strict_patient_check", true);
                bundle.putString("extra_str_biz_sub_code", NET_HOSPITAL_SUB_CODE);
            }
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * All three tabs are enabled, then the selected one is disabled to mark it as current. Any
     * type other than 1 to 3 leaves all three enabled.
     */
    private void updateTabState(int tabType) {
        //  1全部医生 2义诊 3其他

        allDoctorsTV.setEnabled(true);
        helpDoctorsTV.setEnabled(true);
        otherDoctorsTV.setEnabled(true);

        switch (tabType) {
            case 1:
                allDoctorsTV.setEnabled(false);
                break;
            case 2:
                helpDoctorsTV.setEnabled(false);
                break;
            case 3:
                otherDoctorsTV.setEnabled(false);
                break;
        }
    }
}
