/*
 * Shows the signed-in user's orders for one payment type as a paged list with pull-to-refresh and
 * load-more, and sends taps on order rows to the payment, detail or logistics screens. The payment
 * type arrives in the arguments bundle: newInstance writes it and onCreate reads it. Every load
 * goes through loadOrders, which asks the presenter for page pageIndex of pageSize items; the
 * presenter answers through showOrderItems or showEmptyItems. pageIndex is shared state: onResume
 * and onRefresh reset it to the first page before loading, and showOrderItems advances it only
 * after a full page arrives. showOrderItems relies on the orders list and adapter that initData
 * creates.
 */
package com.jk.mall.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.core.account.entity.UserInfo;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallOrderItem;
import com.jk.mall.ui.activity.MallCheckOrderDetailActivity;
import com.jk.mall.ui.activity.MallLogisticsInfoActivity;
import com.jk.mall.ui.activity.MallOrderDetailsActivity;
import com.jk.mall.ui.activity.MallPayActivity;
import com.jk.mall.ui.adapter.MallMyOrderListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ToastUtils;
import app.util.ActivityManagerUtils;
import app.context.ContextManager;
import app.account.AccountService;
import app.mall.loading.BaseLoadingFragment;
import app.mall.contract.ConfirmOrderContract;
import app.mall.presenter.OrderListPresenter;
import com.jk.mall.utils.PayUtils;
import app.pay.callback.PayResultListener;
import app.ui.popup.FullViewLoader;
import app.ui.recycler.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MallMyOrderListFragment extends BaseLoadingFragment<OrderListPresenter> implements ConfirmOrderContract.ConfirmOrderView, ItemClickListener
{
    /**
     * Key for the payment-type int in the arguments bundle; the value read from it is later sent
     * to the presenter as a string.
     */
    public static final String PAYMENT_TYPE_KEY = "payment_type";

    public static final int TAB_ALL = 0;
    public static final int TAB_PENDING_PAY = 1;
    public static final int PAGE_SIZE_LIMIT = 21;
    public static final int TAB_RECEIVED = 3;

    /**
     * Pages are numbered from 1. pageIndex is the next page to request; pageSize is both the
     * request size and the threshold for deciding whether more pages remain.
     */
    private static final int PAGE_START = 1;
    private int pageIndex = PAGE_START;
    private int pageSize = 20;

    /**
     * Stays 0 when no arguments bundle was supplied, and getInt also gives 0 when the key is
     * missing.
     */
    private int paymentType;

    /**
     * Created in initData and given to the adapter; first-page results clear it, and later pages
     * append to it.
     */
    private List<MallOrderItem> orders;
    private MallMyOrderListAdapter orderAdapter;
    private String orderKeyword;

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Reloads with the full-view loading state, using whatever page pageIndex currently holds.
     */
    @Override
    public void repeatLoadData()
    {
        loadOrders(true, false);
    }

    /**
     * The request is built inside the FullViewLoader callback handed to showLoadingState. With no
     * logged-in user it starts the login flow and sends nothing. All presenter arguments are
     * strings: paymentType 1, pageSize 20 and pageIndex 1 become "1", "20" and "1".
     */
    private void loadOrders(boolean showLoading, boolean needCache)
    {
        showLoadingState(showLoading, needCache, new FullViewLoader()
        {
            @Override
            public void fullViewLoading()
            {
                UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                if (userInfo == null)
                {
                    ActivityManagerUtils.getInstance().onLoginRequired();
                    return;
                }
                presenter.submitConfirmOrder(paymentType + "", pageSize + "", pageIndex + "", userInfo.getUserid(), "1");
            }
        });
    }

    /**
     * An absent result counts as an empty page: showOrderItems(null) turns load-more off, and on
     * the first page it leads to the empty state.
     */
    @Override
    public void showEmptyItems()
    {
        showOrderItems(null);
    }

    @Override
    public void showOrderItems(List<MallOrderItem> orderItems)
    {
        progressView.loadSuccess();
        finishRefreshing();

        // A first-page result replaces the accumulated list; later pages append to it.
        if (pageIndex == PAGE_START)
        {
            orders.clear();
        }

        if (orderItems != null)
        {
            orders.addAll(orderItems);
            // A short page is taken as the last one. With pageSize 20, a page of 20 items moves
            // pageIndex from 1 to 2 and keeps load-more on. A page of 7 items leaves pageIndex
            // unchanged and turns load-more off.
            if (orderItems.size() < pageSize)
            {
                smartRefreshLayout.setEnableLoadmore(false);
            }
            else
            {
                pageIndex++;
                smartRefreshLayout.setEnableLoadmore(true);
            }
        }
        else
        {
            smartRefreshLayout.setEnableLoadmore(false);
        }
        // The empty message appears only when nothing has accumulated across pages. Otherwise the
        // adapter receives the whole accumulated list, not only the new page.
        if (orders.isEmpty())
        {
            progressView.loadEmptyWithoutRepeatBT("您暂时没有相关订单", R.mipmap.mall_empty_order_list);
        }
        else
        {
            orderAdapter.setOrderItems(orders);
        }
    }

    @Override
    public int getLayoutId()
    {
        // Sets topMarginDp as a side effect before returning the layout id.
        topMarginDp = 0;
        return R.layout.mall_fragment_my_order_list;
    }

    @Override
    public OrderListPresenter createPresenter()
    {
        return new OrderListPresenter(this);
    }

    /**
     * Wires refresh and load-more to their handlers and builds the adapter on the same orders list
     * that showOrderItems later hands back through setOrderItems.
     */
    @Override
    public void initData()
    {
        orders = new ArrayList<>();
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadmore(true);
        smartRefreshLayout.setOnLoadmoreListener(this::onLoadMore);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);

        orderAdapter = new MallMyOrderListAdapter(orders, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null)
        {
            paymentType = arguments.getInt(PAYMENT_TYPE_KEY);
        }
    }

    /**
     * Requests the pageIndex that showOrderItems already advanced after the last full page.
     */
    private void onLoadMore(RefreshLayout refreshLayout)
    {
        loadOrders(false, false);
    }

    private void onRefresh(RefreshLayout refreshLayout)
    {
        // Restarting at page 1 makes showOrderItems clear the list, so the result replaces it
        // instead of appending.
        pageIndex = PAGE_START;
        loadOrders(false, false);
    }

    /**
     * Dispatches on the id of the tapped child view. data is cast to MallOrderItem, and a null
     * item ends handling.
     */
    @Override
    public void onItemClick(View parent, View view, RecyclerView.ViewHolder viewHolder, int position, Object data)
    {
        int id = view.getId();
        MallOrderItem orderItem = (MallOrderItem) data;
        if (orderItem == null)
        {
            return;
        }
        if (id == R.id.mallPayNotBT)
        {
            // An order whose biz sub code equals this string opens the order detail screen instead
            // of payment.
            if (TextUtils.equals("tumushukeSMIOnline", orderItem.getBizSubCode()))
            {
                MallOrderDetailsActivity.startOrderDetailActivity(activity, orderItem.getOrderCode());
                return;
            }
            // Orders type 102 starts payment with the CHECKLIST biz line; any other type uses the
            // default payment start.
            if (orderItem.getOrdersType() == 102)
            {
                MallPayActivity.startPayActivity(activity, orderItem.getOrderCode(),PayUtils.BizLine.CHECKLIST);
            }
            else
            {
                MallPayActivity.startPayActivity(activity, orderItem.getOrderCode());
            }
        }
        else if (id == R.id.mallOrderItemLL)
        {
            // Type 102 opens the check-order detail screen; other types open the general order
            // detail.
            if (orderItem.getOrdersType() == 102)
            {
                MallCheckOrderDetailActivity.startOrderDetailActivity(activity, orderItem.getOrderCode());
            }
            else
            {
                MallOrderDetailsActivity.startOrderDetailActivity(activity, orderItem.getOrderCode());
            }
        }
        else if (id == R.id.mallLookTV)
        {
            MallLogisticsInfoActivity.startMallLogisticsInfoActivity(activity, orderItem.getOrderCode());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Every resume reloads from page 1, so the list is rebuilt whenever the fragment comes
        // back to the foreground.
        pageIndex = PAGE_START;
        loadOrders(true, false);
    }

    /**
     * Stores paymentType in the arguments bundle under PAYMENT_TYPE_KEY so that onCreate can read
     * it back.
     */
    public static MallMyOrderListFragment newInstance(int paymentType)
    {
        MallMyOrderListFragment fragment = new MallMyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(PAYMENT_TYPE_KEY, paymentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The returned listener shows a toast for success, failure or cancel; on success it also opens
     * the detail screen for the given order. onProcessing does nothing.
     */
    @NonNull
    private PayResultListener createPayCallback(MallOrderItem orderItem)
    {
        return new PayResultListener()
        {
            @Override
            public void onProcessing()
            {

            }

            @Override
            public void onSuccess()
            {
                ToastUtils.show(ContextManager.getContext(), "支付成功");
                MallOrderDetailsActivity.startOrderDetailActivity(activity, orderItem.getOrderCode());
            }

            @Override
            public void onFailure(String code, String reason)
            {
                ToastUtils.show(ContextManager.getContext(), "支付失败");
            }

            @Override
            public void onCancel(String code, String reason)
            {
                ToastUtils.show(ContextManager.getContext(), "支付取消");
            }
        };
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever of them started the request.
     */
    private void finishRefreshing()
    {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }
}
