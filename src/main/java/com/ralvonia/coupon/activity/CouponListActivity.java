/*
 * Shows a two-tab coupon screen in which the shop tab and the ask tab each host one list fragment
 * inside fragmentContainerFL. Only one tab is visible at a time: both fragments are hidden, then
 * the chosen one is added or shown in the same transaction. The starting tab comes from the
 * EXTRA_FROM_PUSH_KEY extra, and the same key in the history screen's result picks the tab again
 * after a refresh. The presenter sends coupon counts to showCouponNum, which appends them to the
 * tab labels, and both fragments call onReload to fetch the counts again. currentTab records the
 * visible tab so the history button opens the matching history list.
 */
package com.ralvonia.coupon.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.context.ContextManager;
import app.analytics.AnalyticsEvents;
import com.jaeger.library.StatusBarUtil;
import app.coupon.contract.CouponCountContract;
import app.presenter.HomeCouponNumPresenter;
import app.config.domain.ApiUrls;
import com.ralvonia.coupon.fragment.AskCouponListFragment;
import com.ralvonia.coupon.fragment.ShopCouponValidateListFragment;
import com.ralvonia.coupon.model.CouponNumBean;
import com.ralvonia.doctor.R;
import com.ralvonia.mvp.ui.JkApiBaseActivity;
import app.image.AppConfig2;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by
 * class.
 */
@Route(path = "/main/ShowCouponList")
public class CouponListActivity extends JkApiBaseActivity<HomeCouponNumPresenter> implements CouponCountContract.CouponCountView,AskCouponListFragment.ReloadListener,ShopCouponValidateListFragment.ReloadListener {

    /**
     * Request code for opening CouponHistoryActivity; onActivityResult reacts only to results that
     * carry this code.
     */
    public static final int REQUEST_CODE_HISTORY = 100;
    /**
     * A result with this code and non-null data is the only kind that makes onActivityResult
     * select a tab again.
     */
    public static final int RESULT_CODE_REFRESH = 11030;

    /**
     * Key of the string extra that chooses the tab, both in the launching intent and in the
     * history result; only an exact match with EXTRA_FROM_PUSH_ASK selects the ask tab.
     */
    public static String EXTRA_FROM_PUSH_KEY = "EXTRA_FROM_PUSH";
    public static String EXTRA_FROM_PUSH_ASK = "EXTRA_FROM_PUSH_ASK";
    /**
     * Written into the history intent when the shop tab is active; the checks in this class test
     * only for the ask value, so any non-ask value leads to the shop tab.
     */
    public static String EXTRA_FROM_PUSH_SHOP = "EXTRA_FROM_PUSH_SHOP";

    @BindView(R.id.shopCouponTV)
    public TextView shopCouponTV;
    @BindView(R.id.askCouponTV)
    public TextView askCouponTV;
    @BindView(R.id.couponRuleLL)
    public LinearLayout couponRuleLL;
    @BindView(R.id.fragmentContainerFL)
    public FrameLayout fragmentContainerFL;

    /**
     * Assigned in initViews; showShopCoupon and showAskCoupon use it, so they can only run after
     * initViews.
     */
    private FragmentManager fragmentManager;

    /**
     * Either recovered by tag in initViews after the activity is recreated or created on the first
     * shop selection; null means it has not been added yet.
     */
    private Fragment shopFragment;

    /**
     * Same lifecycle as shopFragment, for the ask list under the tag "askFragment".
     */
    private Fragment askFragment;

    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView mTitleTV;
    /**
     * 0 means the shop tab and 1 means the ask tab; set by the two show methods and read when
     * historyTV is clicked.
     */
    private int currentTab = 0;


    @Override
    public int getLayout() {
        return R.layout.activity_coupon_list;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public HomeCouponNumPresenter getPresenter() {
        return new HomeCouponNumPresenter(this);
    }

    /**
     * Both fragments call this through their reloadListener; the presenter fetches the counts
     * again, and they come back through showCouponNum.
     */
    @Override
    public void onReload() {
        presenter.load();
    }

    /**
     * Starts from the plain labels and appends a count only when it parses as an int above zero.
     * For example, "3" gives label(3), while "0", "-2", "abc" or an empty string leave the label
     * plain because a failed parse is swallowed. A null bean also shows both plain labels.
     */
    @Override
    public void showCouponNum(CouponNumBean couponNumBean) {
        String shopCouponStr = getResources().getString(R.string.mi_medicinal_subsidy);
        String askCouponStr = getResources().getString(R.string.mi_diagnose_subsidy);
        if (null != couponNumBean){
            if (!TextUtils.isEmpty(couponNumBean.getCouponNum())){
                String couponNum = couponNumBean.getCouponNum();
                try {
                    int couponNumInt = Integer.parseInt(couponNum);
                    if (couponNumInt > 0){
                        shopCouponStr += ("(" + couponNum + ")");
                    }
                }catch (Exception e){}
            }
            if (!TextUtils.isEmpty(couponNumBean.getAskCouponNum())){
                String askCouponNum = couponNumBean.getAskCouponNum();
                try {
                    int askCouponNumInt = Integer.parseInt(askCouponNum);
                    if (askCouponNumInt > 0){
                        askCouponStr += ("(" + askCouponNum + ")");
                    }
                }catch (Exception e){}
            }
        }
        shopCouponTV.setText(shopCouponStr);
        askCouponTV.setText(askCouponStr);
    }

    @Override
    public void initViews() {
        // Makes the status bar translucent over the content view with dark icons before the title
        // is set.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(android.R.id.content));
        StatusBarUtil.setLightMode(this);
        mTitleTV.setText(getResources().getString(R.string.text_account_my_coupon));
        fragmentManager = getSupportFragmentManager();
        // The tags match those passed to transaction.add, so after recreation the existing
        // fragments are reused rather than added a second time. Their reloadListener is set again
        // because the show methods wire it only for new instances.
        shopFragment = fragmentManager.findFragmentByTag("shopFragment");
        askFragment = fragmentManager.findFragmentByTag("askFragment");
        if (shopFragment != null) ((ShopCouponValidateListFragment) shopFragment).reloadListener = this;
        if (askFragment != null) ((AskCouponListFragment) askFragment).reloadListener = this;
        // A null intent, a missing extra or any value other than EXTRA_FROM_PUSH_ASK opens the
        // shop tab; only the ask value opens the ask tab.
        if(getIntent() == null || !(EXTRA_FROM_PUSH_ASK.equals(getIntent().getStringExtra(EXTRA_FROM_PUSH_KEY)))){
            showShopCoupon();
        }else {
            showAskCoupon();
        }

        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.my_coupon_b, getResources().getString(R.string.text_account_my_coupon));

    }

    /**
     * Debounced listeners in the binding class send all five clicks here, and the view id picks
     * the action.
     */
    @OnClick({R.id.shopCouponTV, R.id.askCouponTV, R.id.couponRuleLL, R.id.historyTV, com.ralvonia.live.R.id.backRL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.ralvonia.live.R.id.backRL:
                finish();
                break;
            case R.id.shopCouponTV:
                showShopCoupon();
                break;
            case R.id.askCouponTV:
                showAskCoupon();
                break;
            case R.id.couponRuleLL:
                showCouponRules();
                break;
            case R.id.historyTV:
                // The history screen receives the current tab's value under EXTRA_FROM_PUSH_KEY
                // and is started for a result, so onActivityResult can return to the matching tab.
                if (currentTab == 1){
                    Intent intent = new Intent(this,CouponHistoryActivity.class);
                    intent.putExtra(EXTRA_FROM_PUSH_KEY, EXTRA_FROM_PUSH_ASK);
                    startActivityForResult(intent, REQUEST_CODE_HISTORY);
                }else {
                    Intent intent = new Intent(this,CouponHistoryActivity.class);
                    intent.putExtra(EXTRA_FROM_PUSH_KEY, EXTRA_FROM_PUSH_SHOP);
                    startActivityForResult(intent, REQUEST_CODE_HISTORY);
                }
            default:
                break;
        }

    }


    /**
     * Marks the shop label as selected and the ask label as unselected, then shows only the shop
     * list. Hiding the other fragment instead of removing it keeps that list's state for when its
     * tab is selected again.
     */
    private void showShopCoupon() {
        currentTab = 0;
        shopCouponTV.setBackgroundResource(R.drawable.shape_rect_solid_1e9bff_left_4);
        askCouponTV.setBackgroundResource(R.drawable.shape_rect_1e9bff_tab_right_normal);
        shopCouponTV.setTextColor(getResources().getColor(com.ralvonia.ui.R.color.white));
        askCouponTV.setTextColor(getResources().getColor(com.jk.mall.R.color.color_1e9bff));

        // Hiding and then adding or showing happen in one transaction, so the container never
        // commits with both lists visible.
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (shopFragment == null) {
            shopFragment = new ShopCouponValidateListFragment();
            ((ShopCouponValidateListFragment)shopFragment ).reloadListener = this;
            // The tag "shopFragment" is what initViews searches for after the activity is
            // recreated.
            transaction.add(R.id.fragmentContainerFL, shopFragment, "shopFragment");
        } else {
            transaction.show(shopFragment);
        }
        transaction.commit();
        // A page view is logged on every shop selection, including the first one from initViews
        // and re-selection after a history result.
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(),R.string.medication_coupon_b,"购药补贴页面");
    }

    /**
     * Same steps as showShopCoupon for the ask tab, with the fragment created by newInstance(0)
     * and tagged "askFragment".
     */
    private void showAskCoupon() {
        currentTab = 1;
        askCouponTV.setBackgroundResource(R.drawable.shape_rect_solid_1e9bff_right_4);
        shopCouponTV.setBackgroundResource(R.drawable.shape_rect_1e9bff_tab_left_normal);
        askCouponTV.setTextColor(getResources().getColor(com.ralvonia.ui.R.color.white));
        shopCouponTV.setTextColor(getResources().getColor(com.jk.mall.R.color.color_1e9bff));

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (askFragment == null) {
            askFragment = AskCouponListFragment.newInstance(0);
            ((AskCouponListFragment)askFragment ).reloadListener = this;
            transaction.add(R.id.fragmentContainerFL, askFragment, "askFragment");
        } else {
            transaction.show(askFragment);
        }
        transaction.commit();
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(),R.string.inquiry_coupon_b,"问诊补贴页面");

    }


    //隐藏掉全部fragment
    private void hideFragments(FragmentTransaction transaction){
        // A null fragment has never been added, so only fragments that exist are hidden.
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (askFragment != null){
            transaction.hide(askFragment);
        }
    }

    private void showCouponRules() {
        // Joins AppConfig2.uploadUrl with a fixed page path, then opens the result in
        // WebviewActivity under a fixed title.
        String couponRulesUrl = ApiUrls.joinUrl(AppConfig2.uploadUrl, "/jkDoctor/couponRules.html");
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra(WebviewActivity.EXTRA_TITLE, "健康补贴使用规则");
        intent.putExtra(WebviewActivity.EXTRA_URL, couponRulesUrl);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only history results with RESULT_CODE_REFRESH and data present switch tabs; the returned
        // extra selects the ask tab only for EXTRA_FROM_PUSH_ASK and the shop tab otherwise.
        if(REQUEST_CODE_HISTORY == requestCode){
            if(RESULT_CODE_REFRESH == resultCode && data != null){
                if(!(EXTRA_FROM_PUSH_ASK.equals(data.getStringExtra(EXTRA_FROM_PUSH_KEY)))){
                    showShopCoupon();
                }else {
                    showAskCoupon();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
