/*
 * Shows the messages of one notification group, identified by the code and name extras that start
 * puts on the intent. PushPresenter does the loading and calls back through the PushListView
 * methods: a refresh replaces the adapter's items, a load-more appends to them, and finishRefresh
 * or finishLoadMore stops the matching SmartRefreshLayout indicator. Opening the screen marks the
 * group read, and tapping a message hands its URL and title to PushRouter.
 */
package com.ralvonia.doctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PushMessageAdapter
import app.doctor.contract.PushListContract
import app.message.presenter.PushPresenter
import app.ui.popup.FullViewLoader
import app.util2.AppLifecycle
import app.util.ScreenUtils
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.doctor.R
import com.ralvonia.domain.PushMsgBean
import com.ralvonia.recevier.getui.PushRouter
import com.ralvonia.ui.window.ProgressBarView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 通知列表
 */
@Route(path = "/doctor/NotificationListActivity")
class NotificationListActivity : BaseTitleBarActivity<PushPresenter>(), PushListContract.PushListView, PushMessageAdapter.OnPushClickListener {
    private var adapter: PushMessageAdapter? = null
    /**
     * Set from the intent in onCreate and onNewIntent. It is null when the extra is missing and is
     * passed to the presenter as is.
     */
    private var groupCode: String? = null
    private var groupName: String? = null

    companion object {
        private const val GROUP_CODE_EXTRA = "EXTRA_GROUP_CODE"
        private const val GROUP_NAME_EXTRA = "EXTRA_GROUP_NAME"

        /**
         * Both values go into extras that onCreate reads back under the same keys.
         */
        fun start(context: Context, groupCode: String, groupName: String) {
            val intent = Intent(context, NotificationListActivity::class.java)
            intent.putExtra(GROUP_CODE_EXTRA, groupCode)
            intent.putExtra(GROUP_NAME_EXTRA, groupName)

            context.startActivity(intent)
        }
    }

    override fun getPresenter(): PushPresenter = PushPresenter(this)

    override fun getLayout(): Int = R.layout.activity_notification_list

    /**
     * Returns 0 because the title is set at runtime from groupName in initViews.
     */
    override fun getTitleRes(): Int = 0

    override fun initData() {
        super.initData()
        presenter.markGroupRead(groupCode)
    }

    override fun initViews() {
        super.initViews()

        titleBar.setLeftIconFontSizeAndColor(
                ScreenUtils.dpToPx(this, 17f),
                resources.getColor(R.color.color_1e9bff))
        titleBar.setTitle(groupName)

        adapter = PushMessageAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            // Qualified with the activity so the RecyclerView's own adapter property receives the
            // activity's adapter field instead of being assigned to itself.
            adapter = this@NotificationListActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setEnableLoadmore(true)
            setEnableRefresh(true)
            // Pull-to-refresh asks the presenter to show loading, while the retry hooks below use
            // the default false.
            setOnRefreshListener {
                requestData(true)
            }
            setOnLoadmoreListener {
                // Load-more goes straight to the presenter, and its result comes back through
                // showLoadedMessages and finishLoadMore.
                presenter.loadMoreMessages(groupCode)
            }
        }

        addProgressBar(ProgressBarView.RepeatLoadDataListener {
            requestData()
        })
        showLoadingOrNoNet(FullViewLoader {
            requestData()
        })
    }

    override fun showLoading(title: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLifecycle.init(application, this)
        // Extras are read before super.onCreate, so the fields are already set when the base
        // class's onCreate runs.
        groupCode = intent?.getStringExtra(GROUP_CODE_EXTRA)
        groupName = intent?.getStringExtra(GROUP_NAME_EXTRA)
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the new extras, and the updated fields are used
        // by later requests such as refresh and load-more.
        setIntent(intent)
        groupCode = intent?.getStringExtra(GROUP_CODE_EXTRA)
        groupName = intent?.getStringExtra(GROUP_NAME_EXTRA)
    }

    override fun showRefreshedMessages(messages: List<PushMsgBean>) {
        // setItems replaces the whole list, while showLoadedMessages below uses addItems to append
        // pages.
        adapter?.setItems(messages)
    }

    override fun showLoadedMessages(messages: List<PushMsgBean>) {
        adapter?.addItems(messages)
    }

    override fun dismissLoading() {
        onConfirm()
    }

    override fun showEmpty() {
        progressBarView?.loadEmptyWithoutRepeatBT(getString(R.string.notice_center_no_message), R.drawable.img_default_msg)
    }

    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun finishLoadMore() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadmore()
    }

    override fun showError(msg: String) {
        // With messages already listed, an error only produces a toast and keeps the list; an
        // empty msg produces nothing at all. With nothing listed, the empty view is shown and msg
        // is not toasted.
        if (adapter != null && adapter?.items?.isNotEmpty() == true) {
            if (TextUtils.isEmpty(msg)) {
                return
            }
            ToastUtils.show(mActivity, msg)
            return
        }
        showEmpty()
    }

    private fun requestData(showLoading: Boolean = false) {
        // showLoading defaults to false, so only pull-to-refresh passes true.
        presenter.refreshMessages(groupCode, showLoading)
    }

    override fun onMessageClick(item: PushMsgBean, position: Int) {
        // Hands the message's URL and title to PushRouter; the position argument is not used.
        PushRouter.openRoute(this, item.messageUrl, item.title, true)
    }
}
