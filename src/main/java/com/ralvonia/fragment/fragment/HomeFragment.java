/*
 * Drives the app's home screen: it binds its views, wires click and refresh listeners, and asks a
 * HomePresenter for data, which comes back through the show* callbacks and the video-list
 * callbacks. initData does the one-time setup: it sizes the two feature cards, requests
 * location-dependent icons and home data, registers a local broadcast receiver for new messages,
 * shows the remote-configured float entry and builds the short-video grid. Lifecycle methods keep
 * the resumed flag and the one-shot ad permission from isAdAllowed in step with
 * LevelDialogManager. Most clicks record an analytics event first, then open an activity, an
 * ARouter path or a URL through UrlMapRouter.
 */
package com.ralvonia.fragment.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.NotificationCenterNewActivity;
import com.ralvonia.doctor.activity.RecommendDoctorActivity;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.domain.HomeIcon;
import com.ralvonia.domain.HotDepartment;
import com.ralvonia.domain.RecommendDoctor;
import com.ralvonia.medicalinterrogation.entity.HomeFloatConstant;
import com.ralvonia.medicalinterrogation.ui.delivery.DoctorDelivery;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDepartmentSortActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorDetailActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.DoctorListActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MedicalInterrogationActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiScanPrescriptionActivity;
import com.ralvonia.shortvideo.bean.VideoListBean;
import com.ralvonia.shortvideo.bean.VideoRecordBean;
import com.ralvonia.ui.widget.CircularImageView;
import com.ralvonia.ui.widget.IconTextView;
import com.ralvonia.ui.widget.seniorbanner.SeniorAdsLooper;
import com.ralvonia.ui.widget.seniorbanner.SeniorViewPager;
import com.ralvonia.ui.widget.taglayout.FlowLayout;
import com.ralvonia.ui.widget.taglayout.TagFlowLayout;
import com.ralvonia.ui.window.ProgressBarView;
import com.ralvonia.view.HomeHeader;
import com.ralvonia.view.SecretDialog;
import com.ralvonia.view.widget.RecyclerViewBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.LocationHelper;
import app.util.PermissionUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.image.BannerConverter;
import app.image.NetworkUtils;

import app.adapter.CommonIllnessTagAdapter;
import app.adapter.HomeIconAdapter;
import app.adapter.HotDepartmentAdapter;
import shortvideo.adapter.VideoListAdapter;

import g.w.pagebase.BaseAdFragment;
import g.w.imageloader.ImageRequest;
import com.app.ui.widget.listener.AdsImageLoader;
import app.ui.banner.BannerItem;
import app.ui.banner.PageClickListener;
import app.network.remote.RemoteConstantFactory;
import app.notify.UrlMapRouter;
import app.disease.contract.HomeContract;
import app.home.presenter.HomePresenter;
import app.analytics.AnalyticsEvents;
import app.analytics.ClinicPrefs;
import app.constants.HomeSectionType;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import app.session.AppConfig;
import app.interrogation.nav.ChatNavigator;
import app.config.callback.HomeFloatApi;
import app.ui.widget.LevelDialogManager;
import video.list.contract.VideoListContract;
import com.app.video.list.data.VideoListCache;
import app.core.permission.PermissionManager;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.rorbin.badgeview.QBadgeView;

/**
 * 主页
 */
public class HomeFragment extends BaseAdFragment<HomeContract.HomePresenter> implements HomeContract.HomeView, VideoListContract.VideoListView {

    @BindView(R.id.banner)
    public SeniorAdsLooper banner; // 顶部轮播图

    @BindView(R.id.common_illness)
    public TagFlowLayout          commonIllnessTgl;   // 常见病布局

    @BindView(R.id.hot_department_flow_layout)
    public TagFlowLayout          hotDepartmentTfl;   // 热门科室布局

    @BindView(R.id.recommend_doctor_title_container)
    public View                   recommendDoctorTitleContainer;

    @BindView(R.id.hot_department_title_container)
    public View                   hotDepartmentTitleContainer;

    @BindView(R.id.doctor_one_name)
    public TextView               doctorOneName;      // 推荐医生-医生名称

    @BindView(R.id.doctor_one_title)
    public TextView               doctorOneTitle;     // 推荐医生-医生学科 & 职称

    @BindView(R.id.doctor_one_skill)
    public TextView               doctorOneSkill;     // 推荐医生-医生擅长

    @BindView(R.id.doctor_one_hospital)
    public TextView               doctorOneHospital;  // 推荐医生-医院名称

    @BindView(R.id.doctor_one_avatar)
    public CircularImageView      doctorOneAvatar;    // 第一位医生头像

    @BindView(R.id.receive_one_count)
    public TextView               receiveOneCount;    // 第一位医生已接诊数量

    @BindView(R.id.doctor_two_name)
    public TextView               doctorTwoName;      // 推荐医生-医生名称

    @BindView(R.id.doctor_two_title)
    public TextView               doctorTwoTitle;     // 推荐医生-医生学科 & 职称

    @BindView(R.id.doctor_two_skill)
    public TextView               doctorTwoSkill;     // 推荐医生-医生擅长

    @BindView(R.id.doctor_two_hospital)
    public TextView               doctorTwoHospital;  // 推荐医生-医院名称

    @BindView(R.id.doctor_two_avatar)
    public CircularImageView      doctorTwoAvatar;    // 第二位医生头像

    @BindView(R.id.recommend_doctor_one)
    public View                   recommendDoctorOne;

    @BindView(R.id.recommend_doctor_one_bg)
    public View                   recommendDoctorOneBg;

    @BindView(R.id.recommend_doctor_two)
    public View                   recommendDoctorTwo;

    @BindView(R.id.recommend_doctor_two_bg)
    public View                   recommendDoctorTwoBg;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout     refreshLayout;

    @BindView(R.id.messageIv)
    public IconTextView           messageIv;

    @BindView(R.id.receive_two_count)
    public TextView               receiveTwoCount;

    @BindView(R.id.homeIconRv)
    public RecyclerView           homeIconRv;

    @BindView(R.id.commonDiseasesBackgroundV)
    public View                   commonDiseasesBackgroundV;

    @BindView(R.id.homeToInterrogationIV)
    public View                   askIv;

    @BindView(R.id.medicalInsuranceBannerLooper)
    public RecyclerViewBanner     medicalInsuranceBannerLooper;

    @BindView(R.id.tv_good_assessment_rate_one)
    public TextView               goodAssessmentRateOne;

    @BindView(R.id.tv_good_assessment_rate_two)
    public TextView               goodAssessmentRateTwo;

    @BindView(R.id.homeScanQrcodeIV)
    public View                   homeScanQrcodeIV;

    @BindView(R.id.floatIV)
    public ImageView              floatIV;

    @BindView(R.id.miniDoctorClassesRecycleView)
    public RecyclerView           miniDoctorClassesRecycleView;

    @BindView(R.id.miniDoctorClassesTitleContainer)
    public Group                  miniDoctorClassesTitleContainer;

    /**
     * Created once, by the first setupMiniDoctorClasses call; later calls only notify it of
     * changes.
     */
    private VideoListAdapter          miniDoctorAdapter;
    /**
     * One list object shared by the video adapter, onVideoListLoaded, openShortVideoAt and
     * openDoctorDetailAt; it is refilled in place rather than replaced.
     */
    private ArrayList<VideoRecordBean> shortVideoList;

    /**
     * Set in onResume and cleared in onStop, each time just before updateRefreshState passes it to
     * LevelDialogManager.
     */
    private boolean resumed   = false; // 是否onResume
    /**
     * Cleared by the first isAdAllowed call, so only that call skips the visibility check.
     */
    private boolean firstLoad = true;  // 第一次是否可用广告

    /**
     * Size of the latest non-empty top-banner list; it stays 0 until banners arrive and is the
     * page index the page-0 handler in initData jumps to.
     */
    private int     bannerCount;
    private HomeIconAdapter homeIconAdapter;

    private MessageReceiver messageReceiver; // 接收到新消息更新UI的广播
    private QBadgeView        badgeView;            // 消息小红点控件
    /**
     * Created lazily by ensureSecretAccepted and reused on later resumes.
     */
    private SecretDialog secretDialog;
    /**
     * Special banners from the latest showBannersAndNotice call with a non-empty list;
     * openBannerAt and loadBannerImage index it by carousel position, so it has to be set before
     * that carousel calls back.
     */
    private List<HomeBannerBean.BannerListBean>      bannerList;

    /**
     * Besides returning the layout resource, sets two base-class progress options: a zero offset
     * and progress enabled.
     */
    @Override
    public int getLayoutId() {
        super.progressOffsetDp = 0;
        super.progressEnabled = true;
        return R.layout.fragment_home_constraunlayout;
    }

    /**
     * The fragment is passed twice because it implements both HomeContract.HomeView and
     * VideoListContract.VideoListView.
     */
    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }


    /**
     * One-time setup in a fixed order: configure views and listeners, size the cards, then request
     * data, register the message receiver, show the float entry and prepare the video grid.
     */
    @Override
    public void initData() {
        // 预留手机状态栏高度
        int paddingTop = ScreenUtils.getStatusBarHeight(ContextManager.getContext());
        refreshLayout.setPadding(0, paddingTop, 0, 0);
        refreshLayout.setEnableLoadmore(false); // 关闭加载更多
        refreshLayout.setRefreshHeader(new HomeHeader(getActivity())); // RefreshHeader 刷新
        // A pull gesture goes through onRefresh to reloadData, which asks the presenter for
        // refreshHome.
        refreshLayout.setOnRefreshListener(refreshLayout -> HomeFragment.this.onRefresh(refreshLayout)); // 刷新事件
        // Home icons use four columns; the analytics label in showIcons counts positions in this
        // grid from one.
        homeIconRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        AdsImageLoader adsImageLoader = (data, image) -> HomeFragment.this.loadBannerItem(data, image);

        // Each page's data is a BannerItem that wraps a BannerListBean; any tap opens the bean's
        // URL, and only the item at position 0 also records an analytics event.
        PageClickListener pageClickListener = (data, index) -> {
            BannerItem               bannerItem  = (BannerItem) data;
            HomeBannerBean.BannerListBean bannerBean = (HomeBannerBean.BannerListBean) bannerItem.getData();
            int                      position    = bannerItem.getPosition();
            if (position == 0) {
                AnalyticsEvents.trackHomepageFunctionItem("轮播图（上）", null, null);
            }
            UrlMapRouter.getInstance().open(bannerBean.getUrl(), null);
        };

        banner.setAdsLooperPicLoadListener(adsImageLoader);
        banner.setSeniorAdsItemClickListener(pageClickListener);

        // The lower special-banner carousel reports positions, and openBannerAt and
        // loadBannerImage look them up in bannerList.
        medicalInsuranceBannerLooper.setOnRvBannerClickListener(HomeFragment.this::openBannerAt);
        medicalInsuranceBannerLooper.setOnSwitchRvBannerListener((position, imageView) -> HomeFragment.this.loadBannerImage(position, imageView));

        // The inner pager is looked up by id inside the SeniorAdsLooper; if it is not found, no
        // page listener is attached and the page-0 redirect never happens.
        SeniorViewPager viewPager = banner.findViewById(R.id.ui_banner_vp);
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With no adapter there are no pages, so nothing is redirected.
                    if (viewPager.getAdapter() == null) {
                        return;
                    }
                    //下标为0的item选中时，跳转到真实的第一个
                    if (position == 0) {
                        // Calls the looper with bannerCount as the page; with three banners this
                        // is onPageSelected(3). Any exception the looper throws is caught and
                        // ignored.
                        try {
                            SeniorAdsLooper loopAdView = banner;
                            loopAdView.onPageSelected(bannerCount);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // 热门科室点击进入对应科室下的医生列表
        hotDepartmentTfl.setOnTagClickListener((view, position, parent) -> {
            AnalyticsEvents.trackHomepageFunctionItem("科室-热门科室", null, null);
            HotDepartment hotDepartment = (HotDepartment) view.getTag();
            ChatNavigator.openDoctorList(hotDepartment.getId(), null, hotDepartment.getName(), "首页-热门科室-科室名称");
            return false;
        });

        // 常用病点击进入对应常用病下医生列表
        commonIllnessTgl.setOnTagClickListener(this::onCommonIllnessClick);

        // Card height in dp: take the screen width in dp, subtract 40, halve it, then scale by
        // 186/328 and truncate. For a 360 dp screen: (360 - 40) / 2 = 160, and 160 × 186 / 328 ≈
        // 90.7, giving 90 dp, which is then converted back to pixels.
        int screenWidth   = ScreenUtils.pxToDp(ContextManager.getContext(), ScreenUtils.getScreenWidth(ContextManager.getContext()));
        int cardHeightDp  = (int) ((screenWidth - 40) / 2.0f * 186f / 328);
        int cardHeightPix = ScreenUtils.dpToPx(ContextManager.getContext(), cardHeightDp);
        ViewGroup.LayoutParams scanQrcodeLayoutParams = homeScanQrcodeIV.getLayoutParams();
        // The scan card and the ask card get the same pixel height.
        scanQrcodeLayoutParams.height = cardHeightPix;
        homeScanQrcodeIV.setLayoutParams(scanQrcodeLayoutParams);

        ViewGroup.LayoutParams askLayoutParams = askIv.getLayoutParams();
        askLayoutParams.height = cardHeightPix;
        askIv.setLayoutParams(askLayoutParams);

        // 请求位置信息, 获取首页数据
        if (presenter != null) {
            // requestLocationIfNeeded decides when presenter.requestIcons runs: right away, or
            // after a location fix arrives. requestHomeData does not wait for it.
            requestLocationIfNeeded();
            presenter.requestHomeData();
        }

        // 注册BroadCast接收到新消息通知
        registerMessageReceiver();

        // 显示首页运营浮窗
        showFloatEntry();
        // Builds the video grid around the shared, still-empty list; onVideoListLoaded fills that
        // list later.
        setupMiniDoctorClasses();

    }

    @SensorsDataInstrumented
    private void onFloatClick(HomeFloatConstant floatConstant, View view) {
        AnalyticsEvents.trackHomepageView(activity, R.string.live_streaming_b, "示例名医说");
        UrlMapRouter.getInstance().open(floatConstant.getMainFloat(), null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The tapped tag view holds the keyword string as its tag; that keyword becomes the search
     * word of a DoctorDelivery for the doctor list.
     */
    private boolean onCommonIllnessClick(View view, int position, FlowLayout parent) {
        AnalyticsEvents.trackHomepageFunctionItem("常见病", null, null);
        String keyword = (String) view.getTag();
        // 进入医生列表
        DoctorListActivity.startWithDelivery(getActivity(), false, new DoctorDelivery.Builder().searchWord(keyword).build());
        return false;
    }

    @Override
    public void onActivityCreated(@androidx.annotation.Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // Shows the no-network page if the device reports no connection before any data arrives;
        // the presenter is marked as refreshing in both cases.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoNetwork();
        }
        presenter.setRefreshing(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same LocalBroadcastManager that registerMessageReceiver used.
        // messageReceiver is still null if registration was skipped for lack of an activity, and
        // the null check covers that case.
        super.onDestroy();
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Dialog state is updated on every hide or show; the recommended doctors are requested
        // again only when the fragment becomes visible.
        super.onHiddenChanged(hidden);
        updateRefreshState();
        if (!isHidden()) {
            presenter.requestDoctors();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the recommended doctors again on every resume, through a presenter null check.
        refreshPresenter();
        // resumed has to be true before updateRefreshState runs below, so the dialog manager sees
        // the page as resumed.
        resumed = true;
        // Newer privacy terms (checked while the splash shows) clear the consent: ask again here.
        ensureSecretAccepted();
        updateRefreshState();
        // A fragment hidden with hide() can still be resumed, so the page view is tracked only
        // while it is visible.
        if (isVisible()) {
            AnalyticsEvents.trackHealthDoctorPageView(activity, R.string.health_doctor_home_page_b, "首页");
        }
    }

    private void refreshPresenter() {
        if (presenter != null) {
            presenter.requestDoctors();
        }
    }

    /**
     * Each call consumes isAdAllowed once. The first call after creation reports ads as allowed
     * even when the fragment is not visible; later calls follow isVisible(). The top dialog is
     * shown after the states are updated.
     */
    private void updateRefreshState() {
        LevelDialogManager.getInstance().updateDialogStates(resumed, isAdAllowed());
        LevelDialogManager.getInstance().showTopDialog(); // 显示首个等级弹窗
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared before updateRefreshState so the dialog manager sees the stopped state.
        resumed = false;
        updateRefreshState();
    }

    /**
     * The loading flag drives the message badge on messageIv: true shows the badge and false hides
     * it.
     */
    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showMessageBadge();
        } else {
            hideMessageBadge();
        }
    }

    @Override
    public void repeatLoadData() {
        // Restarts the progress indicator and marks the presenter as refreshing, the same flag
        // onActivityCreated sets.
        progressBar.startLoading();
        presenter.setRefreshing(true);
    }

    /**
     * Every call clears firstLoad, including the calls from updateRefreshState. For example,
     * onHiddenChanged calls first and gets true; a second call while hidden gets false.
     */
    @Override
    public boolean isAdAllowed() {
        boolean isAdAllowed = !firstLoad ? isVisible() : true; // 首次调用总是允许, 之后仅在可见时允许
        firstLoad = false;
        return isAdAllowed;
    }

    /**
     * Adapts the refresh-layout callback to reloadData; the RefreshLayout argument is not used.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        reloadData();
    }

    @Override
    public void reloadData() {
        presenter.refreshHome();
    }

    /**
     * Each carousel is shown or hidden on its own, and a null or empty list hides it. Top beans
     * are converted to BannerItems and their count is saved in bannerCount. The special list is
     * kept in bannerList, and its indicator shows only with two or more entries.
     */
    @Override
    public void showBannersAndNotice(List<HomeBannerBean.BannerListBean> bannerBeans, List<HomeBannerBean.BannerListBean> specialBannerBeans) {
        if (bannerBeans != null && bannerBeans.size() > 0) {
            List<BannerItem> bannerItems = BannerConverter.toBannerItems(bannerBeans);
            bannerCount = bannerItems.size();
            banner.setDatas(bannerItems);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }

        if (specialBannerBeans != null && specialBannerBeans.size() > 0) {
            bannerList = specialBannerBeans;
            medicalInsuranceBannerLooper.isShowIndicator(bannerList.size() > 1);
            medicalInsuranceBannerLooper.setRvBannerData(bannerList);
            medicalInsuranceBannerLooper.setVisibility(View.VISIBLE);
        } else {
            medicalInsuranceBannerLooper.setVisibility(View.GONE);
        }
    }


    @Override
    public void showIcons(ArrayList<HomeIcon> icons) {
        // The adapter and its click listener are created on the first call; later calls only
        // replace the icon data.
        if (homeIconAdapter == null) {
            homeIconAdapter = new HomeIconAdapter(activity, icons, (homeIcon, position) -> {
                // The label uses position + 1, so the first icon is tagged as position 1.
                AnalyticsEvents.trackHomepageFunctionItem(homeIcon.getTitle() + "（八图标位置" + (position + 1) + "）", null, null);
                UrlMapRouter.getInstance().open(homeIcon.getJumpUrl(), null);
            });
            homeIconRv.setAdapter(homeIconAdapter);
        } else {
            homeIconAdapter.setData(icons);
        }
    }

    @Override
    public void hideRefresh() {
        // Hides only the common-illness background; showKeywords makes it visible again.
        commonDiseasesBackgroundV.setVisibility(View.GONE);
    }

    @Override
    public void showDepartments(List<HotDepartment> hotDepartments) {
        // A new adapter is built on each call and replaces the previous tags; requestLayout makes
        // the flow layout measure the new tags.
        hotDepartmentTfl.setVisibility(View.VISIBLE);
        hotDepartmentTitleContainer.setVisibility(View.VISIBLE);
        HotDepartmentAdapter hotDepartmentAdapter = new HotDepartmentAdapter(hotDepartments);
        hotDepartmentTfl.setAdapter(hotDepartmentAdapter);
        hotDepartmentTfl.requestLayout();
    }

    @Override
    public void showNoData() {
        // Hides only the hot-department block; the other sections keep their current state.
        hotDepartmentTfl.setVisibility(View.GONE);
        hotDepartmentTitleContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDoctors(List<RecommendDoctor> doctors) {
        // Ends the pull-to-refresh animation and the progress indicator before filling the cards.
        // If the fragment has no host activity, nothing else is done.
        onVisibilityChanged(false);
        progressBar.loadSuccess();
        FragmentActivity hostActivity = getActivity();
        if (hostActivity == null) return;

        // 第一位医生
        RecommendDoctor oneDoctor = doctors.get(0);
        recommendDoctorOneBg.setTag(oneDoctor);
        ImageRequest.with(hostActivity).load(oneDoctor.getHeadImg()).centerCrop().error(R.drawable.avatar_doctor_default).into(doctorOneAvatar);

        doctorOneName.setText(oneDoctor.getRealName());
        doctorOneTitle.setText(String.format(getString(R.string.st_split_st), oneDoctor.getDepartmentName(), oneDoctor.getDoctorTitle()));
        doctorOneSkill.setText(String.format(getString(R.string.good_at_st), oneDoctor.getSkill()));
        doctorOneHospital.setText(oneDoctor.getHospitalName());


        String oneGoodAppraise = oneDoctor.getGoodAppraiseRate();
        // A rate of exactly "0%" is shown as a no-reviews label; any other value is appended as
        // given, so "98%" appears after the rate prefix.
        if (TextUtils.equals("0%", oneGoodAppraise)) {
            goodAssessmentRateOne.setText("好评率：暂无评价");
        } else {
            goodAssessmentRateOne.setText("好评率：" + oneGoodAppraise);
        }
        receiveOneCount.setText(oneDoctor.getAskCount());

        // With fewer than two doctors, the second card and its text views are hidden. Otherwise
        // they are all made visible again, because an earlier call may have hidden them.
        if (doctors.size() < 2) {
            recommendDoctorTwo.setVisibility(View.GONE);
            doctorTwoName.setVisibility(View.GONE);
            doctorTwoTitle.setVisibility(View.GONE);
            doctorTwoSkill.setVisibility(View.GONE);
            doctorTwoHospital.setVisibility(View.GONE);
            recommendDoctorTwo.setVisibility(View.GONE);
        } else {
            recommendDoctorTwo.setVisibility(View.VISIBLE);
            doctorTwoName.setVisibility(View.VISIBLE);
            doctorTwoTitle.setVisibility(View.VISIBLE);
            doctorTwoSkill.setVisibility(View.VISIBLE);
            doctorTwoHospital.setVisibility(View.VISIBLE);
            recommendDoctorTwo.setVisibility(View.VISIBLE);
            // 第二位医生
            RecommendDoctor twoDoctor = doctors.get(1);
            // The doctor is stored on the background view so that startDoctorDetail can read it
            // back when the card is tapped.
            recommendDoctorTwoBg.setTag(twoDoctor);
            ImageRequest.with(hostActivity).load(twoDoctor.getHeadImg()).centerCrop().error(R.drawable.avatar_doctor_default).into(doctorTwoAvatar);
            doctorTwoName.setText(twoDoctor.getRealName());
            doctorTwoTitle.setText(String.format(getString(R.string.st_split_st), twoDoctor.getDepartmentName(), twoDoctor.getDoctorTitle()));
            doctorTwoSkill.setText(String.format(getString(R.string.good_at_st), twoDoctor.getSkill()));
            doctorTwoHospital.setText(twoDoctor.getHospitalName());

            String twoGoodAppraise = twoDoctor.getGoodAppraiseRate();
            if (TextUtils.equals("0%", twoGoodAppraise)) {
                goodAssessmentRateTwo.setText("好评率：暂无评价");
            } else {
                goodAssessmentRateTwo.setText("好评率：" + twoGoodAppraise);
            }
            receiveTwoCount.setText(twoDoctor.getAskCount());
        }

        // 设置可见性
        recommendDoctorOne.setVisibility(View.VISIBLE);
        recommendDoctorTitleContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError(Throwable throwable) {
        onVisibilityChanged(false);
        // Timeouts, refused connections and unknown hosts show the no-network page. Any other
        // error hides the whole recommended-doctor section and marks loading as done, so the
        // progress indicator is cleared.
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            showNoNetwork();
        } else {
            recommendDoctorTitleContainer.setVisibility(View.GONE);
            recommendDoctorOne.setVisibility(View.GONE);
            recommendDoctorTwo.setVisibility(View.GONE);
            progressBar.loadSuccess();
        }
    }

    @Override
    public void showKeywords(List<String> keywords) {
        // Shows the tags together with the background that hideRefresh hides; a new adapter
        // replaces the previous keywords.
        commonIllnessTgl.setVisibility(View.VISIBLE);
        commonDiseasesBackgroundV.setVisibility(View.VISIBLE);
        CommonIllnessTagAdapter commonIllnessAdapter = new CommonIllnessTagAdapter(keywords);
        commonIllnessTgl.setAdapter(commonIllnessAdapter);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only the hidden case has an effect: it ends the refresh animation. showDoctors and
        // showLoadError pass false for exactly this.
        if (!visible) {
            refreshLayout.finishRefresh();
        }
    }

    private void showNoNetwork() {
        // Works on a local copy of the base-class progressBar and does nothing when it is null;
        // the no-network state shows a reload button.
        ProgressBarView progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.noNet(R.mipmap.mi_nonet_icon, "网络开小差了～", "重新加载",
                    com.ralvonia.ui.R.color.white, getResources().getDrawable(R.drawable.mi_shape_blue_4));
        }
    }

    private void showMessageBadge() {
        // An activity is needed to create the QBadgeView. The badge is built once, anchored to the
        // top-end corner of messageIv, and then reused by later calls and by hideMessageBadge.
        if (activity == null)
            return;
        if (badgeView == null) {
            badgeView = new QBadgeView(activity);
            badgeView.bindTarget(messageIv)
                    .setShowShadow(false)
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setGravityOffset(5, 5, true)
                    .setBadgeTextSize(10, true)
                    .setBadgePadding(5, true);
        }
        badgeView.setBadgeText("");
    }

    private void hideMessageBadge() {
        // Does nothing until showMessageBadge has created the badge.
        if (badgeView != null) {
            badgeView.hide(false);
        }
    }

    private void loadBannerItem(Object data, CircularImageView image) {
        // Skipped when there is no host activity. Otherwise the image gets a 5-unit corner radius,
        // its picture loaded with center crop and a default error image, a shadow background, and
        // 12 dp of bottom padding.
        if (getActivity() == null) return;
        image.setRadius(5);
        BannerItem               bannerItem = (BannerItem) data;
        HomeBannerBean.BannerListBean bannerBean = (HomeBannerBean.BannerListBean) bannerItem.getData();
        ImageRequest.with(getActivity())
                .load(bannerBean.getImageUrl())
                .error(R.drawable.img_banner_default)
                .centerCrop().into(image);
        image.setBackgroundResource(R.drawable.img_banner_shadows);
        image.setPadding(0, 0, 0, ScreenUtils.dpToPx(activity, 12));

    }

    @OnClick(R.id.messageIv)
    public void startMessageCenter() {
        AnalyticsEvents.trackHomepageFunctionItem("消息中心", null, null);
        // Opening the notification center goes through LoginHelper.loginOrRun, which passes a
        // UserInfo to the lambda.
        LoginHelper.loginOrRun(userInfo -> {
            openNotificationCenter(userInfo);
        });
    }

    @OnClick(R.id.homeToInterrogationIV)
    public void startAsk() {
        // Records three analytics events, then opens the consultation screen with
        // HomeSectionType.MY_INQUIRY as the source-page extra.
        AnalyticsEvents.trackHomepageFunctionItem("我要问诊", null, null);
        AnalyticsEvents.trackHomepageView(activity, R.string.need_consult_doctor_b, "我要问诊");
        AnalyticsEvents.trackHealthDoctorPageView(activity, R.string.need_consult_doctor_page_b, "我要问诊页");
        Intent intent = new Intent(getActivity(), MedicalInterrogationActivity.class);
        intent.putExtra("EXTRA_FROM_PAGE", HomeSectionType.MY_INQUIRY);
        startActivity(intent);
    }

    @OnClick({R.id.hot_department_more, R.id.doctor_department_title})
    public void startDoctorDepartment() {
        // The "more" link and the section title both open the department list, with HOT_OFFICE as
        // the source.
        AnalyticsEvents.trackHomepageFunctionItem("查看更多-热门科室", null, null);
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.section_page_frompage_b, "首页热门科室（查看更多）");
        DoctorDepartmentSortActivity.start(activity, true, HomeSectionType.HOT_OFFICE);
    }

    @OnClick({R.id.recommend_more, R.id.recommend_doctor_title})
    public void startRecommendDoctorActivity() {
        // Each tap on either view records two analytics events before the recommended-doctor list
        // opens.
        AnalyticsEvents.trackHomepageFunctionItem("医生信息-热区（名医推荐）", null, null);
        AnalyticsEvents.trackHomepageFunctionItem("查看更多-名医推荐", null, null);
        startActivity(new Intent(getActivity(), RecommendDoctorActivity.class));
    }

    @OnClick({R.id.recommend_doctor_one_bg, R.id.recommend_doctor_two_bg})
    public void startDoctorDetail(View view) {
        // The tag is the RecommendDoctor that showDoctors stored on the tapped card background.
        RecommendDoctor oneDoctor    = (RecommendDoctor) view.getTag();
        String          oneDoctorId  = oneDoctor.getUserId();
        AnalyticsEvents.trackHomepageFunctionItem("医生信息-热区（名医推荐）", oneDoctorId, null);
        // The click is tracked before this check, so a doctor with no id still produces an event
        // but opens nothing.
        if (TextUtils.isEmpty(oneDoctorId)) return;
        Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
        intent.putExtra("DOCTOR_DELIVERY", DoctorDelivery.newBuilder().doctorId(oneDoctorId).build());
        startActivity(intent);
    }

    private void openBannerAt(int position) {
        // Looks up the tapped special banner in bannerList by carousel position; a null entry is
        // ignored, and the title is passed along with the URL.
        HomeBannerBean.BannerListBean bannerBean = bannerList.get(position);
        if (bannerBean == null) return;
        UrlMapRouter.getInstance().open(bannerBean.getUrl(), bannerBean.getTitle());
    }

    private void loadBannerImage(int position, AppCompatImageView imageView) {
        // Loads the special banner at this carousel position from bannerList, with a 4-unit corner
        // radius; the same default image serves as placeholder and error image.
        ImageRequest.with(imageView.getContext()).load(bannerList.get(position).getImageUrl())
                .placeholder(R.drawable.img_pop_default).error(R.drawable.img_pop_default).cornerRadius(4).into(imageView);
    }

    public void requestLocationIfNeeded() {
        // havePermission stays false when there is no host activity, and then the icons are
        // requested right away.
        boolean havePermission = false;
        if (getActivity() != null) {
            String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            havePermission = PermissionManager.hasPermissions(getActivity(), PERMISSIONS);
        }
        String longitude = AppConfig.getInstance().getCityLang();
        String latitude = AppConfig.getInstance().getCityLat();
        // A fix is requested only when PermissionManager reports both location permissions and
        // either stored coordinate is empty; onLocationReceived then requests the icons. In every
        // other case the icons are requested immediately, using whatever is stored.
        if (havePermission && (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude))) {
            LocationHelper.getInstance(getActivity()).requestLocation(this::onLocationReceived);
        } else {
            presenter.requestIcons();
        }
    }

    private void onLocationReceived(AMapLocation aMapLocation) {
        // Stores the fix in both AppConfig and ClinicPrefs, turning each double into a string by
        // concatenation; a longitude of 116.4 becomes "116.4". The province is what gets saved as
        // the city, and then the icons waiting on the location are requested.
        double longitude   = aMapLocation.getLongitude();//获取经度
        double latitude    = aMapLocation.getLatitude();//获取纬度
        String cityCodeStr = aMapLocation.getProvince(); // 省
        AppConfig.getInstance().setCity(cityCodeStr);
        AppConfig.getInstance().setCityLang(longitude + "");
        AppConfig.getInstance().setCityLat(latitude + "");
        ClinicPrefs.getInstance().setCityLang("" + longitude);
        ClinicPrefs.getInstance().setCityLat("" + latitude);
        presenter.requestIcons();
    }

    private void ensureSecretAccepted() {
        // If consent is recorded, the flag is written back as true. Otherwise a single
        // SecretDialog, created the first time it is needed, is shown on each resume while the
        // flag stays false.
        boolean isAgreeSelect = AppConfig.getInstance().isAgreeSelect();
        if (isAgreeSelect) {
            AppConfig.getInstance().setAgreeSelect(true);
        } else {
            if (secretDialog == null) {
                secretDialog = new SecretDialog(activity);
            }
            secretDialog.show();
        }
    }

    /**
     * 接收到新消息后更新当前页面
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any action other than the new-message action it was registered for, and
            // requests the doctors again only while a presenter exists.
            if ("BROADCAST_RECEIVED_NEW_MSG_ACTION".equals(intent.getAction())) {
                //接收到新消息后更新当前页面
                if (presenter != null) {
                    presenter.requestDoctors();
                }
            }
        }

    }

    private void registerMessageReceiver() {
        // Skipped when there is no host activity, which leaves messageReceiver null. Otherwise it
        // registers for the single new-message action with the app-local broadcast manager;
        // onDestroy undoes this.
        if (getActivity() == null) return;
        messageReceiver = new MessageReceiver(); // 初始化定义的消息类
        IntentFilter intentFilter = new IntentFilter(); // 创建一个消息过滤器
        intentFilter.addAction("BROADCAST_RECEIVED_NEW_MSG_ACTION"); // 设置过滤接收的action
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, intentFilter);
    }

    private void openNotificationCenter(UserInfo userInfo) {
        // The UserInfo from the login step is not needed to open the notification center.
        NotificationCenterNewActivity.Companion.start(activity);
    }

    // 执行扫医生码
    private void requestScanPermission(UserInfo userInfo) {
        // Asks for the camera permission. A refusal shows a toast, whatever isNeverAsk is; a grant
        // records a page view and launches the scan screen.
        PermissionUtils.requestPermissions(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onError(boolean isNeverAsk) {
                ToastUtils.show(activity, "扫码需要权限");
            }

            @Override
            public void onSuccess() {
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.scan_page_frompage_b, "首页");
                MiScanPrescriptionActivity.launch();
            }
        }, Manifest.permission.CAMERA);
    }

    // 打开短视频列表
    private void openShortVideoList() {
        // Opens the full short-video list by ARouter path, with no extras.
        ARouter.getInstance()
                .build("/shortvideo/SVVideoListActivity")
                .navigation();
    }

    // 点击扫医生码
    @OnClick(R.id.homeScanQrcodeIV)
    public void homeScanQrcode() {
        // Needs a host activity. After two analytics events, the scan goes through the login step
        // and then the camera permission request.
        if (getActivity() == null) return;
        AnalyticsEvents.trackHomepageFunctionItem("扫医生码", null, null);
        AnalyticsEvents.trackHomepageView(activity, R.string.sweep_doctor_code_b, "扫医生码");
        LoginHelper.loginOrRun(userInfo -> HomeFragment.this.requestScanPermission(userInfo));
    }

    public void showFloatEntry() {
        // Reads the float settings directly from a service proxy made by RemoteConstantFactory.
        // The float view is hidden when there are no settings or mainFloat is empty; otherwise it
        // is shown with a click listener bound to that HomeFloatConstant.
        HomeFloatApi             serviceProxy  = RemoteConstantFactory.getInstance().createServiceProxy(HomeFloatApi.class);
        HomeFloatConstant floatConstant = serviceProxy.getHomeFloat();
        if (floatConstant == null || TextUtils.isEmpty(floatConstant.getMainFloat())) {
            floatIV.setVisibility(View.GONE);
        } else {
            floatIV.setVisibility(View.VISIBLE);
            floatIV.setOnClickListener(v -> onFloatClick(floatConstant, v));
        }
    }

    private void openShortVideoAt(int position) {
        // Stores the current list in VideoListCache, then opens the short-video player by ARouter
        // path with the tapped index as sv_extra_position; the index refers to that stored list.
        VideoListCache.getInstance().setVideoList(shortVideoList);
        ARouter.getInstance().build("/shortvideo/SVShortVideoActivity")
                .withInt("sv_extra_position", position)
                .navigation();
    }

    // 打开指定位置视频所属医生的详情页
    private void openDoctorDetailAt(int position) {
        ArrayList<VideoRecordBean> videoList = shortVideoList;
        // Reads an item only if the list exists and the position is below its size, and ignores a
        // null record. The doctor id is sent as a string extra.
        if (videoList != null && position < videoList.size()) {
            VideoRecordBean item = shortVideoList.get(position);
            if (item == null) return;
            ARouter.getInstance().build("/medicalinterrogationshell/DoctorDetail")
                    .withString("doctorId", String.valueOf(item.getDoctorId()))
                    .navigation();
        }
    }

    @OnClick({R.id.bottomMoreClick, R.id.topMoreClick})
    public void startShortVideosActivity() {
        // Used by the bottom and top "more" views; bottomMoreClick and topMoreClick also end up
        // here after recording their own analytics labels.
        openShortVideoList();
    }

    @OnClick(R.id.searchTv)
    public void startSearchActivity() {
        AnalyticsEvents.trackHomepageFunctionItem("首页搜索框", null, null);
        DoctorListActivity.startWithSearchTitle(getActivity(), "首页顶部搜索框");
    }

    @OnClick(R.id.miniDoctorClass_moreIV)
    public void bottomMoreClick() {
        // Records the lower-section label, then opens the video list the same way
        // startShortVideosActivity does.
        AnalyticsEvents.trackHomepageFunctionItem("查看更多-名医小课堂（下）", null, null);
        startShortVideosActivity();
    }

    @OnClick(R.id.miniDoctorClass_refresh)
    public void topMoreClick() {
        // Records the upper-section label, then opens the video list the same way.
        AnalyticsEvents.trackHomepageFunctionItem("查看更多-名医小课堂（上）", null, null);
        startShortVideosActivity();
    }

    @Override
    public void onVideoListLoaded(@Nullable VideoListBean videoList, boolean isLoadMore, int firstVideoIndex) {
        // Shows the section, then refills the shared list in place rather than assigning a new
        // one, because setupMiniDoctorClasses gave this object to the adapter. If the adapter
        // already exists, calling setupMiniDoctorClasses takes its notify branch.
        miniDoctorClassesRecycleView.setVisibility(View.VISIBLE);
        miniDoctorClassesTitleContainer.setVisibility(View.VISIBLE);
        if (shortVideoList == null) {
            shortVideoList = new ArrayList<>();
        }
        shortVideoList.clear();
        shortVideoList.addAll(videoList.getRecords());
        if (miniDoctorAdapter != null) {
            setupMiniDoctorClasses();
        }
    }

    @Override
    public void onVideoListEmpty(boolean isLoadMore, int firstVideoIndex) {
        // An empty result goes through the error path, so the section is hidden the same way.
        onVideoListError("list is empty", firstVideoIndex);
    }

    @Override
    public void onVideoListError(@NotNull String msg, int firstVideoIndex) {
        // The message is not shown; the adapter is refreshed, then the video grid and its title
        // group are hidden.
        if (miniDoctorAdapter != null) {
            miniDoctorAdapter.notifyDataSetChanged();
        }
        miniDoctorClassesRecycleView.setVisibility(View.GONE);
        miniDoctorClassesTitleContainer.setVisibility(View.GONE);
    }

    private void setupMiniDoctorClasses() {
        // The first call sets up a two-column vertical grid and gives the adapter the shared list,
        // creating the list if needed, plus a click listener. Later calls only notify the adapter.
        if (miniDoctorAdapter == null) {
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
            linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            miniDoctorClassesRecycleView.setLayoutManager(linearLayoutManager);
            miniDoctorAdapter = new VideoListAdapter(getContext());
            if (shortVideoList == null) {
                shortVideoList = new ArrayList<>();
            }
            miniDoctorAdapter.setRecords(shortVideoList);
            miniDoctorAdapter.setListener(new VideoListAdapter.OnVideoClickListener() {
                @Override
                public void onVideoClick(int position, VideoRecordBean item) {
                    // A tap is tracked with the doctor and video ids only when the record is not
                    // null, but the player opens for the position either way.
                    if (item != null) {
                        AnalyticsEvents.trackHomepageFunctionItem("视频信息-热区（名医小课堂）", String.valueOf(item.getDoctorId()), String.valueOf(item.getId()));
                    }
                    HomeFragment.this.openShortVideoAt(position);
                }
            });
            miniDoctorClassesRecycleView.setAdapter(miniDoctorAdapter);
        } else {
            miniDoctorAdapter.notifyDataSetChanged();
        }
    }

}
