/*
 * Copies the launch intent's extras into the fields of the PreAskSubmitActivity passed to inject,
 * reading each extra by its key.
 */
package com.ralvonia.zallanex

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.medicalinterrogation.entity.PatientRecord

/**
 * Injects the @Autowired intent extras into PreAskSubmitActivity.
 */
class `PreAskSubmitActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given anything other than a
        // PreAskSubmitActivity.
        val substitute = `object` as PreAskSubmitActivity

        // The field's current value is the default, so a missing extra keeps the preset birthdate.
        substitute.birthdate = substitute.intent.getLongExtra("birthdate", substitute.birthdate)

        substitute.sex = substitute.intent.getStringExtra("sex")

        substitute.patientRecord = substitute.intent.getParcelableExtra<PatientRecord>("PATIENT_INFO")
    }
}
