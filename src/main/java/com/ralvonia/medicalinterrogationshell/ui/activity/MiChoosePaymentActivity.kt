/*
 * Lets the user pick an online or offline route into a medical-insurance follow-up consultation,
 * and can open a drug-purchase-scope web page from the header image. The online option is shown
 * only when remote mall config enables it, and choosing it needs login before OpenVisaPresenter
 * fetches the patient record. The presenter answers through onRecordLoaded or onRecordError, and
 * both feed routeByPatientRecord. That method sends the user either to card binding or to the
 * card-bound patient screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.activity.TitleBarActivity
import com.ralvonia.core.account.entity.UserInfo
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogationshell.R
import app.interrogation.callback.PatientRecordContract.PatientRecordPresenter
import app.interrogation.callback.PatientRecordContract.PatientRecordView
import app.doctor.presenter.OpenVisaPresenter
import app.network.remote.RemoteConstantFactory
import app.network3.MallConfigApi
import app.analytics.AnalyticsEvents
import app.loginflow.LoginHelper
import app.account2.LoginCallback

/**
 * 功能描述：医保复诊选择支付方式页面
 */
@Route(path = "/medicalinterrogationshell/MiChoosePaymentActivity")
class MiChoosePaymentActivity : TitleBarActivity<PatientRecordPresenter>(), View.OnClickListener,
    PatientRecordView {

    override fun getTitleResId(): Int {
        return R.string.mi_activity_choose_payment
    }

    /**
     * OpenVisaPresenter gets this view, so results of fetchPatientRecord come back to
     * onRecordLoaded or onRecordError below.
     */
    override fun getPresenter(): PatientRecordPresenter {
        return OpenVisaPresenter(this)
    }

    /**
     * Click listeners are wired before the online group's visibility is set from config, and the
     * page view is tracked last.
     */
    override fun initViews() {
        super.initViews()
        initListener()
        updateOnlinePayVisibility()
        AnalyticsEvents.trackHealthDoctorPageViewWithKey("app_xj_consultation_b", "新疆兵团医保复诊-去问诊（新疆医保首页）")
    }

    private fun initListener() {
        val leftIconType = findViewById<ImageView>(R.id.headerBackground)
        leftIconType.setOnClickListener(this)
        findViewById<View>(R.id.miChoosePaymentOnlineContainer).setOnClickListener(this)
        findViewById<View>(R.id.miChoosePaymentOfflineContainer).setOnClickListener(this)
    }

    override fun getLayout(): Int {
        return R.layout.mi_activity_choose_payment
    }

    /**
     * Each branch compares v by reference with a view found again by id, so clicks from any other
     * view fall through and do nothing.
     */
    override fun onClick(v: View?) {
        val leftIconType = findViewById<ImageView>(R.id.headerBackground)
        if (v === leftIconType) {
            val mallConfig = RemoteConstantFactory
                .getInstance()
                .createServiceProxy(MallConfigApi::class.java)
            val medicalInsuranceConfig = mallConfig.medicalInsurance
            // With a null medicalInsurance config or an empty onlineDrugPurchase, the header click
            // does nothing, not even tracking.
            if (medicalInsuranceConfig != null
                && !TextUtils.isEmpty(medicalInsuranceConfig.onlineDrugPurchase)
            ) {
                AnalyticsEvents.trackConsultationTab("查看医保复诊购药范围")
                AnalyticsEvents.trackHealthDoctorPageViewWithKey("app_xj_medicines_b", "医保复诊购药范围")

                ARouter.getInstance().build("/doctor/HisHybridWebView")
                    .withString("url", "https:" + medicalInsuranceConfig.onlineDrugPurchase)
                    .withString(
                        "extra_sensors_key",
                        resources.getString(com.ralvonia.medicalinterrogation.R.string.XJ_Medical_Insurance_Introduction_b)
                    )
                    .withString("extra_sensors_value", "医保复诊购药范围")
                    .navigation()
            }
        } else if (v === findViewById<View>(R.id.miChoosePaymentOnlineContainer)) {
            AnalyticsEvents.trackConsultationTab("线上支付（去问诊）")
            // The record fetch runs only inside loginSuccess, so no patient lookup happens without
            // a logged-in user.
            LoginHelper.loginOrRun(object : LoginCallback {
                override fun loginSuccess(userInfo: UserInfo?) {
                    presenter.fetchPatientRecord()
                }
            })
        } else if (v === findViewById<View>(R.id.miChoosePaymentOfflineContainer)) {
            AnalyticsEvents.trackConsultationTab("线下支付（去问诊）")
            ARouter.getInstance().build("/medicalinterrogationshell/MiOfflineMedicalInsuranceReviewActivity").navigation()
        }
    }

    private fun updateOnlinePayVisibility() {
        val mallConfig = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi::class.java)
        val insuranceConfig = mallConfig.medicalInsurance
        // TextUtils.equals accepts null, so a missing config or flag hides the group the same way
        // as any value other than the exact string "1".
        if (TextUtils.equals("1", insuranceConfig?.tumuOnlinePayEnable)) {
            findViewById<Group>(R.id.miChoosePaymentOnlineGroup).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.miChoosePaymentOnlineGroup).visibility = View.GONE
        }
    }

    // ================ 业务响应结果 ================
    override fun onRecordLoaded(patientRecord: PatientRecord?) {
        routeByPatientRecord(patientRecord)
    }

    /**
     * The error text is dropped, and a failed fetch is handled like a missing record, which leads
     * to the bind-card screen.
     */
    override fun onRecordError(error: String) {
        routeByPatientRecord(null)
    }

    private fun routeByPatientRecord(patientRecord: PatientRecord?) {
        // Both idCard and name must be non-empty. For example, a record with a name but an empty
        // idCard still goes to MiChoosePatientBindCardActivity.
        if (patientRecord == null ||
            TextUtils.isEmpty(patientRecord.idCard) ||
            TextUtils.isEmpty(patientRecord.name)
        ) {
            ARouter.getInstance().build("/medicalinterrogationshell/MiChoosePatientBindCardActivity")
                .navigation()
            return
        }
        // A complete record is passed on as a parcelable under "extra_patient_record".
        ARouter.getInstance().build("/medicalinterrogationshell/MiCardBoundPatientActivity")
            .withParcelable("extra_patient_record", patientRecord)
            .navigation()
    }
}
