/*
 * Runs a runtime permission request through AndPermission and reports the outcome to a
 * CheckPermissionListener held in static state. checkPermission stores the listener and the
 * permission list, then sends the request. The hosting Activity must forward
 * onRequestPermissionsResult and onActivityResult to this class. Once the system reports
 * permissions as granted, an AppOps check looks for any that are still ignored, and when isMIUI is
 * true the security-center permission page is opened the first time. Returning from either
 * settings page re-runs checkPermission with the stored listener and permissions. Because this
 * state is static, a new request overwrites the listener of the previous one.
 */
package cn.ralvonia.api.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.ralvonia.api.R;

import com.ralvonia.permission.AndPermission;
import com.ralvonia.permission.PermissionListener;
import com.ralvonia.permission.Rationale;
import com.ralvonia.permission.RationaleListener;

import java.io.IOException;
import java.util.List;

/**
 * 运行时权限工具类
 */

public class PermissionHelper {

    /**
     * 检查权限回调
     */
    private static CheckPermissionListener checkListener;

    /**
     * Kept so that onActivityResult can repeat the last request after the user returns from a
     * settings page.
     */
    private static String[] permissions;

    public interface CheckPermissionListener {
        void onSuccess();

        void onError(boolean isDenyPermission);
    }

    /**
     * REQUEST_CODE_PERMISSION_OTHER tags the runtime request. REQUEST_CODE_SETTING and
     * REQUEST_CODE_MIUI_SETTING tag the settings screens that onActivityResult reacts to.
     */
    public static final int REQUEST_CODE_PERMISSION_OTHER = 19910;
    public static final int REQUEST_CODE_SETTING = 19911;

    /**
     * 防止MIUI相关手机，重复跳转两次MIUI权限设置页
     */
    private static boolean miuiSettingOpened = false;

    /**
     * 请求MIUI权限设置页请求码
     */
    public static final int REQUEST_CODE_MIUI_SETTING = 19912;

    /**
     * 检查权限
     *
     * @param activity
     * @param permissionListener 权限回调监听
     * @param permissions        要检查的权限
     */
    public static void checkPermission(final Activity activity, CheckPermissionListener permissionListener, String... permissions) {
        // Invalid input returns silently without calling the listener, so a caller waiting for
        // onSuccess or onError gets no callback.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }

        // Stored before sending, because results arrive later through onRequestPermissionsResult,
        // which receives no listener.
        checkListener = permissionListener;
        PermissionHelper.permissions = permissions;

        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION_OTHER)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // Called when the system reports that a rationale should be shown;
                        // AndPermission's rationale dialog is shown for this request.
                        AndPermission.rationaleDialog(activity, rationale).show();
                    }
                })
                .send();
    }

    /**
     * 释放监听器
     */
    @Deprecated
    public static void destory() {
        // Clearing the listener drops any pending outcome, so a later result reaches no one.
        checkListener = null;
    }


    /**
     * 一次性权限检查
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Each branch in these callbacks that reports to checkListener clears it afterwards, so
        // that listener is not called again by a later result.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                // Permanently denied: the user must change this in the settings screen, and
                // REQUEST_CODE_SETTING lets onActivityResult re-run the check on return. In this
                // branch, only the cancel button reports an error at once.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    //用户选择了拒绝并且不再提醒
                    AndPermission.defaultSettingDialog(activity, REQUEST_CODE_SETTING)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (checkListener != null) {
                                        checkListener.onError(true);
                                        checkListener = null;
                                    }
                                }
                            })
                            .show();
                } else {
                    //用户选择了拒绝但未勾选不再提醒
                    if (checkListener != null) {
                        // onError(false) means the permission was denied but can still be
                        // requested again.
                        checkListener.onError(false);
                        checkListener = null;
                    }
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                //再通过AppOps检查是否有被拒绝的权限
                String deniedPermissionDescriptions = getDeniedPermissionDescriptions(grantedPermissions, activity);
                if (!TextUtils.isEmpty(deniedPermissionDescriptions)) {
                    String toastMsg = "请点击安全中心应用权限管理->"
                            + activity.getString(R.string.app_name)
                            + " 授予" + deniedPermissionDescriptions + "权限";

                    // When isMIUI is true, the first call opens the security-center page and the
                    // outcome waits for onActivityResult to re-run the check. On other systems
                    // this call does nothing.
                    openMiuiPermissionSettings(activity);

                    Toast.makeText(activity, toastMsg, Toast.LENGTH_LONG).show();
                    // On non-MIUI systems the error is reported at once. With MIUI the listener
                    // stays set, either for the re-check or for the onError(true) raised by
                    // openMiuiPermissionSettings.
                    if (!isMIUI() && checkListener != null) {
                        checkListener.onError(false);
                        checkListener = null;
                    }
                } else {
                    if (checkListener != null) {
                        checkListener.onSuccess();
                        checkListener = null;
                    }
                }
            }
        });
    }

    /**
     * 返回权限被拒绝的说明
     *
     * @param deniedList 已授权的权限
     * @param activity   上下文对象
     * @return
     */
    @NonNull
    private static String getDeniedPermissionDescriptions(List<String> deniedList, Activity activity) {
        try {
            // Below KITKAT the AppOps check is skipped, and the empty result means no permission
            // is reported as denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StringBuffer sb = new StringBuffer();
                for (String permission : deniedList) {
                    String desc;
                    String ops = getOpsNameFromPermission(permission);
                    int checkResult = checkOpMode(activity, ops);
                    // Only MODE_IGNORED counts as denied. MODE_ERRORED, MODE_FOREGROUND and the
                    // fallback value 0 add nothing.
                    if (checkResult == AppOpsManager.MODE_IGNORED) {
                        desc = getPermissionDescription(permission);
                        sb.append(desc).append(",");
                    }
                }

                // Trims the trailing comma, so "相机,录音," becomes "相机,录音".
                if (!sb.toString().isEmpty()) {
                    String packages = sb.toString();
                    if (!TextUtils.isEmpty(packages) && packages.endsWith(",")) {
                        return packages.substring(0, packages.length() - 1);
                    }
                    return packages;
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    /**
     * 获取权限的中文描述
     *
     * @param permission 权限
     * @return
     */
    private static String getPermissionDescription(String permission) {
        // Permissions not listed here get an empty description.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置权限";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "读取手机状态";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "读取SD卡数据";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "写入SD卡数据";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.WRITE_CALENDAR:
                return "写入日历";
            case Manifest.permission.READ_CALENDAR:
                return "读入日历";
        }
        return "";
    }

    /**
     * 通过权限获取ops name
     *
     * @param permission 权限
     * @return
     */
    public static String getOpsNameFromPermission(String permission) {
        // Covers the same nine permissions as getPermissionDescription, so each one with an
        // ignored op can also be described. Any other permission maps to an empty op name.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return AppOpsManager.OPSTR_FINE_LOCATION;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return AppOpsManager.OPSTR_COARSE_LOCATION;
            case Manifest.permission.READ_PHONE_STATE:
                return AppOpsManager.OPSTR_READ_PHONE_STATE;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.CAMERA:
                return AppOpsManager.OPSTR_CAMERA;
            case Manifest.permission.RECORD_AUDIO:
                return AppOpsManager.OPSTR_RECORD_AUDIO;
            case Manifest.permission.WRITE_CALENDAR:
                return AppOpsManager.OPSTR_WRITE_CALENDAR;
            case Manifest.permission.READ_CALENDAR:
                return AppOpsManager.OPSTR_READ_CALENDAR;
        }
        return "";
    }

    /**
     * 检查权限模式
     *
     * @param activity
     * @param op
     * @return
     */
    private static int checkOpMode(Activity activity, String op) {
        // Starts at 0, which equals AppOpsManager.MODE_ALLOWED, so an exception or a device below
        // KITKAT reads as allowed.
        int checkResult = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(activity.APP_OPS_SERVICE);
                // Outside an incoming binder call, Binder.getCallingUid() returns this process's
                // own uid, so the op is checked for this app.
                checkResult = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), activity.getPackageName());
                if (checkResult == AppOpsManager.MODE_ALLOWED) {
                    LogUtils.e("有权限");
                } else {
                    if (checkResult == AppOpsManager.MODE_IGNORED) {
                        LogUtils.e("无权限");
                    } else if (checkResult == AppOpsManager.MODE_ERRORED) {
                        LogUtils.e("出错了");
                    } else if (checkResult == AppOpsManager.MODE_FOREGROUND) {
                        LogUtils.e("权限需要询问");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return checkResult;
    }

    /**
     * 是否为MIUI系统
     */
    public static boolean isMIUI() {
        try {
            // Counts as MIUI if any one of three system properties is set. An IOException while
            // reading them counts as not MIUI.
            final BuildProperties prop = BuildProperties.newInstance();
            return prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_STORAGE_PROP, null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    private static void openMiuiPermissionSettings(final Activity activity) {
        if (isMIUI()) {
            // miuiSettingOpened is only ever set to true in this class, so after the page has
            // opened once, later calls report onError(true) without clearing the listener instead
            // of opening the page again.
            if (!miuiSettingOpened) {
                ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                activity.startActivityForResult(intent, REQUEST_CODE_MIUI_SETTING);

                miuiSettingOpened = true;
            } else {
                if (checkListener != null) {
                    checkListener.onError(true);
                }
            }
        }
    }

    /**
     * 必须，在activity中的onActivityResult调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Either settings screen re-runs checkPermission with the stored listener and permissions,
        // and resultCode is not used because the permission state is queried again. If no request
        // was ever made, permissions is null and checkPermission returns at once.
        if (requestCode == PermissionHelper.REQUEST_CODE_SETTING
                || requestCode == PermissionHelper.REQUEST_CODE_MIUI_SETTING) {
            checkPermission(activity, checkListener, permissions);
        }
    }

}
