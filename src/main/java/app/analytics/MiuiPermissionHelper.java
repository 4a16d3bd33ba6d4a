/*
 * Requests runtime permissions through AndPermission and turns the outcome into a single
 * PermissionCallback. requestPermissions keeps the callback and the permission list in static
 * fields. The host activity must forward onRequestPermissionsResult and onActivityResult here.
 * Those methods check the granted permissions against AppOps, open the MIUI security center or a
 * settings dialog when needed, and deliver onGranted or onDenied before clearing the callback.
 * Returning from either settings screen repeats the stored request, and because the state is
 * static, a new request replaces any pending callback.
 */
package app.analytics;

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

import cn.ralvonia.api.utils.BuildProperties;

import cn.ralvonia.api.utils.LogUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import com.ralvonia.permission.AndPermission;
import com.ralvonia.permission.PermissionListener;
import com.ralvonia.permission.Rationale;
import com.ralvonia.permission.RationaleListener;

import java.io.IOException;
import java.util.List;

/**
 * Miui/Xiaomi Permission Helper
 *
 */
public class MiuiPermissionHelper {

    //权限申请接口
    private static PermissionCallback permissionCallback;
    //权限申请code 自定义 不要乱搞
    public static final int REQUEST_CODE_PERMISSION = 19910;
    //系统设置code，自定义
    public static final int REQUEST_CODE_SETTINGS = 19911;
    //小米权限设置
    public static final int REQUEST_CODE_MIUI_SETTINGS = 19912;
    //小米系统判断标记
    private static final String MIUI_UI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    /**
     * The device counts as MIUI when any one of the three properties is present.
     */
    private static final String MIUI_UI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_INTERNAL_STORAGE_PROP = "ro.miui.internal.storage";
    /**
     * Set true on the first launch of the MIUI security center and not reset anywhere in this
     * class. After that, later launches in the same process report onDenied(true) instead of
     * opening it again.
     */
    private static boolean settingsOpened;
    /**
     * Kept so that onActivityResult can repeat the same request after a settings screen closes; it
     * is null until the first requestPermissions call.
     */
    private static String[] requestedPermissions;

    /**
     * 被系统拒绝的权限名称
     */
    public static String describePermissions(List<String> permsDeniedListExplained, Activity activity) {
        // Returns the labels of the permissions that AppOps reports as ignored, joined by commas.
        return buildDeniedDescription(permsDeniedListExplained, activity);
    }

    public static void goToMiuiPermissionCenter(Activity activity, List<String> permisssionNames) {
        launchMiuiPermissionCenter(activity, permisssionNames);
    }

    public static PermissionCallback getCallback() {
        return permissionCallback;
    }

    public static PermissionCallback setCallback(PermissionCallback callback) {
        permissionCallback = callback;
        // Returns the callback it was given. Passing null drops any pending result.
        return callback;
    }

    /**
     * 获取管控状态
     */
    private static int checkAppOp(Activity context, String op) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // Outside an incoming binder call getCallingUid is the app's own uid, so this
                // checks this app's mode for the op.
                int code = manager.checkOpNoThrow(op, Binder.getCallingUid(), context.getPackageName());
                if (code == AppOpsManager.MODE_ALLOWED) {
                    LogUtils.e("有权限");
                } else if (code == AppOpsManager.MODE_IGNORED) {
                    LogUtils.e("无权限");
                } else if (code == AppOpsManager.MODE_ERRORED) {
                    LogUtils.e("出错了");
                } else if (code == 4) {
                    LogUtils.e("权限需要询问");
                }
                return code;
            } else {
                // Below KitKat 0 is returned, which equals AppOpsManager.MODE_ALLOWED, so callers
                // do not treat the op as ignored.
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
            // Any failure, including one caused by an unmapped empty op name, also yields 0, so
            // the permission is not treated as ignored.
            return 0;
        }

    }

    /**
     * Helper method to request permissions
     */
    public static void requestPermissions(final Activity activity, PermissionCallback callback, final String... permissions) {

        // With a null activity, or a null or empty permission list, the method returns before
        // storing the callback, so that callback never hears a result.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }

        // Overwrites any earlier callback, so a request still pending is never answered.
        permissionCallback = callback;
        requestedPermissions = permissions;
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale request) {
                        // Shows AndPermission's own rationale dialog for this request when the
                        // library asks for one.
                        AndPermission.rationaleDialog(activity, request).show();
                    }
                }).send();
    }

    //清空回调
    @Deprecated
    public static void clearCallback() {
        // Same effect as setCallback(null).
        permissionCallback = null;
    }

    /**
     * Maps nine dangerous permissions to their AppOps op strings; any other permission gives an
     * empty name.
     */
    public static String permissionOpName(String permissionName) {
        switch (permissionName) {
            case Manifest.permission.READ_CALENDAR:
                return "android:read_calendar";
            case Manifest.permission.WRITE_CALENDAR:
                return "android:write_calendar";
            case Manifest.permission.CAMERA:
                return "android:camera";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "android:read_external_storage";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "android:write_external_storage";
            case Manifest.permission.RECORD_AUDIO:
                return "android:record_audio";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "android:coarse_location";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "android:fine_location";
            case Manifest.permission.READ_PHONE_STATE:
                return "android:read_phone_state";
            default:
                return "";
        }
    }

    /**
     * Display labels for the same nine permissions, used in the toast in onSucceed; any other
     * permission gives "".
     */
    private static String permissionLabel(String permissionName) {
        switch (permissionName) {
            case Manifest.permission.READ_CALENDAR:
                return "读入日历";
            case Manifest.permission.WRITE_CALENDAR:
                return "写入日历";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "读取SD卡数据";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "写入SD卡数据";
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位权限";
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "位置权限";
            case Manifest.permission.READ_PHONE_STATE:
                return "读取手机状态";
            default:
                return "";
        }
    }

    /**
     * 以逗号分隔列出被系统忽略的权限名称
     */
    @NonNull
    private static String buildDeniedDescription(List<String> perms, Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StringBuffer stringBuffer = new StringBuffer();
                // Each permission is checked on its own. Only MODE_IGNORED adds a label, so every
                // other mode counts as granted here.
                for (String perm : perms) {
                    int i = checkAppOp(activity, permissionOpName(perm));
                    //表示没有权限
                    if (i == AppOpsManager.MODE_IGNORED) {
                        String permissionLabel = permissionLabel(perm);
                        stringBuffer.append(permissionLabel);
                        stringBuffer.append(",");
                    }
                }

                if (!stringBuffer.toString().isEmpty()) {
                    String description = stringBuffer.toString();
                    if (!TextUtils.isEmpty(description) && description.endsWith(",")) {
                        // If camera and record-audio are both ignored, the buffer holds "相机,录音,",
                        // and trimming gives "相机,录音". With none ignored the result is "".
                        description = description.substring(0, description.length() - 1);
                    }
                    return description;
                } else {
                    return stringBuffer.toString();
                }
            } else {
                // Below KitKat nothing is reported, so onSucceed treats every permission as
                // granted.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
            // Any exception likewise returns "", which onSucceed reads as everything granted.
            return "";
        }

    }

    /**
     * 是否是小米系统
     */
    public static boolean isMiui() {
        boolean isMiui = false;

        try {
            BuildProperties systemPropertyReader = BuildProperties.newInstance();
            String miuiVersionCodeStr = systemPropertyReader.getProperty(MIUI_UI_VERSION_CODE_PROP, null);
            String miuiVersionNameStr = systemPropertyReader.getProperty(MIUI_UI_VERSION_NAME_PROP, null);
            String miuiUiVersionCodeStr = systemPropertyReader.getProperty(MIUI_INTERNAL_STORAGE_PROP, null);
            // Any one readable property marks the device as MIUI; an IOException leaves the result
            // false.
            if (miuiVersionCodeStr != null || miuiVersionNameStr != null || miuiUiVersionCodeStr != null) {
                isMiui = true;
            }
        } catch (IOException e) {
        }
        return isMiui;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the two settings codes repeat the request, reusing the stored callback and
        // permissions so that the result handler runs again; other codes are ignored.
        if (requestCode == REQUEST_CODE_SETTINGS || requestCode == REQUEST_CODE_MIUI_SETTINGS) {
            requestPermissions(activity, permissionCallback, requestedPermissions);
        }
    }

    public static void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // AndPermission matches the forwarded request code and calls onSucceed or onFailed with
        // the affected permissions.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {

            @Override
            public void onFailed(int requestCode, List<String> list) {
                if (AndPermission.hasAlwaysDeniedPermission(activity, list)) {
                    // When AndPermission.hasAlwaysDeniedPermission holds, the result waits for the dialog. onDenied(true) is sent
                    // only if the user taps cancel there.
                    AndPermission.defaultSettingDialog(activity, REQUEST_CODE_SETTINGS).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (getCallback() != null) {
                                getCallback().onDenied(true, list);
                                // Cleared after delivery, so this caller is answered only once.
                                setCallback(null);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).show();
                } else {
                    if (getCallback() != null) {
                        // A plain denial without "don't ask again" reports goToSettings as false.
                        getCallback().onDenied(false, list);
                        setCallback(null);
                    }
                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> list) {
                // The system can report a grant while AppOps still ignores the op. Those
                // permissions are sent to the MIUI security center and the callback stays pending;
                // off MIUI the callback gets onDenied(false, ...) and is dropped.
                String permsDescription = describePermissions(list, activity);
                if (!TextUtils.isEmpty(permsDescription)) {
                    String permsDescriptionTips = "请点击安全中心应用权限管理->示例应用 授予"
                            + permsDescription + "权限";
                    // On MIUI this opens the security center the first time. The callback then
                    // waits for onActivityResult with REQUEST_CODE_MIUI_SETTINGS, which repeats
                    // the request.
                    goToMiuiPermissionCenter(activity, list);
                    // The toast naming the blocked permissions is shown on every device, MIUI or
                    // not.
                    Toast.makeText(activity, permsDescriptionTips, Toast.LENGTH_LONG).show();
                    if (!isMiui() && getCallback() != null) {
                        getCallback().onDenied(false, list);
                        setCallback(null);
                    }
                } else {
                    if (getCallback() != null) {
                        // Reached only when AppOps ignores none of the granted permissions.
                        getCallback().onGranted(list);
                        setCallback(null);
                    }

                }
            }
        });
    }

    private static void launchMiuiPermissionCenter(Activity activity, List<String> permissionsDenied) {
        // Off MIUI it returns without calling the callback.
        if (!isMiui()) {
            return;
        }
        if (!settingsOpened) {
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.MainAcitivty");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // Its result comes back through onActivityResult, which repeats the stored request.
            activity.startActivityForResult(intent, REQUEST_CODE_MIUI_SETTINGS);
            settingsOpened = true;
        } else {
            PermissionCallback callback = permissionCallback;
            if (callback != null) {
                // Unlike the result-handler paths, this does not clear the callback, so the
                // callback can receive another result later.
                callback.onDenied(true, permissionsDenied);
            }
        }
    }

    /**
     * goToSettings is true when the user was offered a settings route and did not grant there, and
     * false for a plain denial.
     */
    public interface PermissionCallback {

        void onGranted(List<String> permissionsGranted);
        void onDenied(boolean goToSettings, List<String> permissionsDenied);
    }
}
