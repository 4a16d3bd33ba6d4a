package com.ralvonia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.push.client.UserIdProvider;
import app.image.PrefStore;
import app.account.AccountObserver;
import app.account.AccountService;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import app.medical.net.ApiProvider;
import app.config.callback.ConstantApi;
import app.interrogation.nav.ChatNavigator;
import app.analytics.AnalyticsEvents;
import app.analytics.ClinicPrefs;
import g.w.imageloader.ImageRequest;
import g.w.imageloader.Transformation;
import app.base.presenter.Presenter;
import app.network.remote.RemoteConstantFactory;
import app.network.UserResponseException;
import app.network.ErrorHandler;
import app.network.ApiClient;
import app.net.retrofit.ErrorHandlingObserver;
import app.net.retrofit.ResponseHelper;
import g.w.pagebase.BaseProgressFragment;
import app.db.PushMessageDao;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.observer.JkObservable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.bj.user.model.UserMemberVo;
import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.account.entity.VipInfo;
import com.ralvonia.coupon.activity.CouponListActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.MyConsultHistoryActivity;
import com.ralvonia.doctor.activity.MySelfSettingActivity;
import com.ralvonia.doctor.activity.NotificationCenterNewActivity;
import com.ralvonia.doctor.activity.PolicemanHybridWebViewActivity;
import com.ralvonia.doctor.activity.ScaleRecordActivity;
import com.ralvonia.doctor.ui.activity.DiseaseCourseServiceActivity;
import com.ralvonia.domain.PushMsgBean;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;
import com.ralvonia.medicalinterrogation.entity.PoliceConstant;
import com.ralvonia.medicalinterrogation.ui.activity.HealthRecordActivity;
import com.ralvonia.medicalinterrogationshell.ui.activity.MiDoctorFollowListActivity;
import com.ralvonia.ui.window.ShowProgressDialog;
import com.jk.mall.ui.activity.AddressManagerActivity;
import com.jk.mall.ui.dialogs.AccountFragmentContractDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebView;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class AccountFragmentNew extends BaseProgressFragment implements View.OnClickListener,
        AccountObserver {

    @BindView(R.id.rlMyFiles)
    public LinearLayout rlMyFiles;//健康档案
    @BindView(R.id.rlMyAsk)
    public LinearLayout rlMyAsk;//我的问诊
    @BindView(R.id.rlMyCoupon)
    public RelativeLayout rlMyCoupon;//优惠券

    @BindView(R.id.rlMyOrder)
    public RelativeLayout rlMyOrder;//我的订单

    @BindView(R.id.rlCustomerService)
    public RelativeLayout rlCustomerService;//联系客服

    @BindView(R.id.rlSetting)
    public View rlSetting;//设置
    @BindView(R.id.headImage2)
    public ImageView headImage2;
    @BindView(R.id.ivMyOrder)
    public ImageView ivMyOrder;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.feedBackIV)
    public ImageView feedBackIV;//意见反馈
    @BindView(R.id.vipIV)
    public View vipIV;//icon_vip

    @BindView(R.id.scaleRecordRL)
    public RelativeLayout scaleRecordRL;//我的量表

    @BindView(R.id.rlRecommendedMedicineUsed)
    public LinearLayout rlRecommendedMedicineUsed;//我的推荐用药

    @BindView(R.id.rl_red_point)
    public View rl_red_point;//小红点
    @BindView(R.id.rl_message_icon)
    public View rl_message_icon;//消息按钮

    @BindView(R.id.applyRecordRL)
    public RelativeLayout applyRecordRL;//申请记录

    @BindView(R.id.applyContinueRL)
    public RelativeLayout applyContinueRL;//申请续方

    @BindView(R.id.rly_address_manager)
    public RelativeLayout rly_address_manager;//地址管理

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_new_constraintlayout;
    }

    public CompositeSubscription subscriptions = new CompositeSubscription();
    public File imageFile = null;
    private boolean firstLoad = true;
    private boolean isVip;

    private AccountFragmentContractDialog contractDialog;
    private AccountFragmentContractDialog agreeContractDialog;
    private File tempFile;

    @BindView(R.id.preloadWebView)
    public WebView preloadWebView;

    private NewMsgReceiver newMsgReceiver;
    private Handler handler = new Handler();



    @Override
    public Presenter createPresenter() {
        return null;
    }
    public void loadUnreadMessages() {
        if (!AccountService.getInstance2().isLoggedIn()) {
            return;
        }
        Subscription subscription = PushMessageDao.getLatestMsg()
                .subscribe(bean -> updateRedPoint(bean),
                        e -> onMessageError(e));
        subscriptions.add(subscription);
    }
    @Override
    public void onLogin(UserInfo userInfo) {

    }

    @Override
    public void update(JkObservable observable, UserInfo userInfo) {
    }

    @Override
    public void onLogout(@Nullable UserInfo pojo, int type) {
        tvUserName.setText("登录/注册");
        ImageRequest.with(activity)
                .load(R.mipmap.user_avatar_1)
                .transformation(new Transformation.TransformationBuilder().build())
                .into(headImage2);
    }

    private void onMessageError(Throwable t) {
        setRedPointVisible(false);
    }

    private void updateRedPoint(PushMsgBean bean) {
        if (bean == null) {
            setRedPointVisible(false);
        } else {
            boolean hasUnReadMessage = !bean.getIsRead();
            setRedPointVisible(hasUnReadMessage);
        }
    }

    @Override
    @SensorsDataInstrumented
    @OnClick({R.id.headImage2, R.id.tvUserName, R.id.feedBackIV, R.id.rlMyFiles, R.id.rlCustomerService, R.id.rlMyAsk,
            R.id.rlSetting, R.id.rl_message_icon, R.id.rlMyCoupon, R.id.vipIV, R.id.rlMyOrder, R.id.scaleRecordRL, R.id
            .rlRecommendedMedicineUsed, R.id.applyRecordRL, R.id.applyContinueRL, R.id.rly_address_manager,
            R.id.rly_course_service, R.id.rly_follow_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.headImage2:
            case R.id.tvUserName:
                if (AccountService.getInstance2().isLoggedIn()) {
                    AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.personal_information_b,
                            "跳转至个人资料页");
                    ARouter.getInstance().build("/user/userinfo").navigation();
                } else {
                    LoginHelper.loginOrRun(info -> {

                    });
                }
                break;
            case R.id.feedBackIV:
                AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.feedback, "意见反馈");
                LoginHelper.loginOrRun(info-> showAgreeContractDialog(info));
                break;
            case R.id.rly_address_manager:
                if (getActivity() != null) {
                    LoginHelper.loginOrRun(info -> {
                        AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(),
                                R.string.my_adress_b, "跳转至地址列表页");
                        ARouter.getInstance().build("/mall/AddressManager")
                                .withBoolean("isSelect", false)
                                .withBoolean(AddressManagerActivity.EXTRA_ISORDER, false)
                                .withString("addressId", "")
                                .navigation();
                    });
                }
                break;
            case R.id.rlMyAsk:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LoginHelper.loginOrRun(info -> openConsultHistory(info));
                break;

            case R.id.rlMyFiles:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LoginHelper.loginOrRun(info -> openHealthRecords(info));
                break;
            //跳转到优惠券页
            case R.id.rlMyCoupon:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LoginHelper.loginOrRun(info -> openMyCoupon(info));
                break;

            case R.id.rlMyOrder:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LoginHelper.loginOrRun(info->{
                    AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.my_order_b,
                            "跳转至订单列表页");
                    ARouter.getInstance().build("/mall/MallOrderList").navigation();
                });
                break;
            //联系客服
            case R.id.rlCustomerService:
                LoginHelper.loginOrRun(info-> showContractDialog(info));
                break;

            case R.id.rlSetting:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.set_b, "跳转至设置页");
                startActivity(new Intent(getActivity(), MySelfSettingActivity.class));

                break;
            case R.id.rl_message_icon:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(),
                        R.string.message_center_b, "消息中心页");
                AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(),
                        R.string.information_b, "跳转至消息中心页");
                LoginHelper.loginOrRun(info -> {
                    openNotificationCenter(info);
                });
                break;
            case R.id.vipIV:
                LoginHelper.loginOrRun(info -> {
                    checkPatientRecord(info);
                });
                break;
            case R.id.scaleRecordRL:
                LoginHelper.loginOrRun(info -> {
                    openScaleRecord(info);
                });
                break;
            case R.id.applyRecordRL:
                LoginHelper.loginOrRun(info -> {
                    AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.application_record_b,
                            "跳转至申请记录页");
                    ChatNavigator.openPrescriptionHistory(null, 1, false, null);
                });
                break;
            case R.id.applyContinueRL:
                LoginHelper.loginOrRun(info -> {
                    AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.application_renewal_b,
                            "跳转至申请续方列表页");
                    ChatNavigator.openPrescriptionHistory(null, 2, false, null);
                });
                break;
            case R.id.rlRecommendedMedicineUsed:
                if (getActivity() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                LoginHelper.loginOrRun(info -> {
                    AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(),
                            R.string.my_prescription_frompage_b, "个人中心");
                    AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.my_prescription_b,
                            "跳转至我的处方页");
                    ChatNavigator.openPrescriptionHistory(null, 0, false, null);
                });
                break;
            case R.id.rly_course_service:
                AnalyticsEvents.trackPersonalCenterOperation("病程服务");
                LoginHelper.loginOrRun(info -> openDiseaseCourseService(info));
                break;
            case R.id.rly_follow_doctor:
                AnalyticsEvents.trackPersonalCenterOperation("关注医生");
                LoginHelper.loginOrRun(info -> openFollowDoctors(info));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public class NewMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("BROADCAST_RECEIVED_NEW_MSG_ACTION".equals(action)) {
                        loadUnreadMessages();
            }
        }
    }

    private void registerNewMsgReceiver() {
        if (getActivity() == null) {
            return;
        }

        newMsgReceiver = new NewMsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_RECEIVED_NEW_MSG_ACTION");
        LocalBroadcastManager.getInstance(activity).registerReceiver(newMsgReceiver, intentFilter);
    }

    public void setRedPointVisible(boolean hasMsg) {
        if (rl_red_point != null) {
            if (hasMsg) {
                rl_red_point.setVisibility(View.VISIBLE);
            } else {
                rl_red_point.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        //注册新消息接收器
        registerNewMsgReceiver();

        ImageRequest.with(activity)
                .load(R.mipmap.user_avatar_1)
                .transformation(new Transformation.TransformationBuilder().build())
                .into(headImage2);


        rl_message_icon.setVisibility(View.VISIBLE);

        if (PrefStore.hasUnreadMessage(getActivity())) {
            rl_red_point.setVisibility(View.VISIBLE);
        }
        handler.postDelayed(() -> preloadWebPage(), 500);
        AccountService.getInstance2().addObserver(this);
    }

    /**
     * 我的问诊
     */
    private void openConsultHistory(UserInfo userInfo) {
        AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.consult_history_b,
                "跳转至咨询历史页");
        startActivity(new Intent(getActivity(), MyConsultHistoryActivity.class));
    }

    /**
     * 我的优惠券
     */
    private void openMyCoupon(UserInfo userInfo) {
        AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.my_coupon_frompage_b, "个人中心");
        AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.my_cupon_b,
                "跳转至我的优惠券页");
        startActivity(new Intent(activity, CouponListActivity.class));
    }

    /**
     * 电子档案
     */
    private void openHealthRecords(UserInfo userInfo) {
        AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.health_records_b,
                "跳转至健康档案页");
        HealthRecordActivity.startWithPatientRecord(getActivity(), null);
    }

    /*
       打开notificationCenter
    */
    private void openNotificationCenter(UserInfo userInfo) {
        NotificationCenterNewActivity.Companion.start(activity);
    }

    /*
       打开量表记录
    */
    private void openScaleRecord(UserInfo userInfo) {
        AnalyticsEvents.trackPersonalCenterPage(ContextManager.getContext(), R.string.medicalindexrecord_b,
                "量表记录");
        startActivity(new Intent(activity, ScaleRecordActivity.class));
    }

    @Override
    public void onDestroy() {
        if (newMsgReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(newMsgReceiver);
        }

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AccountService.getInstance2().unSubscibe(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void loadAvatar() {
        ImageRequest.with(getActivity())
                .loadUrl(AccountService.getInstance2().getUserInfo().getFace())
                .transformation(new Transformation.TransformationBuilder().build())
                .placeholder(R.mipmap.user_avatar_1)
                .error(R.mipmap.user_avatar_1)
                .into(headImage2);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (PrefStore.hasUnreadMessage(getActivity())) {
            setRedPointVisible(true);
        } else {
            setRedPointVisible(false);
        }

        loadUnreadMessages();

        refreshUserName();

        loadUserInfo();
        loadVipInfo();

        if (isVisible()) {
            AnalyticsEvents.trackHealthDoctorPageView(ContextManager.getContext(), R.string.personal_center_page_b,
                    "个人中心页面");
        }
    }

    private void refreshUserName() {
        if (getActivity() == null)
            return;
        if (AccountService.getInstance2().isLoggedIn()) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            tvUserName.setText(userInfo.getNickname());
            loadAvatar();


        } else {
            tvUserName.setText("登录/注册");
        }
    }

    private void loadVipInfo() {
        if (AccountService.getInstance2().getUserInfo() != null) {
            String key = "bearer " + AccountService.getInstance2()
                    .getUserInfo()
                    .getAccessToken();
            subscriptions.add(ApiClient.getUserApi().getVipList(key)
                    .subscribe(list -> onVipInfoLoaded(list),
                            new ErrorHandler() {
                                @Override
                                public void onError(UserResponseException t) {
                                    LogUtils.i(t.getMessage());
                                }
                            }));
        } else {
            isVip = false;
            showVipIcon(false);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        if (getActivity() == null)
            return;
        String id = UserIdProvider.getUserId();
        LogUtils.i(AccountFragmentNew.class, "getUserInfos ---accesstoken:" + id);
        //如果已登录
        if (AccountService.getInstance2().isLoggedIn()) {
            String access = "bearer " + AccountService.getInstance2()
                    .getUserInfo()
                    .getAccessToken();
            subscriptions.add(ApiClient.getUserApi()
                    .getMemberVo(access)
                    .map(ApiClient::checkResponse)
                    .subscribe(vo -> onUserMemberLoaded(vo),
                            new ErrorHandler() {
                        @Override
                        public void onError(UserResponseException t) {
                            LogUtils.e(LogUtils.LogType.NETWORK_LOG, t.getMessage());
                        }
                    }));
        } else {
            ImageRequest.with(activity)
                    .load(R.mipmap.user_avatar_1)
                    .transformation(new Transformation.TransformationBuilder().build())
                    .into(headImage2);
        }
    }

    private void onUserMemberLoaded(UserMemberVo vo) {
        if (AccountService.getInstance2().isLoggedIn()) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            userInfo.setNickname(vo.getNickName());
            userInfo.setSex(Sex.setGzValue(vo.getSex()));
            if (!AccountService.getInstance2().getUserInfo().isThirdLogin()) {
                userInfo.setFace(vo.getAvatar());
            }
            refreshUserName();
        }
    }

    /**
     * 预加载一个web 页面
     */
    private void preloadWebPage() {
        if (this.preloadWebView == null) {
            return;
        }
        String url = "https://123";
        this.preloadWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(this.preloadWebView, url);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo();
            loadVipInfo();
        }
    }

    private void onVipInfoLoaded(List list) {
        if (AccountService.getInstance2().isLoggedIn()) {
            UserInfo userInfo = AccountService.getInstance2().getUserInfo();
            userInfo.setVipInfoList(new ArrayList(list));
            AccountService.getInstance2().notifyUserInfoChanged(userInfo);
            VipInfo vipInfo = userInfo.getVipInfo("2");
            isVip = vipInfo != null && !vipInfo.isExpired();
        }
        showVipIcon(isVip);
    }

    private void showVipIcon(boolean vip) {
        if (vip) {
            vipIV.setVisibility(View.VISIBLE);
        } else {
            vipIV.setVisibility(View.GONE);
        }
    }

    // 检查患者档案是否完善
    private void checkPatientRecord(UserInfo info) {
        ShowProgressDialog.showLoading(getActivity(), "正在加载", null);
        subscriptions.add(ApiProvider.getPatientApi()
                .getRecordVip(info.getUserid(), "2")
                .map(ResponseHelper::unwrapBaseResponse)
                .subscribe(new ErrorHandlingObserver<PatientRecord>() {
                    @Override
                    public void onNext(PatientRecord patientRecord) {
                        ShowProgressDialog.hideDialog();
                        if (!patientRecord.isPerfect()) {
                            ARouter.getInstance().build("/medicalinterrogation/completeArchives")
                                    .withParcelable("extra_patientRecord", patientRecord)
                                    .navigation();
                        } else {
                            ClinicPrefs.getInstance()
                                    .setPatientRecord(patientRecord);
                            PoliceConstant policeConstant = RemoteConstantFactory.getInstance()
                                    .createServiceProxy(ConstantApi.class)
                                    .getPolice();
                            if (!TextUtils.isEmpty(policeConstant.getIndex())) {
                                PolicemanHybridWebViewActivity.start(getActivity(), "https:" + policeConstant
                                        .getIndex());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        ShowProgressDialog.hideDialog();
                        super.onError(error);
                    }
                }));
    }

    /**
     * 关注医生
     */
    private void openFollowDoctors(UserInfo userInfo) {
        MiDoctorFollowListActivity.Companion.start(getActivity());
    }

    /**
     * 病程服务
     */
    private void openDiseaseCourseService(UserInfo userInfo) {
        DiseaseCourseServiceActivity.Companion.start(getActivity());
    }

    private void showContractDialog(UserInfo info) {
        if (this.contractDialog != null && this.contractDialog.isShowing()) {
            this.contractDialog.dismiss();
            this.contractDialog = null;
        }
        this.contractDialog = new AccountFragmentContractDialog(getActivity());
        this.contractDialog.show();
    }

    private void showAgreeContractDialog(UserInfo info) {
        if (this.agreeContractDialog != null && this.agreeContractDialog.isShowing()) {
            this.agreeContractDialog.dismiss();
            this.agreeContractDialog = null;
        }
        this.agreeContractDialog = new AccountFragmentContractDialog(getActivity(), true);
        this.agreeContractDialog.show();
    }
}
