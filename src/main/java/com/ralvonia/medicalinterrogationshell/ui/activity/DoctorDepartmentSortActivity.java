/*
 * Shows a grid of common departments for finding a doctor. onCreate asks the presenter to refresh
 * departments; showDepartmentList fills the adapter, and onVisibilityChanged shows or hides a
 * loading dialog. Launch extras read in initViews decide which analytics labels are sent. Tapping
 * a department opens the doctor list for its ID, and the search bar opens the doctor search. The
 * scan button first requires login and then the camera permission before opening the prescription
 * scanner, with permission results forwarded to PermissionUtils.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.adapter.DoctorDepartmentListAdapter;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.AnalyticsEvents;
import app.interrogation.nav.ChatNavigator;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import app.constants.HomeSectionType;
import app.interrogation.callback.DepartmentCallbacks;
import app.doctor.presenter.DepartmentPresenter;
import com.jaeger.library.StatusBarUtil;
import app.util.PermissionUtils;
import app.util.ToastUtils;

import java.util.List;

/**
 * 功能介绍：常见科室页
 */
public class DoctorDepartmentSortActivity extends JkApiBaseActivity<DepartmentCallbacks.DepartmentView> implements AdapterView.OnItemClickListener, DepartmentCallbacks.DepartmentListView {
    @BindView(6082)
    public GridView gvDoctorDepartment;

    @BindView(7311)
    public View titleLL;

    private DoctorDepartmentListAdapter adapter;
    public static final String EXTRA_IS_FROM_HOME = "extra_is_from_home";
    private boolean isFromHome;   //判定是否从首页进入
    public static final String EXTRA_FROM_PAGE = "EXTRA_FROM_PAGE";
    /**
     * Stays null when the launcher omitted EXTRA_FROM_PAGE, which makes both tracking-title
     * helpers return null.
     */
    private HomeSectionType fromPage;

    public static void start(Context context, boolean isFromHome, HomeSectionType from) {
        startWithOptions(context, isFromHome, from, false);
    }

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, hence the
     * isHomeNewTask switch. A null context is ignored.
     */
    public static void startWithOptions(Context context, boolean isFromHome,
                                        HomeSectionType from, boolean isHomeNewTask) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DoctorDepartmentSortActivity.class);
        intent.putExtra(EXTRA_IS_FROM_HOME, isFromHome);
        intent.putExtra(EXTRA_FROM_PAGE, from);
        if (isHomeNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_doctor_department;
    }

    @Override
    public void initViews() {
        gvDoctorDepartment.setOnItemClickListener(this);
        adapter = new DoctorDepartmentListAdapter(this);
        gvDoctorDepartment.setAdapter(adapter);

        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.section_page_b, "科室（找医生用）页");

        // The default of false means a launch without the extra counts as not from home. That
        // enables the hot-department tracking in onItemClick and startSearchDoctorActivity.
        isFromHome = getIntent().getBooleanExtra(EXTRA_IS_FROM_HOME, false);
        if (getIntent().hasExtra(EXTRA_FROM_PAGE)) {
            fromPage = (HomeSectionType) getIntent().getSerializableExtra(EXTRA_FROM_PAGE);
        }
    }

    //获取科室点击的跟踪标题
    private String getDepartmentTrackTitle() {
        if (null == fromPage) {
            return null;
        }
        // Only MY_INQUIRY has its own label; every other page type falls through to the generic
        // second-level label.
        switch (fromPage) {
            case MY_INQUIRY:
                return "我要问诊-常见科室名称";
        }
        return "二级页面科室名称";
    }

    //获取搜索框的跟踪标题
    private String getSearchHintTitle() {
        if (null == fromPage) {
            return null;
        }
        switch (fromPage) {
            case MY_INQUIRY:
                return "我要问诊-顶部搜索框";
        }
        return "二级页面搜索框";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to PermissionUtils, the same helper requestCameraAndScan uses to
        // ask for the camera permission.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent, and titleLL is the view offset below it.
        // Light mode switches the status bar to dark icons.
        StatusBarUtil.setTranslucentForImageView(this, 0, titleLL);
        StatusBarUtil.setLightMode(this);
        presenter.refreshDepartments();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked department's name feeds the analytics events and is passed to the doctor
        // list. The name-based events are skipped when the name is empty.
        String departmentName = adapter.getItem(position).getName();
        if (!TextUtils.isEmpty(departmentName)) {
            AnalyticsEvents.trackNeedConsultDoctorClick(this, R.string.common_department_b, departmentName);
            AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_list_frompage_b, departmentName);
        }

        // This page-view event is sent on every click, even when the name is empty.
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.doctor_list_frompage_b, "我要问诊页-科室");
        if (!isFromHome) {
            if (!TextUtils.isEmpty(departmentName)) {
                AnalyticsEvents.trackHotDepartmentClick("hotdepartment_b", departmentName);

            }
        }

        TextView tv = view.findViewById(R.id.tv_department_list_item);
        // The department ID is passed as a string, together with the tracking title chosen from
        // fromPage.
        ChatNavigator.openDoctorList(String.valueOf(adapter.getItem(position).getDepartmentId()), null, departmentName, getDepartmentTrackTitle());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String permissions[],
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick(7030)
    public void onScanTVClicked() {
        // The scan flow runs only after LoginHelper supplies a logged-in user.
        LoginHelper.loginOrRun(userInfo -> requestCameraAndScan(userInfo));
    }

    private void requestCameraAndScan(UserInfo userInfo) {
        PermissionUtils.requestPermissions(mActivity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                // isFromHome picks the source-page label for the scan page view. Only the non-home
                // path also logs the my-doctor scan click.
                if (isFromHome) {//我要问诊页进入
                    AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.scan_page_frompage_b, "我要问诊页面");
                } else {//我的医生列表页进入
                    AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.scan_page_frompage_b, "我的医生列表页");
                    AnalyticsEvents.trackMyDoctorPage(ContextManager.getContext(), R.string.scan_doctor_b, "扫一扫");
                }
                MiScanPrescriptionActivity.launch();
            }

            @Override
            public void onError(boolean showTips) {
                // Any denial shows the same toast, whatever the value of showTips.
                ToastUtils.show(mActivity, "扫码需要权限");
            }


        }, Manifest.permission.CAMERA);
    }

    /**
     * Bound to the back button by butterknife
     */
    @Override
    @OnClick(5569)
    public void finish() {
        super.finish();
    }

    @OnClick(7052)
    public void startSearchDoctorActivity() {
        // Search tracking happens only on the not-from-home path, matching the hot-department
        // event in onItemClick.
        if (!isFromHome) {
            AnalyticsEvents.trackHotDepartmentClick("search_hotdepartment_b", "按搜索-热门科室查看");
        }
        DoctorListActivity.startWithSearchTitle(this, getSearchHintTitle());
    }

    @Override
    public DepartmentCallbacks.DepartmentView getPresenter() {
        return new DepartmentPresenter(this);
    }

    @Override
    public void showDepartmentList(List<DepartmentInfo> departmentList) {
        // Replaces the adapter contents with the given list.
        adapter.setItems(departmentList);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // The visibility flag maps directly onto showing or hiding the shared progress dialog.
            ShowProgressDialog.showLoading(this, null, null);
        } else {
            ShowProgressDialog.hideDialog();
        }
    }
}
