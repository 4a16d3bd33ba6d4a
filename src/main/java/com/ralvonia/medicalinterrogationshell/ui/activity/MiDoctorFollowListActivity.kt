/*
 * Shows a paged, pull-to-refresh list of followed doctors, loaded through
 * AttentionDoctorPresenter, which calls back showAttentionList or onAttentionRefresh. currentPage
 * holds the next page to ask for: refresh and reload reset it to firstPage, and it moves forward
 * only when a full page arrives. Cancelling a follow from the adapter goes to the presenter, and
 * on success an AttentionStateBean is posted on EventBus. This activity also subscribes to that
 * event and reloads page one when the user is logged in. The EventBus subscription is registered
 * in initViews and removed in onDestroy.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvonia.healthnews.model.AttentionDoctorInfo
import com.ralvonia.healthnews.model.AttentionStateBean
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery
import com.ralvonia.medicalinterrogationshell.R
import com.jk.mall.ui.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.util.ToastUtils
import app.doctor.presenter.AttentionDoctorPresenter
import app.pay.adapter.DoctorFollowAdapter
import app.interrogation.callback.AttentionDoctorCallbacks.AttentionDoctorListener
import app.ui.recycler.listener.ItemClickListener
import app.account.AccountService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：关注的医生列表
 */
class MiDoctorFollowListActivity : BaseActivity<AttentionDoctorPresenter>(), AttentionDoctorListener, ItemClickListener, DoctorFollowAdapter.OnCancelFollowListener {

    private var adapter: DoctorFollowAdapter? = null

    /**
     * The same list instance is handed to the adapter when the adapter is built.
     */
    private var doctorInfos: ArrayList<AttentionDoctorInfo> = arrayListOf()

    private val firstPage = 1
    private var currentPage = firstPage
    private val pageSize = 10

    //初始化TitleBar
    private fun initTitleBar() {
        findViewById<TextView>(R.id.miTitleTV).text = resources.getString(R.string.mi_activity_title_doctor_follow)
        findViewById<ImageView>(R.id.miBackIV).setOnClickListener { finish() }
    }


    /**
     * The adapter reports both row clicks and cancel-follow taps back to this activity.
     */
    private fun initRecyclerView() {
        //设置RecyclerView的适配器
        findViewById<RecyclerView>(R.id.doctorListRecyclerView).layoutManager = LinearLayoutManager(mActivity)
        adapter = DoctorFollowAdapter(mActivity, doctorInfos)
        adapter!!.setOnItemClickListener(this)
        adapter!!.setOnCancelFollowListener(this)

        findViewById<RecyclerView>(R.id.doctorListRecyclerView).adapter = adapter
    }

    /**
     * Refresh resets to the first page, but load-more reuses currentPage, which showAttentionList
     * has already moved past the last full page. Both pass false, so no loading view is shown.
     */
    private fun initRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).setOnRefreshListener {
            currentPage = firstPage
            requestDoctorList(false)
        }
        findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).setOnLoadmoreListener {
            requestDoctorList(false)
        }
        currentPage = firstPage
    }

    private fun requestDoctorList(isNeedLoading: Boolean) {
        // isNeedLoading is true only for the first load in initViews; repeatLoadData calls the
        // presenter directly with true as well.
        presenter!!.showAttentionStatus(1, currentPage, pageSize, isNeedLoading)
    }

    /**
     * Called on both the success and the failure callbacks, so whichever indicator is running gets
     * stopped.
     */
    private fun finishRefreshAndLoad() {
        if (findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).isRefreshing) {
            findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).finishRefresh()
        }
        if (findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).isLoading) {
            findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).finishLoadmore()
        }
    }

    override fun onItemClick(view: View?, childView: View?, holder: RecyclerView.ViewHolder?, postion: Int, payload: Any?) {
        // Rows with openUserType 1 open ThirdDoctorDetailActivity and all others open
        // DoctorDetailActivity; both get idolId as a string inside a DoctorDelivery under
        // "DOCTOR_DELIVERY".
        val params: AttentionDoctorInfo = adapter!!.getData()[postion]
        var intent: Intent
        if (params.openUserType == 1) {
            intent = Intent(mActivity, ThirdDoctorDetailActivity::class.java)
        } else {
            intent = Intent(mActivity, DoctorDetailActivity::class.java)
        }
        val bundle = Bundle()
        bundle.putParcelable("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(params.idolId.toString()).build())
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        mActivity.startActivity(intent)
    }

    override fun showAttentionList(doctorInfos: MutableList<AttentionDoctorInfo>) {
        loadSuccess()
        finishRefreshAndLoad()
        // Example: on page 1, ten items replace the data and currentPage becomes 2. If page 2 then
        // returns four items, they are appended, load-more is turned off and currentPage stays 2.
        if (currentPage == firstPage) {
            adapter!!.setData(doctorInfos)
            findViewById<RecyclerView>(R.id.doctorListRecyclerView).scrollToPosition(0)
        } else {
            adapter!!.addData(doctorInfos)
        }
        if (doctorInfos.size < pageSize) {
            //加载完成
            findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).setEnableLoadmore(false)
        } else {
            currentPage++
            findViewById<SmartRefreshLayout>(R.id.doctorListRefreshLayout).setEnableLoadmore(true)
        }
        //空页面展示
        if (currentPage == firstPage && doctorInfos.isEmpty()) {
            loadEmpty("暂无相关医生", R.mipmap.mi_doctorlist_empty)
        }
    }

    override fun showAttentionDoctor(doctorInfo: AttentionDoctorInfo) {
        //取消关注成功，发送刷新事件
        ToastUtils.show(this, "取消关注成功")
        val stateBean = AttentionStateBean(doctorInfo.idolId, false)
        // This activity also receives the posted event in onMessageEvent, which reloads the list
        // from the first page.
        EventBus.getDefault().post(stateBean)
    }

    override fun onAttentionRefresh() {
        finishRefreshAndLoad()
        //空页面展示
        if (currentPage == firstPage) {
            loadEmpty("暂无相关医生", R.mipmap.mi_doctorlist_empty)
        }
    }

    override fun onAttentionEmpty() {
        ToastUtils.show(this, "取消关注失败")
    }

    companion object  {
        fun start(context: Context) {
            val intent = Intent(context, MiDoctorFollowListActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows start to be called with a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        initTitleBar()
        initRecyclerView()
        initRefreshLayout()
        requestDoctorList(true)
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onCancelFollow(doctorInfo: AttentionDoctorInfo, position: Int) {
        // The presenter's answer comes back as showAttentionDoctor on success or onAttentionEmpty
        // on failure.
        presenter?.showAttentionChange(1, doctorInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun getPresenter(): AttentionDoctorPresenter {
        return AttentionDoctorPresenter(this)
    }

    override fun getLayout(): Int {
        return R.layout.mi_activity_doctor_follow_list
    }

    override fun repeatLoadData() {
        // Unlike pull-to-refresh, this reload shows the loading view.
        currentPage = firstPage
        presenter!!.showAttentionStatus(1, currentPage, pageSize, true)
    }

    /**
     * Any posted AttentionStateBean triggers this, including the one this screen posts. It is
     * ignored when logged out; otherwise the first page is reloaded without a loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(attentionStateBean: AttentionStateBean) {
            if (!AccountService.getInstance2().isLoggedIn){
                return
            }
            currentPage = firstPage
            requestDoctorList(false)
        }
}
