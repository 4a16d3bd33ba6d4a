/*
 * Hosts two coupon lists in one fragment container, a shop-coupon tab and an ask-coupon tab. The
 * user can switch tabs, open the rules page, go back or confirm. Fragments are first looked up by
 * tag, so instances the FragmentManager restores are reused rather than added again. Each tab
 * switch hides both fragments, then adds or shows the chosen one in a single transaction.
 * currentTab records the visible tab so finishWithResult can report it to the caller. The launch
 * Intent picks the first tab, and presenter.load runs after the views are set up.
 */
package com.ralvonia.coupon.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.coupon.fragment.AskCouponListFragment;
import com.ralvonia.coupon.fragment.ShopCouponUnuseListFragment;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.doctor.R;
import com.ralvonia.mvp.ui.JkApiBaseActivity;

import app.image.AppConfig2;
import app.config.domain.ApiUrls;
import app.presenter.CouponNumPresenter;
import app.coupon.contract.CouponNumContract;
import com.jaeger.library.StatusBarUtil;
/**
 * 医生端套券列表界面
 */

public class CouponHistoryActivity extends JkApiBaseActivity<CouponNumPresenter> implements CouponNumContract.CouponNumView {

    @BindView(R.id.shopCouponTV)
    public TextView shopCouponTV;
    @BindView(R.id.askCouponTV)
    public TextView askCouponTV;
    @BindView(R.id.couponRuleLL)
    public LinearLayout couponRuleLL;
    @BindView(R.id.fragmentContainerFL)
    public FrameLayout fragmentContainerFL;
    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView mTitleTV;

    /**
     * Both stay null until they are found by tag or created on first display; hideFragments skips
     * the null ones.
     */
    private Fragment shopCouponFragment, askCouponFragment;
    private FragmentManager fragmentManager;
    /**
     * 0 means the shop tab and 1 the ask tab; only finishWithResult reads it.
     */
    private int currentTab = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon_history;
    }

    @Override
    public CouponNumPresenter getPresenter() {
        return new CouponNumPresenter(this);
    }

    @Override
    public void initViews() {
        //沉浸式状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);

        mTitleTV.setText(getResources().getString(R.string.text_account_my_coupon));

        fragmentManager = getSupportFragmentManager();
        // These tags must match the ones passed to transaction.add below. After recreation they
        // return the existing fragments, so a second copy is not stacked in the container.
        shopCouponFragment = fragmentManager.findFragmentByTag("shopCouponFragment");
        askCouponFragment = fragmentManager.findFragmentByTag("askCouponFragment");

        // Only an EXTRA_FROM_PUSH_KEY value equal to EXTRA_FROM_PUSH_ASK opens the ask tab; any
        // other value, or none, opens the shop tab.
        if (getIntent() != null
                && CouponListActivity.EXTRA_FROM_PUSH_ASK.equals(getIntent().getStringExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY))) {
            showAskCouponTab();
        } else {
            showShopCouponTab();
        }

        presenter.load();
    }

    @Override
    public void showMessage(String errorMsg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showCouponNum(CouponNumBean couponNumBean) {

    }

    @OnClick({R.id.shopCouponTV, R.id.askCouponTV, R.id.couponRuleLL, com.ralvonia.live.R.id.backRL, R.id.validateTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.ralvonia.live.R.id.backRL:
                finish();
                break;
            case R.id.validateTV:
                finishWithResult();
                break;
            case R.id.shopCouponTV:
                showShopCouponTab();
                break;
            case R.id.askCouponTV:
                showAskCouponTab();
                break;
            case R.id.couponRuleLL:
                openCouponRules();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 打开套券规则
     */
    private void openCouponRules() {
        // The page address is AppConfig2.uploadUrl joined with a fixed path, and it opens in
        // WebviewActivity through the extra_title and extra_url extras.
        String url = ApiUrls.joinUrl(AppConfig2.uploadUrl, "/jkDoctor/couponRules.html");
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_title", "健康补贴使用规则");
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    /**
     * Styles shop as selected (solid left background, white text) and ask as unselected, the
     * mirror of showAskCouponTab.
     */
    private void showShopCouponTab() {
        currentTab = 0;
        shopCouponTV.setBackgroundResource(R.drawable.shape_rect_solid_1e9bff_left_4);
        askCouponTV.setBackgroundResource(R.drawable.shape_rect_1e9bff_tab_right_normal);
        shopCouponTV.setTextColor(getResources().getColor(com.ralvonia.ui.R.color.white));
        askCouponTV.setTextColor(getResources().getColor(com.jk.mall.R.color.color_1e9bff));

        // Hiding both fragments first leaves only the chosen one visible; a fragment is created
        // and added with its tag only the first time its tab is shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (shopCouponFragment == null) {
            shopCouponFragment = new ShopCouponUnuseListFragment();
            transaction.add(R.id.fragmentContainerFL, shopCouponFragment, "shopCouponFragment");
        } else {
            transaction.show(shopCouponFragment);
        }
        // Lets the switch commit even after state has been saved; the cost is that this change can
        // be lost if the activity is later rebuilt from that state.
        transaction.commitAllowingStateLoss();
    }

    private void showAskCouponTab() {
        currentTab = 1;
        askCouponTV.setBackgroundResource(R.drawable.shape_rect_solid_1e9bff_right_4);
        shopCouponTV.setBackgroundResource(R.drawable.shape_rect_1e9bff_tab_left_normal);
        askCouponTV.setTextColor(getResources().getColor(com.ralvonia.ui.R.color.white));
        shopCouponTV.setTextColor(getResources().getColor(com.jk.mall.R.color.color_1e9bff));

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (askCouponFragment == null) {
            askCouponFragment = AskCouponListFragment.newInstance(2);
            transaction.add(R.id.fragmentContainerFL, askCouponFragment, "askCouponFragment");
        } else {
            transaction.show(askCouponFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (shopCouponFragment != null) {
            transaction.hide(shopCouponFragment);
        }
        if (askCouponFragment != null) {
            transaction.hide(askCouponFragment);
        }
    }

    /**
     * Finishes with result code 11030 and sets EXTRA_FROM_PUSH_KEY to EXTRA_FROM_PUSH_ASK when
     * currentTab is 1, otherwise to EXTRA_FROM_PUSH_SHOP. A user on the ask tab therefore returns
     * the ask value.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (currentTab == 1) {
            intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_ASK);
        } else {
            intent.putExtra(CouponListActivity.EXTRA_FROM_PUSH_KEY, CouponListActivity.EXTRA_FROM_PUSH_SHOP);
        }
        setResult(11030, intent);
        finish();
    }
}
