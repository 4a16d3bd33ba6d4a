/*
 * Lets the user pick one of their patient records from a two-column grid and bind an electronic
 * social security card for it. Each onResume reloads the records through the PatientListPresenter
 * and adds an empty record as the last cell, and the adapter callbacks either store the selection
 * or open record creation. The next button checks the selection and asks a separate VisaPresenter,
 * created inside getPresenter, to show the card. onVerifyResult then saves the returned sign
 * number, and hideLoading closes this screen and opens the insurance review screen.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralvonia.api.utils.LogUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.activity.TitleBarActivity
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.ui.activity.MiStrictCreatePatientRecordActivity
import com.ralvonia.medicalinterrogationshell.R
import com.ralvonia.security.bean.MoudleBean
import app.pay.adapter.PatientChooseAdapter
import app.interrogation.callback.SaveVisaContract as VisaContract
import app.doctor.presenter.VisaPresenter
import app.interrogation.contract.PatientListContract
import app.interrogation.presenter.PatientListPresenterImpl
import app.net.retrofit.ErrorHandlingObserver
import app.network.remote.RemoteConstantFactory
import app.network3.MallConfigApi
import app.analytics.AnalyticsEvents
import app.util.ToastUtils

/**
 * @explain : 绑定新电子社保
 */
@Route(path = "/medicalinterrogationshell/MiChoosePatientBindCardActivity")
class MiChoosePatientBindCardActivity : TitleBarActivity<PatientListContract.PatientListPresenter>(), View.OnClickListener,
    PatientChooseAdapter.PatientClickListener, VisaContract.VisaView {
    /**
     * Holds the current selection, which only onPatientSelected sets; reloading the grid does not
     * clear it.
     */
    private var patientRecord: PatientRecord? = null
    /**
     * Reused across reloads: every successful fetch clears and refills it instead of replacing it.
     */
    private var patientList: ArrayList<PatientRecord>? = null
    /**
     * Stays null until getPresenter runs, so any earlier showVisa or saveVisa call made through ?.
     * does nothing.
     */
    private var cardPresenter: VisaContract.VisaPresenter? = null //领卡接口的presenter

    override fun initViews() {
        super.initViews()
        initListener()
        AnalyticsEvents.trackHealthDoctorPageViewWithKey(
            "app_xj_getcard_b",
            "新疆兵团医保复诊-领卡（线上）"
        )
    }

    override fun getLayout(): Int {
        return R.layout.mi_activity_choose_patient_to_bind_card
    }

    private fun bindPatientGrid(patientRecords: List<PatientRecord?>?) {
        // Lays out two columns top to bottom; every call builds a new layout manager and adapter,
        // replacing whatever adapter was attached before.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        val patientRecycleView = findViewById<RecyclerView>(R.id.miPatientRecycleView)
        patientRecycleView.layoutManager = layoutManager
        val adapter = PatientChooseAdapter()
        adapter.listener = this
        adapter.setItems(patientRecords as List<PatientRecord>)
        patientRecycleView.adapter = adapter
    }

    override fun onPatientSelected(patientRecord: PatientRecord?) {
        this.patientRecord = patientRecord
    }
    override fun onUnverifiedPatientSelected(patientRecord: PatientRecord?) {
        // Request codes 105 and 103 tell the two create-record launches apart; the list is fetched
        // again in onResume, so an edited or new record shows up once the user returns.
        MiStrictCreatePatientRecordActivity.startWithRecord(this, patientRecord, 105)
    }

    override fun createPatient() {
        //新建档案
        MiStrictCreatePatientRecordActivity.startForSelect(this, true, 103)
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.headerBackground).setOnClickListener(this)
        findViewById<Button>(R.id.nextBtn).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            findViewById<ImageView>(R.id.headerBackground) -> {
                val mallConfigApi = RemoteConstantFactory.getInstance()
                    .createServiceProxy(MallConfigApi::class.java)
                val medicalInsurance = mallConfigApi.medicalInsurance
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
                        .withString("extra_sensors_key",resources.getString(com.ralvonia.medicalinterrogation.R.string.XJ_Medical_Insurance_Introduction_b))
                        .withString("extra_sensors_value","领取电子社保卡说明")
                        .navigation()
                }
            }
            findViewById<Button>(R.id.nextBtn) -> {
                // Copied into a local val so the checks below can smart-cast it.
                val patient = patientRecord
                // The checks run in order: no selection, not authenticated (a flag other than
                // "1"), no name, no id card. The last three share one message, and the first
                // failing check returns.
                if (patient == null) {
                    ToastUtils.show(this, resources.getString(R.string.mi_choose_patient_select_none))
                    return
                    //是否已认证
                } else if ("1" != patient.authenticationFlag) {
                    ToastUtils.show(this, resources.getString(R.string.mi_choose_patient_select_author))
                    return
                    //是否有姓名
                } else if (patient.name.isNullOrEmpty()) {
                    ToastUtils.show(this, resources.getString(R.string.mi_choose_patient_select_author))
                    return
                    //是否有身份证号
                } else if (patient.idCard.isNullOrEmpty()) {
                    ToastUtils.show(this, resources.getString(R.string.mi_choose_patient_select_author))
                    return
                }
                AnalyticsEvents.trackGetCardTab("下一步")
                //调用领卡接口
                cardPresenter?.showVisa(this@MiChoosePatientBindCardActivity, patient.idCard, patient.name)
            }
        }
    }

    override fun onVerifyResult(data: MoudleBean?) {
        // A null result is only logged through showErrorMessage, and nothing is saved.
        if (data == null) {
            showErrorMessage("the module bean is empty")
            return
        }
        LogUtils.i("SSManager", "start success: ${data.signNo}")
        // Any action type other than the three below falls through after the log line, with
        // nothing saved.
        when (data.actionType) {
            // these action types return a sign number that is saved for the chosen patient
            "001", "002", "006" -> {
                // Saves against the record selected now, which needs both a selection and a
                // created cardPresenter.
                patientRecord?.let { cardPresenter?.saveVisa(it.id, data.signNo) }
            }
        }
    }

    override fun showError(localizedMessage: String) {
        // Shows a fixed save-failed message and ignores localizedMessage.
        ToastUtils.show(this, "签发号保存失败")
    }

    override fun hideLoading() {
        // Any hideLoading call through this view ends the screen and opens the review screen with
        // the current selection, which can still be null.
        finish()
        ARouter
            .getInstance()
            .build("/medicalinterrogationshell/MiOnlineMedicalInsuranceReviewActivity")
            .withParcelable("PATIENT_INFO", patientRecord)
            .navigation()
    }

    override fun showErrorMessage(error: String?) {
        // Failures are only logged and are never shown to the user.
        LogUtils.i("SSManager", "sdk start fail: $error")
    }

    override fun getTitleResId(): Int = R.string.mi_activity_choose_payment
    override fun getPresenter(): PatientListContract.PatientListPresenter {
        // As a side effect, the card presenter is created here and bound to this view, while the
        // list presenter is built with a null argument.
        cardPresenter = VisaPresenter(this@MiChoosePatientBindCardActivity)
        return PatientListPresenterImpl(null)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume so that records created or verified on the launched screens
        // appear when the user returns.
        loadPatients()
    }

    private fun loadPatients(showLoading: Boolean = true) {
        presenter.fetchPatientRecords(showLoading, object : ErrorHandlingObserver<List<PatientRecord>?>() {
            override fun onNext(patientRecords: List<PatientRecord>?) {
                // A null result leaves the current list and grid as they were.
                if (patientRecords != null) {
                    if (patientList == null) {
                        patientList = ArrayList()
                    }
                    patientList!!.clear()
                    patientList!!.addAll(patientRecords)
                    // 新增最后一位
                    patientList!!.add(PatientRecord())
                    // For example, three fetched records give a four-cell grid whose last cell is
                    // the blank record.
                    bindPatientGrid(patientList)
                }
            }
        })
    }
}
