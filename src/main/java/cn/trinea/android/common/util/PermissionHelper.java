/*
 * Wraps the AndPermission runtime-permission flow in static helpers that share one pending
 * listener and one permission array, so the Activity must forward its onRequestPermissionsResult
 * and onActivityResult calls here. checkPermission stores that state and sends the request.
 * onRequestPermissionsResult routes the library's outcome: even after a runtime grant it asks
 * AppOpsManager whether any op is still ignored, and if so it shows a hint and, when isMIUI() is
 * true, opens the security center. When a settings screen returns with either settings request
 * code, onActivityResult re-runs checkPermission with the stored state. Most outcomes clear the
 * listener after calling it, so a later result is not delivered twice.
 */
package cn.trinea.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.ralvonia.api.utils.BuildProperties;
import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.permission.AndPermission;
import com.ralvonia.permission.PermissionListener;
import com.ralvonia.permission.Rationale;
import com.ralvonia.permission.RationaleListener;
import com.jk.mall.R;

import java.io.IOException;
import java.util.List;

public class PermissionHelper {

    /**
     * Request code given to AndPermission for every request sent by checkPermission, so the
     * library can match the system result to this request.
     */
    public static final int REQUEST_CODE_PERMISSION_OTHER = 19910;
    /**
     * Passed to the library's default settings dialog, so returning from app settings reaches
     * onActivityResult and triggers a re-check.
     */
    public static final int REQUEST_CODE_SETTING = 19911;
    public static final int REQUEST_CODE_MIUI_SETTING = 19912;
    /**
     * Static, so only one check can be pending at a time; a second checkPermission call replaces
     * this listener before the first one is called back.
     */
    private static CheckPermissionListener checkListener;
    /**
     * Kept so onActivityResult can request the same set again after a settings screen returns;
     * nothing in this class clears it.
     */
    private static String[] pendingPermissions;
    /**
     * Set once the security-center screen has been started; after that, openMiuiPermissionSettings
     * reports onError(true, ...) instead of opening it again.
     */
    private static boolean miuiSettingLaunched;

    /**
     * alwaysDenied is true when the user must change settings by hand, and false when the
     * permission can still be asked for directly.
     */
    public interface CheckPermissionListener {

        void onSuccess(List<String> grantedPermissions);

        void onError(boolean alwaysDenied, List<String> deniedPermissions);

    }

    /**
     * Returns without calling the listener when there is nothing to request, and the earlier
     * stored state is left as it was. Otherwise the state is stored before send, because the
     * answer arrives later through onRequestPermissionsResult.
     */
    public static void checkPermission(Activity activity, CheckPermissionListener listener, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }

        checkListener = listener;
        pendingPermissions = permissions;

        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_OTHER)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's default rationale dialog; requestCode is not used.
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .send();
    }

    @Deprecated
    public static void destory() {
        // Clears only the listener; pendingPermissions stays, so a later onActivityResult
        // re-requests them and the results reach no listener.
        checkListener = null;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored, so any return from either settings screen, even a
        // cancel, re-runs the check. With no earlier check, pendingPermissions is null and
        // checkPermission returns at once.
        if (requestCode == REQUEST_CODE_SETTING || requestCode == REQUEST_CODE_MIUI_SETTING) {
            PermissionHelper.checkPermission(activity, checkListener, pendingPermissions);
        }
    }

    public static void onRequestPermissionsResult(final Activity activity, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        // AndPermission compares the grant results and calls either onSucceed or onFailed below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults,
                new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // A runtime grant can still be blocked by an app op in ignored mode. This
                        // text lists the labels of such permissions, for example "相机,录音" when
                        // CAMERA and RECORD_AUDIO are both ignored, and it is empty when none are.
                        String notAllowedPermissionText =
                                PermissionHelper.buildDeniedPermissionText(grantPermissions, activity);

                        if (!TextUtils.isEmpty(notAllowedPermissionText)) {
                            String appName = activity.getString(R.string.app_name);
                            String msg = "请点击安全中心应用权限管理->" + appName + " 授予"
                                    + notAllowedPermissionText + "权限";
                            // On MIUI the listener stays stored so the re-check from
                            // onActivityResult can report the outcome after the security center
                            // returns; elsewhere it gets onError(false, ...) and is cleared.
                            PermissionHelper.openMiuiPermissionSettings(activity, grantPermissions);
                            // grantPermissions is the full granted list, not only the ignored
                            // ones, both here and in onError.
                            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                            if (!PermissionHelper.isMIUI() && checkListener != null) {
                                checkListener.onError(false, grantPermissions);
                                checkListener = null;
                            }
                        } else {
                            // Reached only when no granted permission has an ignored app op, or
                            // when that check failed and returned "".
                            if (checkListener != null) {
                                checkListener.onSuccess(grantPermissions);
                                checkListener = null;
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, final List<String> deniedPermissions) {
                        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                        if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                            // The dialog's confirm path opens app settings with
                            // REQUEST_CODE_SETTING; only the negative button reports onError(true,
                            // ...) right away.
                            AndPermission.defaultSettingDialog(activity, REQUEST_CODE_SETTING)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (checkListener != null) {
                                                checkListener.onError(true, deniedPermissions);
                                                checkListener = null;
                                            }
                                        }
                                    })
                                    .show();
                        } else {
                            // Denied, but the system may still show its prompt next time.
                            if (checkListener != null) {
                                checkListener.onError(false, deniedPermissions);
                                checkListener = null;
                            }
                        }
                    }
                });
    }

    @NonNull
    private static String buildDeniedPermissionText(List<String> permissions, Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StringBuffer sb = new StringBuffer();
                for (String permission : permissions) {
                    String op = PermissionHelper.getOpsNameFromPermission(permission);
                    int resultCode = PermissionHelper.checkAppOpMode(activity, op);
                    if (resultCode == AppOpsManager.MODE_IGNORED) {
                        String perName = PermissionHelper.getPermissionLabel(permission);
                        sb.append(perName).append(",");
                    }
                }
                // Trims the trailing separator: "相机,录音," becomes "相机,录音". An ignored permission
                // with no label still adds a lone comma.
                if (!sb.toString().isEmpty()) {
                    String result = sb.toString();
                    if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
                        result = result.substring(0, result.length() - 1);
                    }
                    return result;
                } else {
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }

        return "";
    }

    // 检查权限，返回当前的模式
    /**
     * @see AppOpsManager#MODE_ALLOWED
     * @see AppOpsManager#MODE_IGNORED
     * @see AppOpsManager#MODE_ERRORED
     * @see AppOpsManager#MODE_FOREGROUND
     */
    private static int checkAppOpMode(Activity activity, String permission) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager aom = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);

                int checkOp = aom.checkOpNoThrow(permission, Binder.getCallingUid(),
                        activity.getPackageName());

                if (checkOp == AppOpsManager.MODE_ALLOWED) {
                    // 允许 即有权限了
                    LogUtils.e("有权限");
                } else if (checkOp == AppOpsManager.MODE_IGNORED) {
                    // 拒绝 即无权限
                    LogUtils.e("无权限");
                } else if (checkOp == AppOpsManager.MODE_ERRORED) {
                    // 出错
                    LogUtils.e("出错了");
                } else if (checkOp == AppOpsManager.MODE_FOREGROUND) {
                    LogUtils.e("权限需要询问");
                }

                return checkOp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return 0;
    }

    // 获得权限的显示名称
    private static String getPermissionLabel(String permission) {
        // Permissions not listed below get "", which still adds an empty entry to the denied text.
        String perName = "";
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                perName = "位置权限";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                perName = "定位权限";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                perName = "读取手机状态";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                perName = "读取SD卡数据";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                perName = "写入SD卡数据";
                break;
            case Manifest.permission.CAMERA:
                perName = "相机";
                break;
            case Manifest.permission.RECORD_AUDIO:
                perName = "录音";
                break;
            case Manifest.permission.WRITE_CALENDAR:
                perName = "写入日历";
                break;
            case Manifest.permission.READ_CALENDAR:
                perName = "读入日历";
                break;
        }

        return perName;
    }

    /**
     * Maps a runtime permission to the app-op string that checkOpNoThrow expects; an unlisted
     * permission yields "".
     */
    public static String getOpsNameFromPermission(String permission) {
        String op = "";
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                op = "android:fine_location";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                op = "android:coarse_location";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                op = "android:read_phone_state";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                op = "android:read_external_storage";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                op = "android:write_external_storage";
                break;
            case Manifest.permission.CAMERA:
                op = "android:camera";
                break;
            case Manifest.permission.RECORD_AUDIO:
                op = "android:record_audio";
                break;
            case Manifest.permission.WRITE_CALENDAR:
                op = "android:write_calendar";
                break;
            case Manifest.permission.READ_CALENDAR:
                op = "android:read_calendar";
                break;
        }
        return op;
    }

    /**
     * 系统版本号属性名称.
     */
    private static final String miuiVersionCodeProperty = "ro.miui.ui.version.code";

    /**
     * 系统版本号属性名称.
     */
    private static final String miuiVersionNameProperty = "ro.miui.ui.version.name";

    /**
     * MIUI的标识.
     */
    private static final String miuiStorageProperty = "ro.miui.internal.storage";

    /**
     * 是否MIUI环境下.
     *
     * @return 是 : true
     * 否 : false
     */
    public static boolean isMIUI() {
        // True if any one of the three system properties is present. An IOException while reading
        // them counts as false, and other exceptions are not caught. The properties are read again
        // on every call.
        boolean manufacturer_falg = false;
        try {
            BuildProperties buildProperties = BuildProperties.newInstance();
            if (buildProperties.getProperty(miuiVersionCodeProperty, null) != null
                    || buildProperties.getProperty(miuiVersionNameProperty, null) != null
                    || buildProperties.getProperty(miuiStorageProperty, null) != null) {
                manufacturer_falg = true;
            } else {
                manufacturer_falg = false;
            }
        } catch (final IOException e) {
            manufacturer_falg = false;
        }
        return manufacturer_falg;
    }

    /**
     * Does nothing when isMIUI() is false. On the first call it starts the security-center
     * permission screen with REQUEST_CODE_MIUI_SETTING, so onActivityResult re-checks when the
     * user returns. On later calls it reports onError(true, ...) but does not clear the listener.
     */
    private static void openMiuiPermissionSettings(Activity activity, List<String> grantPermissions) {
        if (isMIUI()) {
            if (miuiSettingLaunched) {
                // 已经打开过安全中心，直接回调失败
                CheckPermissionListener listener = checkListener;
                if (listener != null) {
                    listener.onError(true, grantPermissions);
                }
            } else {
                ComponentName componetName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                Intent intent = new Intent();
                intent.setComponent(componetName);
                activity.startActivityForResult(intent, REQUEST_CODE_MIUI_SETTING);
                // Set only after startActivityForResult returns, so if starting the screen throws,
                // the flag stays false.
                miuiSettingLaunched = true;
            }
        }
    }


}
