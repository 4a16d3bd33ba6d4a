/*
 * Shows a doctor's profile page. It reads the doctor id and role from the launching intent, asks
 * the presenter for the doctor's details, and fills the header, fans count and follow icon when
 * the presenter calls back through showSelectedDoctor or clearSelection. A single-tab ViewPager
 * holds a HotZoneFeedsFragment for the same doctor, and pull-to-refresh or the retry button
 * reloads both the header and that feed. Follow and unfollow go through the presenter, whose
 * success callbacks post an AttentionStateBean on EventBus; this activity also subscribes to that
 * event, so its follow icon stays in step with any sender. As the app bar collapses, a pinned
 * title bar fades in.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.healthnews.model.AttentionStateBean;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.R2;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import app.interrogation.callback.DoctorSelectionCallbacks;
import app.doctor.search.HotZoneFeedsFragment;
import app.doctor.presenter.IdolFollowPresenter;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.healthnews.pager.HealthPagerAdapter;
import app.account.AccountService;
import app.loginflow.LoginHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 问诊-医生详情页面
 */
@Route(path = "/medicalinterrogationshell/ThirdDoctorDetail")
public class ThirdDoctorDetailActivity extends MiBaseActivity<DoctorSelectionCallbacks.DoctorSelectionView> implements DoctorSelectionCallbacks.DoctorSelectionPageView {

    /**
     * Pull-to-refresh container with only refresh enabled; each refresh reloads the doctor details
     * and the feed.
     */
    @BindView(R2.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.followDoctorIV)
    public ImageView followDoctorIV;//是否关注
    @BindView(R2.id.civ_header)
    public ImageView ivDoctorHeaderImg;//头像
    @BindView(R2.id.tv_doctor_name)
    public TextView tvDoctorName;//医生name
    @BindView(R2.id.tv_hospital_another_name)
    public TextView tvDoctorHospitalAnotherName;
    @BindView(R2.id.clickShareLL)
    public View clickShareLL;
    @BindView(R2.id.tv_fans_num)
    public TextView fansNumTV;//粉丝数
    /**
     * Pinned title bar. onAppBarOffsetChanged shows and fades it in once the app bar scrolls past
     * collapsedHeight, and clearSelection hides it on load error.
     */
    @BindView(R2.id.fastenTitleLL)
    public LinearLayout fastenTitleLL;
    /**
     * setupStatusBar pushes this block down by the status bar height.
     */
    @BindView(R2.id.doctorInfoUpLL)
    public View doctorInfoUpLL;
    /**
     * After doctor data is shown, its measured height becomes expandedHeight for the fade
     * calculation.
     */
    @BindView(R2.id.doctorBaseInfoUpLL)
    public View doctorBaseInfoUpLL;
    //Tab
    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R2.id.viewpager)
    public ViewPager viewpager;
    @BindView(R2.id.coordinatorLayout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R2.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R2.id.toolbar)
    public Toolbar toolbar;
    @BindView(R2.id.clickShareFastenLL)
    public LinearLayout clickShareFastenLL;
    @BindView(R2.id.tvDoctorNameInTitle)
    public TextView tvDoctorNameInTitle;
    /**
     * Optional intent extra; when it is non-empty, initViews reports it to analytics as the page
     * the user came from.
     */
    public static final String FROM_TYPE_PAGE_KEY = "from_type_page";
    public static final String EXTRA_FROM_MEDICAL_INSURANCE = "extra_bool_from_medical_insurance";
    public static final String ERROR_MESSAGE = "数据异常";
    //Fragment
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Carries the doctor id. It is null only when the intent had no extras, in which case
     * initViews and onResume do nothing.
     */
    private DoctorDelivery doctorDelivery;
    /**
     * Static tab titles. The list size must match fragments, because setupTabViews indexes it by
     * tab position.
     */
    private static final ArrayList<String> tabTitles = new ArrayList<>(
            Arrays.asList("动态")
    );
    /**
     * Last details delivered by showSelectedDoctor; null until the first successful load, which
     * followDoctor and onMessageEvent check.
     */
    public DoctorInfo doctorInfo;
    /**
     * Pixel heights for the app-bar fade. initViews sets them to 45dp and 200dp, and
     * expandedHeight is later replaced by the measured header height only when that is larger, so
     * expandedHeight minus collapsedHeight stays positive.
     */
    private int expandedHeight = 0;
    private int collapsedHeight = 0;
    /**
     * Role passed to the presenter and the feed. It defaults to 1 and is read from the "role"
     * extra only when no DoctorDelivery parcel was supplied.
     */
    private int doctorRole = 1;

    @Override
    public int getLayout() {
        showProgressBar = true;
        return R.layout.mi_activity_third_doctor_detail;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so onMessageEvent receives follow-state
        // changes while the page exists.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            doctorDelivery = extras.getParcelable("DOCTOR_DELIVERY");
            // Fallback for launches that pass a plain "doctorId" string instead of a parcel; the
            // role extra is read only on this path.
            if (doctorDelivery == null && getIntent() != null) {
                String doctorId = getIntent().getStringExtra("doctorId");
                doctorRole = getIntent().getIntExtra("role", 1);
                doctorDelivery = DoctorDelivery.newBuilder().doctorId(doctorId).build();
            }
        } else {
            // Without extras the activity finishes, and doctorDelivery stays null, so later setup
            // and loading are skipped.
            LogUtils.e("医生Id为空");
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Guards the finish path from initData, because every later step dereferences
        // doctorDelivery.
        if (doctorDelivery == null) {
            return;
        }
        AnalyticsEvents.trackHealthDoctorPageView(ThirdDoctorDetailActivity.this,
                R.string.app_doctordetail_b, "医生详情页");
        // The base title bar stays hidden while content shows; clearSelection makes it visible
        // again on error.
        titleBar.setVisibility(View.GONE);
        clickShareLL.setVisibility(View.GONE);
        clickShareFastenLL.setVisibility(View.GONE);//title的分享
        smartRefreshLayout.setRefreshHeader(new JkHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        smartRefreshLayout.setRefreshFooter(new JkFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        // Refresh and the progress bar's retry both route to refreshDoctorData.
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        progressBar.setRepeatLoadDataListener(this::retryLoad);
        tvDoctorName.getPaint().setFakeBoldText(true);
        // Starting values for the fade; 200dp is used until updateExpandedHeight measures the real
        // header.
        collapsedHeight = ScreenUtils.dpToPx(this, 45);
        expandedHeight = ScreenUtils.dpToPx(this, 200);
        // The cast selects the AppBarLayout offset-listener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        String fromTypePage = getIntent().getStringExtra(FROM_TYPE_PAGE_KEY);
        if (!TextUtils.isEmpty(fromTypePage)) {
            AnalyticsEvents.trackHealthDoctorPageViewWithKey(getString(R.string.doctor_name_frompage_b),
                    fromTypePage);
        }
        // The ViewPager must get its adapter before setupTabs, because setupWithViewPager creates
        // one tab per adapter page and setupTabViews then decorates those tabs.
        setupViewPager();
        setupTabs();
    }

    /**
     * Re-requests the doctor details through the presenter and, when the feed fragment exists,
     * reloads it too; the result arrives in showSelectedDoctor or clearSelection.
     */
    private void refreshDoctorData(String doctorId) {
        presenter.showSelectionWarning(doctorRole, doctorId);
        if (fragments != null && fragments.size() != 0) {
            ((HotZoneFeedsFragment) fragments.get(0)).refreshData();
        }
    }

    private void setupViewPager() {
        // Feed for this doctor and role. The offscreen limit equals the page count, so no page is
        // destroyed while swiping.
        fragments.add(HotZoneFeedsFragment.newInstance(doctorDelivery.getDoctorId(), doctorRole));
        HealthPagerAdapter adapter = new HealthPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setupWithViewPager(viewpager);
        setupTabViews();
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Runs once LoginHelper completes login, retrying the follow the user started.
     */
    private void onLoginFollow(UserInfo info) {
        followDoctor();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshDoctorData(doctorDelivery.getDoctorId());
    }

    private void retryLoad() {
        refreshDoctorData(doctorDelivery.getDoctorId());
    }

    /**
     * Fades the pinned title in across the range between collapsedHeight and expandedHeight. At
     * 1px per dp, an offset of -100 gives scrolledDistance 100-45 = 55 and scrollRange 200-45 =
     * 155, so alpha is about 0.35. Past 200 the ratio exceeds 1 and is clamped to 1, and offsets
     * up to collapsedHeight hide the bar.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) > this.collapsedHeight) {
            int scrolledDistance = Math.abs(verticalOffset) - this.collapsedHeight;
            int scrollRange = this.expandedHeight - this.collapsedHeight;
            float alpha = (float) scrolledDistance / (float) scrollRange;

            fastenTitleLL.setVisibility(View.VISIBLE);
            if (alpha >= 0.0F && alpha <= 1.0F) {
                fastenTitleLL.setAlpha(alpha);
            } else {
                fastenTitleLL.setAlpha(1.0F);
            }
        } else {
            fastenTitleLL.setVisibility(View.GONE);
        }
    }

    /**
     * Only heights above collapsedHeight are accepted, which keeps the divisor in
     * onAppBarOffsetChanged positive; a height of 0 taken before layout is ignored.
     */
    private void updateExpandedHeight() {
        int currentHeight = this.doctorBaseInfoUpLL.getMeasuredHeight();
        if (currentHeight > this.collapsedHeight) {
            this.expandedHeight = currentHeight;
        }
    }

    /**
     * Posting defers the measurement until after the view has laid out the newly set doctor text,
     * so getMeasuredHeight reflects it.
     */
    private void updateHeightAfterLayout() {
        if (doctorBaseInfoUpLL != null)
            doctorBaseInfoUpLL.post(() -> updateExpandedHeight());
    }

    /**
     * Gives each tab the custom layout, with its title taken from tabTitles and the subtitle
     * hidden. The listener is attached only after this loop, so the first tab is colored as
     * selected by calling the listener directly.
     */
    private void setupTabViews() {
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            tab.setCustomView(R.layout.mi_tab_item);
            TextView titleTextView = tab.getCustomView().findViewById(R.id.title);
            TextView subTitleTextView = tab.getCustomView().findViewById(R.id.subTitle);
            subTitleTextView.setVisibility(View.GONE);
            titleTextView.setText(tabTitles.get(index));
            if (index == 0) {
                tabSelectedListener.onTabSelected(tab);
            }
        }
    }

    /**
     * Colors the selected tab's title black and unselected tabs with the lighter color;
     * reselecting a tab changes nothing.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setTabColor(ThirdDoctorDetailActivity.this, tab, R.color.mi_color_black);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setTabColor(ThirdDoctorDetailActivity.this, tab, R.color.mi_color_80);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @OnClick(R2.id.clickBackIV)
    public void clickBack() {
        finish();
    }

    @OnClick(R2.id.clickBackFastenIV)
    public void clickBackFasten() {
        finish();
    }


    @Override
    public int getTitleResId() {
        return 0;
    }

    /**
     * Requires doctorInfo to be set; it is reached from showSelectedDoctor and, after a null
     * check, from onMessageEvent.
     */
    private void updateFollowIcon() {
        followDoctorIV.setVisibility(View.VISIBLE);
        if (doctorInfo.isFollow()) {
            followDoctorIV.setImageResource(R.mipmap.mi_follow_third_doctor_completed);
        } else {
            followDoctorIV.setImageResource(R.mipmap.mi_follow_third_doctor);
        }
    }

    /**
     * Skips tabs without the custom view or its title view, so only tabs decorated by
     * setupTabViews are recolored.
     */
    private void setTabTextColor(TabLayout.Tab tab, @ColorRes int argb) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView textView = customView.findViewById(R.id.title);
        if (textView == null) {
            return;
        }
        textView.setTextColor(getResources().getColor(argb));
    }

    /**
     * Static entry point used by the anonymous tab listener; it only forwards to setTabTextColor.
     */
    public static void setTabColor(ThirdDoctorDetailActivity context, TabLayout.Tab tab, int argb) {
        context.setTabTextColor(tab, argb);
    }


    /**
     * Reads the platform status_bar_height dimension in pixels.
     */
    private int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * Failure callback for the follow request; it shows a follow-failed toast.
     */
    @Override
    public void showSelectionEmpty() {
        ToastUtils.show(this, "关注失败");
    }

    /**
     * Success path of the details request. It ends the loading state, shows the content, fills the
     * header and pinned title, then remeasures the header and redraws the follow icon.
     */
    @Override
    public void showSelectedDoctor(DoctorInfo doctorInfo) {
        progressBar.loadSuccess();
        titleBar.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        this.doctorInfo = doctorInfo;
        tvDoctorName.setText(doctorInfo.getRealName());
        tvDoctorNameInTitle.setText(this.doctorInfo.getRealName());
        if (!TextUtils.isEmpty(this.doctorInfo.getRealName())) {
            AnalyticsEvents.trackHealthDoctorPageView(ThirdDoctorDetailActivity.this,
                    R.string.doctor_detail_skip, this.doctorInfo.getRealName());
        }
        titleBar.setTitle(this.doctorInfo.getRealName());
        if (TextUtils.isEmpty(this.doctorInfo.getIntroduce())) {
            tvDoctorHospitalAnotherName.setVisibility(View.GONE);
        } else {
            tvDoctorHospitalAnotherName.setVisibility(View.VISIBLE);
            tvDoctorHospitalAnotherName.setText(FormatUtils.stripLineBreaks(this.doctorInfo.getIntroduce()));
        }
        if (!TextUtils.isEmpty(this.doctorInfo.getHeadImg())) {
            ImageRequest.with(this)
                    .url(this.doctorInfo.getHeadImg())
                    .transformation(new Transformation.TransformationBuilder()
                            .setKeepAspect(true)
                            .build())
                    .placeholderResId(R.mipmap.img_doctor_default)
                    .errorResId(R.mipmap.img_doctor_default)
                    .into(ivDoctorHeaderImg);
        }
        // Fans count: zero or less shows a placeholder in white, below 10000 shows the exact
        // number, and otherwise shows tens of thousands with one decimal. For example, 12345 /
        // 10000 = 1.2345, which "#.0" formats as 1.2, followed by the 万 suffix.
        if (this.doctorInfo.getFansCount() <= 0) {
            fansNumTV.setText("暂无");
            fansNumTV.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            if (this.doctorInfo.getFansCount() < 10000) {
                fansNumTV.setText(String.valueOf(this.doctorInfo.getFansCount()));
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                fansNumTV.setText(decimalFormat.format((float) this.doctorInfo.getFansCount() / 10000) + "万");
            }
            fansNumTV.setTextColor(ContextCompat.getColor(this, R.color.mi_color_ffe359));
        }
        updateHeightAfterLayout();
        updateFollowIcon();
        // Ends any pull-to-refresh that triggered this load.
        smartRefreshLayout.finishRefresh();
    }


    /**
     * Logged-out users are sent to login, and the follow resumes in onLoginFollow. Without loaded
     * details it does nothing; otherwise it asks the presenter to follow or unfollow depending on
     * the current isFollow flag, passing the real name only when following.
     */
    @OnClick(R2.id.followDoctorIV)
    public void followDoctor() {
        if (!AccountService.getInstance2().isLoggedIn()) {
            LoginHelper.loginOrRun(this::onLoginFollow);
            return;
        }
        if (doctorInfo == null || TextUtils.isEmpty(doctorInfo.getRealName())) {
            return;
        }

        AnalyticsEvents.trackDoctorTypeClick(String.valueOf(doctorInfo.getUserId()), "关注医生动态");

        if (!doctorInfo.isFollow()) {
            presenter.showSelectionResult(doctorRole, doctorInfo.getUserId(), doctorInfo.getRealName());
        } else {
            presenter.showSelectionNotice(doctorRole, doctorDelivery.getDoctorId());
        }
    }


    /**
     * Follow succeeded: the posted event is also received by this activity's own onMessageEvent,
     * which flips the icon.
     */
    @Override
    public void onSelectionRetry() {
        ToastUtils.show(this, "关注成功");
        EventBus.getDefault().post(new AttentionStateBean(String.valueOf(doctorInfo.getUserId()), true));
    }

    /**
     * Unfollow succeeded: the posted event with false reaches onMessageEvent here and in any other
     * subscriber.
     */
    @Override
    public void refreshSelection() {
        ToastUtils.show(this, "取消关注成功");
        EventBus.getDefault().post(new AttentionStateBean(String.valueOf(doctorInfo.getUserId()), false));
    }

    @Override
    public void hideSelection() {
        ToastUtils.show(this, "取消关注失败");
    }

    /**
     * Load failure: stops the refresh and swaps the content for the base title bar and the
     * no-network state, whose retry calls retryLoad.
     */
    @Override
    public void clearSelection() {
        smartRefreshLayout.finishRefresh();
        titleBar.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
        fastenTitleLL.setVisibility(View.GONE);
        progressBar.noNet();
    }

    /**
     * Unregisters from EventBus and detaches the presenter before the base teardown.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detach();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Ignores events for other doctors, events before details have
     * loaded, and events while logged out; otherwise it stores the new follow flag and redraws the
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionStateBean attentionStateBean) {
        if (doctorInfo == null || !TextUtils.equals(attentionStateBean.getDoctorId(), String.valueOf(doctorInfo.getUserId()))) {
            return;
        }
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        doctorInfo.setFollow(attentionStateBean.isAttention());
        updateFollowIcon();
    }


    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    /**
     * Reloads the doctor details on every resume. This is also the first request, since initViews
     * only builds the views; it is skipped when initData finished the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (doctorDelivery != null)
            presenter.showSelectionWarning(doctorRole, doctorDelivery.getDoctorId());
    }

    /**
     * When the page is hidden, any running refresh or load-more animation is ended.
     */
    @Override
    public void onVisibilityChanged(boolean visibleHint) {
        super.onVisibilityChanged(visibleHint);
        if (!visibleHint) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadmore();
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Makes the status bar translucent over the header with dark icons, then pushes the title bar,
     * header block and pinned title down by the status bar height, using 20dp when the platform
     * reports 0. Margins are changed only when the parent layout params match the expected types.
     */
    @Override
    public void setupStatusBar() {
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null);
        com.jaeger.library.StatusBarUtil.setLightMode(this);
        //获取状态栏高度
        int statusBarHeight = getStatusBarHeight(this);
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.dpToPx(this, 20);
        }
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.topMargin = statusBarHeight;
            titleBar.setLayoutParams(params);
        }

        ViewGroup.LayoutParams layoutParams2 = doctorInfoUpLL.getLayoutParams();
        if (layoutParams2 instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams2;
            params.topMargin = statusBarHeight;
            doctorInfoUpLL.setLayoutParams(params);
        }

        fastenTitleLL.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Creates a new presenter bound to this view on each call.
     */
    @Override
    public DoctorSelectionCallbacks.DoctorSelectionView getPresenter() {
        return new IdolFollowPresenter(this);
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }
}
