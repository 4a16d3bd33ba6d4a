/*
 * Requests Android runtime permissions through AndPermission, then checks each reported
 * permission's app-op mode to find the ones the system still blocks. The state lives in static
 * fields: requestPermissions stores the listener and the permission array,
 * onRequestPermissionsResult reports through that listener and usually clears it, and
 * onActivityResult sends the stored request again when a settings screen returns. Permissions
 * whose app op is MODE_IGNORED are named by Chinese labels in a toast, and on MIUI they open the
 * system security center once per process. The host activity has to forward both its permission
 * results and its activity results here.
 */
package app.ui.permission.request.helper;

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
 * 权限辅助类
 */

public class PermissionHelper {

    /**
     * These request codes tag the permission request, the settings dialog and the MIUI
     * security-center launch; onActivityResult matches the last two to retry.
     */
    public final static int REQUEST_PERMISSION_CODE = 19910;
    public final static int REQUEST_SETTINGS_CODE = 19911;
    public final static int REQUEST_MIUI_SETTINGS_CODE = 19912;

    /**
     * If any one of these system properties is present, isMiui reports a MIUI build.
     */
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * These fields are shared by all callers, so a second requestPermissions issued before the
     * first result arrives replaces both the listener and the permissions.
     */
    private static PermissionResultListener callback;
    private static String[] permissions;
    /**
     * Set once the security center has been launched and never cleared in this class, so later
     * blocked results in the same process report b(true, ...) and do not launch it again.
     */
    private static boolean settingsOpened;
    // 获取权限名称
    public static String getPermissionNames(List<String> permissionNames, Activity activity) {
        return buildPermissionMessage(permissionNames, activity);
    }



    // 打开权限设置
    public static void showSettings(Activity activity, List<String> permissionNames) {
        // Has an effect only on MIUI; on other systems openMiuiSecurityCenter does nothing.
        openMiuiSecurityCenter(activity, permissionNames);
    }

    public static PermissionResultListener getCallback() {
        return callback;
    }

    /**
     * Returns the value it was given; passing null stops any further reports.
     */
    public static PermissionResultListener setCallback(PermissionResultListener callback) {
        PermissionHelper.callback = callback;
        return callback;
    }

    /**
     * Queries the op for Binder.getCallingUid(), which outside an incoming binder call is this
     * app's own uid. Below KitKat, or when the lookup throws, the result is MODE_ALLOWED, so such
     * permissions never count as blocked.
     */
    private static int getAppOpsMode(Activity activity, String appOpName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(appOpName, Binder.getCallingUid(),
                        activity.getPackageName());

                //状态值是integer类型，打印出来观察，并与分析对应的状态！！！
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    LogUtils.e("有权限");
                } else if (mode == AppOpsManager.MODE_IGNORED) {
                    LogUtils.e("无权限");
                } else if (mode == AppOpsManager.MODE_ERRORED) {
                    LogUtils.e("出错了");
                } else if (mode == AppOpsManager.MODE_FOREGROUND) {
                    LogUtils.e("权限需要询问");
                }
                return mode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 请求必要权限
     *
     * @param activity 界面
     */
    public static void requestPermissions(final Activity activity, PermissionResultListener callback, String... permissions) {
        // On bad input nothing is stored or requested and the listener never hears back.
        if (activity == null || permissions == null || permissions.length == 0) {
            return;
        }

        // The listener and permissions are stored before sending so that onActivityResult can
        // repeat the same request later.
        PermissionHelper.callback = callback;
        PermissionHelper.permissions = permissions;
        AndPermission.with(activity)
                .requestCode(REQUEST_PERMISSION_CODE)
                .permission(permissions)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale request) {
                        // Shows AndPermission's standard explanation dialog whenever the library
                        // asks for a rationale.
                        AndPermission.rationaleDialog(activity, request).show();
                    }
                })
                .send();

    }

    @Deprecated
    public static void clearCallback() {
        callback = null;
    }

    private static String getPermissionLabel(String permission) {
        // A permission outside these nine gets an empty label, which would add only a comma to the
        // message.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return "读入日历";
            case Manifest.permission.WRITE_CALENDAR:
                return "写入日历";
            case Manifest.permission.CAMERA:
                return "相机";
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
            case Manifest.permission.RECORD_AUDIO:
                return "录音";
        }

        return "";
    }

    @NonNull
    private static String buildPermissionMessage(List<String> permissionNames, Activity activity) {

        // Joins the labels of MODE_IGNORED permissions with commas; if CAMERA and RECORD_AUDIO are
        // both ignored the result is "相机,录音". Below KitKat, when no permission is ignored, or on
        // any exception such as a null list, the result is "".
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StringBuffer buffer = new StringBuffer();
                for (String permission : permissionNames) {
                    String appOpName = getAppOpName(permission);
                    int mode = getAppOpsMode(activity, appOpName);
                    if (mode == AppOpsManager.MODE_IGNORED) {
                        buffer.append(getPermissionLabel(permission));
                        buffer.append(",");
                    }
                }

                if (!buffer.toString().isEmpty()) {

                    String content = buffer.toString();
                    // Only the single trailing comma is cut, which leaves one comma between each
                    // pair of labels.
                    if (!TextUtils.isEmpty(content) && content.endsWith(",")) {
                        content = content.substring(0, (content.length() - 1));
                    }

                    return content;
                }

                // Reached only with an empty buffer, so this returns "".
                return buffer.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return "";
    }

    public static String getAppOpName(String permission) {
        // Covers the same nine permissions as getPermissionLabel and returns "" for any other.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return AppOpsManager.OPSTR_READ_CALENDAR;
            case Manifest.permission.WRITE_CALENDAR:
                return AppOpsManager.OPSTR_WRITE_CALENDAR;
            case Manifest.permission.CAMERA:
                return AppOpsManager.OPSTR_CAMERA;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return AppOpsManager.OPSTR_COARSE_LOCATION;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return AppOpsManager.OPSTR_FINE_LOCATION;
            case Manifest.permission.READ_PHONE_STATE:
                return  AppOpsManager.OPSTR_READ_PHONE_STATE;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.RECORD_AUDIO:
                return AppOpsManager.OPSTR_RECORD_AUDIO;
            default:
                return "";
        }
    }

    // 是否是MIUI系统
    public static boolean isMiui() {
        boolean isMiui = false;
        // The properties are read again on every call, and a read failure counts as not MIUI.
        try {
            BuildProperties prop = BuildProperties.newInstance();
            if (prop.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_STORAGE_PROP, null) != null) {
                isMiui = true;
            }
        } catch (IOException e) {
            // ignore
        }

        return isMiui;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any return from either settings screen resends the stored request, whatever resultCode
        // is; if nothing was ever requested, the null permissions make requestPermissions return
        // at once.
        if (requestCode == REQUEST_SETTINGS_CODE || requestCode == REQUEST_MIUI_SETTINGS_CODE) {
            requestPermissions(activity, callback, permissions);
        }
    }

    // 当权限请求结果返回时，请在此调用该方法
    public static void onRequestPermissionsResult(final Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        // 转交权限管理，此过程中会通过回调方式通知授权结果
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onFailed(int requestCode, final List<String> deniedList) {
                // When AndPermission.i holds, the builder gets a "取消" button that reports b(true, ...) and
                // drops the callback; otherwise b(false, ...) is reported straight away.
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedList)) {
                    // 可以弹出一个对话框，解释无法为何申请某些权限，引导用户打开权限设置界面
                    AndPermission.defaultSettingDialog(activity, REQUEST_SETTINGS_CODE)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // 取消后执行关闭
                                    if (getCallback() != null) {
                                        getCallback().b(true, deniedList);
                                        // Clearing the listener after a report keeps a later
                                        // result from reporting the same request twice.
                                        setCallback(null);
                                    }
                                    // Records the button click for SensorsData analytics.
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                            .show();
                } else {
                    if (getCallback() != null) {
                        getCallback().b(false, deniedList);
                        setCallback(null);
                    }

                }
            }

            @Override
            public void onSucceed(int requestCode, List<String> deniedList) {
                // If any denied permission's app op is MODE_IGNORED, the security center is opened
                // and a toast names them, leaving the callback set for the retry (off MIUI, b(true, ...)
                // is reported and the callback is dropped); otherwise a(...)
                // gets the denied list and the callback is dropped.
                String permissionNames = getPermissionNames(deniedList, activity);
                if (!TextUtils.isEmpty(permissionNames)) {
                    // The toast names the app from its string resource and lists the blocked
                    // permissions.
                    String msg = "请点击安全中心应用权限管理->" + activity.getString(com.jk.mall.R.string.app_name) + " 授予" + permissionNames + "权限";
                    showSettings(activity, deniedList);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                    // On MIUI the listener stays set: either the security center has just opened
                    // and its result triggers a retry, or it was already opened once and
                    // openMiuiSecurityCenter has just reported b(true, ...) without clearing the
                    // listener.
                    if (!isMiui() && getCallback() != null) {
                        getCallback().b(true, deniedList);
                        setCallback(null);
                    }
                } else if (getCallback() != null) {
                    getCallback().a(deniedList);
                    setCallback(null);
                }

            }
        });
    }

    // 启动系统的权限设置界面
    private static void openMiuiSecurityCenter(Activity activity, List<String> permissionList) {
        // MIUI手机需要打开系统安全中心的应用权限设置界面，进行手动授权
        if (PermissionHelper.isMiui()) {
            // settingsOpened is set only after startActivityForResult returns, so a launch that
            // throws leaves it false.
            if (!settingsOpened) {
                ComponentName componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.MainAcitivty");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                activity.startActivityForResult(intent, REQUEST_MIUI_SETTINGS_CODE);
                settingsOpened = true;
            } else {
                // This report keeps the listener set, unlike the reports in
                // onRequestPermissionsResult.
                if (callback != null) {
                    callback.b(true, permissionList);
                }
            }
        }
    }

    /**
     * Each report made by onRequestPermissionsResult clears the listener, so a listener hears once
     * per request from those paths. openMiuiSecurityCenter's repeat b(true, ...) leaves it set.
     */
    public interface PermissionResultListener {

        /**
         * 已授权
         *
         * @param permissionList 授权列表
         */
        void a(List<String> permissionList);

        /**
         * 不允许授权
         *
         * @param finished       是否结束流程
         * @param permissionList 授权列表
         */
        void b(boolean finished, List<String> permissionList);

    }

}
