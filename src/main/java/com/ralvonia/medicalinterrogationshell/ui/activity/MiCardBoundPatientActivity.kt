/*
 * Shows the patient already bound to an insurance card, with the name, the masked id card number
 * and an avatar chosen by sex, and handles three taps. The header opens a web page whose address
 * comes from the remote mall configuration. The next button opens the online medical insurance
 * review screen with the record, and the patient panel asks a VisaPresenter to show the card.
 * Every action works on patientRecord, which only initData fills, from the intent extra.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.activity.TitleBarActivity
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.utils.IdCardUtils
import com.ralvonia.medicalinterrogationshell.R
import app.interrogation.callback.SaveVisaContract as VisaContract
import app.doctor.presenter.VisaPresenter
import app.network.remote.RemoteConstantFactory
import app.network3.MallConfigApi
import app.analytics.AnalyticsEvents

@Route(path = "/medicalinterrogationshell/MiCardBoundPatientActivity")
class MiCardBoundPatientActivity : TitleBarActivity<VisaContract.VisaPresenter>(), View.OnClickListener, VisaContract.VisaView {
    /**
     * Null when the extra is absent, in which case both patient actions do nothing.
     */
    private var patientRecord: PatientRecord? = null

    companion object {
        /**
         * Callers must put a parcelable PatientRecord under this key, and initData reads it back
         * from there.
         */
        const val EXTRA_PATIENT_RECORD = "extra_patient_record"
    }

    override fun initViews() {
        super.initViews()
        initListener()
        // These reads see the record only if initData has already run; before that they get null
        // values, and the avatar falls back to the man picture.
        findViewById<TextView>(R.id.miChoosePaymentOnlineUpTV).text = patientRecord?.name
        findViewById<TextView>(R.id.miChoosePaymentOnlineDownTV).text =
            IdCardUtils.maskIdCard(patientRecord?.idCard)
        // Only a sex value equal to "2" selects the woman picture; any other value, including
        // null, selects the man picture.
        findViewById<ImageView>(R.id.miChoosePaymentOnlineIV).setImageResource(
            if (TextUtils.equals(
                    patientRecord?.sex,
                    "2"
                )
            ) R.mipmap.mi_photo_woman else R.mipmap.mi_photo_man
        )
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.headerBackground).setOnClickListener(this)
        findViewById<Button>(R.id.nextBtn).setOnClickListener(this)
        findViewById<View>(R.id.miCardPatientInfo).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Matches the clicked view against fresh lookups of the three ids, so clicks from any
        // other view fall through with no effect.
        when (view) {
            findViewById<ImageView>(R.id.headerBackground) -> {
                val mallConfigApi = RemoteConstantFactory.getInstance()
                    .createServiceProxy(MallConfigApi::class.java)
                val medicalInsurance = mallConfigApi.medicalInsurance
                // When the config or its description is missing or empty, nothing happens, and no
                // tracking event is sent either.
                if (medicalInsurance != null && !TextUtils.isEmpty(medicalInsurance.medicalCareDescription)) {
                    AnalyticsEvents.trackGetCardTab("更多说明")
                    AnalyticsEvents.trackHealthDoctorPageViewWithKey(
                        "app_xj_getcardinstruction_b",
                        "领取电子社保卡说明"
                    )
                    ARouter
                        .getInstance()
                        .build("/doctor/HisHybridWebView")
                        .withString("url", "https:" + medicalInsurance.medicalCareDescription)
                        .withString("extra_sensors_key", resources.getString(com.ralvonia.medicalinterrogation.R.string.XJ_Medical_Insurance_Introduction_b))
                        .withString("extra_sensors_value", "领取电子社保卡说明")
                        .navigation()
                }
            }
            findViewById<Button>(R.id.nextBtn) -> {
                // Without a record the button does nothing and shows no message.
                if (patientRecord == null) return
                AnalyticsEvents.trackGetCardTab("下一步")
                ARouter
                    .getInstance()
                    .build("/medicalinterrogationshell/MiOnlineMedicalInsuranceReviewActivity")
                    .withParcelable("PATIENT_INFO", patientRecord)
                    .navigation()
            }
            findViewById<View>(R.id.miCardPatientInfo) -> {
                if (patientRecord == null) return
                AnalyticsEvents.trackGetCardTab("查看电子社保卡详情")
                // Hands the record's id card number and name to the presenter that getPresenter
                // builds.
                presenter?.showVisa(this, patientRecord!!.idCard, patientRecord!!.name)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.mi_activity_card_bound_patient
    }

    override fun initData() {
        super.initData()
        // Reads the record stored under EXTRA_PATIENT_RECORD; the views and all click handlers
        // depend on this field.
        patientRecord = intent.getParcelableExtra(EXTRA_PATIENT_RECORD)
    }

    override fun getTitleResId(): Int = R.string.mi_activity_choose_payment
    override fun getPresenter(): VisaPresenter = VisaPresenter(this)
}
