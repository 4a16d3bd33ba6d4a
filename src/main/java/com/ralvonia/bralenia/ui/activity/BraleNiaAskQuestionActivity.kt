/*
 * Collects a free question and submits it through the presenter. On start it requests the asking
 * limit and the default patient record; their replies fill the warning line and the age and sex
 * fields. Departments load lazily: the first tap on the department field fetches them, the reply
 * caches the list and opens the picker, and the picker returns the choice through setDepartment.
 * Submitting needs non-empty content and age, while the departments and courseCode may be null.
 */
package com.ralvonia.bralenia.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import cn.ralvonia.api.utils.ToastUtil
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaAskLimit
import com.ralvonia.bralenia.network.module.BraleNiaFirstDepartment
import com.ralvonia.bralenia.network.module.BraleNiaPatientRecord
import com.ralvonia.bralenia.network.module.BraleNiaSecondaryDepartment
import com.ralvonia.bralenia.ui.contract.BraleNiaAskQuestionContract
import com.ralvonia.bralenia.ui.presenter.BraleNiaAskQuestionPresenter
import com.ralvonia.bralenia.ui.window.BraleNiaDepartmentPopWindow
import com.ralvonia.mvp.ui.JkApiBaseActivity

/**
 * 图文问诊提问页: the question, the patient's age and sex (filled from the default record) and the
 * department; on success the new inquiry opens in [BraleNiaMyAskActivity].
 */
class BraleNiaAskQuestionActivity : JkApiBaseActivity<BraleNiaAskQuestionContract.Presenter>(),
    BraleNiaAskQuestionContract.IView {

    /**
     * Taken from the launch intent. It is null when the page is started without a course and is
     * passed on unchanged at submit.
     */
    private var courseCode: String? = null
    /**
     * Null until showDepartmentData runs; showDepartments uses that null to choose between
     * fetching the list and showing it.
     */
    private var departments: List<BraleNiaFirstDepartment>? = null
    private var firstDepartment: BraleNiaFirstDepartment? = null
    private var secondaryDepartment: BraleNiaSecondaryDepartment? = null
    /**
     * Built once from the first department list and reused, so later opens show the same list.
     */
    private var departmentPopWindow: BraleNiaDepartmentPopWindow? = null

    override fun getLayout(): Int = R.layout.bralenia_activity_ask_question

    override fun getPresenter(): BraleNiaAskQuestionContract.Presenter = BraleNiaAskQuestionPresenter(this)

    override fun initData() {
        courseCode = intent.getStringExtra(EXTRA_COURSE_CODE)
    }

    override fun initViews() {
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<View>(R.id.askDepartmentTV).setOnClickListener { showDepartments() }
        findViewById<View>(R.id.askSubmitTV).setOnClickListener { submit() }
        presenter.getAskLimit()
        presenter.queryDefaultRecord()
    }

    private fun showDepartments() {
        val data = departments
        if (data == null) {
            presenter.getDepartmentData()
            return
        }
        if (departmentPopWindow == null) {
            departmentPopWindow = BraleNiaDepartmentPopWindow(this, data)
        }
        // The current choice is passed in so the window can mark it when it opens again.
        departmentPopWindow!!.showWithSelection(findViewById(R.id.askDepartmentTV), firstDepartment, secondaryDepartment)
    }

    /**
     * Called by the department pop window with the chosen department; the secondary one is null
     * for a department without sub-departments.
     */
    fun setDepartment(first: BraleNiaFirstDepartment?, secondary: BraleNiaSecondaryDepartment?) {
        firstDepartment = first
        secondaryDepartment = secondary
        // Shows the sub-department name when there is one, else the first-level name; if both are
        // null the text is cleared.
        findViewById<TextView>(R.id.askDepartmentTV).text = secondary?.departmentName ?: first?.departmentName
    }

    private fun submit() {
        val content = findViewById<EditText>(R.id.askContentET).text.toString().trim()
        val age = findViewById<EditText>(R.id.askAgeET).text.toString().trim()
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(age)) {
            ToastUtil.showShort(this, getString(R.string.bralenia_ask_input_missing))
            return
        }
        // Only the female button is checked here, so if neither button is checked, sex is sent as
        // male (1).
        val sex = if (findViewById<RadioButton>(R.id.askFemaleRB).isChecked) SEX_FEMALE else SEX_MALE
        // The null argument is a presenter parameter this page never fills.
        presenter.submit(content, age, sex, firstDepartment?.departmentId, secondaryDepartment?.departmentId, null, courseCode)
    }

    override fun showDepartmentData(data: List<BraleNiaFirstDepartment>) {
        departments = data
        showDepartments()
    }

    /**
     * finish() closes the form, so Back from the inquiry page does not return to it.
     */
    override fun submitSuccess(inquiryId: Int) {
        BraleNiaMyAskActivity.startMyAsk(inquiryId)
        finish()
    }

    override fun showWarning(warning: BraleNiaAskLimit) {
        val warningTV = findViewById<TextView>(R.id.askWarningTV)
        // A null or empty tip hides the warning line but still sets its text.
        warningTV.visibility = if (TextUtils.isEmpty(warning.tip)) View.GONE else View.VISIBLE
        warningTV.text = warning.tip
    }

    override fun fillPatientInfo(patientRecord: BraleNiaPatientRecord) {
        findViewById<EditText>(R.id.askAgeET).setText(patientRecord.ageView)
        // sex arrives as a string: "2" checks the female button, "1" checks the male one, and any
        // other value leaves the buttons as they are.
        if (TextUtils.equals(patientRecord.sex, SEX_FEMALE.toString())) {
            findViewById<RadioButton>(R.id.askFemaleRB).isChecked = true
        } else if (TextUtils.equals(patientRecord.sex, SEX_MALE.toString())) {
            findViewById<RadioButton>(R.id.askMaleRB).isChecked = true
        }
    }

    companion object {
        const val EXTRA_COURSE_CODE = "COURSE_CODE"
        const val SEX_MALE = 1
        const val SEX_FEMALE = 2

        /** The same starter under the name Java callers use (`LAUNCHER.start`). */
        @JvmField
        val LAUNCHER = this

        /** courseCode ties the question to a disease course; isNewTask when started from a non-Activity context. */
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, courseCode: String? = null, isNewTask: Boolean = false) {
            val intent = Intent(context, BraleNiaAskQuestionActivity::class.java)
            intent.putExtra(EXTRA_COURSE_CODE, courseCode)
            if (isNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * start and startActivity both call launch with all three arguments given.
         */
        fun start(context: Context, courseCode: String?, isNewTask: Boolean) = launch(context, courseCode, isNewTask)

        fun startActivity(context: Context, courseCode: String?, isNewTask: Boolean) = launch(context, courseCode, isNewTask)
    }
}
