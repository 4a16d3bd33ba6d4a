/*
 * Shows a mall screen whose title comes from a string resource and whose back button closes it. It
 * supplies its layout id, view setup and a presenter built around itself through overrides of the
 * base activity.
 */
package com.jk.mall.ui.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jk.mall.R;
import com.jk.mall.R2;
import com.jk.mall.ui.base.BaseActivity;

import app.mall.contract.AuxiliaryContract;
import app.mall.presenter.SimplePresenter;

/**
 * 商城优惠券
 */
public class MallCouponActivity extends BaseActivity<SimplePresenter> implements AuxiliaryContract.AuxiliaryView {

    @BindView(R2.id.mallTitleTV)
    public TextView mallTitleTV;

    @OnClick(R2.id.mallBackIV)
    public void back() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_mall_coupon;
    }

    @Override
    public void initViews() {
        // The title is read from resources rather than the layout, so this screen's heading is set
        // only here.
        mallTitleTV.setText(getResources().getString(R.string.mall_health_subsidy));
    }

    @Override
    public SimplePresenter getPresenter() {
        return new SimplePresenter(this);
    }

}
