/*
 * Shows one order's details: it reads the order id from the launching intent, asks the presenter
 * for the order, and once the result arrives picks one of three detail fragments and puts it in
 * the container. Until that result comes, the fragment field is null, so the permission,
 * activity-result and repeat callbacks only reach a fragment after a successful load. A failed
 * load shows the no-network state instead of a fragment.
 */
package com.jk.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jk.mall.R;
import com.jk.mall.model.MallOrderDetailInfo;
import com.jk.mall.ui.base.BaseActivity;
import com.jk.mall.ui.fragment.MallCommonOrderDetailsFragment;
import com.jk.mall.ui.fragment.MallMedicalInsuranceOrderDetailFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mall.contract.OrderDetailContract;
import mall.base.fragment.DisplayModeTask;
import app.mall.presenter.OrderDetailPresenterImpl;
import app.mall.util.SensorsTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Route(path = "/mall/MallOrderDetails")
public class MallOrderDetailsActivity extends BaseActivity<OrderDetailPresenterImpl> implements OrderDetailContract.OrderDetailView {

    @BindView(R.id.mallTitleTV)
    public TextView mallTitleTV;

    private String orderId;
    /**
     * The currently shown detail fragment; null until viewGetOrderDetailsSuccess runs, and
     * replaced on each later success.
     */
    private Fragment fragment;

    private void replaceFragment(Fragment f) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.mall_fl_fragment_container, f);
        // commitAllowingStateLoss lets the swap go through even when the result arrives after the
        // activity saved its state, at the cost of the change possibly being lost on restore.
        t.commitAllowingStateLoss();
    }

    public static void startOrderDetailActivity(Context context, String orderId) {
        Intent intent = new Intent(context, MallOrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context, such
        // as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void requestOrderDetails() {
        // Relies on orderId having been read in initData; if the intent had no "orderId" extra,
        // null is passed on as is.
        this.presenter.payOrder(mActivity, orderId);
    }

    @Override
    public void onRepeat() {
        super.onRepeat();
        // Only the common order-details fragment reloads on repeat; the other two fragment kinds
        // get nothing beyond the base behaviour.
        if (fragment instanceof MallCommonOrderDetailsFragment) {
            ((MallCommonOrderDetailsFragment) fragment).repeatLoadData();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.mall_activity_order_details;
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initViews() {
        mallTitleTV.setText("订单详情");
        SensorsTracker.trackHealthDoctorPage(this, R.string.order_details_page_b, "订单详情页");
        // The fetch is handed to showFullViewLoading as a callback rather than called directly
        // here.
        showFullViewLoading(true, this::requestOrderDetails);
    }

    @OnClick(R.id.mallBackIV)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The id check is needed because the same method is the click target for the bound back
        // button and may be reused for other views.
        if (view.getId() == R.id.mallBackIV) finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the detail fragment can react to permission results; skipped when no
        // fragment has loaded yet.
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void viewGetOrderDetailsSuccess(MallOrderDetailInfo mallOrderDetailInfo) {
        loadSuccess();
        // Choice order matters: a matching biz sub code wins even when isSmi is true; otherwise
        // isSmi true gives the medical insurance fragment, and anything else gives the common
        // fragment.
        if (TextUtils.equals("tumushukeSMIOnline", mallOrderDetailInfo.getBizSubCode())) {
            fragment = DisplayModeTask.Factory.newInstance(orderId);
        } else if (mallOrderDetailInfo.isSmi()) {
            fragment = MallMedicalInsuranceOrderDetailFragment.newInstance(orderId);
        } else {
            fragment = MallCommonOrderDetailsFragment.newInstance(orderId);
        }
        replaceFragment(fragment);
    }

    @Override
    public void viewGetOrderDetailsFail(String err) {
        // loadSuccess is called even on failure, before noNet switches the screen to the
        // no-network state.
        loadSuccess();
        noNet();
    }

    @Override
    public OrderDetailPresenterImpl getPresenter() {
        return new OrderDetailPresenterImpl(this);
    }
}
