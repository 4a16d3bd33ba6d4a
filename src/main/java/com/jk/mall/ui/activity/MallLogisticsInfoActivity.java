/*
 * Shows an order's shipping details. A static starter puts the order code into an intent extra and
 * initData reads it back. initViews sets up the list with an empty adapter and then asks the
 * presenter for data, using a bearer token from the current user. Results return through the
 * success or failure callback: success fills in the order number, shows or hides the
 * tracking-number and carrier rows, and passes the track list to the adapter. The copy button puts
 * the shown tracking number on the clipboard.
 */
package com.jk.mall.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.core.account.entity.UserInfo;
import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.model.MallLogisticsInfo;
import com.jk.mall.model.MalllogisticsBean;
import com.jk.mall.ui.base.BaseActivity;

import app.util.ToastUtils;
import app.account.AccountService;

import app.mall.adapter.LogisticsInfoAdapter;
import app.mall.contract.LogisticsContract;
import app.mall.presenter.LogisticsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情
 */

public class MallLogisticsInfoActivity extends BaseActivity<LogisticsPresenter> implements LogisticsContract.LogisticsView {

    /**
     * The starter and initData share this key; if the two keys differ, the order code arrives as
     * null.
     */
    private static final String EXTRA_ORDERS_CODE = "extra_orders_Code";

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;

    @BindView(R2.id.logisticsListRV)
    public RecyclerView logisticsListRV;

    @BindView(R2.id.orderIdTV)
    public TextView orderIdTV;

    @BindView(R2.id.logisticsIdTV)
    public TextView logisticsIdTV;

    @BindView(R2.id.companyTV)
    public TextView companyTV;

    @BindView(R2.id.copyTV)
    public TextView copyTV;

    @BindView(R2.id.logisticsIdLL)
    public LinearLayout logisticsIdLL;

    @BindView(R2.id.companyLL)
    public LinearLayout companyLL;

    private LogisticsInfoAdapter   logisticeListAdapter;         // 物流列表
    private List<MalllogisticsBean> mDatas;// 集合数据

    private String ordersCode;//订单code

    @Override
    public void initData() {
        super.initData();
        // getDataFromServer sends whatever is stored here, so a request made before this read
        // would carry a null code.
        ordersCode = getIntent().getStringExtra(EXTRA_ORDERS_CODE);
    }

    /**
     * Callers should use this starter so the order code travels under EXTRA_ORDERS_CODE.
     */
    public static void startMallLogisticsInfoActivity(Activity activity, String ordersCode) {
        Intent intent = new Intent(activity, MallLogisticsInfoActivity.class);
        intent.putExtra(EXTRA_ORDERS_CODE, ordersCode);
        activity.startActivity(intent);
    }

    @OnClick(R2.id.mallBackIV)
    public void back() {
        finish();
    }

    @OnClick(R2.id.copyTV)
    public void copy() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if(null == cmb) return;
        // Copies the text the tracking-number view currently shows, trimmed, so it matches the
        // last successful response.
        String text = logisticsIdTV.getText().toString().trim();
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show(this, "复制成功");
    }

    @Override
    public int getLayout() {
        return R.layout.mall_activity_logistics_info;
    }

    @Override
    public void getLogisticsListFailure(String e) {
        // A null or empty message shows nothing. The expired-login text is shown as it is, and any
        // other message is replaced by a generic failure toast.
        if (!TextUtils.isEmpty(e)) {
            if ("登录信息已过期，请重新登录！".equals(e)) {
                ToastUtils.show(this, "登录信息已过期，请重新登录！");
            }else {
                ToastUtils.show(this, "获取物流信息失败");
            }
        }
    }

    @Override
    public void getLogisticsListSuccess(MallLogisticsInfo logisticsInfo) {
        // A null response leaves the screen as it was.
        if(logisticsInfo == null){
            return;
        }
        // An empty or null tracking number hides both the tracking and carrier rows, so the
        // carrier is shown only next to a number.
        if (TextUtils.isEmpty(logisticsInfo.getShippingNo())) {
            logisticsIdLL.setVisibility(View.GONE);
            companyLL.setVisibility(View.GONE);
        } else {
            logisticsIdLL.setVisibility(View.VISIBLE);
            companyLL.setVisibility(View.VISIBLE);
            logisticsIdTV.setText(logisticsInfo.getShippingNo());
            companyTV.setText(logisticsInfo.getCompaneName());
        }
        // The order code is set in both branches.
        orderIdTV.setText(logisticsInfo.getOrderCode());
        // mDatas is replaced by the response's list rather than refilled, and that list is then
        // given to the adapter.
        mDatas = logisticsInfo.getLogisticsList();
        logisticeListAdapter.setData(mDatas);
    }

    @Override
    public void initViews() {
        mallTitleTV.setText(getString(R.string.mall_logistics_info));

        logisticsListRV.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created over an empty list before the request, because
        // getLogisticsListSuccess calls it directly.
        mDatas = new ArrayList<>();
        logisticeListAdapter = new LogisticsInfoAdapter(this, mDatas);
        logisticsListRV.setAdapter(logisticeListAdapter);

        // In the code shown, data is requested only here, after the adapter is in place.
        getDataFromServer();
    }

    /**
     * 获取数据
     */
    private void getDataFromServer() {
        AccountService service = AccountService.getInstance2();
        UserInfo userInfo = service.getUserInfo();

        // With no user info the token stays empty, and the request is still sent.
        String accessToken = "";
        if (userInfo != null) {
            accessToken = userInfo.getAccessToken();
        }

        // The token goes out as a Bearer value: token abc gives "Bearer abc".
        presenter.loadLogistics("Bearer "+accessToken,ordersCode);
    }

    @Override
    public LogisticsPresenter getPresenter() {
        return new LogisticsPresenter(this);
    }
}
