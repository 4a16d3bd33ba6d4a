/*
 * Shows one doctor's detail screen. Doctor data is fetched through the presenter on every resume,
 * pull-to-refresh and error retry, and comes back through the view callbacks, chiefly
 * showAskPeriod, which fills the header, stats, skill and intro text, notice and rest rows. A
 * ViewPager holds a service page and a feeds page; the page selected decides pageCallback, which
 * in turn decides whether the bottom submit bar and the coupon banner appear. Fields such as
 * doctorInfo, interrogationInfo, isFollowed and the coupon flags are shared between the callbacks
 * and the click handlers, and many handlers return early while doctorInfo is still null. initViews
 * depends on the doctorDelivery that initData resolves from the intent. Follow state is also
 * broadcast and received over EventBus, so registration in initData is paired with unregistering
 * in onDestroy.
 */
package com.ralvonia.medicalinterrogationshell.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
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

import cn.carbs.android.expandabletextview.library.ExpandableTextView;
import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.healthnews.model.AttentionStateBean;
import com.ralvonia.medicalinterrogation.entity.AskPeriod;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.ShareInfo;
import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;
import com.ralvonia.medicalinterrogation.net.model.HelpXinJiangJourney;
import com.ralvonia.medicalinterrogation.net.model.InterrogationInfo;
import com.ralvonia.medicalinterrogation.ui.activity.MiBaseActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceAskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiZallaNexActivity;
import com.ralvonia.medicalinterrogation.ui.activity.MiProblemDetailsActivity;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.R;
import com.ralvonia.medicalinterrogationshell.ui.dialog.MiHelpJourneyDialog;
import com.ralvonia.medicalinterrogationshell.ui.dialog.MyExpandableAppTextView;
import com.ralvonia.medicalinterrogationshell.ui.dialog.SharePopWindow;
import com.ralvonia.medicalinterrogationshell.ui.presenter.DoctorDetailPresenter;
import com.ralvonia.ui.widget.JkFooter;
import com.ralvonia.ui.widget.JkHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import com.jaeger.library.StatusBarUtil;
import app.interrogation.callback.DoctorInfoCallbacks.DoctorInfoView;
import app.interrogation.callback.DoctorInfoCallbacks.DoctorInfoPageView;
import app.interrogation.callback.DoctorAskCallbacks.DoctorAskBaseView;
import app.interrogation.callback.DoctorAskCallbacks.DoctorAskInfoView;
import app.doctor.search.DoctorServiceFragment;
import app.doctor.search.DoctorFeedsFragment;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.analytics.AnalyticsEvents;
import app.analytics.FormatUtils;
import app.analytics.VipUtils;
import app.account.AccountService;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import app.healthnews.pager.HealthPagerAdapter;
import app.core.medical.record.PatientRecordLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so the screen can be opened by ARouter navigation as well as by
 * explicit intents.
 */
@Route(path = "/medicalinterrogationshell/DoctorDetail")
public class DoctorDetailActivity extends MiBaseActivity<DoctorInfoView> implements DoctorInfoPageView {

    /**
     * Read in startZallaNex and passed unchanged to MiZallaNexActivity.start.
     */
    public static final String EXTRA_BIZ_SUB_CODE = "extra_str_biz_sub_code";
    /**
     * Read in initViews; a non-empty value is reported to analytics as the page the user came
     * from.
     */
    public static final String FROM_TYPE_PAGE = "from_type_page";
    /**
     * Read in initData and forwarded to every loadDoctorDetail call, so refreshes keep the same
     * mode as the first load.
     */
    public static final String EXTRA_FROM_MEDICAL_INSURANCE =
            "extra_bool_from_medical_insurance";
    public static final String DATA_EXCEPTION_MSG = "数据异常";
    /**
     * Read in startZallaNex with a default of false when the extra is absent.
     */
    public static final String EXTRA_STRICT_PATIENT_CHECK =
            "extra_bool_strict_patient_check";
    /**
     * Page titles in display order. setupViewPager switches on these strings to pick each
     * fragment, and initTabItems labels tab i with entry i, so the order here must stay the same
     * as the order of fragments.
     */
    private static final ArrayList<String> SERVICE_TAB_TITLES = new ArrayList<>(Arrays.asList(
            "问诊服务",
            "动态"
    ));

    @BindView(7326)
    public Toolbar toolbar;

    @BindView(7561)
    public ViewPager viewpager;

    @BindView(5782)
    public CoordinatorLayout coordinatorLayout;

    @BindView(5687)
    public ImageView ivDoctorHeaderImg;

    /**
     * Pinned title bar: faded in by onAppBarOffsetChanged as the header scrolls away, and padded
     * down by the status bar height in setupStatusBar.
     */
    @BindView(6015)
    public LinearLayout fastenTitleLL;

    /**
     * Gets a top margin equal to the status bar height in setupStatusBar, so the header content
     * starts below the translucent status bar.
     */
    @BindView(5892)
    public View doctorInfoUpLL;

    private DoctorDelivery doctorDelivery;

    @BindView(7413)

    public TextView tvDoctorDepart;

    @BindView(7415)

    public TextView tvDoctorName;

    @BindView(7414)

    public TextView tvDoctorJobDesc;

    @BindView(7365)

    public TextView tvDoctorNameInTitle;
    @BindView(7438)
    public TextView tvDoctorHospital;

    @BindView(7439)
    public TextView tvDoctorHospitalAnotherName;

    /**
     * Its measured height becomes baseInfoHeight in measureBaseInfo, which sets how far the header
     * must scroll before the pinned title is fully opaque.
     */
    @BindView(5883)
    public View doctorBaseInfoUpLL;

    @BindView(6040)

    public ImageView followDoctorIV;

    @BindView(6039)
    public ImageView foldIV;
    /**
     * Container of the fold arrow; showAskPeriod shows it only when the skill/intro text needs
     * more than two lines or its line count is unknown.
     */
    @BindView(6038)
    public View foldFL;
    @BindView(6070)
    public MyExpandableAppTextView goodAtAndFiledETV;

    /**
     * Shown only while the service page is selected; see updateSubmitBar.
     */
    @BindView(6328)
    public LinearLayout bottomSubmitLL;
    /**
     * Its image mirrors isFollowed: the completed icon while the doctor is in the user's list, the
     * plain icon otherwise.
     */
    @BindView(5493)
    public ImageView addDoctorIV;

    @BindView(7255)
    public TabLayout tabLayout;

    @BindView(5533)
    public AppBarLayout appBarLayout;

    /**
     * Made visible in showAskPeriod once doctor data has arrived.
     */
    @BindView(5693)
    public View clickShareLL;

    @BindView(5531)
    public ExpandableTextView announcementTV;

    @BindView(5530)
    public View announcementLL;
    /**
     * Filled once in setupViewPager in the order of SERVICE_TAB_TITLES; pageChangeListener indexes
     * it by page position, and results are pushed to every entry that implements a page callback
     * interface.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(7441)

    public TextView interrogationCount;

    @BindView(7432)

    public TextView goodAssessmentRate;

    @BindView(7428)

    public TextView fansNumTV;

    /**
     * The rest row, its divider and its text share one visibility, decided in showAskPeriod by the
     * doctor's reception status.
     */
    @BindView(6984)

    public View restRl;
    @BindView(6953)
    public View restLineView;
    @BindView(7511)

    public TextView restTv;
    /**
     * Tag shown for doctors with Xinjiang support; tapping it opens the journey dialog.
     */
    @BindView(6261)
    public ImageView ivTagSupportXj;
    @BindView(6347)

    public TextView llSupportBottomTips;
    /**
     * Coupon banner above the submit bar. Its text is chosen in updateSupportView, and its
     * visibility is applied there or in updateSubmitBar.
     */
    @BindView(6348)

    public LinearLayout llSupportXj;
    @BindView(6260)
    public ImageView ivSupportClose;
    @BindView(6919)
    public SmartRefreshLayout refreshLayout;
    /**
     * Set in showAskPeriod from VipUtils; initTabItems reads it to add the members-free subtitle
     * on the service tab.
     */
    private boolean isMember;
    /**
     * The selected page if it implements DoctorAskBaseView, otherwise null. It decides the submit
     * bar and receives the doctor ID on each reload.
     */
    private DoctorAskBaseView pageCallback;
    /**
     * Latest progress from showInterrogationInfo. submitQuestion reads it to tell whether a
     * consultation is ongoing, and it is handed to the round-limited activity.
     */
    private InterrogationInfo interrogationInfo;
    /**
     * Null until the first showAskPeriod; share, follow, EventBus and reception handlers check for
     * null before using it.
     */
    public DoctorInfo doctorInfo;
    /**
     * Created with the first ShareInfo received and reused for later shares; destroyed in
     * onDestroy.
     */
    private SharePopWindow sharePopWindow;
    /**
     * Cached after it first arrives, so later share taps skip the presenter request.
     */
    private ShareInfo shareInfo;
    public AskPeriod askPeriod;

    /**
     * Add-to-my-doctors state for addDoctorIV. It is separate from doctorInfo.isFollow, which
     * drives followDoctorIV.
     */
    private boolean isFollowed = false;
    private boolean pendingFollowSync = false;
    /**
     * Starts at 200dp in initViews and is replaced by the measured header height after each layout
     * change.
     */
    private int baseInfoHeight = 0; // 上基础信息部分的高度
    /**
     * Set to 45dp in initViews.
     */
    private int titleTriggerHeight = 0;// 小于这个高度时不显示处部分的顶部标题
    /**
     * Set by the banner's close button and reset to false at the start of each showAskPeriod, so
     * the banner can come back after a reload.
     */
    private boolean supportDialogClosed = false;
    /**
     * Whether the banner should appear; updateSubmitBar applies it only while the service page is
     * selected.
     */
    private boolean supportXjShown;
    /**
     * Both coupon flags arrive through separate presenter callbacks and are only combined in
     * updateSupportView, which can run after either one.
     */
    private boolean hasExclusiveCoupon = false;
    private boolean hasConsultCoupon = false;
    private boolean fromMedicalInsurance = false;

    /**
     * On each page change, recomputes pageCallback from the fragment at that position, sends an
     * analytics click named after the page type, then updates the submit bar.
     */
    private ViewPager.OnPageChangeListener pageChangeListener  = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (fragments.get(position) instanceof DoctorAskBaseView) {
                pageCallback = (DoctorAskBaseView)fragments.get(position);
            } else {
                pageCallback = null;
            }

            // The doctor ID comes from doctorDelivery, so analytics works even before doctorInfo
            // has loaded.
            if (doctorDelivery != null) {
                if (pageCallback instanceof DoctorServiceFragment) {
                    AnalyticsEvents.trackDoctorTypeClick(doctorDelivery.getDoctorId(), "问诊服务");
                } else if (pageCallback instanceof DoctorFeedsFragment) {
                    AnalyticsEvents.trackDoctorTypeClick(doctorDelivery.getDoctorId(), "动态");
                }
            }

            updateSubmitBar();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Keeps the title colour in step with selection: black for the selected tab, the grey colour
     * for the others.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        @SensorsDataInstrumented
        public void onTabSelected(TabLayout.Tab tab) {
            setTabTitleColor(tab,R.color.mi_color_black);
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setTabTitleColor(tab,R.color.mi_color_80);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public DoctorInfoView getPresenter() {
        // Builds a new presenter bound to this activity as its view each time it is called.
        return new DoctorDetailPresenter(this);
    }

    @Override
    public int getLayout() {
        // Turns on the base class's progress bar flag as a side effect of supplying the layout.
        showProgressBar = true;
        return R.layout.mi_activity_doctor_detail;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void initData() {
        // Registered here for AttentionStateBean events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The doctor ID is resolved in priority order: a parcelable DOCTOR_DELIVERY extra, then a
        // doctorId string extra, then a doctorId query parameter on the launch URI.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            doctorDelivery = bundle.getParcelable("DOCTOR_DELIVERY");
            fromMedicalInsurance = bundle.getBoolean(EXTRA_FROM_MEDICAL_INSURANCE);

            // With extras but no delivery, a delivery is still built around whatever ID was found,
            // even a null one.
            if (doctorDelivery == null) {
                String id = getIntent().getStringExtra("doctorId");
                if (id == null && getIntent().getData() != null) {
                    id = getIntent().getData().getQueryParameter("doctorId");
                }
                doctorDelivery = DoctorDelivery.newBuilder()
                        .doctorId(id)
                        .build();
            }
        } else if (getIntent().getData() != null) {
            // Launched from a link without extras: the ID comes only from the URI query.
            String id = getIntent().getData().getQueryParameter("doctorId");
            doctorDelivery = DoctorDelivery.newBuilder()
                    .doctorId(id)
                    .build();
        } else {
            // Neither extras nor a URI: shows a "doctor ID is empty" toast and finishes, leaving
            // doctorDelivery null so initViews returns early.
            ToastUtils.show(ContextManager.getContext(), "医生Id为空");
            finish();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Guards against the finishing path in initData, where no doctor could be identified.
        if (doctorDelivery == null) {
            return;
        }
        AnalyticsEvents.trackHealthDoctorPageView(this, R.string.app_doctordetail_b, "医生详情页");

        titleBar.setVisibility(View.GONE);

        // Pull-down refresh calls onRefreshRequest, which reloads the doctor through the
        // presenter.
        refreshLayout.setRefreshHeader(new JkHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new JkFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setEnableLoadmore(false);//禁止上拉加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onRefreshRequest);

        // The progress bar's retry action reloads the same doctor, for example after
        // clearDoctorInfo shows the no-network state.
        progressBar.setRepeatLoadDataListener(this::reloadData);

        tvDoctorName.getPaint().setFakeBoldText(true);
        // Converted to pixels for the current density, for example 45dp becomes 135px and 200dp
        // becomes 600px at a density of 3.
        titleTriggerHeight = ScreenUtils.dpToPx(this, 45.0F);
        baseInfoHeight = ScreenUtils.dpToPx(this, 200.0F);
        // The cast picks the OnOffsetChangedListener overload for the method reference.
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        String page = getIntent().getStringExtra(FROM_TYPE_PAGE);
        if (!TextUtils.isEmpty(page)) {
            AnalyticsEvents.trackHealthDoctorPageViewWithKey(getString(R.string.doctor_name_frompage_b), page);
        }

        // The pager must have its adapter before setupTabs, because setupWithViewPager creates one
        // tab per adapter page and initTabItems then walks those tabs.
        setupViewPager();
        setupTabs();
    }

    /**
     * Also called again from setupTabsIfMember once doctor data shows membership;
     * setupWithViewPager then rebuilds the tabs and initTabItems adds the members-free subtitle.
     */
    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setupWithViewPager(viewpager);
        initTabItems();
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
    }

    private void setupViewPager() {
        // Each known title maps to its fragment built with the doctor ID; an unknown title would
        // get an empty Fragment so positions still line up.
        for (String title : SERVICE_TAB_TITLES) {
            Fragment fragment;
            switch (title) {
                case "问诊服务":
                    fragment = DoctorServiceFragment.createWithDoctorId(doctorDelivery.getDoctorId());
                    break;
                case "动态":
                    fragment = DoctorFeedsFragment.newInstance(doctorDelivery.getDoctorId());
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
            fragments.add(fragment);
        }

        HealthPagerAdapter adapter = new HealthPagerAdapter(getSupportFragmentManager(),
                fragments,
                SERVICE_TAB_TITLES);
        // With the limit equal to the page count (two), both pages are kept alive and can receive
        // showAskSchedule and showAskInfo pushes while off screen.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(pageChangeListener);
        if (adapter.getCount() > 0) {
            // ViewPager does not report the initial page to listeners added this way, so page 0 is
            // reported by hand to set pageCallback and the submit bar.
            pageChangeListener.onPageSelected(0);
        }
    }

    /**
     * Gives each tab the custom layout with a title and an optional subtitle.
     */
    private void initTabItems() {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.mi_tab_item);
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
            TextView subTitle = (TextView) tab.getCustomView().findViewById(R.id.subTitle);
            title.setText(SERVICE_TAB_TITLES.get(i));
            // The subtitle is shown only on the service tab and only when isMember is true; every
            // other tab hides it.
            if (SERVICE_TAB_TITLES.get(i) == "问诊服务" && isMember) {
                subTitle.setText("(会员免费)");
                subTitle.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
            }
            // The selection listener is attached only after this loop, so the first tab's selected
            // colour and tracking are applied by calling it directly.
            if (i == 0) {
                tabSelectedListener.onTabSelected(tab);
            }

        }
    }

    /**
     * Returns quietly if the tab has no custom view or no title view.
     */
    private void setTabTitleColor(TabLayout.Tab tab, @ColorRes int color) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView title = (TextView) customView.findViewById(R.id.title);
        if (title == null) {
            return;
        }

        title.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setupStatusBar() {

        // 让内容填充到状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // 获取状态栏的高度
        int statusBarHeight = getStatusBarHeight(this);
        // The platform dimension lookup can yield 0; 20dp is used instead so the views still clear
        // the status bar.
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.dpToPx(this, 20.0F);
        }

        // 将状态栏的高度分别设置给titleBar
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // The margin is applied only when the params are of the expected parent type; otherwise
        // the view is left as it is.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
            titleBar.setLayoutParams(params);
        }
        params = doctorInfoUpLL.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
            doctorInfoUpLL.setLayoutParams(params);
        }
        // Padding rather than margin is used here so the pinned bar's background still fills the
        // area behind the status bar.
        fastenTitleLL.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels.
     */
    private int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }


    /**
     * Puts the toggle label into its "full text" state and limits goodAt to three lines;
     * collapseGoodAtText sets the opposite state.
     */
    private void showAllArticleText(final TextView showAllArticle, TextView goodAt) {
        // 全文
        showAllArticle.setText(R.string.mi_all_article);
        goodAt.setMaxLines(3);
    }

    /**
     * Tracks the share click only when doctor data exists, but shares either way.
     */
    @OnClick(5693)
    public void shareDoctorInfo() {
        if (doctorInfo != null) {
            AnalyticsEvents.trackDoctorTypeClick(String.valueOf(doctorInfo.getUserId()), "分享");
        }
        shareDoctor();
    }

    @OnClick(6038)
    public void foldGoodAtAndFiled() {
        toggleGoodAt();
    }

    /**
     * Requires login. When logged out, LoginHelper later runs followDoctorAfterLogin, which comes
     * back here. Based on doctorInfo.isFollow, it calls presenter.showConsultResult with the
     * doctor's user ID and name when not yet followed, or presenter.showNotice with the delivery's
     * doctor ID when already followed.
     */
    @OnClick(6040)
    public void followDoctor() {

        if (!AccountService.getInstance2().isLoggedIn()) {
            LoginHelper.loginOrRun(this::followDoctorAfterLogin);
            return;
        }
        if (doctorInfo == null) {
            return;
        }

        if (doctorInfo != null) {
            AnalyticsEvents.trackDoctorTypeClick(String.valueOf(doctorInfo.getUserId()), "关注医生动态");
        }

        if (!doctorInfo.isFollow()) {
            presenter.showConsultResult(1, doctorInfo.getUserId(), doctorInfo.getRealName());
        } else {
            presenter.showNotice(1, doctorDelivery.getDoctorId());
        }
    }

    /**
     * The logged-in user is not needed here; the method simply repeats the original action.
     */
    private void followDoctorAfterLogin(UserInfo result) {
        followDoctor();
    }

    /**
     * The header's back button and the pinned title's back button both just finish the activity.
     */
    @OnClick(5691)
    public void clickBack() {
        finish();
    }

    @OnClick(5690)
    public void clickBackFasten() {
        finish();
    }

    @OnClick(5692)
    public void clickShareFasten() {
        shareDoctor();
    }

    /**
     * Without cached share info, asks the presenter via showDoctorInfo, passing doctorInfo even if
     * it is still null; otherwise reopens the popup through showShareInfo.
     */
    private void shareDoctor() {
        if (shareInfo == null) {
            presenter.showDoctorInfo(doctorInfo);
        } else {
            showShareInfo(shareInfo);
        }
    }

    @OnClick(5493)
    public void addDoctor() {
        toggleAddDoctor();
    }

    /**
     * Requires login and retries after it as followDoctor does. The patient ID comes from the
     * logged-in account. isFollowed selects showConsultStatus, tracked as a follow, or
     * showAppointment, tracked as an unfollow.
     */
    private void toggleAddDoctor() {
        if (!AccountService.getInstance2().isLoggedIn()) {
            LoginHelper.loginOrRun(this::addDoctorAfterLogin);
            return;
        }

        if (doctorDelivery != null) {
            AnalyticsEvents.trackDoctorTypeClick(doctorDelivery.getDoctorId(), "添加到我的医生");
        }

        UserInfo userInfo = AccountService.getInstance2().getUserInfo();
        String patientId = userInfo.getUserid();
        if (!isFollowed) {
            presenter.showConsultStatus(doctorDelivery.getDoctorId(), patientId);
            AnalyticsEvents.trackDoctorInfoDetailPage(this, R.string.focus_doctor_aop, "关注医生");
        } else {
            presenter.showAppointment(doctorDelivery.getDoctorId(), patientId);
            AnalyticsEvents.trackDoctorInfoDetailPage(this, R.string.unfollow_doctor_app, "取消关注");
        }
    }

    private void addDoctorAfterLogin(UserInfo result) {
        addDoctor();
    }

    /**
     * Returns null until showAskPeriod has run.
     */
    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    /**
     * The expand listener set in showAskPeriod swaps the arrow icon and remeasures the header
     * after each toggle.
     */
    private void toggleGoodAt() {
        if (goodAtAndFiledETV != null) {
            goodAtAndFiledETV.toggle();
        }
    }

    private void collapseGoodAtText(final TextView showAllArticle, TextView goodAt) {
        // 收缩
        showAllArticle.setText(R.string.mi_hide);
        goodAt.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public void showErrorMessage(String msg) {
        // The message is passed to MiProblemDetailsActivity with a null third argument.
        MiProblemDetailsActivity.start(this, msg, null);
    }

    /**
     * Caches the info for later share taps. The popup is built only on the first call and is
     * anchored to the refresh layout.
     */
    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        if (sharePopWindow == null) {
            sharePopWindow = new SharePopWindow(this, this.shareInfo);
        }
        sharePopWindow.show(refreshLayout);
        AnalyticsEvents.trackDoctorInfoDetailPage(this, R.string.share_doctor_app, "分享");
    }

    /**
     * On success, marks the doctor as added, swaps the icon, shows an "added" toast and broadcasts
     * isFollow=true; on failure only shows a toast.
     */
    @Override
    public void setFavorite(boolean success) {
        if (success) {
            isFollowed = true;
            addDoctorIV.setImageResource(R.mipmap.mi_add_doctor_completed);
            ToastUtils.show(ContextManager.getContext(), "添加成功");
            sendAttentionMessage(true);
        } else {
            ToastUtils.show(ContextManager.getContext(), "添加失败");
        }
    }

    /**
     * The reverse of setFavorite: success marks the doctor as not added, restores the plain icon
     * and broadcasts isFollow=false.
     */
    @Override
    public void setFollowed(boolean success) {
        if (success) {
            isFollowed = false;
            addDoctorIV.setImageResource(R.mipmap.mi_add_doctor);
            ToastUtils.show(ContextManager.getContext(), "取消添加成功");
            sendAttentionMessage(false);
        } else {
            ToastUtils.show(ContextManager.getContext(), "取消添加失败");
        }
    }

    /**
     * Forwards a consult request to the presenter. It returns early for a doctor whose status is
     * 2, and otherwise tells the presenter whether a consultation is already ongoing.
     */
    public void submitQuestion(int bizType) {

        // 用户状态为 2 表示医生已不在平台服务
        if (doctorInfo != null && doctorInfo.getUserStatus() == 2) {
            return;
        }
        // True only for the four listed progress states; for example, a DRAFT progress gives true,
        // while a null interrogationInfo or any other state gives false.
        boolean interrogationing = false;
        if (interrogationInfo != null) {
            switch (interrogationInfo.getProgress()) {
                case HAVE_VISIT:
                case HAVE_ASK_QUESTIONS:
                case ALREADY_ACCEPTS:
                case DRAFT:
                    interrogationing = true;
                    break;
                default:
                    break;
            }
        }

        presenter.showConsultation(doctorInfo, doctorDelivery.getDoctorId(), interrogationing, bizType);
    }

    @Override
    public void showInterrogationInfo(InterrogationInfo info) {
        this.interrogationInfo = info;
        dispatchInterrogationInfo();
    }

    /**
     * When the screen is hidden, stops any running refresh or load-more animation; onPause calls
     * this with false.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (!isVisible && refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 展示医生详情
     */
    @Override
    public void showAskPeriod(DoctorInfo doctorInfo, AskPeriod askPeriod) {
        // Clears the loading state before filling the header, so a failed render below would still
        // leave the progress bar dismissed.
        progressBar.loadSuccess();
        titleBar.setVisibility(View.GONE);
        this.doctorInfo = doctorInfo;
        this.askPeriod = askPeriod;
        tvDoctorName.setText(doctorInfo.getRealName());
        tvDoctorNameInTitle.setText(this.doctorInfo.getRealName());

        if (!TextUtils.isEmpty(this.doctorInfo.getRealName())) {
            AnalyticsEvents.trackHealthDoctorPageView(this, R.string.doctor_detail_skip, this.doctorInfo.getRealName());
        }

        titleBar.setTitle(this.doctorInfo.getRealName());
        tvDoctorDepart.setText(this.doctorInfo.getDepartmentName());
        tvDoctorJobDesc.setText(this.doctorInfo.getDoctorTitle());

        tvDoctorHospital.setText(this.doctorInfo.getHospitalName());
        if (TextUtils.isEmpty(this.doctorInfo.getHospitalAlias())) {
            tvDoctorHospitalAnotherName.setVisibility(View.GONE);
        } else {
            tvDoctorHospitalAnotherName.setVisibility(View.VISIBLE);
            tvDoctorHospitalAnotherName.setText("（"+this.doctorInfo.getHospitalAlias()+"）");
        }

        if (!TextUtils.isEmpty(this.doctorInfo.getHeadImg())) {
            ImageRequest.with(this).url(this.doctorInfo.getHeadImg())
                    .transformation(new Transformation.TransformationBuilder().build())
                    .placeholderResId(R.mipmap.img_doctor_default)
                    .errorResId(R.mipmap.img_doctor_default)
                    .into(ivDoctorHeaderImg);
        }
        // Joins "【擅长】skill" and "【简介】intro" with a newline only when a skill part exists; for
        // example, an empty skill and intro X give just "【简介】X".
        StringBuilder goodAtStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.doctorInfo.getSkill())) {
            String goodAt = "【擅长】" + FormatUtils.stripLineBreaks(this.doctorInfo.getSkill());
            goodAtStringBuilder.append(goodAt);
        }
        if (!TextUtils.isEmpty(goodAtStringBuilder.toString())) {
            goodAtStringBuilder.append("\n");
        }
        if (!TextUtils.isEmpty(this.doctorInfo.getIntroduce())) {
            String introduce = "【简介】" + FormatUtils.stripLineBreaks(this.doctorInfo.getIntroduce());
            goodAtStringBuilder.append(introduce);
        }
        String goodAtString = goodAtStringBuilder.toString();
        if (TextUtils.isEmpty(goodAtString)) {
            goodAtAndFiledETV.setText("");
            goodAtAndFiledETV.setVisibility(View.GONE);
            foldFL.setVisibility(View.GONE);
        } else {
            goodAtAndFiledETV.setVisibility(View.VISIBLE);
            goodAtAndFiledETV.setText(goodAtString);
            // A count of -1 means the text view was missing and is treated like long text; more
            // than two lines shows the fold control.
            int lineCount = getGoodAtLineCount();
            if (lineCount == -1 || lineCount > 2) {
                foldFL.setVisibility(View.VISIBLE);
            } else {
                foldFL.setVisibility(View.GONE);
            }
            goodAtAndFiledETV.setExpandListener(new MyExpandableAppTextView.ExpandListener() {
                @Override
                public void onExpand(MyExpandableAppTextView view) {
                    foldIV.setImageResource(R.mipmap.mi_btn_details_unfold);
                    DoctorDetailActivity.this.postMeasureBaseInfo();
                }

                @Override
                public void onCollapse(MyExpandableAppTextView view) {
                    foldIV.setImageResource(R.mipmap.mi_btn_details_fold);
                    DoctorDetailActivity.this.postMeasureBaseInfo();
                }
            });
        }
        // A fresh load reopens the banner even if the user had closed it before.
        supportDialogClosed = false;
        // Each page that implements DoctorAskBaseView gets the doctor and schedule for its own
        // display.
        for (Fragment fragment : fragments) {
            if (fragment instanceof DoctorAskBaseView) {
                ((DoctorAskBaseView) fragment)
                        .showAskSchedule(this.doctorInfo, askPeriod);
            }
        }
        updateSupportView();
        // updateSupportView has already run above; isMember is computed after it and only then
        // used to rebuild the tabs.
        isMember = VipUtils.isConsultAvailable(this.doctorInfo);
        setupTabsIfMember();
        // A doctor with no consultations shows "none yet" in white for both the count and the
        // good-rating rate; real values are shown in yellow.
        if (this.doctorInfo.getAskCount() <= 0) {
            interrogationCount.setText("暂无");
            interrogationCount.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            interrogationCount.setText(String.valueOf(this.doctorInfo.getAskCount()));
            interrogationCount.setTextColor(ContextCompat.getColor(this, R.color.mi_color_ffe359));
        }
        if (this.doctorInfo.getAskCount() <= 0) {
            goodAssessmentRate.setText("暂无");
            goodAssessmentRate.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            // With consultations but an empty rate string, the rate is shown as 100.
            if (TextUtils.isEmpty(this.doctorInfo.getGoodAppraiseRate())){
                goodAssessmentRate.setText(String.valueOf("100"));
            }else {
                goodAssessmentRate.setText(String.valueOf( this.doctorInfo.getGoodAppraiseRate()));
            }
            goodAssessmentRate.setTextColor(ContextCompat.getColor(this, R.color.mi_color_ffe359));
        }
        if (this.doctorInfo.getFansCount() <= 0) {
            fansNumTV.setText("暂无");
            fansNumTV.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            // Below 10000 the plain number is shown; otherwise it is given in units of ten
            // thousand with one decimal, for example 12345 becomes 1.2345 and shows as "1.2万", and
            // 10000 shows as "1.0万".
            if (this.doctorInfo.getFansCount() < 10000) {
                fansNumTV.setText(String.valueOf( this.doctorInfo.getFansCount()));
            } else {
                float mFansNum = this.doctorInfo.getFansCount() / 10000f;
                DecimalFormat df = new DecimalFormat("#.0");
                String s = df.format(mFansNum);
                fansNumTV.setText(s + "万");
            }
            fansNumTV.setTextColor(ContextCompat.getColor(this, R.color.mi_color_ffe359));
        }
        String announcement = this.doctorInfo.getAnnouncement();
        if (TextUtils.isEmpty(announcement)) {
            announcementLL.setVisibility(View.GONE);
        } else {
            announcementLL.setVisibility(View.VISIBLE);
            announcementTV.setText(announcement);
        }
        // The added state is trusted only for a logged-in user; otherwise the plain icon is shown.
        if (AccountService.getInstance2().isLoggedIn() && this.doctorInfo.isPatientIsBindDoctor()) {
            addDoctorIV.setImageResource(R.mipmap.mi_add_doctor_completed);
            isFollowed = true;
        } else {
            isFollowed = false;
            addDoctorIV.setImageResource(R.mipmap.mi_add_doctor);
            if (pendingFollowSync) {
                pendingFollowSync = false;
                UserInfo userInfo = AccountService.getInstance2().getUserInfo();
                String patientId = userInfo.getUserid();
                presenter.showConsultStatus(doctorDelivery.getDoctorId(), patientId);
            }
        }

        int visibleFlag;
        // The rest row is hidden while the doctor is receiving patients and shown with the
        // reception description otherwise.
        if (this.doctorInfo.isReceptionStatus()) {
            visibleFlag = View.GONE;
        } else {
            visibleFlag = View.VISIBLE;
        }

        restRl.setVisibility(visibleFlag);
        restLineView.setVisibility(visibleFlag);
        restTv.setVisibility(visibleFlag);
        restTv.setText(this.doctorInfo.getReceptionDescription());

        ivTagSupportXj.setVisibility(this.doctorInfo.isSupportXinjiang() ?
                View.VISIBLE : View.GONE);

        clickShareLL.setVisibility(View.VISIBLE);

        // For a doctor with status 2, the rest text is replaced with a notice that the doctor no
        // longer serves on the platform.
        if (doctorInfo.getUserStatus() == 2) {
            restTv.setVisibility(View.VISIBLE);
            restTv.setText("医生已不在本平台服务，请联系其他医生");
        }

        // Remeasures after all text changes so the pinned title fade uses the new header height.
        postMeasureBaseInfo();
        updateFollowIcon();
    }

    private void setupTabsIfMember() {
        if (isMember) {
            setupTabs();
        }
    }

    /**
     * Picks the banner text in priority order: exclusive coupon, then Xinjiang support, then
     * consult coupon. For example, with both coupons and Xinjiang support, the exclusive-coupon
     * text wins. The banner stays hidden if it was closed, no doctor is loaded, or the doctor
     * offers neither picture nor round consults.
     */
    private void updateSupportView() {
        if (doctorInfo == null || supportDialogClosed) {
            supportXjShown = false;
            llSupportXj.setVisibility(View.INVISIBLE);
            return;
        }

        if (!doctorInfo.hasPicAsk() && !doctorInfo.hasRoundAsk()) {
            supportXjShown = false;
            llSupportXj.setVisibility(View.INVISIBLE);
            return;
        }

        // The showing branches leave visibility to updateSubmitBar, so the banner appears only on
        // the service page; the hiding branches set it directly.
        if (hasExclusiveCoupon) {
            llSupportBottomTips.setText("可使用专属限时问诊补贴券");
            supportXjShown = true;
            updateSubmitBar();
            return;
        }

        if (doctorInfo.isSupportXinjiang()) {
            llSupportBottomTips.setText("新疆患者限时补贴");
            supportXjShown = true;
            updateSubmitBar();
            return;
        }

        if (hasConsultCoupon) {
            llSupportBottomTips.setText("可使用专属问诊券");
            supportXjShown = true;
            updateSubmitBar();
            return;
        }

        supportXjShown = false;
        llSupportXj.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the service page shows the submit bar, and the banner appears with it when
     * supportXjShown is true; other pages hide both.
     */
    private void updateSubmitBar() {
        if (pageCallback instanceof DoctorServiceFragment) {
            bottomSubmitLL.setVisibility(View.VISIBLE);
            llSupportXj.setVisibility(
                    supportXjShown ? View.VISIBLE : View.INVISIBLE);
        } else {
            bottomSubmitLL.setVisibility(View.GONE);
            llSupportXj.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Draws the follow icon from doctorInfo.isFollow, which onMessageEvent updates from
     * broadcasts.
     */
    private void updateFollowIcon() {
        if (doctorInfo == null) {
            return;
        }

        if (doctorInfo.isFollow()) {
            followDoctorIV.setImageResource(R.mipmap.mi_follow_doctor_completed);
        } else {
            followDoctorIV.setImageResource(R.mipmap.mi_follow_doctor);
        }
    }

    /**
     * Needs both the doctor and the progress. showAskPeriod does not re-dispatch, so progress that
     * arrives before the doctor reaches the pages only on a later showInterrogationInfo.
     */
    private void dispatchInterrogationInfo() {
        if (doctorInfo == null || interrogationInfo == null) {
            return;
        }
        LogUtils.d(interrogationInfo
                .getProgress());

        for (Fragment fragment : fragments) {
            if (fragment instanceof DoctorAskInfoView) {
                ((DoctorAskInfoView) fragment).showAskInfo(interrogationInfo);
            }
        }
    }

    /**
     * Shows the "unfollow failed" toast and changes nothing else.
     */
    @Override
    public void showEmptyState() {
        ToastUtils.show(this, "取消关注失败");
    }

    /**
     * Shows the "unfollow succeeded" toast and broadcasts attention=false. Since this activity is
     * itself subscribed, onMessageEvent then updates its own follow icon.
     */
    @Override
    public void refreshPage() {
        if (doctorInfo == null) {
            return;
        }

        ToastUtils.show(this, "取消关注成功");
        EventBus.getDefault().post(new AttentionStateBean(String.valueOf(doctorInfo.getUserId()), false));
    }

    /**
     * Swaps the content for the title bar and the progress bar's no-network state, whose retry
     * action calls reloadData.
     */
    @Override
    public void clearDoctorInfo() {
        titleBar.setVisibility(View.VISIBLE);
        coordinatorLayout.setVisibility(View.GONE);
        fastenTitleLL.setVisibility(View.GONE);
        progressBar.noNet();
    }

    /**
     * Shows the "follow failed" toast only.
     */
    @Override
    public void onRefreshComplete() {
        ToastUtils.show(this, "关注失败");
    }

    /**
     * Code 3 opens the round-limited description screen. Any other code opens a submit screen
     * chosen by the MEDICAL_INSURANCE_CODE extra: without it, the MiZallaNex flow; with it, one of
     * two insurance submit activities.
     */
    @Override
    public void showStatusCode(int code) {
        String medicalInsuranceCode =
                getIntent().getStringExtra("MEDICAL_INSURANCE_CODE");
        if (code == 3) {
            MiRoundLimitedAskDescActivity.launch(this,
                    medicalInsuranceCode,
                    doctorInfo,
                    doctorDelivery,
                    interrogationInfo);
        } else {
            if (TextUtils.isEmpty(medicalInsuranceCode)) {
                if (doctorInfo != null && (hasActiveDelivery() || doctorInfo.isComeFromQr())) {
                    // Patient records are loaded first only for a flagged delivery or a doctor
                    // reached through a QR code; onDestroy clears this loader's callback.
                    PatientRecordLoader.getInstance().loadRecordsForCurrentUser(mActivity,
                            String.valueOf(doctorInfo.getUserId()), record ->
                                    startZallaNex(record)
                    );
                } else {
                    startZallaNex(null);
                }
                return;
            }

            // One specific insurance code selects the XJ online submit screen; any other non-empty
            // code uses the general insurance submit screen. Both take the PATIENT_INFO extra.
            if (TextUtils.equals(
                    medicalInsuranceCode, "tumushukeSMIOnline")) {
                PatientRecord patientRecord =
                        getIntent().getParcelableExtra("PATIENT_INFO");
                MiMedicalInsuranceXJOnlineAskSubmitQuestionActivity.launch(doctorInfo,
                        patientRecord,
                        medicalInsuranceCode);
            } else {
                PatientRecord patientRecord =
                        getIntent().getParcelableExtra("PATIENT_INFO");
                MiMedicalInsuranceAskSubmitQuestionActivity.launch(doctorInfo,
                        patientRecord,
                        medicalInsuranceCode);
            }
        }
    }

    /**
     * record may be null when no records were loaded first.
     */
    private void startZallaNex(PatientRecord record) {
        MiZallaNexActivity.start(this,
                doctorInfo,
                getIntent().getBooleanExtra(
                        EXTRA_STRICT_PATIENT_CHECK, false),
                getIntent().getStringExtra(EXTRA_BIZ_SUB_CODE),
                record,
                1);
    }


    /**
     * Pull-to-refresh and retry both reload the same doctor with the same insurance flag as the
     * first load.
     */
    private void onRefreshRequest(RefreshLayout refreshLayout) {
        loadDoctorDetail(doctorDelivery.getDoctorId(), fromMedicalInsurance);
    }

    private void reloadData() {
        loadDoctorDetail(doctorDelivery.getDoctorId(), fromMedicalInsurance);
    }

    /**
     * Asks the presenter for the doctor and also passes the doctor ID to the selected page, if it
     * implements the page callback. Runs on every resume, refresh and retry.
     */
    private void loadDoctorDetail(String doctorId, boolean fromMedicalInsurance) {
        presenter.showCheckResult(doctorId, fromMedicalInsurance);
        if (pageCallback != null) {
            pageCallback.showAskError(doctorId);
        }
    }

    /**
     * Stores the exclusive-coupon flag and recomputes the banner, whose result also depends on the
     * other flags.
     */
    @Override
    public void setLoadingVisible(boolean hasExclusiveCoupon) {
        this.hasExclusiveCoupon = hasExclusiveCoupon;
        updateSupportView();
    }

    /**
     * Stores the consult-coupon flag and recomputes the banner.
     */
    @Override
    public void setSubscribed(boolean hasConsultCoupon) {
        this.hasConsultCoupon = hasConsultCoupon;
        updateSupportView();
    }

    /**
     * Shows the "follow succeeded" toast and broadcasts attention=true, which this activity also
     * receives and uses to update its follow icon.
     */
    @Override
    public void onRetry() {
        if (doctorInfo == null) {
            return;
        }

        ToastUtils.show(this, "关注成功");
        EventBus.getDefault().post(new AttentionStateBean(String.valueOf(doctorInfo.getUserId()), true));
    }

    @Override
    public void onDestroy() {
        // The popup, the loader callback, the page listener and EventBus are all released before
        // the base class tears down.
        if (sharePopWindow != null) {
            sharePopWindow.destroy();
        }
        PatientRecordLoader.getInstance().clearCallback();
        viewpager.removeOnPageChangeListener(pageChangeListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus通知
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AttentionStateBean bus) {
        // Runs on the main thread. It ignores events for other doctors, matched by user ID as a
        // string, and all events while logged out; otherwise it stores the new follow state and
        // redraws the icon.
        if (doctorInfo == null) {
            return;
        }
        if (TextUtils.equals((bus.getDoctorId()), String.valueOf(doctorInfo.getUserId()))) {
            if (!AccountService.getInstance2().isLoggedIn()) {
                return;
            }
            doctorInfo.setFollow(bus.isAttention());
            updateFollowIcon();

        }
    }

    /**
     * Posts an android.os.Message carrying the source, follow state and doctor ID. It is a
     * different event type from AttentionStateBean, so onMessageEvent here does not receive it.
     */
    private void sendAttentionMessage(boolean isAttention) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("from", "relationInfo");
        bundle.putBoolean("isFollow", isAttention);
        bundle.putString("doctorId", doctorDelivery.getDoctorId());
        message.setData(bundle);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    /**
     * When logged in, asks the presenter again with the current doctorInfo, which may still be
     * null; onResume then also reloads, since it follows onRestart.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AccountService.getInstance2().isLoggedIn()) {
            presenter.showDoctorDetail(doctorInfo);
        }
    }

    @Override
    public void onResume() {
        // Also runs on first start, so this is where the initial doctor load happens.
        super.onResume();
        if (doctorDelivery != null) {
            loadDoctorDetail(doctorDelivery.getDoctorId(), fromMedicalInsurance);
        }
    }

    // 关闭问诊券补贴弹窗
    @OnClick(R.id.ivSupportClose)
    public void closeSupportDialog() {
        // Hides the banner until the next showAskPeriod resets supportDialogClosed.
        supportDialogClosed = true;
        supportXjShown = false;
        llSupportXj.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ivTagSupportXj)
    public void showHelpJourney() {
        List<HelpXinJiangJourney> journeys
                = presenter.getJourneys();
        if (journeys == null || journeys.isEmpty()) {
            return;
        }
        MiHelpJourneyDialog helpDialog = new MiHelpJourneyDialog(this, journeys);
        helpDialog.show();
    }

    @OnClick(R.id.restRl)
    public void startReceptionActivity() {
        if (doctorInfo != null) {
            ReceptionTimeActivity.start(mActivity, doctorInfo.getUserId() + "");
        }
    }

    private boolean hasActiveDelivery() {
        return doctorDelivery != null && doctorDelivery.isFlag();
    }

    /**
     * Once the scroll passes titleTriggerHeight, the pinned title fades in over the rest of the
     * header height. For example, with a trigger of 135px, a header of 600px and an offset of
     * -300, distance is 165 and alpha is 165/465, about 0.35; values outside 0 to 1 clamp to 1.
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        if (fastenTitleLL == null) {
            return;
        }

        if (Math.abs(verticalOffset) > titleTriggerHeight) {
            float distance = (float) (Math.abs(verticalOffset) - titleTriggerHeight);
            float titleTotalHeight = baseInfoHeight - titleTriggerHeight;
            float alpha = distance / titleTotalHeight;
            fastenTitleLL.setVisibility(View.VISIBLE);
            if (alpha >= 0 && alpha <= 1) {
                fastenTitleLL.setAlpha(alpha);
            } else {
                fastenTitleLL.setAlpha(1);
            }
        } else {
            fastenTitleLL.setVisibility(View.GONE);
        }
    }

    /**
     * Posting waits until the view has been laid out, so the measured height reflects text that
     * was just changed.
     */
    private void postMeasureBaseInfo() {
        if (doctorBaseInfoUpLL != null) {
            doctorBaseInfoUpLL.post(this::measureBaseInfo);
        }
    }

    private void measureBaseInfo() {
        int height = doctorBaseInfoUpLL.getMeasuredHeight();

        // Heights at or below the trigger are ignored, which keeps the fade denominator in
        // onAppBarOffsetChanged positive.
        if (height > titleTriggerHeight) { // 需要确保height大于收起的高度
            baseInfoHeight = height;
        }
    }

    /**
     * Returns -1 when the text view is missing; showAskPeriod treats that as long text.
     */
    private int getGoodAtLineCount() {
        if (goodAtAndFiledETV != null) {
            return goodAtAndFiledETV.getTextLineCount();
        }
        return -1;
    }

}
