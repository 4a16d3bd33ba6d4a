/*
 * Shows one electronic medical record. It reads the ask id, biz code and jump type from the
 * launching intent, asks the presenter for data, and renders the patient header, ten fixed record
 * sections and a filtered prescription list. The presenter answers through the view callbacks. The
 * details callbacks fill medicalDetails, and the prescription callback, delete and sendEmail all
 * read it, so prescriptions are matched against the record's prescription codes. Delete and email
 * requests are keyed by the record's medical history code, and a successful delete returns
 * RESULT_OK to the caller that used launch.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalDetails;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalPrescriptionDrugInfo;
import com.ralvonia.medicalinterrogation.entity.ElectronicMedicalRecordDetails;
import com.ralvonia.medicalinterrogation.ui.dialog.MiConfirmDialog;
import com.ralvonia.medicalinterrogation.ui.dialog.MiSendEmailDialog;

import app.util.ToastUtils;

import app.interrogation.adapter.MedicalRecordDetailAdapter;
import app.interrogation.adapter.PrescriptionAdapter;
import app.interrogation.contract.ElectronicMedicalContract;
import app.interrogation.presenter.PrescriptionPresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.DateFormatUtils;
import app.context.ContextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 电子病历详情
 */
@Route(path = "/medicalinterrogation/ElectronicMedicalRecordDetailsActivity")
public class ElectronicMedicalRecordDetailsActivity extends BaseMVPActivity<ElectronicMedicalContract.ElectronicMedicalPresenter> implements ElectronicMedicalContract.ElectronicMedicalView {

    @BindView(R.id.titleTV)
    public TextView titleTV;

    @BindView(R.id.recordIdTV)
    public TextView recordIdTV;//病历id

    @BindView(R.id.timeTV)
    public TextView timeTV;//创建时间

    @BindView(R.id.nameTV)
    public TextView nameTV;//姓名

    @BindView(R.id.sexTV)
    public TextView sexTV;//性别

    @BindView(R.id.ageTV)
    public TextView ageTV;//年龄

    @BindView(R.id.departmentTV)
    public TextView departmentTV;//科室

    @BindView(R.id.electronicMedicalRecordDetailRV)
    public RecyclerView electronicMedicalRecordDetailRV;

    @BindView(R.id.doctorNameTV)
    public TextView doctorNameTV;//医生

    @BindView(R.id.prescriptionRV)
    public RecyclerView prescriptionRV; //开的处方

    @BindView(R.id.bottomLL)
    public LinearLayout bottomLL;//底部操作

    /**
     * Created empty in initRecordList; showDetails replaces its rows whenever details arrive.
     */
    private MedicalRecordDetailAdapter recordAdapter;

    /**
     * Created empty in initPrescriptionList; onPrescriptionLoaded replaces its rows.
     */
    private PrescriptionAdapter prescriptionAdapter;

    /**
     * Never null once a details callback has run, because a null response is replaced by an empty
     * object. Delete and email skip their presenter calls while it is still null.
     */
    private ElectronicMedicalDetails medicalDetails;

    /*需要展示的字段*/
    private String[] sectionNames = {
            "主诉", "现病史", "既往史", "月经史", "婚育史",
            "家族史", "体格检查", "辅助检查",
            "诊断", "处置"};

    /*对应字段的内容*/
    private String[] sectionContents = new String[10];

    /**
     * Intent extra keys shared by launch and initIntentExtras, so both sides must use the same
     * constants.
     */
    private static final String EXTRA_ASK_ID = "askId";
    private static final String EXTRA_BIZ_CODE = "bizCode";
    private static final String EXTRA_JUMP_TYPE = "extra_jump_type";

    /**
     * Read once from the intent in initIntentExtras. jumpType defaults to 0 when absent and
     * selects which presenter request getDataFromServer makes.
     */
    private String askId;
    private String bizCode;
    private int jumpType;

    @Override
    public int getLayout() {
        return R.layout.activity_electronic_medical_record_details;
    }

    @Override
    public ElectronicMedicalContract.ElectronicMedicalPresenter getPresenter() {
        return new PrescriptionPresenter(this);
    }

    @Override
    public void initViews() {
        // The extras must be read and both adapters created before the request starts, because the
        // callbacks call setData on the adapters and the request depends on the ids.
        initIntentExtras();
        initRecordList();
        initPrescriptionList();
        progressBarView.startLoading();
        // The retry action of the progress view calls reloadData, which repeats the same request
        // chosen by jumpType.
        progressBarView.setRepeatLoadDataListener(this::reloadData);
        getDataFromServer(true);
    }

    /**
     * 数据初始化
     */
    private void initIntentExtras() {
        Intent intent = getIntent();
        bizCode = intent.getStringExtra(EXTRA_BIZ_CODE);
        askId = intent.getStringExtra(EXTRA_ASK_ID);
        jumpType = intent.getIntExtra(EXTRA_JUMP_TYPE, 0);
    }

    private void initRecordList() {
        titleTV.setText("电子病历详情");
        // Vertical scrolling is turned off for this list, and nested scrolling is disabled below,
        // so scrolling is left to the surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        electronicMedicalRecordDetailRV.setLayoutManager(linearLayoutManager);
        electronicMedicalRecordDetailRV.setNestedScrollingEnabled(false);
        electronicMedicalRecordDetailRV.setHasFixedSize(true);
        electronicMedicalRecordDetailRV.setFocusable(false);
        recordAdapter = new MedicalRecordDetailAdapter(ElectronicMedicalRecordDetailsActivity.this, new ArrayList<>());
        electronicMedicalRecordDetailRV.setAdapter(recordAdapter);
    }

    private void initPrescriptionList() {
        // Same non-scrolling setup as the record list.
        LinearLayoutManager prescriptionLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        prescriptionRV.setLayoutManager(prescriptionLayoutManager);
        prescriptionRV.setNestedScrollingEnabled(false);
        prescriptionRV.setHasFixedSize(true);
        prescriptionRV.setFocusable(false);
        prescriptionAdapter = new PrescriptionAdapter(ElectronicMedicalRecordDetailsActivity.this, new ArrayList<>());
        prescriptionRV.setAdapter(prescriptionAdapter);
    }

    /**
     * 网络请求数据
     *
     * @param isFirst 是否首次
     */
    private void getDataFromServer(boolean isFirst) {
        // Jump type 0 needs a non-empty bizCode and requests prescription details by askId and
        // bizCode; any other jump type needs a non-empty askId. For example, jumpType 0 with an
        // empty bizCode makes no request and hides the delete and email bar.
        if (jumpType == 0) {
            if (!TextUtils.isEmpty(bizCode)) {
                presenter.loadPrescriptionDetail(askId, bizCode);
            } else {
                bottomLL.setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(askId)) {
                presenter.loadPrescription(askId);
            } else {
                bottomLL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetailsLoaded(ElectronicMedicalDetails details) {
        // A null response becomes an empty details object, so showDetails and the later handlers
        // can call getters without null checks.
        if (details == null) {
            medicalDetails = new ElectronicMedicalDetails();
        } else {
            medicalDetails = details;
        }
        showDetails(medicalDetails);
    }

    @Override
    public void onEmailSent() {
        ToastUtils.showText(this, "已发送到邮箱");
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtils.showText(this, "删除成功");
        setResult(RESULT_OK);
        ElectronicMedicalRecordDetailsActivity.this.finish();
    }

    public void onSubmitSuccess() {

    }

    public void onSubmitFailed() {

    }

    public void onDetailsLoadFailed() {

    }

    @Override
    public void onDetailsRetrieved(ElectronicMedicalDetails details) {
        // Handled exactly like onDetailsLoaded.
        if (details == null) {
            medicalDetails = new ElectronicMedicalDetails();
        } else {
            medicalDetails = details;
        }
        showDetails(medicalDetails);
    }

    @Override
    public void onPrescriptionLoaded(ElectronicMedicalPrescriptionDrugInfo prescription) {
        // The loading state is ended before the empty-list check, so the progress view stops even
        // when there are no prescriptions.
        progressBarView.loadSuccess();
        if (prescription == null ||
                prescription.getList() == null ||
                prescription.getList().size() == 0) {
            return;
        }
        // The record keeps its prescription codes as one comma-separated string. Drug entries are
        // kept when their code equals one of them, in the order the list arrives. Example: codes
        // "P1,P3" against entries coded P1, P2, P3 keeps P1 and P3. "P1,P1" adds P1 twice, because
        // the inner loop keeps going after a match. Codes are not trimmed, so "P1, P3" matches
        // only P1.
        String prescriptionCode = medicalDetails.getPrescriptionCode();
        if (!TextUtils.isEmpty(prescriptionCode)) {
            List<ElectronicMedicalPrescriptionDrugInfo.ListBean> prescriptionNew = prescription.getList();
            List<ElectronicMedicalPrescriptionDrugInfo.ListBean> prescriptions = new ArrayList<>();
            String[] codes = prescriptionCode.split(",");
            for (ElectronicMedicalPrescriptionDrugInfo.ListBean p : prescriptionNew) {
                for (int i = 0; i < codes.length; i++) {
                    if (TextUtils.equals(p.getPrescriptionCode(), codes[i])) {
                        prescriptions.add(p);
                    }
                }
            }
            prescriptionAdapter.setData(prescriptions);
        } else {
            // With no codes on the record, the list is cleared rather than showing every drug in
            // the response.
            prescriptionAdapter.setData(new ArrayList<>());
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void dismissLoading() {
    }

    public void onLoadFinished() {

    }

    @Override
    public void onNetworkError() {
        // Shows the no-network state; its retry action leads back to reloadData.
        progressBarView.noNet();
    }

    @OnClick(R.id.backRL)
    public void back() {
        ElectronicMedicalRecordDetailsActivity.this.finish();
    }

    private void reloadData() {
        getDataFromServer(false);
    }

    @OnClick(R.id.deleteTV)
    public void delete() {
        // Removal runs only after confirmation and is keyed by the medical history code; success
        // comes back through onDeleteSuccess.
        MiConfirmDialog dialog = new MiConfirmDialog(this,
                "是否确认删除该病历",
                "取消",
                "确认") {
            @Override
            public void onConfirm(Dialog dialog) {
                if (medicalDetails != null) {
                    presenter.removePrescription(medicalDetails.getMedicalHistoryCode());
                }
            }
        };
        dialog.show();
    }

    @OnClick(R.id.sendEmailTV)
    public void sendEmail() {
        AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(), R.string.electronic_medical_record_b, "邮箱发送弹窗");
        // An empty address shows a toast and leaves the dialog open. A non-empty address dismisses
        // it, and sends the request only when details are loaded; success comes back through
        // onEmailSent.
        MiSendEmailDialog dialog = new MiSendEmailDialog(ElectronicMedicalRecordDetailsActivity.this) {
            @Override
            public void onSend(String email) {
                if (!TextUtils.isEmpty(email)) {
                    if (medicalDetails != null) {
                        presenter.savePrescription(medicalDetails.getMedicalHistoryCode(), email);
                    }
                    dismiss();
                } else {
                    ToastUtils.showTextRes(ContextManager.getContext(), R.string.mi_email_empty);
                }
            }
        };
        dialog.show();
    }

    private void showDetails(ElectronicMedicalDetails details) {
        // The delete and email bar is shown only when the record has a medical history code, since
        // both actions send that code to the presenter.
        if (details != null && !TextUtils.isEmpty(details.getMedicalHistoryCode())) {
            bottomLL.setVisibility(View.VISIBLE);
        } else {
            bottomLL.setVisibility(View.GONE);
        }
        // Each header field is set to its value or to an empty string, so text from an earlier
        // load does not stay on screen.
        if (!TextUtils.isEmpty(details.getId())) {
            recordIdTV.setText(details.getId());
        } else {
            recordIdTV.setText("");
        }

        // A create time of 0 counts as missing and leaves the time blank.
        if (details.getCreateTime() != 0) {
            String time = DateFormatUtils.formatDateTime(Long.valueOf(details.getCreateTime()));
            timeTV.setText(time);
        } else {
            timeTV.setText("");
        }

        if (!TextUtils.isEmpty(details.getName())) {
            nameTV.setText(details.getName());
        } else {
            nameTV.setText("");
        }

        if (!TextUtils.isEmpty(details.getSex())) {
            // Sex "1" shows 男; any other non-empty value shows 女.
            boolean isMale = TextUtils.equals(details.getSex(), "1");
            sexTV.setText(isMale ? "男" : "女");
        } else {
            sexTV.setText("");
        }

        if (!TextUtils.isEmpty(details.getAgeView())) {
            ageTV.setText(details.getAgeView());
        } else {
            ageTV.setText("");
        }

        if (!TextUtils.isEmpty(details.getDepartmentName())) {
            departmentTV.setText(details.getDepartmentName());
        } else {
            departmentTV.setText("");
        }

        if (TextUtils.isEmpty(details.getDoctorName())) {
            // The doctor label keeps its prefix even when the name is missing.
            doctorNameTV.setText("医生：");
        } else {
            doctorNameTV.setText("医生：" + details.getDoctorName());
        }

        // Fills sectionContents before the loop, because each row takes its content from the
        // matching index.
        fillSectionContents(details);

        List<ElectronicMedicalRecordDetails> items = new ArrayList<>();
        // Builds one row per section name, so the list always has ten rows. Sections with null or
        // empty content still appear, with blank content.
        for (int i = 0; i < sectionNames.length; i++) {
            ElectronicMedicalRecordDetails recordDetails = new ElectronicMedicalRecordDetails();
            recordDetails.setName(sectionNames[i]);
            if (!TextUtils.isEmpty(sectionContents[i])) {
                recordDetails.setContent(sectionContents[i]);
            } else {
                recordDetails.setContent("");
            }
            items.add(recordDetails);
        }
        recordAdapter.setData(items);
    }

    private void fillSectionContents(ElectronicMedicalDetails details) {
        // The indexes must stay aligned with sectionNames. Index 6, the physical examination
        // section, is built from the vital-sign fields instead of copied.
        sectionContents[0] = details.getChiefComplaint();
        sectionContents[1] = details.getIllnessHistory();
        sectionContents[2] = details.getPreviousHistory();
        sectionContents[3] = details.getMenstruationHistory();
        sectionContents[4] = details.getMarriageHistory();
        sectionContents[5] = details.getFamilyDisHis();
        sectionContents[6] = buildVitalSigns(details.getTemperature(),
                details.getHeartRate(),
                details.getHighPressure(),
                details.getLowPressure(),
                details.getOtherCheck());
        sectionContents[7] = details.getAuxiliaryCheck();
        sectionContents[8] = details.getDiagnosis();
        sectionContents[9] = details.getTreatmentOptions();
    }

    private String buildVitalSigns(String temperature,
                                   String heartRate,
                                   String highPressure,
                                   String lowPressure,
                                   String otherCheck) {
        // Appends each non-empty measurement with its label, its unit and a full-width comma.
        // Example: temperature "36.5" and heart rate "80", with the rest empty, builds
        // "体温：36.5℃，心率：80次/分，" and returns it without the final comma. If every input is empty, it
        // returns an empty string.
        StringBuilder temp = new StringBuilder();
        if (!TextUtils.isEmpty(temperature)) {
            temp.append("体温：" + temperature + "℃，");
        }
        if (!TextUtils.isEmpty(heartRate)) {
            temp.append("心率：" + heartRate + "次/分，");
        }
        if (!TextUtils.isEmpty(highPressure)) {
            temp.append("收缩压：" + highPressure + "mmhg，");
        }
        if (!TextUtils.isEmpty(lowPressure)) {
            temp.append("舒张压：" + lowPressure + "mmhg，");
        }
        if (!TextUtils.isEmpty(otherCheck)) {
            temp.append("其他检查：" + otherCheck + "，");
        }
        String result = temp.toString();
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            // drop the trailing separator
            return result.substring(0, result.length() - 1);
        }
    }

    /**
     * Starts the screen for a result, so the caller receives RESULT_OK after a deletion. The
     * extras use the keys that initIntentExtras reads.
     */
    public static void launch(Activity context, String bizCode, String askId, int jumpType, int requestCode) {
        Intent intent = new Intent(context, ElectronicMedicalRecordDetailsActivity.class);
        intent.putExtra(EXTRA_BIZ_CODE, bizCode);
        intent.putExtra(EXTRA_ASK_ID, askId);
        intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
        context.startActivityForResult(intent, requestCode);
    }
}
