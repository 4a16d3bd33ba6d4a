/*
 * Runs the launch screen: it shows a splash image, asks for privacy consent when none is stored,
 * then waits out a computed delay and opens either the guide or the main screen, passing on any
 * "pushkey" bundle. initViews starts initSplashFlow, which either shows the consent dialog or
 * calls prepareSplash and re-checks the stored protocol versions with the server. prepareSplash
 * starts location and the countdown, and the countdown's runnable navigates and finishes. Tapping
 * the splash frame opens the ad URL and sets jumpedToAd, which stops that runnable;
 * onActivityResult or onResume (through navigateIfReturned) then decide when to leave.
 */
package com.ralvonia.doctor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.data.SpLocalCache;
import com.data.cache.SplashCache;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.doctor.entity.PrivacyProtocolBean;
import com.ralvonia.doctor.entity.ProtocolVersion;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.view.SplashSecretConfirmDialog;
import com.ralvonia.view.SplashSecretDialog;

import app.util.ActivityManagerUtils;
import app.util.LocationHelper;
import app.ui.permission.request.helper.PermissionHelper;
import app.base.BaseActivity2;
import app.account.AccountService;
import app.context.ContextManager;
import app.config.callback.MedicalInterrogation;
import app.analytics.ClinicPrefs;
import app.session.AppConfig;
import app.notify.UrlMapRouter;
import app.network.api.ApiFactory;
import app.network.api.SplashBean;
import app.net.retrofit.ErrorHandlingObserver;
import g.w.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *      启动页
 */
public class SplashActivity extends BaseActivity2 {
    private List<SplashBean> splashList = new ArrayList<>();
    /**
     * Created in initViews before the brought-to-front check, so onDestroy finds it even when the
     * activity finishes at once.
     */
    private rx.subscriptions.CompositeSubscription disposable;
    /**
     * Set only by onViewClicked and cleared only by onActivityResult. While it is true, the
     * countdown runnable returns without navigating, and navigateIfReturned does the exit on the
     * next resume.
     */
    public boolean jumpedToAd = false;//标记启广告启动跳过，启动广告启动意味着activity切到后台，重新回到前台不要走广告启动了
    @BindView(R.id.iv_splash)
    public ImageView mIvSplash;
    private SpLocalCache<SplashCache> splashCache;
    @BindView(R.id.ivLoading)
    public FrameLayout mIvLoading;
    public static final long SPLASH_DELAY_MS = 3000;
    /**
     * Rewritten by each startCountdown call, so a second call works from the previous result, not
     * from 3000.
     */
    private long delayMillis = SPLASH_DELAY_MS;

    private Unbinder unbinder2;
    private SplashSecretDialog secretDialog;

    /**
     * Shown at once and used as the placeholder for every remote or cached splash image.
     */
    private int defaultImageRes = R.mipmap.splash_default;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        disposable = new rx.subscriptions.CompositeSubscription();
        // A launch that only brings an existing task to the front finishes this screen without
        // running the splash flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initSplashFlow();
    }

    @Override
    public void initData() {
        AppConfig.getInstance().getTraceInfo();
    }

    /**
     * Reached only after consent: from initSplashFlow when the consent flag is set, or from
     * onAgree through fetchProtocolVersions.
     */
    private void prepareSplash() {
        // 没有选择个人信息协议的时候不用发起定位请求
        requestLocation();
        startCountdown();
    }

    private void requestLocation() {
        LogUtils.d("获取定位");
        // The callback writes the same province and coordinates to both AppConfig and ClinicPrefs.
        // Coordinates become decimal strings by concatenation, so a longitude of 116.4 is stored
        // as "116.4".
        LocationHelper.getInstance(this).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                LogUtils.d(location.toStr());
                double longitude = location.getLongitude();//经度
                double latitude = location.getLatitude();//纬度
                String city = location.getProvince();//省份名字
                String cityLang = "" + longitude;
                String cityLat = "" + latitude;
                String cityCode = location.getCityCode();
                //保存位置信息,需要存在两个地方
                AppConfig.getInstance().setCity(city);
                AppConfig.getInstance().setCityLang(cityLang);
                AppConfig.getInstance().setCityLat(cityLat);
                ClinicPrefs.getInstance().setCity(city);
                ClinicPrefs.getInstance().setCityLang(cityLang);
                ClinicPrefs.getInstance().setCityLat(cityLat);
            }
        });
    }

    /**
     * Returns AppConfig's first-loading flag. If the flag is still set but the "first_pref"
     * preferences file holds any key, the flag is cleared permanently first, so the guide is
     * skipped.
     */
    private boolean shouldShowGuide() {
        AppConfig appConfig = AppConfig.getInstance();
        if (appConfig.isFirstLoading()) {
            SharedPreferences sharedPreferences = getSharedPreferences("first_pref", MODE_PRIVATE);
            Map<String, ?> map = sharedPreferences.getAll();
            if (map != null && map.keySet().size() > 0) {
                appConfig.setFirstLoading(false);
            }
        }

        return appConfig.isFirstLoading();
    }

    private void showSecretDialog() {
        // Any dialog still showing is dismissed before a new one is built, so the
        // refuse-then-retry loop never stacks two consent dialogs.
        if (secretDialog != null && secretDialog.isShowing()){
            secretDialog.dismiss();
            secretDialog = null;
        }
        secretDialog = new SplashSecretDialog(this, new SplashSecretDialog.SecretDialogListener() {
            @Override
            public void onAgree() {
                // fetchProtocolVersions also calls prepareSplash, so location and the countdown
                // start only after the user agrees.
                fetchProtocolVersions();
                //初始化SDK
                MainApplication.initAllSdks();
                if (AccountService.getInstance2().isLoggedIn()){
                    MedicalInterrogation.onUserChanged();
                }
            }

            @Override
            public void onRefuse(SplashSecretDialog dialog) {
                // The confirm dialog's callback calls showSecretDialog again, so nothing navigates
                // until the user agrees.
                dialog.dismiss();
                SplashSecretConfirmDialog secretConfirmDialog = new SplashSecretConfirmDialog(SplashActivity.this, () -> showSecretDialog());
                secretConfirmDialog.show();
            }
        });
        secretDialog.show();
    }

    /**
     * Does not finish this activity; the callers do. The "pushkey" bundle is copied only when
     * present.
     */
    private void gotoNextPage() {
        //判断是否跳转APP引导页,第一次进入App
        Intent intent;
        if (shouldShowGuide()) {
            intent = new Intent(this, GuideActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        Bundle bundle = getIntent().getBundleExtra("pushkey");
        if (bundle != null) {
            intent.putExtra("pushkey", bundle);
        }
        startActivity(intent);
    }

    private void startCountdown() {
        // The delay becomes delayMillis minus getLastRefreshTime(), floored at 0. For example,
        // with delayMillis 3000 and a value of 1200 the delay is 1800; with a value of 5000 it is
        // 0.
        long timeInterval = AppConfig.getInstance().getLastRefreshTime() - delayMillis;
        if (timeInterval >= 0) {
            delayMillis = 0;
        } else {
            delayMillis = Math.abs(timeInterval);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Posted on the decor view. If an ad was opened, navigation is left to navigateIfReturned
        // and onActivityResult; if the user left the splash, nothing is opened.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (jumpedToAd || isFinishing()) {
                    return;
                }
                gotoNextPage();
                finish();
            }
        }, delayMillis);
    }

    /**
     * The versions come from the "versions" entry of the response map. A null map or a missing
     * entry leaves the stored versions as they are, and errors are only logged.
     */
    private void fetchProtocolVersions() {
        prepareSplash();
        String token = "";
        // The header is "Bearer " plus the access token, or an empty string when there is no user
        // info; initSplashFlow builds it the same way.
        if (AccountService.getInstance2().getUserInfo() != null) {
            token = "Bearer " + AccountService.getInstance2().getUserInfo().getAccessToken();
        }
        ApiFactory.getProtocolApi().getProtocolVersions(token).subscribe(new ErrorHandlingObserver<Map<String, ProtocolVersion>>() {
            @Override
            public void onNext(Map<String, ProtocolVersion> map) {
                if (null == map){
                    return;
                }
                ProtocolVersion protocolVersion = map.get("versions");
                if (protocolVersion == null){
                    return;
                }
                AppConfig.getInstance().setDevicePrivacyVersion(protocolVersion.getDevicePrivacyVersion());
                AppConfig.getInstance().setDeviceServiceVersion(protocolVersion.getDeviceServiceVersion());
            }
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * Does nothing unless an ad was opened. If the top activity tracked by ActivityManagerUtils is
     * not MainActivity, it opens the next page; in both cases the splash finishes. Because
     * onActivityResult runs before onResume and clears jumpedToAd, a result-delivering return
     * skips this and leaves navigation to the restarted countdown.
     */
    public void navigateIfReturned() {
        if (jumpedToAd) {
            Activity top = ActivityManagerUtils.getInstance().currentActivity();
            //如果跳到了广告页，回来时栈顶activity不是MainActivity，就进入下一页
            if (top != null && top.getClass() != MainActivity.class) {
                gotoNextPage();
            }
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to PermissionHelper for requests it started.
        PermissionHelper.onActivityResult(this, requestCode, resultCode, data);
        jumpedToAd = false;
        //将延迟时间置0
        delayMillis = 0;
        // With delayMillis at 0, the new delay is 0 when getLastRefreshTime() is not negative, and
        // its absolute value otherwise.
        startCountdown();
    }

    /**
     * The image loads first. Then either the consent dialog shows, or prepareSplash starts and the
     * stored versions are sent to the server to check whether consent still holds.
     */
    public void initSplashFlow() {
        splashCache = new SpLocalCache<>(SplashCache.class);
        loadSplashImage();
        if (!AppConfig.getInstance().isAgreeSelect()) {
            showSecretDialog();
        } else {
            prepareSplash();
            String versionString = null;
            // Both stored versions must be non-empty; otherwise versionString stays null, it is
            // sent as null, and onNext ignores the response.
            boolean isNotEmpty = (!TextUtils.isEmpty(AppConfig.getInstance().getDevicePrivacyVersion()) && !TextUtils.isEmpty(AppConfig.getInstance().getDeviceServiceVersion()));
            if (isNotEmpty){
                ProtocolVersion protocolVersion = new ProtocolVersion();
                protocolVersion.setDevicePrivacyVersion(AppConfig.getInstance().getDevicePrivacyVersion());
                protocolVersion.setDeviceServiceVersion(AppConfig.getInstance().getDeviceServiceVersion());
                versionString = JSON.toJSONString(protocolVersion);
            }
            String token = "";
            if (AccountService.getInstance2().getUserInfo() != null) {
                token = "Bearer " + AccountService.getInstance2().getUserInfo().getAccessToken();
            }
            boolean finalIsNotEmpty = isNotEmpty;
            ApiFactory.getProtocolApi().checkPrivacyProtocol(token, versionString).subscribe(new ErrorHandlingObserver<PrivacyProtocolBean>() {
                @Override
                public void onNext(PrivacyProtocolBean protocolBean) {
                    if (!finalIsNotEmpty){
                        return;
                    }
                    if (protocolBean == null || TextUtils.isEmpty(protocolBean.getVersions())){
                        return;
                    }
                    //协议版本有更新时需要让用户重新确认
                    if (protocolBean.getVisibleType() == 0){
                        AppConfig.getInstance().setAgreeSelect(true);
                        return;
                    }
                    // Versions are compared part by part as numbers, so "1.10" is newer than
                    // "1.9". Consent holds only if neither server version is greater than the
                    // stored one. Otherwise the flag is cleared, and the next launch shows the
                    // dialog.
                    if (compareVersions(protocolBean.getProtocolVersion().getDevicePrivacyVersion(), AppConfig.getInstance().getDevicePrivacyVersion()) <= 0 && compareVersions(protocolBean.getProtocolVersion().getDeviceServiceVersion(), AppConfig.getInstance().getDeviceServiceVersion()) <= 0){
                        AppConfig.getInstance().setAgreeSelect(true);
                        return;
                    }
                    AppConfig.getInstance().setAgreeSelect(false);
                }
                @Override
                public void onError(Throwable e) {
                    LogUtils.e(e);
                }
            });
        }

        // On the consent-dialog path this runs before the user answers, and onAgree calls it again
        // after SDK initialisation.
        if (AccountService.getInstance2().isLoggedIn()){
            MedicalInterrogation.onUserChanged();
        }
    }

    /**
     * Compares dotted versions part by part; a longer run of digits is the greater number, so
     * "10" is greater than "9". A missing part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        // Both arguments must be non-null, since split is called on them directly.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            // The result is a difference, and callers test only its sign. For "1.10" against
            // "1.9", the parts "1" are equal, then "10" is longer than "9", so the result is 1.
            // For "2" against "2.0.1", the third part "0" is compared with "1", which gives a
            // negative result.
            int order = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (order != 0) {
                return order;
            }
        }
        return 0;
    }

    /**
     * A stored splash with a local image URL wins over its remote URL. With no stored splash, the
     * cached splash list is used, but only its third entry.
     */
    public void loadSplashImage() {
        // The bound image view can be missing, in which case nothing is loaded.
        if (mIvSplash == null) {
            return;
        }
        mIvSplash.setImageResource(defaultImageRes);
        // 显示外部链接的启动页
        HomeBannerBean.BannerListBean splash = AppConfig.getInstance().getSplash();
        if (splash != null){
            if (!TextUtils.isEmpty(splash.getLocalImageUrl())){
                ImageRequest.with(this)
                        .load(splash.getLocalImageUrl())
                        .placeholder(defaultImageRes)
                        .into(mIvSplash);
                return;
            }
            ImageRequest.with(this)
                    .load(splash.getImageUrl())
                    .placeholder(defaultImageRes)
                    .into(mIvSplash);
        } else {
            SpLocalCache<SplashCache> splashCache1 = new SpLocalCache<>(SplashCache.class);
            SplashCache splashCache = splashCache1.read(ContextManager.getContext());
            if (splashCache != null){
                List<SplashBean> splashBeanList = splashCache.splashList;
                // The size check guards the read of index 2.
                if (splashBeanList != null && splashBeanList.size() > 2){
                    ImageRequest.with(this)
                            .load(splashBeanList.get(2).getHrefImg())
                            .placeholder(defaultImageRes)
                            .into(mIvSplash);
                }
            }
        }
    }


    /**
     * Acts only when the stored splash has a non-empty URL. jumpedToAd is set before the URL
     * opens, so the pending countdown will not also navigate.
     */
    @OnClick(R.id.ivLoading)
    public void onViewClicked() {
        HomeBannerBean.BannerListBean splash = AppConfig.getInstance().getSplash();
        if (splash != null && !TextUtils.isEmpty(splash.getUrl())){
            jumpedToAd = true;
            UrlMapRouter.getInstance().openUrl(splash.getUrl(),splash.getTitle());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets navigateIfReturned find the top activity through ActivityManagerUtils;
        // onDestroy removes it.
        ActivityManagerUtils.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
        if (disposable != null) {
            disposable.clear();
        }
        ActivityManagerUtils.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, when jumpedToAd is false and nothing happens.
        navigateIfReturned();
    }

}
