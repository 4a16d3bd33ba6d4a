/*
 * Online variant of the medical insurance review screen: it sets its own insurance code and
 * supplies its own layout, title and page label to the base class.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.medicalinterrogationshell.R
import app.analytics.AnalyticsEvents

@Route(path = "/medicalinterrogationshell/MiOnlineMedicalInsuranceReviewActivity")
class MiOnlineMedicalInsuranceReviewActivity : MiMedicalInsuranceReviewActivity() {
    init {
        medicalInsuranceCode = "tumushukeSMIOnline"
    }

    override fun getLayout(): Int {
        showProgressBar = true
        topMarginDp = 190
        return R.layout.mi_activity_online_mediacal_insurance_review
    }

    override fun initViews() {
        super.initViews()
        // The page view is logged after the base setup, once on each view initialisation.
        AnalyticsEvents.trackHealthDoctorPageViewWithKey("app_xj_choosedoctor_online_b","新疆兵团医保复诊-选医生（线上）")
    }
    override fun getTitleResId(): Int {
        return R.string.mi_choose_patient_title
    }

    override fun getFromTypePage(): String {
        return "新疆兵团医保复诊-选医生（线上）"
    }
}
