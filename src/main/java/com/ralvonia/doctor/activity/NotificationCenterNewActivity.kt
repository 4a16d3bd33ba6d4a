/*
 * Shows the notification center, a list of message groups that MessageGroupPresenter fetches and
 * returns through the GroupListView callbacks below. Data setup asks the presenter to mark all
 * messages read. View setup installs retry hooks that call loadData. Results arrive in showGroups,
 * showEmpty or showError. Tapping a group opens either the advice list or the generic notification
 * list for that group.
 */
package com.ralvonia.doctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MessageGroupAdapter
import app.doctor.contract.GroupListContract
import app.message.presenter.MessageGroupPresenter
import app.ui.popup.FullViewLoader
import app.util2.AppLifecycle
import app.util.ScreenUtils
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.ralvonia.doctor.R
import com.ralvonia.domain.MessageGroup
import com.ralvonia.ui.window.ProgressBarView

/**
 * 通知中心
 */
@Route(path = "/doctor/NotificationCenterNewActivity")
class NotificationCenterNewActivity : BaseTitleBarActivity<MessageGroupPresenter>(), GroupListContract.GroupListView, MessageGroupAdapter.OnItemClickListener {
    /**
     * Created lazily by the first showGroups call and null until then, which lets showError tell a
     * failure with nothing shown apart from one after groups are listed.
     */
    private var adapter: MessageGroupAdapter? = null

    companion object {
        /**
         * Does nothing when context is null; otherwise starts this screen with no extras.
         */
        fun start(context: Context?) {
            context?.run {
                val intent = Intent(this, NotificationCenterNewActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun getPresenter(): MessageGroupPresenter = MessageGroupPresenter(this)

    override fun getLayout(): Int = R.layout.activity_notification_center_new

    override fun getTitleRes(): Int = R.string.notification_center_title

    override fun initData() {
        super.initData()
        // Marks all messages read through the presenter as part of the screen's data setup.
        presenter.markAllRead()
    }

    override fun initViews() {
        super.initViews()

        titleBar.setLeftIconFontSizeAndColor(
                ScreenUtils.dpToPx(this, 17f),
                resources.getColor(R.color.color_1e9bff))
        val recyclerView = findViewById<RecyclerView>(R.id.rv_message_top)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // The progress bar's retry listener and the full-view loader both call loadData, so a
        // retry from either view fetches the groups again.
        addProgressBar(ProgressBarView.RepeatLoadDataListener {
            loadData()
        })
        showLoadingOrNoNet(FullViewLoader {
            loadData()
        })
    }

    override fun showGroups(data: List<MessageGroup>) {
        if (adapter == null) {
            adapter = MessageGroupAdapter(this)
            val recyclerView = findViewById<RecyclerView>(R.id.rv_message_top)
            recyclerView.adapter = adapter
        }

        // Appends rather than replaces, so each showGroups call adds its groups after those
        // already shown.
        adapter?.addItems(data)
    }

    override fun showLoading(title: String?) {
    }

    override fun dismissLoading() {
        onConfirm()
    }

    override fun showEmpty() {
        progressBarView?.loadEmptyWithoutRepeatBT(getString(R.string.notice_center_no_message), R.drawable.img_default_msg)
    }

    override fun showError(msg: String) {
        // When groups are already listed, the error is dropped and the list stays. Only when
        // nothing is shown does a non-empty msg get toasted and the empty view appear. For
        // example, a failure on the first load shows the toast and then the empty image.
        if (adapter != null && adapter?.items?.isNotEmpty() == true) {
            return
        }
        if (msg.isNotEmpty()) {
            ToastUtils.show(this, msg)
        }
        showEmpty()
    }

    private fun loadData() {
        presenter.loadGroups()
    }

    override fun onItemClick(item: MessageGroup, position: Int) {
        // Only the group code "adviceInfo" opens the advice list. Every other code opens the
        // generic notification list. Both are given the group's code and name.
        if (item.groupCode == "adviceInfo") {
            AdviceListActivity.start(this, item.groupCode, item.groupName)
        } else {
            NotificationListActivity.start(this, item.groupCode, item.groupName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // AppLifecycle.init runs before the base class's onCreate.
        AppLifecycle.init(application, this)
        super.onCreate(savedInstanceState)
    }
}
