/*
 * Shows a patient's archive details, read-only, for the archive id passed in the intent. If the id
 * is empty, initViews shows the no-data message at once. Otherwise it hides both the message and
 * the details, asks the presenter for the record and starts the progress bar. showPatientRecord
 * fills the header and the health fields, using a no-data label for blank values. setNoDataVisible
 * switches between the message and the details.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.ui.view.UserInfoView;

import app.analytics.FormatUtils;
import app.interrogation.contract.PatientRecordEditContract;
import app.interrogation.presenter.PatientInfoPresenter;

/**
 * 就诊人详情
 */
public class MiPatientDetailActivity extends MiBaseActivity<PatientRecordEditContract.PatientRecordEditPresenter>
        implements PatientRecordEditContract.PatientRecordEditView {

    /**
     * Intent extra key that holds the archive id.
     */
    public static final String ARCHIVE_ID_EXTRA = "extra_archiveid";
    @BindView(R2.id.noDataTV)
    public TextView noDataView;
    @BindView(R2.id.miPatientDetailSV)
    public View miPatientDetailSV;
    @BindView(R2.id.imaIv)
    public ImageView imaIv;
    @BindView(R2.id.userNameTV)
    public TextView userNameTV;
    @BindView(R2.id.sexTV)
    public TextView sexTV;
    @BindView(R2.id.ageTV)
    public TextView ageTV;
    @BindView(R2.id.cityTV)
    public TextView cityTV;
    @BindView(R2.id.identityTV)
    public TextView identityTV;
    @BindView(R2.id.heightTV)
    public UserInfoView heightTV;
    @BindView(R2.id.weightTV)
    public UserInfoView weightTV;
    @BindView(R2.id.livingHabitsTV)
    public UserInfoView livingHabitsTV;
    @BindView(R2.id.marriageStatusTV)
    public UserInfoView marriageStatusTV;
    @BindView(R2.id.injuryTV)
    public UserInfoView injuryTV;
    @BindView(R2.id.historyTV)
    public UserInfoView historyTV;
    @BindView(R2.id.medicineAllergyTV)
    public UserInfoView medicineAllergyTV;
    @BindView(R2.id.footAllergyTV)
    public UserInfoView footAllergyTV;
    @BindView(R2.id.previousHisTV)
    public UserInfoView previousHisTV;
    @BindView(R2.id.drinkingHistoryTV)
    public UserInfoView drinkingHistoryTV;
    @BindView(R2.id.smokingHistoryTV)
    public UserInfoView smokingHistoryTV;
    /**
     * Read once in initViews and reused by each retry from the progress bar.
     */
    private String archiveId;

    /**
     * 启动界面，携带就诊人档案id
     */
    public static void start(Activity context, String archiveId) {
        Intent intent = new Intent(context, MiPatientDetailActivity.class);
        intent.putExtra(ARCHIVE_ID_EXTRA, archiveId);
        context.startActivity(intent);
    }

    @Override
    public PatientInfoPresenter getPresenter() {
        return new PatientInfoPresenter(this);
    }

    @Override
    public int getLayout() {
        showProgressBar = true;
        return R.layout.mi_activity_patient_detail;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_patient_details_title;
    }

    @Override
    public void initViews() {
        super.initViews();
        noDataView.setText("暂无数据");
        archiveId = getIntent().getStringExtra(ARCHIVE_ID_EXTRA);
        // An empty or missing id skips the request and shows the no-data message straight away.
        if (TextUtils.isEmpty(archiveId)) {
            setNoDataVisible(true);
        } else {
            // Both views stay hidden while loading, so neither old content nor the message appears
            // until showPatientRecord picks one.
            noDataView.setVisibility(View.GONE);
            miPatientDetailSV.setVisibility(View.GONE);
            presenter.loadPatientRecord(archiveId);
            progressBar.startLoading();
        }
        // A retry only repeats the presenter call; it does not restart the loading animation or
        // check the id again.
        progressBar.setRepeatLoadDataListener(this::loadPatientDetail);
    }

    private void loadPatientDetail() {
        presenter.loadPatientRecord(archiveId);
    }

    @Override
    public void noNet() {
        progressBar.noNet();
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        // Both branches end the loading state; a null record shows the no-data message instead of
        // the details.
        if (patientRecord != null) {
            progressBar.loadSuccess();
            setNoDataVisible(false);
            userNameTV.setText(patientRecord.getName());
            // Sex codes "1" and "2" set both the label and the avatar. Any other value, null
            // included, clears the label and shows the default avatar.
            if ("1".equals(patientRecord.getSex())) {
                sexTV.setText("男");
                imaIv.setImageResource(R.mipmap.mi_avatar_patient_male);
            } else if ("2".equals(patientRecord.getSex())) {
                sexTV.setText("女");
                imaIv.setImageResource(R.mipmap.mi_avatar_patient_female);
            } else {
                sexTV.setText("");
                imaIv.setImageResource(R.mipmap.icon_patient__default);
            }

            ageTV.setText(patientRecord.getAgeView());
            // The age is hidden when it is empty, "0岁" or "0". For example, "35岁" stays visible,
            // while "0岁" gives hasAge false and the view becomes GONE.
            boolean hasAge = !TextUtils.isEmpty(patientRecord.getAgeView()) && !"0岁".equals(patientRecord.getAgeView())
                    && !"0".equals(patientRecord.getAgeView());
            ageTV.setVisibility(hasAge ? View.VISIBLE : View.GONE);
            // A null or blank city shows as empty text.
            cityTV.setText(FormatUtils.emptyIfNullOrBlank(patientRecord.getCityName()));
            // The unit is added only when it is missing: "170" shows as "170cm", "170cm" stays as
            // it is, and an empty value shows the no-data label. Weight below works the same way
            // with kg.
            if (TextUtils.isEmpty(patientRecord.getHeight())) {
                heightTV.setText("暂无数据");
            } else if (patientRecord.getHeight().contains("cm")) {
                heightTV.setText(patientRecord.getHeight());
            } else {
                heightTV.setText(patientRecord.getHeight() + "cm");
            }
            if (TextUtils.isEmpty(patientRecord.getWeight())) {
                weightTV.setText("暂无数据");
            } else if (patientRecord.getWeight().contains("kg")) {
                weightTV.setText(patientRecord.getWeight());
            } else {
                weightTV.setText(patientRecord.getWeight() + "kg");
            }
            // Each remaining field falls back to the no-data label when its value is empty.
            livingHabitsTV.setText(TextUtils.isEmpty(patientRecord.getLifeHabitView()) ? "暂无数据" : patientRecord.getLifeHabitView());
            marriageStatusTV.setText(TextUtils.isEmpty(patientRecord.getMarriageView()) ? "暂无数据" : patientRecord.getMarriageView());
            injuryTV.setText(TextUtils.isEmpty(patientRecord.getOperateInjureView()) ? "暂无数据" : patientRecord.getOperateInjureView());
            historyTV.setText(TextUtils.isEmpty(patientRecord.getFamilyDisHisView()) ? "暂无数据" : patientRecord.getFamilyDisHisView());
            medicineAllergyTV.setText(TextUtils.isEmpty(patientRecord.getDrugAllergyView()) ? "暂无数据" : patientRecord.getDrugAllergyView());
            footAllergyTV.setText(TextUtils.isEmpty(patientRecord.getFoodAllergyView()) ? "暂无数据" : patientRecord.getFoodAllergyView());
            previousHisTV.setText(TextUtils.isEmpty(patientRecord.getPreviousHistoryView()) ? "暂无数据" : patientRecord.getPreviousHistoryView());
            drinkingHistoryTV.setText(TextUtils.isEmpty(patientRecord.getDrinkHistoryView()) ? "暂无数据" : patientRecord.getDrinkHistoryView());
            smokingHistoryTV.setText(TextUtils.isEmpty(patientRecord.getSmokeHistoryView()) ? "暂无数据" : patientRecord.getSmokeHistoryView());

        } else {
            progressBar.loadSuccess();
            setNoDataVisible(true);
        }
    }


    /**
     * The message and the scrolling details are switched together, so one is visible and the other
     * is GONE.
     */
    private void setNoDataVisible(boolean visible) {
        if (visible) {
            noDataView.setVisibility(View.VISIBLE);
            miPatientDetailSV.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            miPatientDetailSV.setVisibility(View.VISIBLE);
        }
    }
}
