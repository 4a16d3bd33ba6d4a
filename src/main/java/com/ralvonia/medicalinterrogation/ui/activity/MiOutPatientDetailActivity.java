/*
 * Shows one outpatient visit record as a header of patient and visit fields above a list of titled
 * text sections. The record either arrives in the launch intent through startWithDetail and is
 * bound at once, or is fetched by code through startWithCode. In the fetch case the presenter
 * answers with showOutPatientDetail or onDetailLoadError. Both paths fill the header with
 * bindDetail and turn the record into nine name and content rows with buildContentList. The fetch
 * path first installs an empty list so the adapter exists when the data arrives, and network
 * checks and retries go through getDataFromServer.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientContent;
import com.ralvonia.medicalinterrogation.entity.MiOutPatientDetail;

import app.util.DateUtils;
import app.util.NetworkUtils;

import app.interrogation.adapter.OutPatientContentAdapter;
import app.interrogation.contract.OutPatientDetailContract;
import app.interrogation.presenter.OutPatientDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class MiOutPatientDetailActivity extends MiBaseActivity<OutPatientDetailContract.OutPatientDetailPresenter> implements OutPatientDetailContract.OutPatientDetailView {
    @BindView(R.id.outPatientTitleTV)
    public TextView outPatientTitleTV;
    @BindView(R.id.hospitalNameTitleTV)
    public TextView hospitalNameTitleTV;
    @BindView(R.id.outPatientIdTV)
    public TextView outPatientIdTV;
    @BindView(R.id.timeTV)
    public TextView timeTV;
    @BindView(R.id.nameTV)
    public TextView nameTV;
    @BindView(R.id.ageTV)
    public TextView ageTV;
    @BindView(R.id.sexTV)
    public TextView sexTV;
    @BindView(R.id.departmentTV)
    public TextView departmentTV;
    @BindView(R.id.outPatientDetailRV)
    public RecyclerView outPatientDetailRV;
    @BindView(R.id.doctorNameTV)
    public TextView doctorNameTV;
    public static final String EXTRA_MEDICAL_CODE = "extra_medical_code";
    public static final String EXTRA_OUT_PATIENT_DETAIL = "extra_out_patient_detail";
    public static final String EXTRA_IS_FROM_IM = "extra_is_from_im";
    /**
     * Set only on the fetch path; it is the key passed to the presenter on every load and retry.
     */
    private String medicalCode;
    private boolean isFromIm;

    private OutPatientContentAdapter adapter;

    /**
     * 初始化RecyclerView设置
     */
    private void setupRecyclerView(List<MiOutPatientContent> miOutPatientContentList) {
        // Vertical scrolling is off in the layout manager, and nested scrolling is off below, so
        // the list never scrolls by itself. setHasFixedSize tells the RecyclerView that content
        // changes do not change its size.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        outPatientDetailRV.setLayoutManager(linearLayoutManager);
        outPatientDetailRV.setNestedScrollingEnabled(false);
        outPatientDetailRV.setHasFixedSize(true);
        outPatientDetailRV.setFocusable(false);

        // Kept in a field because showOutPatientDetail later replaces the rows with setData
        // instead of building a new adapter.
        adapter = new OutPatientContentAdapter(this, miOutPatientContentList);
        outPatientDetailRV.setAdapter(adapter);
    }

    /**
     * 启动方法
     *
     * @param outPatientDetail 门诊详情
     */
    public static void startWithDetail(Activity activity, MiOutPatientDetail outPatientDetail, boolean isFromIm) {
        // The passed detail is shown by initViews whatever the value of isFromIm.
        Intent intent = new Intent(activity, MiOutPatientDetailActivity.class);
        intent.putExtra(EXTRA_OUT_PATIENT_DETAIL, outPatientDetail);
        intent.putExtra(EXTRA_IS_FROM_IM, isFromIm);
        activity.startActivity(intent);
    }

    /**
     * 根据详情code启动
     *
     * @param medicalCode 详情code
     */
    public static void startWithCode(Activity activity, String medicalCode) {
        // Only the code is passed, so initViews takes the fetch path.
        Intent intent = new Intent(activity, MiOutPatientDetailActivity.class);
        intent.putExtra(EXTRA_MEDICAL_CODE, medicalCode);
        activity.startActivity(intent);
    }

    /**
     * 构建List item数据
     */
    private MiOutPatientContent buildContent(String name, String content) {
        MiOutPatientContent outPatientContent = new MiOutPatientContent();
        outPatientContent.setName(name);
        outPatientContent.setContent(content);
        return outPatientContent;
    }

    /**
     * 构建List数据
     */
    private List<MiOutPatientContent> buildContentList(MiOutPatientDetail outPatientDetail) {
        // Rows come out in a fixed order of nine sections. A section with no text is still added,
        // holding whatever its getter or merge returns.
        List<MiOutPatientContent> miOutPatientContentList = new ArrayList<>();
        miOutPatientContentList.add(buildContent("主诉", outPatientDetail.getChiefComplaint()));
        miOutPatientContentList.add(buildContent("过敏史", outPatientDetail.getAllergiesHistory()));
        miOutPatientContentList.add(buildContent("现病史", outPatientDetail.getIllnessHistory()));
        miOutPatientContentList.add(buildContent("既往史", outPatientDetail.getPreviousHistory()));
        miOutPatientContentList.add(buildContent("体格检查", outPatientDetail.getPhysicalExamination()));
        miOutPatientContentList.add(buildContent("实验室检查", outPatientDetail.getAssistantExam()));
        miOutPatientContentList.add(buildContent("诊断记录", mergeDiagnosis(outPatientDetail.getTcmDiagnosis(),
                outPatientDetail.getDiagnosis())));
        miOutPatientContentList.add(buildContent("治疗计划", mergeTreatment(outPatientDetail.getTreatmentBasis(),
                outPatientDetail.getTreatmentPlan())));
        miOutPatientContentList.add(buildContent("医嘱", outPatientDetail.getDoctorOrders()));
        return miOutPatientContentList;
    }

    /**
     * 绑定门诊详情数据
     *
     * @param outPatientDetail 门诊详情
     */
    private void bindDetail(MiOutPatientDetail outPatientDetail) {
        outPatientTitleTV.setText(outPatientDetail.getTitle());
        hospitalNameTitleTV.setText(outPatientDetail.getTitlePrefix());
        outPatientIdTV.setText(outPatientDetail.getId());
        timeTV.setText(DateUtils.format(outPatientDetail.getMedicalTime(), DateUtils.TIME_PATTERN));
        // Names longer than six characters are cut by truncateName.
        nameTV.setText(truncateName(outPatientDetail.getName()));
        ageTV.setText(outPatientDetail.getAgeView());
        // Only codes 1 and 2 set a value. Any other code leaves the view's current text, which on
        // a repeat bind is the previous record's value.
        if (outPatientDetail.getSex() == 1) {
            sexTV.setText("男");
        } else if (outPatientDetail.getSex() == 2) {
            sexTV.setText("女");
        }
        departmentTV.setText(outPatientDetail.getDeptName());
        // The label prefix is always shown, with the name appended when present.
        if (TextUtils.isEmpty(outPatientDetail.getDoctorName())) {
            doctorNameTV.setText("医生：");
        } else {
            doctorNameTV.setText("医生：" + outPatientDetail.getDoctorName());
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer(boolean showProgressBar) {
        // Without a connection no request is made, and the progress view shows its no-network
        // state instead.
        if (NetworkUtils.isConnected(mActivity)) {
            if (showProgressBar) {
                progressBar.startLoading();
            }
            presenter.loadOutPatientDetail(medicalCode);
        } else {
            progressBar.noNet();
        }
    }

    /**
     * 合并诊断
     */
    private String mergeDiagnosis(String tcmDiagnosis, String diagnosis) {
        // Example: tcm "A" with diagnosis "B" gives the labelled two-line text, with the
        // Chinese-medicine label on the first line and the Western label on the second. If only
        // one is present it is returned alone without a label. Both empty give an empty string.
        if (TextUtils.isEmpty(tcmDiagnosis)) {//中医诊断为空
            if (TextUtils.isEmpty(diagnosis)) {//诊断为空
                return "";
            } else {
                return diagnosis;
            }
        } else {//中医诊断不为空
            if (TextUtils.isEmpty(diagnosis)) {//诊断为空
                return tcmDiagnosis;
            } else {
                return "中医：" + tcmDiagnosis + "\n" + "西医：" + diagnosis;
            }
        }
    }

    /**
     * 合并治疗信息
     */
    private String mergeTreatment(String treatmentBasis, String treatmentPlan) {
        // Same shape as mergeDiagnosis but without labels. Basis "X" with plan "Y" gives "X\nY";
        // one alone is returned as is, and none gives an empty string.
        if (TextUtils.isEmpty(treatmentBasis)) {//治疗依据为空
            if (TextUtils.isEmpty(treatmentPlan)) {//治疗方案为空
                return "";
            } else {
                return treatmentPlan;
            }
        } else {//治疗依据不为空
            if (TextUtils.isEmpty(treatmentPlan)) {//治疗方案为空
                return treatmentBasis;
            } else {
                return treatmentBasis + "\n" + treatmentPlan;
            }
        }
    }

    /**
     * 姓名多于6个，进行截取
     */
    private String truncateName(String name) {
        // Null and empty names are returned unchanged.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Counts chars, so a seven-char name "ABCDEFG" becomes "ABCDEF..." while a six-char name
        // stays whole.
        if (name.length() > 6) {
            String truncated = name.substring(0, 6);
            return truncated + "...";
        }
        return name;
    }

    /**
     * 加载失败
     */
    @Override
    public void onDetailLoadError() {
        // Puts the progress view in its failed state; the header and list keep whatever they
        // showed before.
        progressBar.loadFail();
    }

    @Override
    public int getLayout() {
        return R.layout.mi_activity_outpatient_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        isFromIm = intent.getBooleanExtra(EXTRA_IS_FROM_IM, false);
        // Either the IM flag or a detail extra selects the path that binds the passed record with
        // no network call.
        if (isFromIm || intent.hasExtra(EXTRA_OUT_PATIENT_DETAIL)) {
            MiOutPatientDetail outPatientDetail = (MiOutPatientDetail) intent.getSerializableExtra(EXTRA_OUT_PATIENT_DETAIL);
            bindDetail(outPatientDetail);
            setupRecyclerView(buildContentList(outPatientDetail));
        } else {
            medicalCode = intent.getStringExtra(EXTRA_MEDICAL_CODE);
            // An empty list is installed first, so the adapter exists when showOutPatientDetail
            // fills it.
            setupRecyclerView(new ArrayList<>());
            getDataFromServer(true);
        }
    }

    @Override
    public void repeatLoadData() {
        // Retries with the progress indicator shown, using the code read in initViews.
        getDataFromServer(true);
    }

    @Override
    public int getTitleResId() {
        return R.string.title_outpatient_detail;
    }

    @Override
    public OutPatientDetailContract.OutPatientDetailPresenter getPresenter() {
        showProgressBar = true;
        return new OutPatientDetailPresenter(this);
    }

    /**
     * 设置门诊详情
     */
    @Override
    public void showOutPatientDetail(MiOutPatientDetail outPatientDetail) {
        // Clears the loading state before binding; the adapter built in initViews receives the
        // rebuilt rows.
        progressBar.loadSuccess();
        bindDetail(outPatientDetail);
        adapter.setData(buildContentList(outPatientDetail));
    }
}
