/*
 * Runs a step-by-step pre-consultation questionnaire: the presenter supplies each step as a
 * SendModel, whose questions are added as rows to the list and whose options are shown as tags or
 * a text box. The send button validates and collects the user's answer into SendRequestParams for
 * presenter.sendInquiry, and showSendResult appends the answer row before rendering the next step.
 * When a step reports nextStep -1, the presenter's loadFlow result arrives in showFlowText, which
 * opens the ask route carrying the commit message. sendModelHistory and the question/answer rows
 * are trimmed together so a modify tap can step back one answer. Keyboard resize callbacks shift
 * the content up and keep the last row visible.
 */
package com.ralvonia.zallanex

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.obnolix.ui.view.JKIMSoftKeyboardSizeWatchLayout
import com.ralvonia.medicalinterrogation.entity.PatientRecord
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo
import com.ralvonia.mvp.ui.JkApiBaseActivity
import com.ralvonia.zallanex.net.model.QuestionAnswerModel
import com.ralvonia.zallanex.net.model.SendModel
import com.ralvonia.zallanex.net.model.TagModel
import com.ralvonia.zallanex.net.requestparams.SendRequestParams
import com.ralvonia.zallanex.widget.dialog.PreConfirmDialog
import com.ralvonia.ui.widget.taglayout.FlowLayout
import com.ralvonia.ui.widget.taglayout.TagFlowLayout
import com.ralvonia.ui.window.ShowProgressDialog
import app.util.ToastUtils
import app.analytics.AnalyticsEvents
import com.jaeger.library.StatusBarUtil
import app.errors.ViewClickBinder
import app.zallanex.presenter.ZallanexPresenter
import app.zallanex.view.ZallanexContract
import g.w.f0.answer.AnswerAdapter
import g.w.f0.answer.TagAdapter

@Route(path = "/zallanex/PreAskSubmitActivity")
class PreAskSubmitActivity : JkApiBaseActivity<ZallanexContract.Presenter>(),
    ZallanexContract.View,
    AnswerAdapter.ModifyListener, JKIMSoftKeyboardSizeWatchLayout.OnResizeListener {
    @JvmField
    @Autowired
    var birthdate: Long = INVALID_VALUE.toLong()

    @JvmField
    @Autowired
    var sex: String = ""

    @JvmField
    @Autowired(name = "PATIENT_INFO")
    var patientRecord: PatientRecord? = null
    /**
     * Rows for preAskRV: modelType 1 is a question row from addQuestionItem, 2 an answer row from
     * appendAnswer; removeLastAnswers depends on this split.
     */
    private val questionAnswers: MutableList<QuestionAnswerModel> = java.util.ArrayList()
    private lateinit var questionAnswerAdapter: AnswerAdapter
    private lateinit var tagAdapter: TagAdapter
    /**
     * Handed to TagAdapter in initViews; hideTagsAndInput and addTagOptions change it and then
     * call notifyDataChanged to refresh the tag panel.
     */
    private var tags: ArrayList<TagModel> = ArrayList()
    /**
     * The step whose options are on screen; null until showInitResult, and the tag and send
     * handlers do nothing while it is null.
     */
    private var currentSendModel: SendModel? = null
    /**
     * Every step received, oldest first; onModifyClick pops the newest to return to the previous
     * step.
     */
    private var sendModelHistory: MutableList<SendModel> = ArrayList()

    override fun getPresenter(): ZallanexContract.Presenter {
        return ZallanexPresenter(this)
    }

    override fun getLayout(): Int {
        return R.layout.pre_activity_pre_ask_submit
    }

    override fun initData() {
        // Fills birthdate, sex and patientRecord from the intent; loadInitialData passes these to
        // the presenter.
        ARouter.getInstance().inject(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws the status bar transparently (alpha 0) over the content view, then switches it to
        // light mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content))
        StatusBarUtil.setLightMode(this)
    }

    override fun initViews() {
        supportActionBar!!.hide()
        AnalyticsEvents.trackPreInterviewPage(this, R.string.pre_interview_b, "预问诊病情描述")
        questionAnswerAdapter = AnswerAdapter(this, questionAnswers)
        questionAnswerAdapter.setModifyListener(this)
        findViewById<RecyclerView>(R.id.preAskRV).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.preAskRV).adapter = questionAnswerAdapter
        tagAdapter = TagAdapter(this, tags)
        findViewById<TagFlowLayout>(R.id.preTagTFL).adapter = tagAdapter
        findViewById<TagFlowLayout>(R.id.preTagTFL).setOnTagClickListener(object :
            TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // Taps are ignored until a step has loaded.
                if (tagAdapter.tags == null || currentSendModel == null) {
                    return false
                }
                tagAdapter.toggleSelection(position)
                if (currentSendModel!!.needCheckInput()) {
                    // E.g. tags [A, Other(needInput)] with Other selected gives index 1, so the
                    // box shows and the list scrolls to its end; deselecting Other gives -1,
                    // hiding the box and the keyboard.
                    val hasSelectNeedInput =
                        tagAdapter.tags.indexOfFirst { it.needInput && it.isSelected } >= 0
                    findViewById<EditText>(R.id.preAskET).visibility =
                        if (hasSelectNeedInput) View.VISIBLE else View.GONE
                    if (hasSelectNeedInput) {
                        findViewById<RecyclerView>(R.id.preAskRV).scrollToPosition(
                            questionAnswerAdapter.itemCount - 1
                        )
                    } else {
                        hideKeyboard()
                    }
                }
                return false
            }
        })
        ViewClickBinder.bindClick(
            arrayOf<View?>(
                findViewById<ImageView>(R.id.btnBack), findViewById<TextView>(R.id.sendTV)
            )
        ) { v: View ->
            if (v === findViewById<View>(R.id.btnBack)) {
                showExitConfirmDialog()
            } else if (v === findViewById<View>(R.id.sendTV)) {
                // Once the current step is the last one (nextStep -1), another send tap asks for
                // the flow result again instead of submitting another answer.
                if (currentSendModel != null && currentSendModel!!.nextStep == -1) {
                    presenter.loadFlow()
                } else {
                    submitAnswer()
                }
            }
        }
        // Keyboard height changes come back through onResize and onHide.
        findViewById<JKIMSoftKeyboardSizeWatchLayout>(R.id.preAskRoot).addOnResizeListener(this)
        loadInitialData()
    }

    override fun showFlowText(commitMsg: String) {
        navigateToAsk(commitMsg)
    }

    override fun onBackPressed() {
        // The back key opens the same exit confirmation as btnBack instead of finishing at once.
        showExitConfirmDialog()
    }

    /**
     * 隐藏软键盘
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null before the decor view exists; then there is no window token
        // and nothing is hidden.
        val view = window.peekDecorView()
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 设置内容布局底部边距
     */
    private fun setContentBottomMargin(distance: Int) {
        val preAskContentLL = findViewById<LinearLayout>(R.id.preAskContentLL)
        val view = preAskContentLL.layoutParams
        var params: RelativeLayout.LayoutParams? = null
        // The margin is applied only when the content sits in a RelativeLayout; other layout
        // params leave it unchanged.
        if (view is RelativeLayout.LayoutParams) {
            params = view
            params.setMargins(0, 0, 0, distance)
            findViewById<View>(R.id.preAskContentLL).requestLayout()
        }
    }

    /**
     * 加载初次发送数据
     */
    private fun loadInitialData() {
        presenter.initInquiry(sex, birthdate, patientRecord)
    }

    /**
     * 展示发送结果
     */
    override fun showSendResult(sendModel: SendModel, answers: List<String>) {
        // The step is recorded and its answer row appended first; a final step (nextStep -1) then
        // clears the options and asks the presenter for the flow result, which arrives in
        // showFlowText or showFlowError.
        currentSendModel = sendModel
        sendModelHistory.add(sendModel)
        appendAnswer(answers, sendModel)
        if (sendModel.nextStep == -1) {
            findViewById<RecyclerView>(R.id.preAskRV).scrollToPosition(
                questionAnswerAdapter.itemCount - 1
            )
            hideTagsAndInput()
            presenter.loadFlow()
        } else {
            appendReplies(sendModel)
        }
    }

    /**
     * 展示发送失败信息
     */
    override fun showSendError(msg: String?) {
        // Only this exact message is shown as received; any other message, null included, becomes
        // the generic pre_submit_fail text.
        if ("登录信息已过期，请重新登录！" == msg) {
            ToastUtils.show(this@PreAskSubmitActivity, msg)
        } else {
            ToastUtils.show(
                this@PreAskSubmitActivity,
                getString(R.string.pre_submit_fail)
            )
        }
    }

    override fun onModifyClick() {
        // E.g. rows Q0, A1, Q1, A2, Q2 with history [init, s1, s2]: s2 is popped, s1 becomes
        // current, rows from A2 on are removed leaving Q0, A1, Q1, and s1's options are rebuilt
        // without re-adding its question rows.
        sendModelHistory.removeAt(sendModelHistory.size - 1)
        currentSendModel = sendModelHistory[sendModelHistory.size - 1]
        removeLastAnswers()
        for (repliesDTO in currentSendModel!!.replies) {
            showReplyOptions(repliesDTO)
        }
    }

    override fun showInitResult(initModel: SendModel) {
        // The initial step starts the history, so onModifyClick always has an earlier entry to
        // return to after one answer.
        sendModelHistory.add(initModel)
        currentSendModel = initModel
        appendReplies(initModel)
    }

    /**
     * 添加回答的内容
     */
    private fun appendAnswer(answers: List<String>, sendModel: SendModel) {
        val questionAnswerModel = QuestionAnswerModel()
        // Type 2 marks an answer row, which removeLastAnswers searches for.
        questionAnswerModel.modelType = 2
        questionAnswerModel.answerList = answers
        questionAnswers.add(questionAnswerModel)
        questionAnswerAdapter.notifyDataSetChanged()
    }

    /**
     * 隐藏标签以及输入框
     */
    private fun hideTagsAndInput() {
        findViewById<TagFlowLayout>(R.id.preTagTFL).visibility = View.GONE
        findViewById<View>(R.id.preAskET).visibility = View.GONE
        // Clears the typed text as well as hiding the box, so a stale entry is not sent with the
        // next step.
        findViewById<EditText>(R.id.preAskET).setText("")
        tags.clear()
        tagAdapter.notifyDataChanged()
    }

    private fun appendReplies(sendModel: SendModel) {
        val repliesDTOList = sendModel.replies
        // Each reply adds its question row, then its options; since a question with options first
        // clears the panel, only the last such reply's tags and input remain.
        for (repliesDTO in repliesDTOList) {
            addQuestionItem(repliesDTO)
            showReplyOptions(repliesDTO)
        }
        questionAnswerAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.preAskRV).scrollToPosition(
            questionAnswerAdapter.itemCount - 1
        )
    }

    /**
     * 添加问题选项
     */
    private fun addQuestionItem(repliesDTO: SendModel.RepliesDTO) {
        val questionAnswerModel = QuestionAnswerModel()
        questionAnswerModel.modelType = 1
        questionAnswerModel.question = repliesDTO.content
        questionAnswers.add(questionAnswerModel)
    }

    /**
     * 展示选项的内容
     */
    private fun showReplyOptions(replies: SendModel.RepliesDTO) {
        // A reply with a null type is skipped; "show" replies only add text, and only "question"
        // replies put controls on screen.
        val type = replies.type ?: return
        when (type) {
            "show" -> return

            "question" -> {
                val answerOptions = replies.answerOptions
                //有答案的情况下,隐藏上一次的标签与输入框
                if (answerOptions.isNotEmpty()) {
                    hideTagsAndInput()
                }
                for (answerOption in answerOptions) {
                    val optionType = answerOption.type ?: continue
                    when (optionType) {
                        "input" -> {
                            // The box appears only when input is the sole option; next to tags it
                            // stays hidden until a needInput tag is selected in the tag click
                            // listener.
                            findViewById<EditText>(R.id.preAskET).visibility =
                                if (answerOptions.size == 1) View.VISIBLE else View.GONE
                            val details = answerOption.details
                            if (details.isNotEmpty()) {
                                // The first detail's placeholder becomes the hint; further details
                                // are not used here.
                                findViewById<EditText>(R.id.preAskET).hint =
                                    details[0].placeholder
                            }
                        }

                        "radio" -> {
                            findViewById<View>(R.id.preTagTFL).visibility =
                                View.VISIBLE
                            addTagOptions(answerOption, true, optionType)
                        }

                        "checkbox" -> {
                            findViewById<View>(R.id.preTagTFL).visibility =
                                View.VISIBLE
                            addTagOptions(answerOption, false, optionType)
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加标签选项
     */
    private fun addTagOptions(
        answerOption: SendModel.RepliesDTO.AnswerOptionsDTO,
        isSingleSelect: Boolean,
        type: String
    ) {
        // No details means no tags and no refresh.
        if (answerOption.details.isEmpty()) {
            return
        }
        for (detailsDTO in answerOption.details) {
            val tagModel = TagModel()
            tagModel.content = detailsDTO.value
            // Radio options make every tag exclusive; checkbox tags are exclusive only if the
            // detail says so. tagType lets collectAnswersWithInput tell radio from checkbox.
            tagModel.exclusive = isSingleSelect || detailsDTO.isExclusive
            tagModel.needInput = detailsDTO.isNeedInput
            tagModel.tagType = type
            tags.add(tagModel)
        }
        tagAdapter.notifyDataChanged()
    }

    /**
     * 列表移除回答
     */
    private fun removeLastAnswers() {
        // Lists of two rows or fewer are left as they are.
        if (questionAnswers.size <= 2) {
            return
        }
        val questionCount = questionAnswers.size
        var removeIndex = questionCount
        // Finds the last answer row, scanning backwards; if none exists removeIndex stays at size
        // and nothing is removed.
        for (i in questionCount - 1 downTo 0) {
            val model = questionAnswers[i]
            if (model.modelType == 2) {
                removeIndex = i
                break
            }
        }
        if (removeIndex < questionCount) {
            // Removes size - removeIndex rows from the end, e.g. 5 rows with the last answer at
            // index 3 removes indexes 4 and 3.
            for (i in questionCount - removeIndex downTo 1) {
                questionAnswers.removeAt(questionAnswers.size - 1)
            }
        }
        questionAnswerAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.preAskRV).scrollToPosition(
            questionAnswerAdapter.itemCount - 1
        )
    }


    /**
     * 显示软键盘
     */
    private fun showKeyboard(et: EditText) {
        et.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(et, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * 点击发送
     */
    private fun submitAnswer() {
        // Nothing to answer before a step has loaded.
        if (currentSendModel == null) {
            return
        }
        hideKeyboard()
        val etReply = findViewById<EditText>(R.id.preAskET)
        // Trimmed, so whitespace-only input counts as empty.
        val inputVal = etReply.editableText.toString().trim()
        if (isInputMissing(inputVal)) {
            ToastUtils.show(this, "请输入相关信息后再确定")
            return
        }
        val answerList: MutableList<String> = java.util.ArrayList()
        // needCheckInput steps pair tags with the text box; other steps take either text or tags.
        if (currentSendModel!!.needCheckInput()) {
            collectAnswersWithInput(inputVal, answerList)
        } else {
            collectTagAnswers(inputVal, answerList)
        }
        val params = SendRequestParams()
        // The step to submit is the current model's nextStep, which must be non-null here.
        params.current_step = currentSendModel!!.nextStep!!
        params.send_time = System.currentTimeMillis()
        params.answers = answerList
        presenter.sendInquiry(params)
    }

    /**
     * 检查输入是否缺失
     */
    private fun isInputMissing(inputVal: String): Boolean {
        // E.g. text typed on a plain step is fine; empty text with tag A selected is fine; an
        // input step with only a needInput tag selected and no text is missing; an input step with
        // text but nothing selected is missing too.
        val textIsEmpty = TextUtils.isEmpty(inputVal) ||
            (currentSendModel!!.needCheckInput() && tagAdapter.tags.isNotEmpty() &&
                tagAdapter.tags.indexOfFirst { it.needInput && it.isSelected } < 0)
        if (!textIsEmpty) {
            return false
        }
        val tagModelList = tagAdapter.tags
        // A selection made only of tags without needInput counts as a full answer even when the
        // text is empty.
        if (!tagModelList.isEmpty()) {
            val hasSelect = tagModelList.indexOfFirst { it.isSelected } >= 0
            if (hasSelect) {
                if (tagModelList.indexOfFirst { it.needInput && it.isSelected } < 0) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 收集没有输入框的答案
     */
    private fun collectTagAnswers(inputVal: String, answerList: MutableList<String>) {
        // Typed text takes priority; without it, the contents of all selected tags are sent.
        if (TextUtils.isEmpty(inputVal)) {
            for (tag in tagAdapter.tags) {
                if (tag.isSelected) {
                    answerList.add(tag.content!!)
                }
            }
        } else {
            answerList.add(inputVal)
        }
    }

    /**
     * 收集带着输入框的答案
     */
    private fun collectAnswersWithInput(inputVal: String, answerList: MutableList<String>) {
        val tagModelList = tagAdapter.tags
        // With no tags only non-empty text is sent, so the list may stay empty.
        if (tagModelList.isEmpty()) {
            if (!TextUtils.isEmpty(inputVal)) {
                answerList.add(inputVal)
            }
            return
        }
        var hasSelectNeedInput = false
        for (model in tagModelList) {
            // Selected plain tags are sent by content; a selected needInput tag contributes the
            // typed text instead of its own label.
            if (model.isSelected) {
                if (model.needInput) {
                    hasSelectNeedInput = true
                } else {
                    answerList.add(model.content!!)
                }
            }
        }
        if (hasSelectNeedInput) {
            // Only the first tag's type is checked. E.g. checkbox [A selected, Other selected]
            // with text "x" gives [A, x]; radio with Other selected and "x" gives only [x].
            when (tagModelList[0].tagType) {
                "checkbox" -> {
                    if (!TextUtils.isEmpty(inputVal)) {
                        answerList.add(inputVal)
                    }
                }
                "radio" -> {
                    if (!TextUtils.isEmpty(inputVal)) {
                        answerList.clear()
                        answerList.add(inputVal)
                    }
                }
            }
        }
    }

    override fun showInitError(errorMessage: String) {
        // Empty messages show no toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show(this@PreAskSubmitActivity, errorMessage)
        }
    }

    override fun onHide() {
        // Keyboard closed: the content drops back to the bottom edge.
        setContentBottomMargin(0)
    }

    override fun onResize(distance: Int) {
        setContentBottomMargin(distance)
        // Lifts the content by the keyboard height; the guard avoids scrolling to -1 on an empty
        // list.
        if (questionAnswerAdapter.itemCount != 0) {
            findViewById<RecyclerView>(R.id.preAskRV).scrollToPosition(
                questionAnswerAdapter.itemCount - 1
            )
        }
    }

    /**
     * navigate to ask page
     */
    private fun navigateToAsk(commitMsg: String) {
        val doctorInfo =
            intent.getParcelableExtra<Parcelable>("DOCTOR_INFO") as DoctorInfo
        val useStrictPatientCheck =
            intent.getBooleanExtra("USE_STRICT_PATIENT_CHECK", false)
        val bizSubCode =
            intent.getStringExtra("ask_biz_sub_code")
        // Forwards the doctor, patient and launch extras, marks the consultation as pre-asked and
        // attaches the commit message; extra_ask_type defaults to 1, and this screen is not
        // finished here.
        ARouter.getInstance().build("/medicalinterrogation/ask")
            .withParcelable("DOCTOR_INFO", doctorInfo)
            .withParcelable("PATIENT_INFO", patientRecord)
            .withBoolean("USE_STRICT_PATIENT_CHECK", useStrictPatientCheck)
            .withString("ask_biz_sub_code", bizSubCode)
            .withInt(
                "extra_ask_type",
                intent.getIntExtra("extra_ask_type", 1)
            )
            .withBoolean("has_pre_asked", true)
            .withString("pre_asked_result", commitMsg)
            .navigation()
    }

    /**
     * 退出弹窗确认
     */
    private fun showExitConfirmDialog() {
        object : PreConfirmDialog(
            this,
            "您是否确认要退出智能预问诊？已提交问题将无法保存", "继续问诊", "确认退出"
        ) {
            /**
             * Only the confirm action closes the screen.
             */
            override fun confirm(dialog: Dialog) {
                this@PreAskSubmitActivity.finish()
            }
        }.show()
    }

    override fun showLoading(title: String?) {
        ShowProgressDialog.showLoading(this, title, "")
    }

    override fun dismissLoading() {
        // hideDialog runs only while the progress dialog is showing.
        if (ShowProgressDialog.isLoadingShowing()) {
            ShowProgressDialog.hideDialog()
        }
    }

    override fun showFlowError(errorMessage: String) {
        // Flow errors get the same toast handling as send errors.
        showSendError(errorMessage)
    }

    companion object {
        /**
         * Marks a birthdate that the launch intent did not supply.
         */
        const val INVALID_VALUE = -1
    }
}
