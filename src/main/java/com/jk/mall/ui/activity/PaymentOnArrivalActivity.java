/*
 * Shows a submitted-order confirmation screen whose title is set to a fixed text in initViews. The
 * back icon finishes this screen. The home-page button asks ActivityManagerUtils to return to the
 * activity named "MainActivity".
 */
package com.jk.mall.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.ui.base.BaseActivity;

import app.mall.contract.ShareDialogContract;
import app.mall.presenter.OrderConfirmPresenter;
import app.util.ActivityManagerUtils;

public class PaymentOnArrivalActivity extends BaseActivity<OrderConfirmPresenter> implements ShareDialogContract.ShareDialogView {

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;

    @OnClick(R2.id.mallBackIV)
    public void back() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment_on_arrival;
    }

    @Override
    public void initViews() {
        mallTitleTV.setText("提交成功");
    }

    @Override
    public OrderConfirmPresenter getPresenter() {
        // Each call builds a new OrderConfirmPresenter bound to this view.
        return new OrderConfirmPresenter(this);
    }

    @OnClick(R2.id.btnGoHomePage)
    public void toHomePage(){

        ActivityManagerUtils.getInstance().backToActivity("MainActivity");
    }
}
