/*
 * Shows a paged two-column video list driven by the presenter. initViews sets up the adapter and
 * refresh layout and loads the first page with isRefresh true. Pull-down loads again with true,
 * and load-more loads with false. The three view callbacks replace or extend adapter.datas and
 * always end both the refresh and the load-more animations. An empty page turns load-more off, and
 * the next successful refresh turns it back on.
 */
package com.ralvonia.shortvideo.ui.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralvonia.api.utils.ToastUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ralvonia.mvp.ui.JkApiBaseActivity
import com.ralvonia.shortvideo.R
import com.ralvonia.shortvideo.bean.VideoListBean
import com.ralvonia.shortvideo.bean.VideoRecordBean
import com.ralvonia.shortvideo.ui.adapter.SVVideoListAdapter
import com.ralvonia.shortvideo.ui.contract.VideoListContract
import com.ralvonia.shortvideo.ui.presenter.VideoListPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 名医小课堂 video list (Home "more", push videoplay): pages of videos in two columns, pull to
 * refresh and load more; a tap plays the list from that video in [SVShortVideoActivity].
 */
@Route(path = "/shortvideo/SVVideoListActivity")
class SVVideoListActivity : JkApiBaseActivity<VideoListContract.Presenter>(), VideoListContract.View,
    SVVideoListAdapter.OnPagerClickListener {

    private lateinit var adapter: SVVideoListAdapter
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun getLayout(): Int = R.layout.sv_activity_video_list

    override fun getPresenter(): VideoListContract.Presenter = VideoListPresenter(this)

    override fun initViews() {
        findViewById<View>(R.id.svBtnBack).setOnClickListener { finish() }
        adapter = SVVideoListAdapter(this)
        // The list has to exist before any callback runs, because the success and empty handlers
        // use datas!! and would throw on null.
        adapter.datas = ArrayList()
        adapter.onPagerClickListener = this
        val recyclerView = findViewById<RecyclerView>(R.id.svVideoListRV)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = adapter
        refreshLayout = findViewById(R.id.svVideoListRefresh)
        refreshLayout.setOnRefreshListener { presenter.getVideoList(true) }
        refreshLayout.setOnLoadmoreListener { presenter.getVideoList(false) }
        // The first load runs as a refresh, so the list starts empty.
        presenter.getVideoList(true)
    }

    override fun onViewGetVideoListSuccess(videos: VideoListBean?, isRefresh: Boolean, page: Int) {
        if (isRefresh) {
            // A refresh replaces the list and turns load-more back on, since an earlier empty page
            // may have switched it off.
            adapter.datas!!.clear()
            refreshLayout.setEnableLoadmore(true)
        }
        // A null body adds nothing, but the refresh and load-more animations are still finished.
        adapter.datas!!.addAll(videos?.records ?: emptyList())
        adapter.notifyDataSetChanged()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
    }

    override fun onViewGetVideoListEmpty(isRefresh: Boolean, page: Int) {
        if (isRefresh) {
            adapter.datas!!.clear()
            adapter.notifyDataSetChanged()
        }
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
        // An empty page of either kind means there are no more pages, so load-more stays off until
        // a refresh succeeds.
        refreshLayout.setEnableLoadmore(false)
    }

    override fun onViewGetVideoListFail(localizedMessage: String, page: Int) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadmore()
        ToastUtil.showShort(this, localizedMessage)
    }

    override fun onItemClick(position: Int, videoItem: VideoRecordBean) {
        ARouter.getInstance().build("/shortvideo/SVShortVideoActivity")
            .withInt(SVShortVideoActivity.EXTRA_POSITION, position)
            .navigation(this)
    }
}
