/*
 * Completes a patient's archive by collecting sex and birth date for a PatientRecord passed in the
 * launching Intent, then submits them through CreatePatientPresenter. initViews fills the form
 * from that record and closes the screen at once if none was passed. birthDateText holds the
 * chosen date as text and is the one source for both the picker's starting date and the submitted
 * timestamp. On success the returned record is stored in ClinicPrefs, and when the remote police
 * constant has an index, a web view route is opened before the screen finishes.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.analytics.ClinicPrefs;
import app.analytics.DatePickerHelper;
import app.config.callback.ConstantApi;
import app.interrogation.contract.PatientRecordDetailContract;
import app.interrogation.presenter.CreatePatientPresenter;
import app.network.remote.RemoteConstantFactory;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 完善患者档案页面
 */
@Route(path = "/medicalinterrogation/completeArchives")
public class CompleteArchivesActivity extends MiBaseActivity<CreatePatientPresenter>
        implements PatientRecordDetailContract.PatientRecordDetailView {
    @BindView(R.id.nameTV)
    public TextView nameTV;

    @BindView(R.id.sexRG)
    public RadioGroup sexRG;

    @BindView(R.id.birthDateTV)
    public TextView birthDateTV;

    /**
     * Record received from the Intent. Its id, vip code and name are reused when saving.
     */
    private PatientRecord patientRecord;

    /**
     * Chosen birth date in DateUtils.DATE_PATTERN form; it is null or empty until a date is known.
     */
    private String birthDateText;

    @Override
    public CreatePatientPresenter getPresenter() {
        return new CreatePatientPresenter(this);
    }


    @Override
    public int getLayout() {
        return R.layout.mi_activity_complete_archives;
    }

    @Override
    public int getTitleResId() {
        return R.string.mi_complete_archives_title;
    }

    @Override
    public void initViews() {
        super.initViews();
        patientRecord = getIntent().getParcelableExtra("extra_patientRecord");
        if (patientRecord == null) {
            // Returns right after finish so that the lines below never dereference a null record.
            finish();
            return;
        }
        nameTV.setText(patientRecord.getName());
        // A sex is preselected only when the record has one that maps to MALE or FEMALE. Otherwise
        // no button is checked and saving is refused until the user picks one.
        if (!TextUtils.isEmpty(patientRecord.getSex())) {
            Sex sex = patientRecord.getSexEnum();
            if (sex == Sex.MALE) {
                sexRG.check(R.id.maleRB);
            } else if (sex == Sex.FEMALE) {
                sexRG.check(R.id.femaleRB);
            }
        }
        if (patientRecord.getBirthDate() != null) {
            birthDateText = DateUtils.format(patientRecord.getBirthDate(), DateUtils.DATE_PATTERN);
            birthDateTV.setText(birthDateText);
        }
    }


    @OnClick({R.id.birthDateLL, R.id.saveBT})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthDateLL:
                KeyboardUtils.hide(this);
                Calendar cld = Calendar.getInstance();
                // The picker opens on the current birth date, or on the fallback "1980-1-1" when
                // none has been chosen yet.
                Date date = DateUtils.parseDate(TextUtils.isEmpty(birthDateText) ? "1980-1-1" : birthDateText);
                cld.setTime(date);
                DatePickerHelper.showDatePicker(this, cld,
                        this::onBirthDatePicked);
                break;
            case R.id.saveBT:
                // Each failed check breaks out before the presenter is called, but the click
                // tracking at the end still runs.
                if (sexRG.getCheckedRadioButtonId() != R.id.maleRB && sexRG.getCheckedRadioButtonId() != R.id.femaleRB) {
                    ToastUtils.show(this, "请选择性别再提交");
                    break;
                }
                Sex sex = sexRG.getCheckedRadioButtonId() == R.id.maleRB ? Sex.MALE : Sex.FEMALE;
                if (TextUtils.isEmpty(birthDateText)) {
                    ToastUtils.show(this, "请输入出生日期再提交");
                    break;
                }
                // The stored text is parsed back into a Date, and its epoch milliseconds are sent.
                Date cldDate = DateUtils.parseDate(birthDateText);
                presenter.createPatient(patientRecord.getId(), sex, cldDate.getTime(),
                        patientRecord.getVipCode());
                break;
        }
        // Runs for every click, including clicks that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void onBirthDatePicked(Date date, View v) {
        // The date is formatted with DATE_PATTERN so that parseDate can read it back when the form
        // is saved or the picker reopens.
        birthDateText = DateUtils.formatDate(date, DateUtils.DATE_PATTERN);
        birthDateTV.setText(birthDateText);
    }


    @Override
    public void onCreateError(String msg) {
        ToastUtils.show(mActivity, msg);
    }

    @Override
    public void onCreateSuccess(PatientRecord patientRecord) {
        ToastUtils.show(mActivity, "保存成功");
        //填完患者档案后进入到警务通界面去
        PoliceConstant policeConstant = RemoteConstantFactory.getInstance().createServiceProxy(ConstantApi.class)
                .getPolice();
        // Navigation happens only when the police index is non-empty; the screen finishes in
        // either case.
        if (!TextUtils.isEmpty(policeConstant.getIndex())) {
            // If the returned record has no name, it takes the name from the record this screen
            // was opened with before being stored.
            if (patientRecord != null && TextUtils.isEmpty(patientRecord.getName())) {
                patientRecord.setName(this.patientRecord.getName());
            }
            ClinicPrefs.getInstance().setPatientRecord(patientRecord);
            ARouter.getInstance()
                    .build("/doctor/PoliceHybridWebView")
                    .withString("url", "https:" + policeConstant.getIndex())
                    .navigation();
        }
        finish();
    }

    @Override
    public void showLoading(String msg) {
        // The loading indicator is shown through onVisibilityChanged and hidden again in
        // dismissLoading.
        onVisibilityChanged(true);
    }

    @Override
    public void dismissLoading() {
        onVisibilityChanged(false);
    }
}
