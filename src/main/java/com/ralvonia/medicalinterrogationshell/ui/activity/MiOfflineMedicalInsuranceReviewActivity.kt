/*
 * Offline variant of the medical insurance review screen: it fixes the insurance code at
 * construction and supplies its own layout, title and page label to the base class. After the base
 * view setup it fills in the hospital address and wires two clicks. The banner opens a web page
 * built from the remote config, and the copy label puts the shown address on the clipboard. The
 * config is fetched again through the service proxy each time it is used.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.medicalinterrogationshell.R
import com.jk.mall.model.MedicalInsuranceConfig
import kotlinx.android.synthetic.main.mi_activity_offline_mediacal_insurance_review.*
import app.util.ToastUtils
import app.analytics.AnalyticsEvents
import app.network.remote.RemoteConstantFactory
import app.network3.MallConfigApi
import com.alibaba.android.arouter.launcher.ARouter as ArouterHelper

@Route(path = "/medicalinterrogationshell/MiOfflineMedicalInsuranceReviewActivity")
class MiOfflineMedicalInsuranceReviewActivity : MiMedicalInsuranceReviewActivity(), View.OnClickListener {
    init {
        // Set in the initializer, so the value is in place as soon as the object exists, before
        // any lifecycle callback runs.
        medicalInsuranceCode = "tumushukeSMI"
    }

    /*展示就诊医院*/
    private fun showHospitalAddress() {
        val config: MedicalInsuranceConfig? = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi::class.java).medicalInsurance
        // With a null config the text is set to null, so the address view shows nothing.
        miChoosePatientAddress.text = config?.tumuHospitalAddress
    }

    private fun initListener() {
        bannerIV.setOnClickListener(this)
        miCopyAddressTV.setOnClickListener(this)
    }

    override fun getLayout(): Int {
        // These base-class fields are set as a side effect of supplying the layout id.
        showProgressBar = true
        topMarginDp = 190
        return R.layout.mi_activity_offline_mediacal_insurance_review
    }

    override fun initViews() {
        // The base setup runs first; the address and listeners come after it.
        super.initViews()
        miScrollView.isNestedScrollingEnabled = false
        showHospitalAddress()
        initListener()
    }

    override fun onClick(v: View?) {
        when (v) {
            bannerIV -> {
                val config: MedicalInsuranceConfig? = RemoteConstantFactory.getInstance().createServiceProxy(MallConfigApi::class.java).medicalInsurance
                // With no config or an empty value, nothing is tracked and nothing opens.
                if (config != null && !TextUtils.isEmpty(config.getMedicalCare)) {
                    AnalyticsEvents.trackHealthDoctorPageViewWithKey("app_xj_howtogetcard_b", "如何获取医保电子凭证")
                    ArouterHelper.getInstance()
                            .build("/doctor/HisHybridWebView")
                            .withString("url", "https:${config.getMedicalCare}")
                            .withString("extra_sensors_key", resources.getString(com.ralvonia.medicalinterrogation.R.string.XJ_Medical_Insurance_Introduction_b))
                            .withString("extra_sensors_value", "如何获取医保电子凭证")
                            .navigation()
                }
            }
            miCopyAddressTV -> {
                val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                //创建ClipData对象
                val clipData = ClipData.newPlainText("Label", miChoosePatientAddress.text)
                //添加ClipData对象到剪切板中
                cm.primaryClip = clipData
                // The toast appears after every copy, with no check on the result.
                ToastUtils.show(this, "复制成功")
            }
        }
    }

    override fun getTitleResId(): Int {
        return R.string.mi_activity_choose_payment
    }

    override fun getFromTypePage(): String {
        return "新疆兵团医保复诊-选医生（线下）"
    }
}
