/*
 * Shows the health and illness details a patient uploaded for one consultation, identified by the
 * askId extra. initViews reads the extra, sets up a list that does not scroll itself, and asks the
 * presenter for data when the network is available; the retry action reuses the same loading path.
 * When a record arrives, the header fields are filled and fifteen titled sections are built in a
 * fixed order. Prescription images go on one section, and check images with vital signs on
 * another.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedInfo;
import com.ralvonia.medicalinterrogation.entity.PatientUploadedPartialInformation;

import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;

import app.interrogation.adapter.PatientInfoAdapter;
import app.interrogation.contract.PatientUploadContract;
import app.interrogation.presenter.PatientUploadedInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * description:患者详细信息
 */
@Route(path = "/medicalinterrogation/PatientUploadedInformationDetailsActivity")
public class PatientUploadedInformationDetailsActivity extends BaseMVPActivity<PatientUploadContract.PatientUploadPresenter> implements PatientUploadContract.PatientUploadView {
    @BindView(R2.id.titleTV)
    public TextView titleTV;
    @BindView(R2.id.nameTV)
    public TextView nameTV;
    @BindView(R2.id.sexTV)
    public TextView sexTV;
    @BindView(R2.id.ageTV)
    public TextView ageTV;
    @BindView(R2.id.createTimeTV)
    public TextView createTimeTV;
    @BindView(R2.id.patient_upload_info_rv)
    public RecyclerView patientUploadInfoRV;


    private PatientInfoAdapter patientInfoAdapter;
    /**
     * Display order of the sections. Each index matches sectionContents, and bindPatientInfo fills
     * them by position, so reordering titles means reordering those writes too.
     */
    private String[] sectionTitles = {"病情描述", "身高", "体重", "生活习惯", "婚姻情况", "既往史",
            "手术和外伤", "家族史", "药物过敏史", "食物和接触过敏史", "饮酒史", "吸烟史",
            "用药和处方", "检查检验", "初诊医院"};
    /**
     * Same length as sectionTitles; entries stay null until bindPatientInfo fills them.
     */
    private String[] sectionContents = new String[sectionTitles.length];
    private static final String EXTRA_ASK_ID = "askId";
    /**
     * Overwritten in readExtras, and becomes null if the intent has no askId extra.
     */
    private String askId = "";


    @OnClick(R2.id.back)
    public void back() {
        finish();
    }

    /**
     * showLoader only controls the loading state, and both callers pass true.
     */
    private void getDataFromServer(boolean showLoader) {
        // When the NetworkUtils.isNetworkAvailable check fails, the no-network state is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            if (showLoader) {
                //显示加载状态
                progressBarView.startLoading();
            }
            presenter.loadUploadedInfo(askId);
        } else {
            //显示没网状态
            progressBarView.noNet();
        }
    }

    /**
     * 读取传递进来的数据
     */
    private void readExtras() {
        askId = getIntent().getStringExtra(EXTRA_ASK_ID);
    }

    private void reload() {
        getDataFromServer(true);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_patient_uploaded_information_details;
    }

    @Override
    public void initViews() {
        // Must come before the getDataFromServer call at the end of this method, which sends
        // askId.
        readExtras();
        titleTV.setText("健康与疾病信息");
        patientInfoAdapter = new PatientInfoAdapter(this, new ArrayList<>());
        // Disabling vertical scrolling here and nested scrolling below means the list itself never
        // scrolls.
        patientUploadInfoRV.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        patientUploadInfoRV.setNestedScrollingEnabled(false);
        patientUploadInfoRV.setHasFixedSize(true);
        patientUploadInfoRV.setFocusable(false);
        patientUploadInfoRV.setAdapter(patientInfoAdapter);
        // A retry click reloads with the loading state shown.
        progressBarView.setRepeatLoadDataListener(() -> reload());
        getDataFromServer(true);

    }

    /**
     * 填充数据
     */
    private void bindPatientInfo(PatientUploadedInfo uploadedInfo) {
        nameTV.setText(uploadedInfo.getName());
        createTimeTV.setText(DateUtils.formatDate(uploadedInfo.getCreateTime()));
        String sex = "1";
        sexTV.setText(TextUtils.equals(sex, uploadedInfo.getSex()) ? "男" : "女");
        ageTV.setText(uploadedInfo.getAgeView());
        sectionContents[0] = uploadedInfo.getAskInfo();
        if (!TextUtils.isEmpty(uploadedInfo.getHeight())) {
            if (uploadedInfo.getHeight().contains("cm")) {
                sectionContents[1] = uploadedInfo.getHeight();
            } else {
                sectionContents[1] = uploadedInfo.getHeight() + "cm";
            }
        } else {
            sectionContents[1] = "";
        }
        if (!TextUtils.isEmpty(uploadedInfo.getWeight())) {
            if (uploadedInfo.getWeight().contains("kg")) {
                sectionContents[2] = uploadedInfo.getWeight();
            } else {
                sectionContents[2] = uploadedInfo.getWeight() + "kg";
            }
        } else {
            sectionContents[2] = "";
        }
        sectionContents[3] = uploadedInfo.getLifeHabitView();
        sectionContents[4] = uploadedInfo.getMarriageView();
        sectionContents[5] = uploadedInfo.getPreviousHistoryView();
        sectionContents[6] = uploadedInfo.getOperateInjureView();
        sectionContents[7] = uploadedInfo.getFamilyDisHisView();
        sectionContents[8] = uploadedInfo.getDrugAllergyView();
        sectionContents[9] = uploadedInfo.getFoodAllergyView();
        sectionContents[10] = uploadedInfo.getDrinkHistoryView();
        sectionContents[11] = uploadedInfo.getSmokeHistoryView();

        sectionContents[12] = "";

        //用药和处方、检查检验 需要单独处理
        sectionContents[13] = "";

        sectionContents[14] = uploadedInfo.getHospitalName();


        List<PatientUploadedPartialInformation> dataList = new ArrayList<>();
        // Builds one item per title in order. The two image sections are matched by title text, so
        // renaming those titles would stop their images and vitals from being attached.
        for (int i = 0; i < sectionTitles.length; i++) {
            PatientUploadedPartialInformation partialInformation = new PatientUploadedPartialInformation();
            partialInformation.setName(sectionTitles[i]);
            partialInformation.setContent(sectionContents[i]);
            if (TextUtils.equals(sectionTitles[i], "用药和处方")) {
                partialInformation.setPrescriptionImages(uploadedInfo.getPrescriptionImages());
            } else if (TextUtils.equals(sectionTitles[i], "检查检验")) {
                partialInformation.setCheckImages(uploadedInfo.getCheckImages());
                partialInformation.setTemperature(uploadedInfo.getTemperature());
                partialInformation.setHeartRate(uploadedInfo.getHeartRate());
                partialInformation.setHighPressure(uploadedInfo.getHighPressure());
                partialInformation.setLowPressure(uploadedInfo.getLowPressure());
                partialInformation.setOtherCheck(uploadedInfo.getOtherCheck());
            }
            dataList.add(partialInformation);
        }

        // Replaces the adapter's data with the newly built list.
        patientInfoAdapter.setData(dataList);


    }

    @Override
    public void onLoadComplete() {
        progressBarView.loadSuccess();
    }

    /**
     * A null record shows the empty state. Otherwise the success state is shown before the fields
     * are bound.
     */
    @Override
    public void onUploadedInfoLoaded(PatientUploadedInfo uploadedInfo) {
        if (uploadedInfo == null) {
            //显示空状态
            progressBarView.loadEmpty();
        } else {
            progressBarView.loadSuccess();
            bindPatientInfo(uploadedInfo);
        }
    }

    @Override
    public PatientUploadContract.PatientUploadPresenter getPresenter() {
        return new PatientUploadedInfoPresenter(this);
    }

    /**
     * Forwards results to PermissionUtils so that permission flows started from this screen
     * receive their answers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Forwards permission results to PermissionUtils after the base handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
