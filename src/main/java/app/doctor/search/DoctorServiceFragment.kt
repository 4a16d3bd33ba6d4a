/*
 * Shows a doctor's service tab: a child fragment for booking consultations, a cloud of review tags
 * that folds to two lines, and the first few patient reviews. createWithDoctorId stores the doctor
 * id in the arguments, and initView reads it back. onViewCreated then sets up the review list,
 * binds clicks and passes the id to the presenter's showTagSuccess. The presenter fills the views
 * through the AppraisalListView callbacks. Tags are held in two adapters: a full one and a
 * collapsed one holding only the tags that fit in two lines. mHasExpand picks which one is
 * attached.
 */
package app.doctor.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvents
import app.pay.adapter.DoctorTagAdapter
import app.interrogation.callback.AppraisalCallbacks
import app.doctor.presenter.AppraisePresenter2
import interrogation.fragment.BaseViewFragment
import app.picker.adapter.DividerDecorations
import com.ralvonia.obnolix.bean.JKIMProgress
import com.ralvonia.medicalinterrogation.entity.AskPeriod
import com.ralvonia.medicalinterrogation.net.model.AppraisesInfoList
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo
import com.ralvonia.medicalinterrogation.net.model.TagNumByDoctorIdInfo
import com.ralvonia.medicalinterrogation.ui.adapter.UserAssessmentAdapter
import com.ralvonia.medicalinterrogationshell.R
import com.ralvonia.medicalinterrogationshell.ui.activity.MoreAppraiseActivity
import com.ralvonia.medicalinterrogationshell.ui.fragment.DoctorInterrogationFragment
import com.ralvonia.ui.widget.taglayout.FlowLayout
import com.ralvonia.ui.widget.taglayout.TagFlowLayout
import kotlinx.android.synthetic.main.fragment_doctor_detail_service.*

class DoctorServiceFragment : BaseViewFragment<AppraisePresenter2?>(),
    AppraisalCallbacks.AppraisalListView {

    // Cached by showAskSchedule so onViewCreated can show the consultation child again when the
    // view is recreated; stays null until a non-null doctor arrives.
    private var doctorInfo: DoctorInfo? = null
    private var askPeriod: AskPeriod? = null

    // Collapsed adapter holding only the tags that stayed visible under the two-line limit; null
    // until the layout first reports overflow.
    private var mAdapter: DoctorTagAdapter? = null
    // Holds every tag from the latest showTagCounts call.
    private var mFullAdapter: DoctorTagAdapter? = null
    // Set only by updateExpandButton; true means the tags are folded and the button offers 展开, so
    // a click through refreshTagLayout shows all of them.
    private var mHasExpand = false

    private var mIsTagShowFinish = true

    private var mHasClicked = false

    // 用户评价
    private var mAssessmentAdapter: UserAssessmentAdapter? = null


    // Added to the container once, shown again on later calls, and dropped when state is restored.
    private var mDoctorInterrogationFragment: DoctorInterrogationFragment? = null

    // Stays empty when the arguments carry no id; passed to the presenter and to
    // MoreAppraiseActivity.
    private var doctorId = ""


    override fun getLayoutId(): Int {
        return R.layout.fragment_doctor_detail_service
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            // The key must match the one written by createWithDoctorId.
            doctorId = it.getString("doctorId") ?: ""
        }
    }


    override fun initData() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 状态恢复时移除旧的问诊页面
        if (savedInstanceState != null) {
            // The field is null in a restored instance, so without this removal
            // showInterrogationFragment would add a second child to the same container.
            restoreInterrogationFragment()
        }
    }


    // Puts the drawable at the right end of the button's text. A null drawable is swapped for a
    // transparent one, which clears the arrow. setCompoundDrawables draws with the drawable's
    // current bounds, so the bounds must be set first.
    private fun setExpandArrow(drawable: Drawable?) {
        var drawable = drawable
        if (drawable == null) {
            drawable = resources.getDrawable(R.color.transparent)
        }
        drawable!!.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )

        expandAppraiseTabTV.setCompoundDrawables(
            null,
            null,
            drawable,
            null
        )
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // initServiceRecycler must run before any review callback, because showAppraiseList and
        // showAppraises dereference mAssessmentAdapter with !!.
        super.onViewCreated(view, savedInstanceState)
        initServiceRecycler()
        bindClickListeners()
        showAskError(doctorId)
        showAskSchedule(doctorInfo, askPeriod)
    }

    /**
     * 展示预约咨询日程
     */
    override fun showAskSchedule(
        doctorInfo: DoctorInfo?,
        askPeriod: AskPeriod?
    ) {
        // A null doctor leaves the cached values untouched, so the first call from onViewCreated,
        // made before any data exists, does nothing.
        if (doctorInfo == null) {
            return
        }
        this.doctorInfo = doctorInfo
        this.askPeriod = askPeriod
        // While detached the transaction is skipped; the cached values are shown when
        // onViewCreated runs.
        if (this.activity != null) {
            showInterrogationFragment(doctorInfo, askPeriod)
        }
    }

    override fun showAskInfo(interrogationInfo: InterrogationInfo) {
        if (mDoctorInterrogationFragment != null) {
            val progress: JKIMProgress = interrogationInfo.getProgress()
            // Only these six progress states pass the ask type to the child; any other state sends
            // -1. Nothing happens before the child exists.
            if (((progress == JKIMProgress.DRAFT) || (progress == JKIMProgress.HAVE_ASK_QUESTIONS)
                        || (progress == JKIMProgress.ALREADY_ACCEPTS) || (progress == JKIMProgress.HAVE_VISIT)
                        || (progress == JKIMProgress.HAVE_PAID) || (progress == JKIMProgress.FREE_INTERROGATION))
            ) {
                mDoctorInterrogationFragment!!.setAskState(interrogationInfo.getAskType())
            } else {
                mDoctorInterrogationFragment!!.setAskState(-1)
            }
        }
    }

    /**
     * 展示用户评价
     */
    override fun showAppraiseList(appraisesInfoList: AppraisesInfoList?) {
        // A missing or empty list shows a count of zero and the empty placeholder; the see-more
        // link keeps its previous visibility.
        if ((appraisesInfoList == null) ||
            (appraisesInfoList.getList() == null) ||
            (appraisesInfoList.getList().size <= 0)
        ) {
            tvUserEvaluate.text =
                "患者评价(0)"
            emptyAssessment.visibility =
                View.VISIBLE
            return
        }
        tvUserEvaluate.text =
            ("患者评价(" + appraisesInfoList.getTotal() + ")")
        // Uses the server total rather than the list size, so a total of 5 shows the link even
        // when only 3 items came back.
        seeMoreAppraiseTV.visibility =
            if (appraisesInfoList.getTotal() > 3) View.VISIBLE else View.GONE
        emptyAssessment.visibility = View.GONE
        // At most three reviews appear here: a list of 7 is cut to items 0 to 2, while a list of 2
        // is copied whole.
        if (appraisesInfoList.getList().size > 3) {
            val list = arrayListOf(
                appraisesInfoList.getList()[0],
                appraisesInfoList.getList()[1],
                appraisesInfoList.getList()[2]
            )
            mAssessmentAdapter!!.setAppraises(list)
        } else {
            mAssessmentAdapter!!.setAppraises(ArrayList(appraisesInfoList.getList()))
        }
    }

    override fun showAppraises(appraisesInfoList: AppraisesInfoList) {
        // Appends rather than replaces, so showAppraiseList is expected to have filled the first
        // page.
        mAssessmentAdapter!!.addAppraises(ArrayList(appraisesInfoList.getList()))
    }

    override fun onVisibilityChanged(isSuccess: Boolean) {
    }

    override fun showAppraisalVisible(isVisible: Boolean) {
        mIsTagShowFinish = isVisible
    }

    override fun showTagCounts(tagCountInfos: List<TagNumByDoctorIdInfo>?) {
        // Marking the collapsed adapter selected makes the next two-line overflow report rebuild
        // it from the newly laid-out tags.
        mAdapter?.setSelected(true)
        if (tagCountInfos == null || tagCountInfos.isEmpty()) {
            appraiseTabFL.visibility = View.GONE
            return
        }
        appraiseTabFL.visibility = View.VISIBLE
        mFullAdapter = DoctorTagAdapter(
            tagCountInfos
        )

        // When folded and a collapsed adapter exists, it stays attached with two lines. Otherwise
        // all tags are attached: unlimited (-1) once a collapsed adapter exists, or capped at two
        // lines on the first load so overflow can be measured.
        if (mHasExpand && mAdapter != null) {
            appraiseTabFL.setMaxLines(2)
            appraiseTabFL.adapter = mAdapter
        } else {
            appraiseTabFL.setMaxLines(if (mAdapter != null) -1 else 2)
            appraiseTabFL.adapter = mFullAdapter
        }

        appraiseTabFL.setOnTagClickListener(
            object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?
                ): Boolean {
                    // The position is looked up in tagCountInfos, the list the full adapter was
                    // built from.
                    MoreAppraiseActivity.startWithTag(
                        activity, doctorId, tagCountInfos[position].getTagCode()
                    )
                    return false
                }
            })
        appraiseTabFL.setOnExceedingMaxLineListener(
            object : FlowLayout.OnExceedingMaxLineListener {
                override fun onExceedingMaxLine(
                    maxLines: Boolean,
                    realMaxLines: Int
                ) {
                    if (mHasClicked) {
                        return
                    }
                    // Only reports made at the two-line limit decide between 展开 and hiding the
                    // button; any other limit, such as -1 while expanded, switches the button to
                    // 收起.
                    if (realMaxLines == MAX_LINES) {
                        if (maxLines) {
                            updateExpandButton(true)
                            // Rebuilt on the first overflow, or after showTagCounts marked it
                            // selected. Child i is paired with tagCountInfos[i], and only children
                            // the line limit left visible are kept.
                            if ((mAdapter == null) || mAdapter!!.isSelected()) {
                                //收起再展开
                                val tagNumByDoctorIdInfoList = java.util.ArrayList<TagNumByDoctorIdInfo>()
                                var i = 0

                                while (i < appraiseTabFL.childCount) {
                                    val view = appraiseTabFL.getChildAt(i)
                                    if (view != null && view.visibility == View.VISIBLE) {
                                        tagNumByDoctorIdInfoList.add(
                                            tagCountInfos[i]
                                        )
                                    }
                                    ++i
                                }
                                mAdapter = DoctorTagAdapter(
                                    tagNumByDoctorIdInfoList
                                )
                                // Cleared so later reports for the same data keep this adapter
                                // instead of rebuilding it.
                                mAdapter!!.setSelected(false)
                                appraiseTabFL.adapter = mAdapter
                            }
                        } else {
                            // The tags fit in two lines. The button stays at 展开 only if the
                            // collapsed adapter holds fewer tags than the full one, e.g. 5 against
                            // 8; equal counts mean nothing is hidden, so the button goes away.
                            if ((mFullAdapter != null) && (mAdapter != null) &&
                                (mFullAdapter!!.getCount() !=
                                        mAdapter!!.getCount())
                            ) {
                                updateExpandButton(true)
                            } else {
                                expandAppraiseTabTV.visibility = View.GONE
                            }
                        }
                    } else {
                        updateExpandButton(false)
                    }
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the layout from calling back into this fragment once it is destroyed.
        appraiseTabFL?.setOnExceedingMaxLineListener(null)
    }


    override fun createPresenter(): AppraisePresenter2? {
        return AppraisePresenter2(this)
    }

    /**
     * 展开标签按钮
     */
    private fun updateExpandButton(visibility: Boolean) {
        // True folds the tags: the button reads 展开 with a down arrow; false reads 收起 with an up
        // arrow. The button is made visible in both cases; only the overflow listener hides it.
        mHasExpand = visibility
        expandAppraiseTabTV.visibility = View.VISIBLE
        if (visibility) {
            expandAppraiseTabTV.text = "展开"
            setExpandArrow(resources.getDrawable(R.mipmap.mi_small_arrow_down))
        } else {
            expandAppraiseTabTV.text = "收起"
            setExpandArrow(resources.getDrawable(R.mipmap.mi_small_arrow_up))
        }
    }

    /**
     * 展示问诊
     */
    private fun showInterrogationFragment(
        doctorInfo: DoctorInfo?,
        askPeriod: AskPeriod?
    ) {
        val transaction: FragmentTransaction =
            childFragmentManager.beginTransaction() ?: return
        // The child is created once and tagged with its class name so restoreInterrogationFragment
        // can find it; later calls just show it and ignore the new doctor and period.
        if (mDoctorInterrogationFragment == null) {
            mDoctorInterrogationFragment =
                DoctorInterrogationFragment()
            val bundle = Bundle()
            if (doctorInfo != null) {
                bundle.putParcelable(
                    "extra_doctor_info",
                    doctorInfo
                )
            }
            if (askPeriod != null) {
                bundle.putParcelable(
                    "extra_ask_period",
                    askPeriod
                )
            }
            mDoctorInterrogationFragment!!.setArguments(bundle)
            transaction.add(
                R.id.fragmentContainerFL,
                mDoctorInterrogationFragment!!,
                DoctorInterrogationFragment::class.java.toString()
            )
        } else {
            transaction.show(this.mDoctorInterrogationFragment!!)
        }
        // commitAllowingStateLoss does not throw when called after the state is saved, though the
        // change may then be lost.
        transaction.commitAllowingStateLoss()
    }

    // Called from onCreate on restore. Adopts the child recreated under the class-name tag, then
    // removes it and clears the field so a fresh one is added with current arguments.
    private fun restoreInterrogationFragment() {
        if (activity == null) {
            return
        }
        val interrogationFragment: Fragment? = childFragmentManager.findFragmentByTag(
            DoctorInterrogationFragment::class.java.toString()
        )
        if (interrogationFragment is DoctorInterrogationFragment) {
            this.mDoctorInterrogationFragment = interrogationFragment
        }
        val transaction = childFragmentManager.beginTransaction()
        if (mDoctorInterrogationFragment != null) {
            transaction.remove(mDoctorInterrogationFragment!!)
            mDoctorInterrogationFragment = null
        }
        transaction.commit()
    }


    /**
     * 刷新标签布局，分为展开和合并，展开时为全部的标签，收起时为两行的标签
     */
    private fun refreshTagLayout() {
        // The flag is not changed here; the overflow listener in showTagCounts flips it through
        // updateExpandButton when the layout reports its new limit.
        if (mHasExpand) {
            appraiseTabFL.maxLines =
                -1
            if (mFullAdapter == null) {
                return
            }
            appraiseTabFL.adapter =
                mFullAdapter
        } else {
            appraiseTabFL.maxLines =
                MAX_LINES
            if (mAdapter == null) {
                return
            }
            appraiseTabFL.adapter =
                mAdapter
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        seeMoreAppraiseTV.setOnClickListener {
            jumpToAppraiseList()
        }

        expandAppraiseTabTV.setOnClickListener {
            refreshTagLayout()
        }
    }

    /**
     * 初始化服务
     */
    private fun initServiceRecycler() {
        doctorDetailServiceRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        // Turned off so the list does not scroll on its own inside its parent.
        doctorDetailServiceRecyclerView.isNestedScrollingEnabled =
            false

        doctorDetailServiceRecyclerView.addItemDecoration(
            DividerDecorations.createDivider(
                requireContext()
            )
        )
        // Created here, before any presenter callback, so the review callbacks can fill it.
        mAssessmentAdapter = UserAssessmentAdapter()
        doctorDetailServiceRecyclerView.adapter =
            mAssessmentAdapter
    }


    /**
     * 跳转到更多评价
     */
    private fun jumpToAppraiseList() {
        AnalyticsEvents.trackDoctorInfoDetailPage(
            activity, R.string.more_evaluate_b,
            "跳转至评价列表页"
        )
        AnalyticsEvents.trackDoctorDetailOperation("查看全部（评价）")
        MoreAppraiseActivity.start(activity, doctorId)
    }

    override fun showAskError(doctorId: String?) {
        // Receives the id read from the arguments; nothing is sent while no presenter exists.
        presenter?.showTagSuccess(doctorId)
    }

    companion object {
        /**
         * Line limit of the folded tag layout; overflow reports are compared against it.
         */
        private const val MAX_LINES = 2

        @JvmStatic
        fun createWithDoctorId(doctorId: String): DoctorServiceFragment {
            val mDoctorServiceFragment =
                DoctorServiceFragment()
            val bundle = Bundle()
            bundle.putString("doctorId", doctorId)
            mDoctorServiceFragment.arguments = bundle
            return mDoctorServiceFragment
        }
    }
}
