/*
 * Holds back login until any pending database migration finishes, and shows a progress dialog
 * while it runs. initLoginHook subscribes to AccountService logins. Each login either completes
 * the async task at once or calls migrateWithBlockingDialog, which registers progressListener with
 * DatabaseMigrate and starts the run. progressListener posts every callback to mainHandler: start
 * shows the dialog, progress updates it, and success or failure dismisses it, shows a toast and
 * completes the saved login task. migrationFinished stops a deferred dialog attempt from appearing
 * once the run has ended.
 */
package com.ralvonia.imadapter.dbmigrate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.ToastUtil;

import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.account.AsyncBlockingLoginSubscriber;
import com.ralvonia.core.account.IAsyncTaskListener;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.obnolix.JKIMManager;
import com.ralvonia.rx.ActivityLifeCycleCallBack;

public class DatabaseMigrateManager {

    /**
     * The dialog is never shown over these screens; the names are compared with getLocalClassName
     * of the resumed activity.
     */
    private static final String USER_LOGIN_ACTIVITY = "com.ralvonia.bj.user.ui.activity.UserLoginActivity";
    private static final String CMIC_LOGIN_ACTIVITY = "com.cmic.sso.sdk.activity.LoginAuthActivity";
    private static final String SHANYAN_LOGIN_ACTIVITY = "com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity";

    /**
     * A no-argument Handler binds to the looper of the thread that initializes this class; all
     * dialog work is posted through it.
     */
    private static final Handler mainHandler = new Handler();
    private static DbMigrateProgressDialog progressDialog;
    private static IAsyncTaskListener loginTaskListener;
    /**
     * Written in migration callbacks and read in posted runnables and retries, so it is volatile.
     */
    private static volatile boolean migrationFinished = false;

    /**
     * 显示进度弹窗
     */
    private static void showProgressDialog() {
        // Once a run has ended, a pending retry exits instead of showing a dialog that nothing
        // would dismiss.
        if (migrationFinished) return;
        // An earlier dialog is dismissed first, so progressDialog tracks only one dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Activity activity = ActivityLifeCycleCallBack.getResumedActivity();
        // With no resumed activity or a login screen in front, the show is retried every 100 ms
        // until another screen resumes or the run finishes.
        if (activity != null &&
                !USER_LOGIN_ACTIVITY.equals(activity.getLocalClassName()) &&
                !CMIC_LOGIN_ACTIVITY.equals(activity.getLocalClassName()) &&
                !SHANYAN_LOGIN_ACTIVITY.equals(activity.getLocalClassName())//如果是登录界面 则需要等待
        ) {
            progressDialog = new DbMigrateProgressDialog(activity);
            progressDialog.show();
        } else {
            LogUtils.i("current activity is UserLoginActivity, keep waiting...");
            mainHandler.postDelayed(() -> showProgressDialog(), 100);
        }

    }

    /**
     * 初始化登录hook
     */
    public static void initLoginHook() {
        AccountService.getInstance().addAsyncBlockingLoginObservers(new AsyncBlockingLoginSubscriber() {
            @Override
            public void login(UserInfo userInfo, IAsyncTaskListener asyncTaskListener) {
                Context ctx = ContextManager.getContext();
                // Kept statically so progressListener can complete it later; a later login
                // replaces it.
                loginTaskListener = asyncTaskListener;
                // With no user or an empty id, login continues at once.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserid())) {
                    boolean needMigrate = DatabaseMigrate.needMigrate(ctx, userInfo.getUserid());

                    if (needMigrate) {
                        migrateWithBlockingDialog(ctx, userInfo.getUserid());
                    }else{
                        if (loginTaskListener!=null){
                            loginTaskListener.onAsyncTaskDone();
                        }
                    }
                } else if (loginTaskListener != null) {
                    loginTaskListener.onAsyncTaskDone();
                }
            }
        });
    }

    /**
     * 升级数据
     */
    public static void migrateWithBlockingDialog(final Context ctx, String userId) {
        // progressListener stays registered after the run ends and is added again on each call.
        DatabaseMigrate.addMigrateListener(progressListener);
        DatabaseMigrate.migrate(ctx, userId, JKIMManager.App.Patient);
    }

    private static DatabaseMigrate.MigrateProgressListener progressListener = new DatabaseMigrate.MigrateProgressListener() {

        @Override
        public void onMigrateStart() {
            LogUtils.d("onMigrateStart");
            // Reset so a finish from an earlier run does not suppress this run's dialog.
            migrationFinished = false;
            mainHandler.post(() -> {
                showProgressDialog();
            });
        }

        @Override
        public void onMigrateProgress(int progress) {
            LogUtils.d("onMigrateProgress progress:" + progress);
            mainHandler.post(() -> {
                // If showing was deferred, no dialog exists yet and this update is dropped; the
                // dialog's own ticks carry on once it appears.
                if (progressDialog != null) {
                    progressDialog.updateProgress(progress);
                }
            });
        }

        @Override
        public void onMigrateSuccess() {
            LogUtils.d("onMigrateSuccess");
            // Set before posting, so a pending retry of showProgressDialog stops at its first
            // check.
            migrationFinished = true;
            mainHandler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showShort(ContextManager.getContext(), "升级成功");
                // Runs on both success and failure, so login goes on whatever the outcome, after
                // the dialog is gone and the toast is shown.
                if (loginTaskListener != null) {
                    loginTaskListener.onAsyncTaskDone();
                }
            });
        }

        @Override
        public void onMigrateFailed() {
            LogUtils.e("onMigrateFailed");
            migrationFinished = true;
            mainHandler.post(() -> {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showLong(ContextManager.getContext(), "升级失败");
                if (loginTaskListener != null) {
                    loginTaskListener.onAsyncTaskDone();
                }
            });
        }
    };
}
