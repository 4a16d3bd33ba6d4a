/*
 * Shows a patient's health information as an eleven-row list and lets the user edit each row.
 * initData reads the fragment arguments, sets up the list, and loads either a medical record or a
 * patient record, depending on isMedicalRecord. Both presenter callbacks replace the shared
 * medicalRecord field; a patient record is first converted through JSON in syncMedicalRecord.
 * refreshHealthInfoList then rebuilds every row from that field. Rows 0 and 1 open pickers and
 * save at once, while rows 2 to 10 launch an editor activity whose result returns through
 * onActivityResult into updateRecordSection.
 */
package com.ralvonia.medicalinterrogation.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralvonia.audiocall.widget.dialog.ConfirmWithTitleDialog;
import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.MiHealthInfo;
import com.ralvonia.medicalinterrogation.entity.PatientMedicalRecord;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.AddHealthRecord;
import com.ralvonia.medicalinterrogation.ui.activity.CreateOrEditPatientRecordActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiAddHealthInformationActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiPerfectHealthInformationActivity;
import com.ralvonia.ui.window.ShowProgressDialog;

import app.context.ContextManager;
import app.interrogation.adapter.HealthInfoAdapter;
import app.interrogation.contract.MedicalRecordContract;
import interrogation.popup.HeightPicker;
import interrogation.popup.WeightPicker;
import app.interrogation.presenter.MedicalRecordPresenterImpl;
import interrogation.view.PatientRecordView;
import app.analytics.AnalyticsEvents;
import app.base.presenter.Presenter;
import app.base.ui.BaseMvpFragment;
import app.ui.recycler.listener.ItemClickListener;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class MiHealthInfomationFragment extends BaseMvpFragment implements ItemClickListener, MedicalRecordContract.MedicalRecordView {

    /**
     * Assigned by MiHealthInfomationFragment_ViewBinding, so it is only usable after binding,
     * which initData relies on.
     */
    @BindView(R2.id.healthInforRV)
    public RecyclerView healthInforRV;
    /**
     * Created in initData; initData must therefore run before any presenter callback reaches
     * refreshHealthInfoList, which calls adapter.setData.
     */
    private HealthInfoAdapter adapter;
    /**
     * Replaced by a fresh list on every refreshHealthInfoList; the picker callbacks edit entries 0
     * and 1 of whichever list is current and hand it back to the adapter.
     */
    private List<MiHealthInfo> healthInfos;
    private MedicalRecordPresenterImpl presenter;
    /**
     * The single working copy that every row reads and writes. It stays null until
     * showMedicalRecord or onPatientRecordChanged runs, and item clicks dereference it.
     */
    private PatientMedicalRecord medicalRecord;
    /**
     * Set only through onPatientRecordChanged; onItemClick uses it to decide whether the guardian
     * dialog blocks editing.
     */
    private PatientRecord patientRecord;

    /**
     * Argument key for the id that loadHealthInfo and syncMedicalRecord use; getArguments must
     * supply it.
     */
    public static final String ASK_ID_OR_ARCHIVE_ID_KEY = "askIdOrArchiveId";
    /**
     * Argument key that selects between the medical-record path and the patient-record path.
     */
    public static final String IS_MEDICAL_RECORD_KEY = "isMedicalRecord";
    /**
     * Request code for the per-section editor; its result must carry a "position" int and an
     * "allContent" string array.
     */
    private static final int REQUEST_CODE_ITEM_DETAIL = 1000;
    /**
     * Request code whose OK result triggers a full reload through loadHealthInfo.
     */
    public static final int REQUEST_CODE_EDIT = 100;
    private boolean isMedicalRecord;
    private String askIdOrArchiveId;
    /**
     * Row labels. The index of each label is the adapter position that onItemClick and
     * updateRecordSection switch on, so the order must stay aligned with those switches.
     */
    private String[] itemNames = {"身高", "体重", "生活习惯", "孕育情况", "有无既往史", "有无手术和外伤", "有无家族病史", "有无药物过敏", "有无食物和接触过敏", "有无饮酒史", "有无吸烟史"};
    /**
     * Parallel to itemNames, with one display string per row; sized 11 to match the eleven labels.
     */
    private String[] itemContents = new String[11];
    /**
     * Taken from the loaded record and sent with every save and editor launch. An empty value in
     * medical-record mode blocks item clicks.
     */
    private String archiveId = "";
    private String assistCode = "";
    /**
     * Display strings that keep their unit suffix, such as "170cm"; they are passed to the pickers
     * as the preselected value.
     */
    private String heightValue = "";
    private String weightValue = "";

    @Override
    public int getLayoutId() {
        return R.layout.mi_fragment_health_infomation;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new MedicalRecordPresenterImpl(this);
        return presenter;
    }

    @Override
    public void initData() {
        // getArguments must not be null here, because both values are read without a check.
        Bundle bundle = getArguments();
        isMedicalRecord = bundle.getBoolean(IS_MEDICAL_RECORD_KEY);
        askIdOrArchiveId = bundle.getString(ASK_ID_OR_ARCHIVE_ID_KEY);
        healthInfos = new ArrayList<>();
        healthInforRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        healthInforRV.setHasFixedSize(true);
        // Disabling nested scrolling makes the list defer scrolling to its parent instead of
        // scrolling on its own.
        healthInforRV.setNestedScrollingEnabled(false);
        adapter = new HealthInfoAdapter(activity, healthInfos);
        healthInforRV.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Loading comes last because the result callbacks need the adapter that was set up above.
        loadHealthInfo();
    }

    private void loadHealthInfo() {
        if (isMedicalRecord) {
            // refreshCallFee is false for a plain load; MiPerfectHealthInformationActivity
            // receives it back through showMedicalRecord.
            loadRecord(false);
        } else {
            presenter.searchPatientRecords(askIdOrArchiveId);
        }
    }

    @Override
    public void showMedicalRecord(PatientMedicalRecord medicalRecord, boolean refreshCallFee) {
        if (medicalRecord == null) {
            this.medicalRecord = new PatientMedicalRecord();
        } else {
            this.medicalRecord = medicalRecord;
        }
        assistCode = this.medicalRecord.getAssistCode();
        archiveId = this.medicalRecord.getArchiveId();
        ((MiPerfectHealthInformationActivity) activity).showPatientRecord(this.medicalRecord, refreshCallFee);
        refreshHealthInfoList();
    }

    public void loadRecord(boolean refreshCallFee) {
        // The presenter answers asynchronously through showMedicalRecord or onMedicalRecordFailed,
        // passing refreshCallFee along.
        presenter.loadMedicalRecord(askIdOrArchiveId, refreshCallFee);
    }

    @Override
    public void showPatientRecord(PatientRecord patientRecord) {
        // The record is stored and synced even when it is null, because syncMedicalRecord
        // substitutes an empty record. Only a non-null record is forwarded to a host that
        // implements PatientRecordView.
        onPatientRecordChanged(patientRecord);
        if (activity instanceof PatientRecordView && null != patientRecord)
            ((PatientRecordView) activity).showPatientRecord(patientRecord);
    }

    public PatientMedicalRecord getMedicalRecord() {
        return medicalRecord;
    }

    @Override
    public void onSaveRecordFailed() {

    }

    @Override
    public void onMedicalRecordFailed() {

    }

    public void onHealthInfoSaved() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the current state untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT:
                loadHealthInfo();
                break;
            case REQUEST_CODE_ITEM_DETAIL:
                // A missing "position" yields -1; no section then matches, but the list is still
                // refreshed.
                updateRecordSection(data.getIntExtra("position", -1), data.getStringArrayExtra("allContent"));
                break;
            case 200:
                // The array must hold at least five values, read in this order: temperature, heart
                // rate, high pressure, low pressure, other check. The list is not refreshed
                // because none of these fields is a row.
                String[] temps = data.getStringArrayExtra("inspection");
                medicalRecord.setTemperature(temps[0]);
                medicalRecord.setHeartRate(temps[1]);
                medicalRecord.setHighPressure(temps[2]);
                medicalRecord.setLowPressure(temps[3]);
                medicalRecord.setOtherCheck(temps[4]);
                break;
        }
    }

    /**
     * content comes from the editor as [0] labels, [1] a comment or second state, and [2] the
     * row's display text. Rows 9 and 10 ignore [1]. Positions 0, 1 and unknown values change
     * nothing but still refresh.
     */
    private void updateRecordSection(int pos, String[] content) {
        switch (pos) {
            case 2:
                medicalRecord.setLifeHabitLabels(content[0]);
                medicalRecord.setLifeHabitComment(content[1]);
                medicalRecord.setLifeHabitView(content[2]);
                break;
            case 3:
                medicalRecord.setMarriageState(content[0]);
                medicalRecord.setBirthState(content[1]);
                medicalRecord.setMarriageView(content[2]);
                break;
            case 4:
                medicalRecord.setPreviousHistoryLabels(content[0]);
                medicalRecord.setPreviousHistoryComments(content[1]);
                medicalRecord.setPreviousHistoryView(content[2]);
                break;
            case 5:
                medicalRecord.setOperateInjureLabels(content[0]);
                medicalRecord.setOperateInjureComment(content[1]);
                medicalRecord.setOperateInjureView(content[2]);
                break;
            case 6:
                medicalRecord.setFamilyDisHisLabels(content[0]);
                medicalRecord.setFamilyDisHisComment(content[1]);
                medicalRecord.setFamilyDisHisView(content[2]);
                break;
            case 7:
                medicalRecord.setDrugAllergyLabels(content[0]);
                medicalRecord.setDrugAllergyComments(content[1]);
                medicalRecord.setDrugAllergyView(content[2]);
                break;
            case 8:
                medicalRecord.setFoodAllergyLabels(content[0]);
                medicalRecord.setFoodAllergyComments(content[1]);
                medicalRecord.setFoodAllergyView(content[2]);
                break;
            case 9:
                medicalRecord.setDrinkHistoryLabels(content[0]);
                medicalRecord.setDrinkHistoryView(content[2]);
                break;
            case 10:
                medicalRecord.setSmokeHistoryLabels(content[0]);
                medicalRecord.setSmokeHistoryView(content[2]);
                break;
        }
        refreshHealthInfoList();
    }

    @Override
    public void onItemClick(View v, View view, RecyclerView.ViewHolder viewHolder, int position, Object item) {
        // In medical-record mode a missing archive id means there is no patient to attach data to,
        // so a toast asks the user to add the patient's information first.
        if (isMedicalRecord && TextUtils.isEmpty(archiveId)) {
            ToastUtils.show(activity, "请先添加就诊人信息！");
            return;
        }
        // A guardian record cannot be edited here; the dialog routes the user to complete the
        // patient form instead.
        if (patientRecord != null && patientRecord.ifGuardian()) {
            showGuardianDialog(patientRecord);
            return;
        }
        switch (position) {
            case 0:
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "选择身高");
                HeightPicker.getInstance().showPicker(activity, heightValue, new HeightPicker.OnHeightSelectListener() {
                    @Override public void onSelected(String height) {
                        // The list entry is updated directly so the new value shows before any
                        // server reply arrives.
                        healthInfos.get(0).setContent(height);
                        heightValue = height;
                        // Drops the last two characters, the unit suffix: "170cm" becomes "170",
                        // which is the form stored in the record and sent to the server.
                        String content = height.substring(0, height.length() - 2);
                        medicalRecord.setHeight(content);
                        adapter.setData(healthInfos);
                        // Medical-record mode submits with archive id and assist code; patient
                        // mode saves a record whose id is archiveId.
                        if (isMedicalRecord) {
                            saveHeight(content);
                        } else {
                            presenter.saveRecord(new PatientRecord.Builder().setId(archiveId).setHeight(content).build());
                        }
                    }
                });
                break;
            case 1:
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "选择体重");
                WeightPicker.getInstance().showPicker(activity, weightValue, new WeightPicker.OnWeightSelectListener() {
                    @Override public void onSelected(String weight) {
                        healthInfos.get(1).setContent(weight);
                        weightValue = weight;
                        // Same trimming as height: "65kg" becomes "65".
                        String content = weight.substring(0, weight.length() - 2);
                        medicalRecord.setWeight(content);
                        adapter.setData(healthInfos);
                        if (isMedicalRecord) {
                            saveWeight(content);
                        } else {
                            presenter.saveRecord(new PatientRecord.Builder().setId(archiveId).setWeight(content).build());
                        }
                    }
                });
                break;
            case 2: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至生活习惯页");
                // The editor always receives two strings, labels and comment, with null turned
                // into "" by emptyIfNull.
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getLifeHabitLabels());
                records[1] = emptyIfNull(medicalRecord.getLifeHabitComment());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.LIFE_STYLE.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;
            }
            case 3: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至婚育情况页");
                String[] records = new String[2];
                // For this section the two slots carry the marriage state and the birth state
                // instead of labels and a comment.
                records[0] = emptyIfNull(medicalRecord.getMarriageState());
                records[1] = emptyIfNull(medicalRecord.getBirthState());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.MARRIAGE_STATE.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;
            }
            case 4: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无既往史页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getPreviousHistoryLabels());
                records[1] = emptyIfNull(medicalRecord.getPreviousHistoryComments());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.PREVIOUS_HISTORY.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;
            }
            case 5: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无手术和外伤页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getOperateInjureLabels());
                records[1] = emptyIfNull(medicalRecord.getOperateInjureComment());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.OPERATE_INJURE.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;

            }
            case 6: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无家族病史页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getFamilyDisHisLabels());
                records[1] = emptyIfNull(medicalRecord.getFamilyDisHisComment());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.FAMILY_DISHIS.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;

            }
            case 7: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无药物过敏页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getDrugAllergyLabels());
                records[1] = emptyIfNull(medicalRecord.getDrugAllergyComments());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.DRUG_ALLERGY.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;
            }
            case 8: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无食物和接触过敏生活习惯页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getFoodAllergyLabels());
                records[1] = emptyIfNull(medicalRecord.getFoodAllergyComments());
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.FOOD_ALLERGY.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;

            }
            case 9: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无饮酒史页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getDrinkHistoryLabels());
                // The drinking and smoking sections have no comment field, so the second slot is
                // always "".
                records[1] = "";
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.DRINK_HISTORY.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;

            }
            case 10: {
                AnalyticsEvents.trackHealthRecordsPage(ContextManager.getContext(),
                        R.string.health_information_b, "跳转至有无吸烟史页");
                String[] records = new String[2];
                records[0] = emptyIfNull(medicalRecord.getSmokeHistoryLabels());
                records[1] = "";
                MiAddHealthInformationActivity.start(this, activity, AddHealthRecord.SMOKE_HISTORY.getBizCode(),
                        archiveId, assistCode, position, records, isMedicalRecord, REQUEST_CODE_ITEM_DETAIL);
                break;

            }
        }
    }

    private void saveHeight(String height) {
        // Builds a partial record carrying only archive id, assist code and height, so the submit
        // touches just that field.
        PatientRecord patientRecord = new PatientRecord.Builder().setArchiveId(archiveId)
                .setAssistCode(assistCode)
                .setHeight(height).build();
        presenter.submitRecord(patientRecord);
    }

    private void saveWeight(String weight) {
        // Same partial-record approach as saveHeight, carrying only weight.
        PatientRecord patientRecord = new PatientRecord.Builder().setArchiveId(archiveId)
                .setAssistCode(assistCode)
                .setWeight(weight).build();
        presenter.submitRecord(patientRecord);
    }

    public void onPatientRecordChanged(PatientRecord patientRecord) {
        // The order matters: sync must replace medicalRecord before refresh reads it.
        this.patientRecord = patientRecord;
        syncMedicalRecord(patientRecord);
        refreshHealthInfoList();
    }

    public void copyExamFields(PatientMedicalRecord r) {
        // Copies examination fields from r into the current medicalRecord, which must already
        // exist. The rows are not refreshed because none of these fields is displayed.
        medicalRecord.setPrescriptionImages(r.getPrescriptionImages());
        medicalRecord.setHospitalName(r.getHospitalName());
        medicalRecord.setTemperature(r.getTemperature());
        medicalRecord.setHeartRate(r.getHeartRate());
        medicalRecord.setHighPressure(r.getHighPressure());
        medicalRecord.setLowPressure(r.getLowPressure());
        medicalRecord.setOtherCheck(r.getOtherCheck());
        medicalRecord.setCheckImages(r.getCheckImages());
    }

    // Builds the medical record from the patient record's JSON, without the fields it does not carry
    private void syncMedicalRecord(PatientRecord patientRecord) {
        try {
            String json = "";
            // A null record becomes an empty one, so the getter call further down does not fail.
            if (null != patientRecord)
                json = new Gson()
                        .toJson(patientRecord);
            else {
                patientRecord = new PatientRecord();
                json = new Gson()
                        .toJson(patientRecord);
            }
            // Gson writes the patient record's fields as JSON. Removing keys and then reading the
            // result back as PatientMedicalRecord carries over every field whose name matches.
            JSONObject patientRecordObject = new JSONObject(json);
            patientRecordObject.remove("age");
            patientRecordObject.remove("birthDate");
            patientRecordObject.remove("defaultFlag");
            patientRecordObject.remove("imgUrl");
            patientRecordObject.remove("platform");
            patientRecordObject.remove("previousHistoryCommons");
            patientRecordObject.remove("relation");
            patientRecordObject.remove("userId");
            // archiveId is always overwritten with the fragment argument, whatever id the patient
            // record held.
            patientRecordObject.put("archiveId", askIdOrArchiveId);
            // The value is taken from the getter after "previousHistoryCommons" was removed. With
            // org.json, putting a null value removes the key instead of storing null.
            patientRecordObject.put("previousHistoryComments", patientRecord.getPreviousHistoryComments());
            medicalRecord = new Gson().fromJson(patientRecordObject.toString(), PatientMedicalRecord.class);
            archiveId = medicalRecord.getArchiveId();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String emptyIfNull(String input) {
        // TextUtils.isEmpty is true for both null and "", so the result is never null.
        return TextUtils.isEmpty(input) ? "" : input;
    }

    private void refreshHealthInfoList() {
        // Called from several callbacks; nothing is shown until a record has arrived.
        if (medicalRecord == null) {
            return;
        }
        if (!TextUtils.isEmpty(medicalRecord.getHeight())) {
            // The unit is appended only when it is absent: "170" becomes "170cm", and "170cm"
            // stays unchanged. heightValue mirrors the displayed string for the picker.
            if (medicalRecord.getHeight().contains("cm")) {
                itemContents[0] = medicalRecord.getHeight();
                heightValue = medicalRecord.getHeight();
            } else {
                itemContents[0] = medicalRecord.getHeight() + "cm";
                heightValue = medicalRecord.getHeight() + "cm";
            }
        } else {
            itemContents[0] = "";
            heightValue = "";
        }
        if (!TextUtils.isEmpty(medicalRecord.getWeight())) {
            if (medicalRecord.getWeight().contains("kg")) {
                itemContents[1] = medicalRecord.getWeight();
                weightValue = medicalRecord.getWeight();
            } else {
                itemContents[1] = medicalRecord.getWeight() + "kg";
                weightValue = medicalRecord.getWeight() + "kg";
            }
        } else {
            itemContents[1] = "";
            weightValue = "";
        }
        // The section rows show the record's ready-made view text as is, which may be null.
        itemContents[2] = medicalRecord.getLifeHabitView();
        itemContents[3] = medicalRecord.getMarriageView();
        itemContents[4] = medicalRecord.getPreviousHistoryView();
        itemContents[5] = medicalRecord.getOperateInjureView();
        itemContents[6] = medicalRecord.getFamilyDisHisView();
        itemContents[7] = medicalRecord.getDrugAllergyView();
        itemContents[8] = medicalRecord.getFoodAllergyView();
        itemContents[9] = medicalRecord.getDrinkHistoryView();
        itemContents[10] = medicalRecord.getSmokeHistoryView();

        // A new list is built each time and given to the adapter, so earlier references to
        // healthInfos no longer point at what is displayed.
        healthInfos = new ArrayList<>();
        for (int i = 0; i < itemNames.length; i++) {
            MiHealthInfo healthInfo = new MiHealthInfo();
            healthInfo.setName(itemNames[i]);
            healthInfo.setContent(itemContents[i]);
            healthInfos.add(healthInfo);
        }
        adapter.setData(healthInfos);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showLoading(String loadingText) {
        // Shows a progress dialog on the host activity with the given text.
        ShowProgressDialog.showLoading(getActivity(), loadingText,"");
    }

    @Override
    public void dismissLoading() {
        ShowProgressDialog.hideDialog();
    }

    @Override
    public void onPatientRecordFailed() {

    }

    @Override
    public void onSubmitRecordFailed() {

    }

    /**
     * Confirming opens the patient form in COMPLETE mode for this record. An OK result comes back
     * as REQUEST_CODE_EDIT and reloads everything.
     */
    public void showGuardianDialog(PatientRecord patientRecord) {
        ConfirmWithTitleDialog dialog = new ConfirmWithTitleDialog(activity, getString(R.string.mi_add_guardian_dialog_title),
                getString(R.string.mi_health_add_guardian_dialog),
                getString(R.string.mi_add_guardian_dialog_cancel), getString(R.string.mi_add_guardian_dialog_ok)) {
            @Override
            public void onOkClick(@Nullable Dialog dialog) {
                // The dialog is closed before the form activity starts.
                dismiss();
                CreateOrEditPatientRecordActivity.startFromFragment(MiHealthInfomationFragment.this,
                        CreateOrEditPatientRecordActivity.PatientFormMode.COMPLETE.getValue(), patientRecord, REQUEST_CODE_EDIT);
            }
        };
        dialog.show();
    }

}
