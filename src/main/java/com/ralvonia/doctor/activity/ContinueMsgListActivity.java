/*
 * Shows service-related messages for a doctor in a pull-to-refresh list and routes taps to a web
 * page or an in-app route. initViews() builds the request parameters, then sets up the adapter and
 * refresh callbacks. It also hands reload callbacks to the base activity's progress and no-network
 * views. The presenter drives the screen through the view methods: it reports loading, error,
 * empty and content states, delivers items and says when no more pages exist. Every request reuses
 * the same params map.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.adapter.ContinueMsgListAdapter;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.recevier.getui.PushRouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.doctor.contract.MsgListContract;
import app.message.presenter.SystemMsgPresenter;
import app.image.ChannelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/doctor/ContinueMsgListActivity")
public class ContinueMsgListActivity extends BaseTitleBarActivity<MsgListContract.MsgListPresenter>
        implements MsgListContract.MsgListView, ContinueMsgListAdapter.ContinueItemClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private ContinueMsgListAdapter adapter;
    /**
     * Request body shared by every presenter call; initParams() rebuilds it to hold only the
     * subject list under assignSubjects.
     */
    public HashMap<String, Object> params = new HashMap<>();

    /**
     * Pull-to-refresh callback; sends the shared params to the presenter's deleteMessages.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        presenter.deleteMessages(params);
    }

    /**
     * Load-more callback; passes the same shared params to the presenter's markAsRead.
     */
    private void loadMoreData(RefreshLayout refreshLayout) {
        presenter.markAsRead(params);
    }

    private void reloadData() {
        presenter.deleteMessages(params);
    }

    private void reloadDataAgain() {
        presenter.deleteMessages(params);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before the callbacks below are wired, since each of them reads params.
        initParams();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContinueMsgListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::refreshData);
        refreshLayout.setOnLoadmoreListener(this::loadMoreData);
        refreshLayout.setEnableLoadmore(true);

        // Retry callbacks for the base activity's progress and no-network views; both re-send the
        // shared params.
        addProgressBar(this::reloadData);
        showLoadingOrNoNet(this::reloadDataAgain);

        presenter.cancelRequest();

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.service_message_b, "服务消息页");
    }

    @Override
    public MsgListContract.MsgListPresenter getPresenter() {
        return new SystemMsgPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_continue_msg_list;
    }

    @Override
    public int getTitleRes() {
        return R.string.service_income_remind;
    }

    /**
     * Logs the tap when the title is non-empty, then picks a target by jump type. Type "2" with a
     * URL opens the in-app web view with the title and URL as extras, and type "3" does nothing.
     * Any other type goes through PushRouter with the URL and title, and so does "2" without a
     * URL. For example, jumpType "2" with an empty URL fails the first test and, not being "3", is
     * routed by PushRouter.
     */
    @Override
    public void onItemClick(View view, int position, MsgInfoListBean.ListBean item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                AnalyticsEvents.trackServiceMessagePage(ContextManager.getContext(), R.string.click_message_b, item.getTitle());
            }
            if ("2".equals(item.getJumpType()) && !TextUtils.isEmpty(item.getUrl())) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("extra_title", item.getTitle());
                intent.putExtra("extra_url", item.getUrl());
                startActivity(intent);

                AnalyticsEvents.trackMessageNotification(2, item.getUrl());
            } else if (!"3".equals(item.getJumpType())) {
                PushRouter.openRoute(this, item.getUrl(), item.getTitle(), true);
                AnalyticsEvents.trackMessageNotification(2, item.getUrl());
            }
        }
    }

    @Override
    public void showLoading(boolean notEmpty) {
        // When notEmpty is false, both the refresh and load-more spinners are stopped so neither
        // keeps running.
        onVisibilityChanged(notEmpty);
        if (!notEmpty) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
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
        onRetry();
    }

    @Override
    public void setNoMore(boolean show) {
        refreshLayout.setLoadmoreFinished(show);
    }

    @Override
    public void showMsgList(List<MsgInfoListBean.ListBean> items) {
        adapter.appendMessages(items);
    }

    @Override
    public void appendMsgList(List<MsgInfoListBean.ListBean> items) {
        adapter.setMessages(items);
    }

    private void initParams() {
        // Clears before filling so a repeat call leaves only this subject list and no entries from
        // earlier calls.
        if (params == null) {
            params = new HashMap<>();
        }
        params.clear();
        List<String> list = new ArrayList<>();
        list.add(ChannelUtils.DOCTOR_PUSH_SERVICE_INCOME);
        list.add(ChannelUtils.DOCTOR_PUSH_SERVICE_PRE_SERVICE);
        list.add(ChannelUtils.DOCTOR_PUSH_SERVICE_REMIND);
        list.add(ChannelUtils.DOCTOR_PUSH_SERVICE_FOLLOW_UP);
        list.add(ChannelUtils.DOCTOR_PUSH_VISIT_REMIND);
        list.add(ChannelUtils.DOCTOR_PUSH_MAX_RECOMMEND);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_EFFECTIVE);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_WILL_INVALID);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_INVALID);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_CONSUMED);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_UN_SAT);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_SAT);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_UN_EVALUATE);
        list.add(ChannelUtils.DOCTOR_PUSH_OFFER_REMIND_ELEVATE);
        // All fifteen channel subjects go out as one list under assignSubjects.
        params.put("assignSubjects", list);
    }
}
