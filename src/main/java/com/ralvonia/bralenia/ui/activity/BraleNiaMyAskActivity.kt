/*
 * Shows one inquiry. presenter.init loads the reply detail and the doctor, and when the detail
 * names a doctor, a second call fetches the doctor's relation to the patient. Sending a follow-up
 * clears the input and reloads only the detail through askDetail; add and remove replies patch the
 * cached doctorInfo and redraw it. The appraisal tap reads replyDetail and the doctor toggle reads
 * doctorInfo, so both do nothing before the first load. onRepeat runs init again.
 */
package com.ralvonia.bralenia.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralvonia.bralenia.R
import com.ralvonia.bralenia.network.module.BraleNiaDoctorInfo
import com.ralvonia.bralenia.network.module.BraleNiaReplyDetail
import com.ralvonia.bralenia.network.module.BraleNiaReplyMsg
import com.ralvonia.bralenia.ui.adapter.BraleNiaCommunicateAdapter
import com.ralvonia.bralenia.ui.contract.BraleNiaMyAskContract
import com.ralvonia.bralenia.ui.dialog.BraleNiaPatientInterrogationAppraiseDialog
import com.ralvonia.bralenia.ui.presenter.BraleNiaMyAskPresenter
import com.ralvonia.core.account.AccountService
import com.ralvonia.core.context.ContextManager
import com.ralvonia.mvp.ui.BaseProgressViewActivity

/**
 * 我的提问: one free question with the doctor's replies (each dialogue entry is a JSON
 * [BraleNiaReplyMsg]), the answering doctor with add/remove, follow-up questions while any remain,
 * and the appraisal dialog ([EXTRA_SHOW_APPRAISE] opens it at once).
 */
class BraleNiaMyAskActivity : BaseProgressViewActivity<BraleNiaMyAskContract.Presenter>(),
    BraleNiaMyAskContract.IView, BraleNiaCommunicateAdapter.GotoAppraiseListener {

    /**
     * Defaults to 0 if the intent lacks the extra, and is sent to the presenter as a string.
     */
    private var inquiryId = 0
    /**
     * Cleared after the dialog first opens on its own, so later init reloads (onRepeat, an
     * appraisal submit) do not open it again.
     */
    private var showAppraise = false
    private var replyDetail: BraleNiaReplyDetail? = null
    private var doctorInfo: BraleNiaDoctorInfo? = null
    /**
     * initViews sets this activity as the adapter's appraisal listener before attaching it to the
     * list.
     */
    private val adapter = BraleNiaCommunicateAdapter()

    override fun getLayout(): Int = R.layout.bralenia_activity_my_ask

    override fun getPresenter(): BraleNiaMyAskContract.Presenter = BraleNiaMyAskPresenter(this)

    override fun initData() {
        inquiryId = intent.getIntExtra(EXTRA_INQUIRY_ID, 0)
        showAppraise = intent.getBooleanExtra(EXTRA_SHOW_APPRAISE, false)
    }

    override fun initViews() {
        findViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.myAskRV)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.listener = this
        recyclerView.adapter = adapter
        findViewById<View>(R.id.myAskSendTV).setOnClickListener { sendAskAgain() }
        findViewById<View>(R.id.doctorRelationTV).setOnClickListener { toggleDoctor() }
        presenter.init(inquiryId.toString())
    }

    override fun onRepeat() {
        presenter.init(inquiryId.toString())
    }

    /**
     * Null when no user info is present; it is passed as is to the doctor and appraisal calls.
     */
    private fun patientId(): String? = AccountService.getInstance().userInfo?.userid

    private fun sendAskAgain() {
        val input = findViewById<EditText>(R.id.myAskET)
        val content = input.text.toString().trim()
        // Empty or blank input sends nothing and shows no message.
        if (TextUtils.isEmpty(content)) {
            return
        }
        presenter.sendAskAgain(content, inquiryId.toString(), null)
    }

    private fun toggleDoctor() {
        val doctor = doctorInfo ?: return
        // Comparing with true treats a null bind flag as unbound, so the tap adds the doctor.
        if (doctor.patientIsBindDoctor == true) {
            presenter.removeDoctor(doctor.userId, patientId())
        } else {
            presenter.addDoctor(doctor.userId, patientId())
        }
    }

    private fun showDetail(detail: BraleNiaReplyDetail?) {
        // A null detail keeps the last one shown, along with its state.
        detail ?: return
        replyDetail = detail
        val gson = Gson()
        // Each dialogue entry is a JSON string parsed by Gson into a message. A null list is
        // passed to the adapter as null.
        val messages = detail.dialogueList?.map { gson.fromJson(it, BraleNiaReplyMsg::class.java) }
        adapter.setDatas(detail, messages)
        // max keeps the target at 0 for an empty list, where itemCount - 1 would be -1.
        findViewById<RecyclerView>(R.id.myAskRV).scrollToPosition(Math.max(adapter.itemCount - 1, 0))
        val remainTV = findViewById<TextView>(R.id.myAskRemainTV)
        remainTV.text = getString(R.string.bralenia_ask_again_remain, detail.remainAsk)
        // The input row shows only while remainAsk is above zero; for example, 0 hides it after
        // the last follow-up.
        findViewById<View>(R.id.myAskInputLL).visibility = if (detail.remainAsk > 0) View.VISIBLE else View.GONE
    }

    private fun showDoctor(doctor: BraleNiaDoctorInfo?) {
        // Stored even when null, so toggleDoctor then does nothing.
        doctorInfo = doctor
        val doctorLL = findViewById<View>(R.id.doctorLL)
        if (doctor == null) {
            doctorLL.visibility = View.GONE
            return
        }
        doctorLL.visibility = View.VISIBLE
        findViewById<TextView>(R.id.doctorNameTV).text = doctor.realName
        findViewById<TextView>(R.id.doctorInfoTV).text =
            listOfNotNull(doctor.doctorTitle, doctor.hospitalName, doctor.departmentName).joinToString(" ")
        findViewById<TextView>(R.id.doctorRelationTV).setText(
            if (doctor.patientIsBindDoctor == true) R.string.bralenia_remove_doctor else R.string.bralenia_add_doctor
        )
    }

    override fun viewInitSuccess(replyDetail: BraleNiaReplyDetail?, doctorInfo: BraleNiaDoctorInfo?) {
        showDetail(replyDetail)
        showDoctor(doctorInfo)
        // The relation fetch is a second request, and its reply replaces the doctor shown from
        // init.
        if (replyDetail?.doctorId != null) {
            presenter.getDoctorInfo(replyDetail.doctorId, patientId())
        }
        // This runs after showDetail, so replyDetail is already set when the dialog opens.
        if (showAppraise) {
            showAppraise = false
            onGotoAppraiseClick()
        }
    }

    override fun viewAskDetailSuccess(replyDetail: BraleNiaReplyDetail?) {
        showDetail(replyDetail)
    }

    override fun sendAskAgainSuccess(askDetail: BraleNiaReplyDetail?) {
        findViewById<EditText>(R.id.myAskET).setText("")
        // The reply to the send is not shown. Instead the detail is fetched again, which refreshes
        // the list and the remaining count.
        presenter.askDetail(inquiryId.toString())
    }

    override fun viewGetDoctorRelationInfoSuccess(doctorInfo: BraleNiaDoctorInfo?) {
        showDoctor(doctorInfo)
    }

    override fun viewAddDoctorSuccess(isAddSuccess: Boolean) {
        // The bind flag takes the result directly, so a failed add leaves it false. Nothing is
        // reloaded.
        doctorInfo?.patientIsBindDoctor = isAddSuccess
        showDoctor(doctorInfo)
    }

    override fun viewRemoveDoctorSuccess(isRemoveSuccess: Boolean) {
        // The result is inverted: a successful removal sets the flag to false.
        doctorInfo?.patientIsBindDoctor = !isRemoveSuccess
        showDoctor(doctorInfo)
    }

    /** Opens the appraisal of this inquiry unless it is already appraised (evaluateStatus 1). */
    override fun onGotoAppraiseClick() {
        // Before the first successful load there is no detail, so the tap does nothing.
        val detail = replyDetail ?: return
        if (detail.evaluateStatus == 1) {
            return
        }
        // The inquiry id is passed as a string to two of the dialog's parameters.
        object : BraleNiaPatientInterrogationAppraiseDialog(
            this, MODE_APPRAISE, detail.doctorId, patientId(), inquiryId.toString(),
            detail.doctorName, inquiryId.toString(), APPRAISE_SOURCE_TYPE
        ) {
            override fun onSubmitSuccess() {
                // init reloads the detail and doctor; once the server reports evaluateStatus 1, a
                // later tap no longer opens the dialog.
                setResult(RESULT_OK)
                presenter.init(inquiryId.toString())
            }

            override fun onHeightChanged(height: Int) {}

            /**
             * Both the next-consult action and the left button only close the dialog.
             */
            override fun onNextConsult() {
                dismiss()
            }

            override fun onLeftClick() {
                dismiss()
            }
        }.show()
    }

    companion object {
        const val EXTRA_INQUIRY_ID = "INQUIRY_ID"
        const val EXTRA_SHOW_APPRAISE = "IS_SHOW_APPRAISE"
        private const val APPRAISE_SOURCE_TYPE = 1

        @JvmStatic
        @JvmOverloads
        fun launch(askId: Int, showAppraise: Boolean = false) {
            // The context comes from ContextManager, not from the caller, and the new-task flag is
            // set on every launch.
            val context: Context = ContextManager.getContext()
            val intent = Intent(context, BraleNiaMyAskActivity::class.java)
            intent.putExtra(EXTRA_INQUIRY_ID, askId)
            intent.putExtra(EXTRA_SHOW_APPRAISE, showAppraise)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * start, startMyAsk, startMyAskDetail and startMyFreeAskActivity all open the page without
         * the appraisal dialog.
         */
        fun start(askId: Int) = launch(askId)

        fun startMyAsk(askId: Int) = launch(askId)

        fun startMyAskDetail(askId: Int) = launch(askId)

        fun startMyFreeAskActivity(askId: Int) = launch(askId)

        /**
         * Opens the same page and then opens the appraisal dialog once the first load completes.
         */
        fun startAndAppraise(askId: Int) = launch(askId, true)
    }
}
