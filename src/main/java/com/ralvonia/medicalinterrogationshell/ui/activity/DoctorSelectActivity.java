/*
 * Three flows meet here, each started from a user action and answered through the
 * DoctorSelectContract.IView callbacks below: list loading (refresh, load more, department
 * change), the department popup, and submission, which ends in payment, the chat, or a confirm
 * dialog that resubmits. The screen's shared state is departmentId, which every list request
 * carries, and the pair autoDoctor plus the adapter's selected doctor, which together decide who
 * receives the question. showAutoDoctor is the one place that changes autoDoctor, and it keeps the
 * flag and the adapter's selection in step.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DepartmentInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.ActivitySvc;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.PayActivity;
import com.ralvonia.medicalinterrogation.ui.adapter.DortorListAdapter;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogationshell.ui.contract.DoctorSelectContract;
import com.ralvonia.medicalinterrogationshell.ui.dialog.DepartmentSelectPopupWindow;
import com.ralvonia.medicalinterrogationshell.ui.presenter.DoctorSelectPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the doctor for a described problem (ActivitySvc.startSelectDoctor): the question, images,
 * patient and medical history come in as extras. The list shows recommended doctors, or the
 * doctors of the department chosen in the picker; the automatic row hands the question to the
 * first doctor of the list. Submitting creates the consultation, then opens payment or the chat.
 */
@Route(path = "/medicalinterrogationshell/DoctorSelect")
public class DoctorSelectActivity extends MiBaseActivity<DoctorSelectPresenter> implements DoctorSelectContract.IView {
    @BindView(R.id.ivDoctorHeaderImg)
    public ImageView ivDoctorHeaderImg;
    @BindView(R.id.iv_select)
    public ImageView iVSelect;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_department)
    public TextView tvDepartment;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private String questionContent;
    private ArrayList<String> images;
    private ArrayList<String> medicalHistoryList;
    private PatientRecord patientRecord;
    /**
     * Null until a department is picked, so the first request carries no department.
     */
    private String departmentId;
    /**
     * Starts true, matching showAutoDoctor(true) in initViews; false only after a row is tapped.
     */
    private boolean autoDoctor = true;
    private DortorListAdapter adapter;

    @Override
    public int getLayout() {
        return com.ralvonia.medicalinterrogationshell.R.layout.mi_activity_doctor_select;
    }

    @Override
    public int getTitleResId() {
        return com.ralvonia.medicalinterrogationshell.R.string.mi_title_select_doctor;
    }

    @Override
    public DoctorSelectPresenter getPresenter() {
        return new DoctorSelectPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        patientRecord = getIntent().getParcelableExtra("PATIENT_INFO");
        questionContent = getIntent().getStringExtra("questionContent");
        images = getIntent().getStringArrayListExtra("images");
        medicalHistoryList = getIntent().getStringArrayListExtra("medicalHistoryList");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starts empty; rows arrive only through updateDoctorList.
        adapter = new DortorListAdapter(this, com.ralvonia.medicalinterrogationshell.R.layout.mi_item_doctor_select, new ArrayList<>());
        adapter.setOnItemClickListener((itemView, view, holder, position, item) -> selectDoctor(position));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Refresh passes true and load more passes false, both with the current departmentId, so
        // paging stays inside the chosen department.
        refreshLayout.setOnRefreshListener(layout -> presenter.getDoctorList(departmentId, true));
        refreshLayout.setOnLoadmoreListener(layout -> presenter.getDoctorList(departmentId, false));
        tvSubmit.setOnClickListener(v -> submit());
        // Has to run after the adapter exists, since showAutoDoctor calls adapter.setSelected.
        showAutoDoctor(true);
        presenter.getDoctorList(departmentId, true);
    }

    @OnClick({R.id.tv_department, R.id.ll_auto_doctor})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_department) {
            presenter.loadDepartmentData();
        } else if (view.getId() == R.id.ll_auto_doctor) {
            showAutoDoctor(true);
        }
    }

    private void selectDoctor(int position) {
        // Ignores positions outside the current data, for example a tap delivered after the list
        // was replaced by a shorter one.
        if (position < 0 || position >= adapter.getDatas().size()) {
            return;
        }
        showAutoDoctor(false);
        // The selection is handed to the adapter as the doctor's user id, not the row position.
        adapter.setSelected(adapter.getDatas().get(position).getUserId());
    }

    private void showAutoDoctor(boolean auto) {
        autoDoctor = auto;
        iVSelect.setImageResource(auto ? R.mipmap.icon_box_selected : R.mipmap.icon_box_normal);
        if (auto) {
            // Turning auto on passes -1 to the adapter in place of a user id; a picked doctor is
            // set only when auto is turned off.
            adapter.setSelected(-1);
        }
    }

    private void submit() {
        List<DoctorInfo> doctors = adapter.getDatas();
        // With auto on and rows [A, B], A is chosen; with auto on and no rows, doctor is null and
        // the toast shows; with auto off, whatever the adapter holds as selected is used.
        DoctorInfo doctor = autoDoctor ? (doctors.isEmpty() ? null : doctors.get(0)) : adapter.getSelected();
        if (doctor == null) {
            showToast("请选择医生");
            return;
        }
        // A null image list becomes empty, while medicalHistoryList is passed on as received, null
        // included.
        presenter.submit(questionContent, patientRecord, images == null ? new ArrayList<>() : images, doctor, medicalHistoryList);
    }

    @Override
    public void showProgress(boolean isProgress) {
        onVisibilityChanged(isProgress);
    }

    @Override
    public void updateDoctorList(List<DoctorInfo> doctorList, boolean isRefresh) {
        // Both are finished because this one callback answers both refresh and load more;
        // isRefresh is not used.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // The adapter gets its own copy and the whole list is replaced whatever isRefresh is, so
        // after a load more only the rows in doctorList are shown.
        adapter.setDatas(doctorList == null ? new ArrayList<>() : new ArrayList<>(doctorList));
        // When the new rows leave the adapter with no selected doctor, the screen falls back to
        // the automatic row so the tick is not left on nothing.
        if (!autoDoctor && adapter.getSelected() == null) {
            showAutoDoctor(true);
        }
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setEnableLoadmore(enable);
    }

    @Override
    public void setLoadMoreFinished(boolean noMoreData) {
        refreshLayout.setLoadmoreFinished(noMoreData);
    }

    @Override
    public void showDepartmentDialog(List<DepartmentInfo> datas) {
        // The popup takes the current department as an int, -1 before any pick, so departmentId
        // must hold digits.
        int selected = TextUtils.isEmpty(departmentId) ? -1 : Integer.parseInt(departmentId);
        new DepartmentSelectPopupWindow(datas, this, selected) {
            @Override
            public void onDepartmentSelected(DepartmentSelectPopupWindow window, DepartmentInfo departmentInfo) {
                window.dismiss();
                departmentId = departmentInfo.getDepartmentId();
                tvDepartment.setText(departmentInfo.getName());
                // A new department reloads from the first page; updateDoctorList then settles the
                // selection.
                presenter.getDoctorList(departmentId, true);
            }
        }.showAsDropDown(tvDepartment);
    }

    @Override
    public void getDoctorListFail(boolean isRefresh, String errMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // An empty message only ends the spinners.
        if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    @Override
    public void startChat(InterrogationInfo interrogationResult, DoctorInfo doctorInfo) {
        ActivitySvc.startJkChatActivity(doctorInfo, interrogationResult, true, false);
        // Finishing removes this screen, so Back from the chat does not come back here.
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    @Override
    public void showAskDialog(String msg) {
        new MiConfirmDialog(this, TextUtils.isEmpty(msg) ? "" : msg, "取消", "继续提问") {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Confirming runs submit again with the current choice, so the doctor is resolved
                // afresh before the presenter is called.
                submit();
            }
        }.show();
    }

    @Override
    public void startPay(String orderFormId, DoctorInfo data, String msg) {
        // The doctor's id and parent department id are passed as strings.
        PayActivity.startPayActivity(this, orderFormId, msg, String.valueOf(data.getUserId()),
                String.valueOf(data.getParentDepartmentId()), 1);
        finish();
    }
}
