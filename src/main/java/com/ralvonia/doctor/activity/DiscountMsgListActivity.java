/*
 * Lists discount reminder messages in a pull-to-refresh list and opens either a web page or the
 * coupon list when one is tapped. initViews() builds a params map holding four subject codes,
 * wires the adapter and refresh listeners, and gives reload callbacks to the base activity's
 * progress views. The presenter reports loading, error, empty and content states through the view
 * methods. It also delivers pages of items the same way.
 */
package com.ralvonia.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.coupon.activity.CouponListActivity;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.activity.adapter.DiscountMsgListAdapter;
import com.ralvonia.domain.MsgInfoListBean;
import com.ralvonia.zallanex.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.analytics.AnalyticsEvents;
import app.context.ContextManager;
import app.doctor.contract.MsgDetailContract;
import app.message.presenter.NoticeMsgPresenter;
import app.image.ChannelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscountMsgListActivity extends BaseTitleBarActivity<MsgDetailContract.MsgDetailPresenter>
        implements MsgDetailContract.MsgDetailView, DiscountMsgListAdapter.DiscountItemClickListener {
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(com.ralvonia.live.R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    private DiscountMsgListAdapter adapter;
    /**
     * Request body shared by all presenter calls; holds the four subject codes under
     * assignSubjects.
     */
    public HashMap<String, Object> params = new HashMap<>();

    /**
     * Pull-to-refresh sends the shared params to deleteMessages; load-more below sends them to
     * markAsRead.
     */
    private void refreshData(RefreshLayout refreshLayout) {
        presenter.deleteMessages(params);
    }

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
        // Builds params first because each callback wired below reads them.
        initParams();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountMsgListAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::refreshData);
        refreshLayout.setOnLoadmoreListener(this::loadMoreData);
        refreshLayout.setEnableLoadmore(true);

        addProgressBar(this::reloadData);
        showLoadingOrNoNet(this::reloadDataAgain);

        presenter.cancelRequest();

        // Records a page view with the offer reminder string resource and a fixed page label.
        AnalyticsEvents.trackHealthDoctorPageView(this, com.ralvonia.doctor.R.string.offer_reminder_b, "优惠提醒页");
    }

    @Override
    public MsgDetailContract.MsgDetailPresenter getPresenter() {
        return new NoticeMsgPresenter(this);
    }

    @Override
    public int getLayout() {
        return com.ralvonia.doctor.R.layout.activity_discount_msg_list;
    }

    @Override
    public int getTitleRes() {
        return com.ralvonia.doctor.R.string.discount_income_remind;
    }

    /**
     * After logging a non-empty title, jump type "2" with a URL opens the web view and type "3"
     * does nothing. Any other type picks a coupon list mode from the subject, compared without
     * case: codes 2 or 5 open it with the ask extra, codes 3 or 4 with the shop extra. Any other
     * subject opens nothing. Unlike the service list, no notification event is recorded here.
     */
    @Override
    public void onItemClick(View view, int position, MsgInfoListBean.ListBean item) {
        if (item != null) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                AnalyticsEvents.trackOfferReminderPage(ContextManager.getContext(), com.ralvonia.doctor.R.string.click_message_b, item.getTitle());
            }
            if ("2".equals(item.getJumpType()) && !TextUtils.isEmpty(item.getUrl())) {
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("extra_title", item.getTitle());
                intent.putExtra("extra_url", item.getUrl());
                startActivity(intent);
            } else if (!"3".equals(item.getJumpType())) {
                if (ChannelUtils.BINARY_CODE_2.equalsIgnoreCase(item.getSubject())
                        || ChannelUtils.BINARY_CODE_5.equalsIgnoreCase(item.getSubject())) {
                    Intent intent = new Intent(this, CouponListActivity.class);
                    intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_ASK);
                    startActivity(intent);
                } else if (ChannelUtils.BINARY_CODE_3.equalsIgnoreCase(item.getSubject())
                        || ChannelUtils.BINARY_CODE_4.equalsIgnoreCase(item.getSubject())) {
                    Intent intent = new Intent(this, CouponListActivity.class);
                    intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_SHOP);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showLoading(boolean notEmpty) {
        // With notEmpty false, both the refresh and load-more spinners are stopped.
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
        // Passing true marks paging as finished on the refresh layout.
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
        if (params == null) {
            params = new HashMap<>();
        }
        // Cleared each time so repeated setup leaves exactly the four codes.
        params.clear();
        List<String> list = new ArrayList<>();
        list.add(ChannelUtils.BINARY_CODE_2);
        list.add(ChannelUtils.BINARY_CODE_5);
        list.add(ChannelUtils.BINARY_CODE_3);
        list.add(ChannelUtils.BINARY_CODE_4);
        params.put("assignSubjects", list);
    }
}
