/*
 * Settings screen that shows the app version, switches its exit row between logging out and
 * logging in, and sends each row tap through one click handler. A row may open another screen, a
 * web page, the app store, a clear-cache confirmation or a version update dialog. Most rows also
 * report an analytics event first. The matching view binding wires every row to onClick. The
 * update manager is created on the first version check and released in onDestroy.
 */
package com.ralvonia.doctor.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.util.UserLoginUtils;
import com.ralvonia.bj.user.ui.activity.UserAccountAndSecurityActivity;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.ui.activity.MainActivity;
import com.ralvonia.doctor.versionupdate.UpdateProgressManager;
import com.ralvonia.domain.Version;
import com.ralvonia.ui.window.ConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.download.FileDownloadCallback;
import app.util.ToastUtils;

import app.analytics.AnalyticsEvents;
import app.account.AccountService;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import app.version.VersionUpdater;
import app.activity2.ActivityStack;
import app.base.BaseActivity2;

import com.support.tools.ImageCache;
import app.image.LoadingDialogFactory;
import app.config5.UrlConfig;

/**
 * The ButterKnife fields are filled by the matching view binding when the layout is bound, so they
 * are only usable from initViews onward.
 */
public class MySelfSettingActivity extends BaseActivity2
{
    @BindView(R.id.commom_titlebar_textmiddle)
    public RelativeLayout commomTitlebarRL;
    @BindView(R.id.btnBack)
    public ImageView btnBack;
    @BindView(R.id.cancellationLL)
    public View cancellationLL;
    @BindView(R.id.tvVersion)
    public TextView tvVersion;
    @BindView(R.id.tvExitText)
    public TextView tvExitText;
    @BindView(R.id.tv_title)
    public TextView titleTV;
    public final String simpleName = getClass().getSimpleName();
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Created lazily by startVersionUpdate and kept for later checks; it stays null if no update
     * was ever offered, which onDestroy checks for.
     */
    private UpdateProgressManager updateManager;
    /**
     * Cancelable loading dialog created in initViews; the clear-cache confirmation shows and hides
     * it around the cache wipe.
     */
    public Dialog loadingDialog2 = null;

    @Override
    public int getLayoutId(Bundle savedInstanceState)
    {
        return R.layout.my_self_setting;
    }

    @Override
    public void initViews()
    {
        // progressBar comes from the base class and may be absent in this layout, so it is hidden
        // only when it exists.
        if (progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
        prefs = getSharedPreferences("my_setting_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        loadingDialog2 = LoadingDialogFactory.createCancelableLoadingDialog(this);
        titleTV.setText("设置");
        titleTV.setTextColor(getResources().getColor(R.color.main_heading_icon));
        // Forces a white title bar on this screen.
        commomTitlebarRL.setBackgroundColor(Color.parseColor("#ffffff"));
        // If the version lookup fails, getAppVersionName returns an empty string and the label
        // reads just "v ".
        tvVersion.setText("v " + getAppVersionName());
        // The label is chosen once here, from the login state when the screen is built: "退出登录"
        // (log out) or "立即登录" (log in now). The btnExit branch of onClick checks the same login
        // state again at tap time.
        if (AccountService.getInstance2().isLoggedIn())
        {
            tvExitText.setText("退出登录");
        } else
        {
            tvExitText.setText("立即登录");
        }
    }

    @Override
    public void initData()
    {

    }

    /**
     * Every id listed here is given a debouncing listener in the view binding that calls this
     * method, so a new row needs its id both here and in the binding.
     */
    @OnClick({R.id.btnBack,
        R.id.serviceAgreementLL,
        R.id.btnExit,
        R.id.btnMessageNotific,
        R.id.secretLL,
        R.id.accountSecurityLL,
        R.id.cancellationLL,
        R.id.btnCleanCache,
        R.id.btnCheckNewVersion,
        R.id.rlMakeGrade,
        R.id.btnAboutUs,
        R.id.rlFeedBack})
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            case R.id.serviceAgreementLL:
                openServiceAgreement();
                break;
            // The exit row does opposite things by login state. A logged-in user is logged out and
            // the screen closes. Otherwise a callback is handed to LoginHelper.loginOrRun that
            // finishes every activity on the stack except MainActivity.
            case R.id.btnExit:
                if (AccountService.getInstance2().isLoggedIn())
                {
                    AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.logout_b, "退出登录");
                    UserLoginUtils.logout(true);
                    finish();
                } else
                {
                    AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.login_b, "跳转至登录页");
                    LoginHelper.loginOrRun(userInfo -> ActivityStack.getInstance().finishAllExcept(MainActivity.class));
                }
                break;
            case R.id.btnMessageNotific:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.message_notification_b, "跳转至消息通知页");
                // Message notifications and the cancellationLL row go through
                // LoginHelper.loginOrRun, so the target screen is opened from its UserInfo
                // callback. The privacy and accountSecurityLL rows start their screens directly.
                LoginHelper.loginOrRun(this::openMessageNotificSettings);
                break;
            case R.id.secretLL:
                startActivity(new Intent(MySelfSettingActivity.this,SecretActivity.class));
                break;
            case R.id.accountSecurityLL:
                startActivity(new Intent(this, UserAccountAndSecurityActivity.class));
                break;
            case R.id.cancellationLL:
                LoginHelper.loginOrRun(this::openAccountSecurity);
                break;
            case R.id.btnCleanCache:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.wipe_cache_b, "清空缓存");
                showClearCacheDialog();
                break;
            case R.id.btnCheckNewVersion:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.check_update_b, "查看更新");
                // The update check gets startVersionUpdate as its callback, which receives the
                // Version to offer.
                VersionUpdater.checkUpdateWithToast(this::startVersionUpdate);
                break;
            case R.id.rlMakeGrade:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.score_b, "跳转评分页");
                openAppMarket();
                break;
            case R.id.btnAboutUs:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.about_us_b, "跳转至关于我们页");
                WebviewActivity.launch(this, "关于我们", UrlConfig.aboutUrl);
                break;
            case R.id.rlFeedBack:
                AnalyticsEvents.trackSetPage(ContextManager.getContext(), R.string.help_feedback_b, "跳转至帮助反馈页");
                WebviewActivity.launchWithWebTitle(this, "帮助与反馈", UrlConfig.helpUrl, true);
                break;
        }
        // Reports the tap to the analytics SDK for every id, after the branch has run and even
        // after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 进入消息通知设置
     */
    private void openMessageNotificSettings(UserInfo userInfo)
    {
        Intent intent = new Intent(this, MessageNotificSettingActivity.class);
        this.startActivity(intent);
    }

    /**
     * 进入账号安全
     */
    private void openAccountSecurity(UserInfo userInfo)
    {
        startActivity(new Intent(context, AccountSecurityActivity.class));
    }

    /**
     * 点击使用协议，跳转到使用协议页面
     */
    private void openServiceAgreement()
    {
        // Opens the shared web view route by path with a title and the policy URL, so no activity
        // class is referenced directly.
        ARouter.getInstance().build("/doctor/WebView")
            .withString("extra_title", "使用协议")
            .withString("extra_url", app.network.UrlConfig.privacyPolicyUrl)
            .navigation();
    }

    @Override
    public void onDestroy()
    {
        // Only the lazily created manager needs releasing; its service is unbound before the base
        // class tears down the activity.
        if (null != updateManager)
        {
            updateManager.unbindService(this);
        }
        super.onDestroy();
    }

    /**
     * Reuses one UpdateProgressManager across repeated checks and sets a new download callback
     * each time. Start, progress and complete are ignored. On a warning or error the update dialog
     * is shown again only when the version is a forced upgrade, so the user cannot leave a forced
     * update by letting the download fail. A plain update simply stays closed.
     */
    private void startVersionUpdate(Version version)
    {
        if (updateManager == null)
        {
            updateManager = new UpdateProgressManager();
        }
        updateManager.setCallback(new FileDownloadCallback()
        {
            @Override
            public void onStart(long size)
            {
            }

            @Override
            public void onProgress(long size, float currentPercent, float speed)
            {
            }

            @Override
            public void onComplete(long size)
            {
            }

            @Override
            public void onWarning(String str)
            {
                if (version.isFourceUpGradeFlag())
                    updateManager.showUpdateDialog(MySelfSettingActivity.this, version);
            }

            @Override
            public void onError(String err)
            {
                if (version.isFourceUpGradeFlag())
                    updateManager.showUpdateDialog(MySelfSettingActivity.this, version);
            }
        });
        updateManager.showUpdateDialog(MySelfSettingActivity.this, version);
    }

    /**
     * Reads versionName from the package manager. Any exception is printed and yields an empty
     * string rather than failing the screen.
     */
    private String getAppVersionName()
    {
        String versionName = "";
        try
        {
            versionName = this.getPackageManager()
                .getPackageInfo(this.getPackageName(),
                    0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return versionName;
    }

    private void openAppMarket()
    {
        try
        {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first. Only the confirming button's deleteItem clears the image cache
     * in memory and on disk, using the application context, then shows a toast and closes the
     * dialog.
     */
    private void showClearCacheDialog()
    {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确认清空缓存数据？", "取消", "确定")
        {
            @Override
            public void deleteItem(final Dialog dialog)
            {
                loadingDialog2.show();
                ImageCache.clearMemory(getApplicationContext());
                ImageCache.clearDisk(getApplicationContext());
                loadingDialog2.dismiss();
                ToastUtils.show(ContextManager.getContext(), "缓存已清空！");
                dismiss();
            }
        };
        confirmDialog.show();
    }
}
