/*
 * Shows the user's orders as tabs over a ViewPager holding four order-list fragments, each created
 * with its own status code. The tabs are built from the pager's adapter, and the page-change
 * callback keeps the title in sync with the selected tab's page title. A contact icon opens a
 * customer-contact dialog, and at most one such dialog is kept open at a time.
 */
package com.jk.mall.ui.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.jk.mall.R;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.dialogs.AccountFragmentContractDialog;
import com.jk.mall.ui.fragment.MallMyOrderListFragment;

import app.mall.adapter.OrderListPagerAdapter;
import app.mall.contract.RefundContract;
import app.mall.presenter.DefaultPresenter;
import app.mall.util.SensorsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@Route(path = "/mall/MallOrderList")
public class MallOrderListActivity extends BaseActivity<DefaultPresenter> implements RefundContract.RefundView, ViewPager.OnPageChangeListener {
    @BindView(R.id.mallTitleTV)
    public TextView mallTitleTV;
    @BindView(R.id.mallTL)
    public TabLayout mallTL;
    @BindView(R.id.mallOrderListsVP)
    public ViewPager mallOrderListsVP;

    //全部订单
    private MallMyOrderListFragment allFragment;
    //待支付
    private MallMyOrderListFragment waitForPayFragment;
    //待收货
    private MallMyOrderListFragment waitForReceiverFragment;
    //待发货
    private MallMyOrderListFragment waitForSendFragment;

    /**
     * Order of this list sets the order of pages and tabs: all, wait-for-pay, wait-for-send, then
     * wait-for-receiver.
     */
    private List<MallMyOrderListFragment> fragments;
    private OrderListPagerAdapter fragmentAdapter;
    private AccountFragmentContractDialog contractDialog;

    @OnClick(R.id.mallBackIV)
    public void back() {
        finish();
    }


    @Override
    public int getLayout() {
        return R.layout.mall_activity_order_list;
    }

    @Override
    public void initViews() {
        mallTitleTV.setText("全部订单");
        fragments = new ArrayList<>();
        // Each fragment gets its status code through newInstance; the values passed are 0, 1, 21
        // and 3.
        allFragment = MallMyOrderListFragment.newInstance(0);
        waitForPayFragment = MallMyOrderListFragment.newInstance(1);
        waitForReceiverFragment = MallMyOrderListFragment.newInstance(21);
        waitForSendFragment = MallMyOrderListFragment.newInstance(3);

        fragments.add(allFragment);
        fragments.add(waitForPayFragment);
        fragments.add(waitForSendFragment);
        fragments.add(waitForReceiverFragment);
        fragmentAdapter = new OrderListPagerAdapter(getSupportFragmentManager(), fragments);
        mallOrderListsVP.setAdapter(fragmentAdapter);
        // setupWithViewPager builds one tab per adapter page using the adapter's page titles, so
        // the adapter must be set first.
        mallTL.setupWithViewPager(mallOrderListsVP);
        // Registering this activity is what routes page changes to onPageSelected below.
        mallOrderListsVP.addOnPageChangeListener(this);
        SensorsTracker.trackHealthDoctorPage(this, R.string.mall_my_order_list_b, "我的订单列表页");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The title follows the selected page; selecting index 2 shows the title the adapter gives
        // the third list entry, waitForSendFragment.
        mallTitleTV.setText(fragmentAdapter.getPageTitle(i));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @OnClick(R.id.mallContactIV)
    public void showContractDialog() {
        SensorsTracker.trackHealthDoctorPage(this, R.string.mall_contact_customer, "联系客服");
        // A dialog that is still showing is dismissed before a new one is created, so taps never
        // stack dialogs; one that is no longer showing is simply replaced.
        if (null != contractDialog && contractDialog.isShowing()) {
            contractDialog.dismiss();
            contractDialog = null;
        }
        contractDialog = new AccountFragmentContractDialog(this);
        contractDialog.show();
    }

    @Override
    public DefaultPresenter getPresenter() {
        return new DefaultPresenter(this);
    }
}
