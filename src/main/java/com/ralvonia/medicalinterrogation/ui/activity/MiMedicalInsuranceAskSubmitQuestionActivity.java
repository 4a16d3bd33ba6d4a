/*
 * A medical-insurance form of the ask-and-submit question screen. launch() packs doctor, patient
 * and an insurance code into the Intent, and getPresenter() hands that code to a
 * FixedTextAskSubmitPresenter. initViews() builds two tip texts whose linked phrases open a guide
 * page or a consent web page. When the code matches one fixed online value, it locks the
 * patient-choosing controls. The record-list and patient overrides only change visibility and
 * label text, and two buttons show informational dialogs.
 */
package com.ralvonia.medicalinterrogation.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.medicalinterrogation.R;
import com.ralvonia.medicalinterrogation.R2;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.dialog.MiTipsDialog;
import com.jk.mall.model.MedicalInsuranceConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.alibaba.android.arouter.launcher.ARouter;
import app.context.ContextManager;
import app.network.remote.RemoteConstantFactory;
import app.config5.UrlConfig;
import app.interrogation.contract.PatientRecordContract;
import app.interrogation.presenter.FixedTextAskSubmitPresenter;
import app.analytics.AnalyticsEvents;
import app.network3.MallConfigApi;

public class MiMedicalInsuranceAskSubmitQuestionActivity extends AskSubmitQuestionActivity {

    @BindView(R2.id.detailTV)
    public TextView detailTV;
    @BindView(R2.id.riskTV)
    public TextView riskTV;
    @BindView(R2.id.chooseRecordV)
    public View chooseRecordV;

    /** 医保编码在 Intent 中的 key */
    public static final String MEDICAL_INSURANCE_CODE_KEY = "MEDICAL_INSURANCE_CODE";

    /**
     * @param info DoctorInfo  医生信息
     * @param patientInfo PatientRecord 就诊人信息
     * @param code 医保编码
     */
    public static void launch(DoctorInfo info, PatientRecord patientInfo, String code) {
        // The context from ContextManager may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is
        // added. Android requires this flag when an activity is started from a non-Activity
        // context.
        Intent intent = new Intent(ContextManager.getContext(), MiMedicalInsuranceAskSubmitQuestionActivity.class);
        intent.putExtra("DOCTOR_INFO", info);
        intent.putExtra("PATIENT_INFO", patientInfo);
        // getPresenter() and disableEditingForOnlineCode() read this code back. A null code is
        // stored as it is and matches no branch.
        intent.putExtra(MEDICAL_INSURANCE_CODE_KEY, code);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextManager.getContext().startActivity(intent);
    }

    @Override
    public void hideRecordList() {
        // Hiding the list switches the title to the record-title string; both states share the
        // same upload content text.
        recordDataLL.setVisibility(View.GONE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_record_title));
        uploadRecordContentTV.setText(getString(R.string.mi_mi_ask_upload_content));
    }

    @Override
    public void showRecordList() {
        recordDataLL.setVisibility(View.VISIBLE);
        uploadRecordTitleTV.setText(getString(R.string.mi_ask_upload_title));
        uploadRecordContentTV.setText(getString(R.string.mi_mi_ask_upload_content));
    }

    @OnClick(R2.id.chooseRecordV)
    @Override
    public void createPatient() {
        // Passes the current patientRecord and request code 103 to the record list, which is
        // started for a result.
        MiStrictPatientRecordListActivity.startForResult(this, patientRecord, 103);
    }

    @Override
    public void showPatient(PatientRecord record) {
        super.showPatient(record);
        // After the base class renders the record, a null patient makes the add-patient label show
        // the select string instead.
        if (record == null) {
            tvAddPatient.setText(R.string.mi_select);
        }
    }

    @Override
    public PatientRecordContract.PatientRecordPresenter getPresenter() {
        // Each call builds a new presenter from the code in the Intent; the code is null if the
        // Intent was built without launch().
        return new FixedTextAskSubmitPresenter(this, getIntent().getStringExtra(MEDICAL_INSURANCE_CODE_KEY));
    }

    @Override
    public int getLayout() {
        return R.layout.mi_acticity_medical_insurance_ask_submit_question;
    }

    @Override
    public void initViews() {
        // The base screen is set up first, before this screen adds its own tip texts and locks.
        super.initViews();

        SpannableString detailTips = new SpannableString(
                "本次问诊开具的处方需线下取药，仅可使用医保电子凭证扫码支付（仅含部分特需药品）。了解详情>");

        // The full text and the clickable phrase are passed separately. setClickableSpan finds the
        // phrase inside the text, so both literals must stay in sync or no link is added.
        setClickableSpan(detailTips,
                "本次问诊开具的处方需线下取药，仅可使用医保电子凭证扫码支付（仅含部分特需药品）。了解详情>",
                "了解详情>", ContextManager.getContext().getResources().getColor(R.color.mi_color_1e9bff),
                v -> {
                    openGuidePage(v);
                });
        detailTV.setText(detailTips);
        // LinkMovementMethod routes taps to the ClickableSpan; without it the phrase would be
        // coloured but would not respond. The transparent highlight stops a coloured block from
        // flashing on tap.
        detailTV.setMovementMethod(LinkMovementMethod.getInstance());
        detailTV.setHighlightColor(Color.TRANSPARENT);

        SpannableString riskTips = new SpannableString(
                "温馨提示：根据国家互联网诊疗相关规定，我们仅为近期于线下就诊过的患者提供复诊开药服务。在使用服务前仔细阅读《风险告知及患者知情同意书》，继续操作表示您知悉并同意上述告知内容。");
        setClickableSpan(riskTips,
                "温馨提示：根据国家互联网诊疗相关规定，我们仅为近期于线下就诊过的患者提供复诊开药服务。在使用服务前仔细阅读《风险告知及患者知情同意书》，继续操作表示您知悉并同意上述告知内容。",
                "《风险告知及患者知情同意书》", ContextManager.getContext().getResources().getColor(R.color.mi_color_1e9bff),
                v -> {
                    // Opens the consent agreement URL in the routed web view under a
                    // usage-agreement title, then records the click.
                    ARouter.getInstance().build("/doctor/WebView")
                            .withString("extra_title", "使用协议")
                            .withString("extra_url", UrlConfig.consentUrl).navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        riskTV.setText(riskTips);
        riskTV.setMovementMethod(LinkMovementMethod.getInstance());
        riskTV.setHighlightColor(Color.TRANSPARENT);

        AnalyticsEvents.trackHealthDoctorPageViewWithKey("Disease_description_page_b", "新疆医保问诊病情描述");
        // Runs last so that its showPatient() refresh reflects the patient state left by the base
        // setup.
        disableEditingForOnlineCode();
    }

    /**
     * Only for the exact code "tumushukeSMIOnline", it makes the record chooser and the patient
     * name, sex-age and file views unclickable. It then redraws the current patient so the locked
     * screen still shows the selection.
     */
    private void disableEditingForOnlineCode() {
        String code = getIntent().getStringExtra(MEDICAL_INSURANCE_CODE_KEY);
        if (TextUtils.equals(code, "tumushukeSMIOnline")) {
            chooseRecordV.setClickable(false);
            tvAddPatient.setClickable(false);
            personalFilesInfo.setClickable(false);
            choosePatientName.setClickable(false);
            choosePatientSexage.setClickable(false);
            showPatient(patientRecord);
        }
    }

    /**
     * Attaches one coloured, non-underlined ClickableSpan over the first occurrence of
     * clickContent in content. Nothing happens if either string is empty or the phrase is absent.
     * span must wrap the same text as content, or the indices will not line up.
     */
    private void setClickableSpan(SpannableString span, String content, String clickContent,
                                  int color, View.OnClickListener clickListener) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(clickContent) && content.contains(clickContent)) {
            // 将要点击的部分放在ClickableSpan上
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    // The listener may be null; the click is tracked for analytics either way.
                    if (null != clickListener) {
                        clickListener.onClick(widget);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling; the colour is then overridden and
                    // the underline removed.
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            };
            // indexOf finds only the first match, so a repeated phrase is linked once.
            int startIndex = content.indexOf(clickContent);
            int endIndex;
            // The end is the start plus the phrase length, capped at content.length(). For "了解详情>"
            // (5 chars) at the end of the detail text, start + 5 equals the length, so the else
            // branch gives the same end.
            if (startIndex + clickContent.length() < content.length()) {
                endIndex = startIndex + clickContent.length();
            } else {
                endIndex = content.length();
            }
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
            span.setSpan(clickSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @SensorsDataInstrumented
    private void openGuidePage(final View v) {
        // The config is looked up at click time through the MallConfigApi proxy and is not kept by
        // the activity.
        MedicalInsuranceConfig medicalInsuranceConfig = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi.class).getMedicalInsurance();
        // The guide page opens only when the config exists and its guide is non-empty; the click
        // is tracked either way.
        if (medicalInsuranceConfig != null && !TextUtils.isEmpty(medicalInsuranceConfig.getGuide())) {
            // "https:" is prefixed to the configured guide value, so that value must be stored
            // without a scheme.
            ARouter.getInstance().build("/doctor/HisHybridWebView")
                    .withString("url", "https:" + medicalInsuranceConfig.getGuide())
                    .withString("extra_sensors_key", getResources().getString(R.string.XJ_Medical_Insurance_Introduction_b))
                    .withString("extra_sensors_value", "医保复诊介绍页")
                    .navigation();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnClick(R2.id.noConfirmTV)
    public void showConfirmDialog() {
        // Informational only: the single OK button just dismisses the dialog and changes nothing
        // else.
        new MiTipsDialog(this, "未在线下实体医疗机构确诊情况下，不可进行线上复诊开药，请到实体医疗机构确诊。", null, "好的，了解了", null) {
            @Override
            public void onOk(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    @OnClick(R2.id.noInsuranceTV)
    public void showMedicalInsuranceDialog() {
        // Uses the same one-button dialog pattern, here stating that prescriptions from this
        // window can only be paid with the local medical insurance.
        new MiTipsDialog(this, "此窗口开具的处方只可使用图木舒克市医保购买", null, "好的，了解了", null) {
            @Override
            public void onOk(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    public void initExtraViews() {

    }
}
