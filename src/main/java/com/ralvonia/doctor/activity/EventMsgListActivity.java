/*
 * Shows event messages in a pull-to-refresh list and opens a tapped event's page in the in-app web
 * view. initViews() copies the city code from AppConfig into userId, then wires the adapter,
 * refresh callbacks and reload callbacks. Every presenter call receives that userId. The presenter
 * reports loading, error, empty and content states and delivers pages through the view methods.
 */
package com.ralvonia.doctor.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.activity.adapter.EventMsgListAdapter;
import com.ralvonia.domain.EventMsgBean;
import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.session.AppConfig;
import app.doctor.contract.EventMsgContract;
import app.message.presenter.EventMsgPresenter;

import java.util.List;

public class EventMsgListActivity extends BaseTitleBarActivity<EventMsgContract.EventPresenter>
        implements EventMsgContract.EventView, EventMsgListAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private EventMsgListAdapter adapter;

    /**
     * Keeps its empty default when AppConfig has no non-empty city code.
     */
    private String userId = "";

    /**
     * Refresh and both reload callbacks call markEventRead; load-more calls deleteEvent.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        presenter.markEventRead(userId);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        presenter.deleteEvent(userId);
    }

    private void reloadData() {
        presenter.markEventRead(userId);
    }

    private void reloadDataAgain() {
        presenter.markEventRead(userId);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (!TextUtils.isEmpty(AppConfig.getInstance().getCityCode())) {
            userId = AppConfig.getInstance().getCityCode();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EventMsgListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::refreshData);
        refreshLayout.setOnLoadmoreListener(this::loadMoreData);
        refreshLayout.setEnableLoadmore(true);

        addProgressBar(this::reloadData);
        showLoadingOrNoNet(this::reloadDataAgain);
    }

    @Override
    public EventMsgContract.EventPresenter getPresenter() {
        return new EventMsgPresenter(this);
    }

    @Override
    public int getLayout() {
        return com.ralvonia.doctor.R.layout.activity_event_msg_list;
    }

    @Override
    public int getTitleRes() {
        return com.ralvonia.doctor.R.string.event_msg_remind;
    }

    /**
     * Opens only URLs that start with http. An id parameter is appended when the item has an id
     * and the URL has no "id=". For example, with id 7, page?a=1 becomes page?a=1&id=7 and page
     * becomes page?id=7.
     */
    @Override
    public void onItemClick(View view, int position, EventMsgBean item) {
        if (item != null && !TextUtils.isEmpty(item.getListH5Url()) && item.getListH5Url().startsWith("http")) {
            String jumpUrl = item.getListH5Url();
            if (!TextUtils.isEmpty(item.getId()) && !jumpUrl.contains("id=")) {
                if(jumpUrl.contains("?")){
                    jumpUrl += "&id=" + item.getId();}
                else {
                    jumpUrl += "?id=" + item.getId();
                }
            }
            WebviewActivity.launchWithWebTitle(this, "", jumpUrl, true);
        }
    }

    @Override
    public void showLoading(boolean notEmpty) {
        onVisibilityChanged(notEmpty);
        // With notEmpty false, both refresh spinners are stopped.
        if (!notEmpty) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void setNoMore(boolean show) {
        refreshLayout.setLoadmoreFinished(show);
    }

    @Override
    public void showError() {
        onCancel();
    }

    @Override
    public void showContent() {
        onConfirm();
    }

    @Override
    public void showEmpty() {
        // Shows a fixed empty message and image without a retry button, and only when the base
        // activity's progress view exists.
        if (progressBarView != null) {
            progressBarView.loadEmptyWithoutRepeatBT("暂无相关活动", com.ralvonia.doctor.R.drawable.img_event_nodata);
        }
    }

    @Override
    public void showEventList(List<EventMsgBean> items) {
        adapter.appendData(items);
    }

    @Override
    public void appendEventList(List<EventMsgBean> items) {
        adapter.setData(items);
    }
}
