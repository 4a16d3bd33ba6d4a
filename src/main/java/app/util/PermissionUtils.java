/*
 * Runs runtime permission requests through AndPermission and reports the outcome to a
 * PermissionCallback. requestPermissions stores the callback and permission list in static fields,
 * so only one request is pending at a time. The hosting Activity must forward
 * onRequestPermissionsResult and onActivityResult here. Even after a grant, app-ops modes are
 * checked; permissions still marked MODE_IGNORED send the user to a system permission page with a
 * toast. Returning from the settings dialog or that page re-runs the stored request, and a final
 * outcome clears the callback.
 */
package app.util;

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

import cn.ralvonia.api.R;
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
 * 基于 permission 框架的权限封装
 * 
 */
public class PermissionUtils {
	private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
	/**
	 * Holds the last requested permissions, which onActivityResult reuses to repeat the request.
	 */
	private static String[] permissions;
	private static PermissionCallback callback;
	/**
	 * Set after the first launch of the permission page and not reset anywhere in this class, so
	 * later attempts report onError(true) instead of opening the page again.
	 */
	private static boolean settingsOpened;
	/**
	 * The three request codes let the result handlers tell apart the permission request, the
	 * default settings dialog and the permission page.
	 */
	public static final int REQUEST_CODE_PERMISSION = 19910;
	public static final int REQUEST_CODE_SETTINGS_DIALOG = 19911;
	public static final int REQUEST_CODE_MIUI_SETTINGS = 19912;

	public static String describePermissions(List<String> permList,
			Activity activity) {
		return buildPermissionText(permList, activity);
	}

	public static void openPermissionSettings(Activity activity) {
		openMiuiPermissionCenter(activity);
	}

	public static PermissionCallback getCallback() {
		return callback;
	}

	public static PermissionCallback setCallback(PermissionCallback callback) {
		PermissionUtils.callback = callback;
		return callback;
	}

	/**
	 * @return 返回 AppOpsManager 的检查结果
	 */
	private static int checkPermissionOp(Activity activity, String permission) {
		try {
			int op = 0;
			// Below KITKAT no check runs and 0, equal to MODE_ALLOWED, comes back; exceptions also
			// return 0, so callers read both cases as not ignored.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				AppOpsManager aom = (AppOpsManager) activity
						.getSystemService(Context.APP_OPS_SERVICE);
				op = aom.checkOpNoThrow(permission, Binder.getCallingUid(),
						activity.getPackageName());
				if (op == AppOpsManager.MODE_ALLOWED) {
					LogUtils.e("有权限");
				} else if (op == AppOpsManager.MODE_IGNORED) {
					LogUtils.e("无权限");
				} else if (op == AppOpsManager.MODE_ERRORED) {
					LogUtils.e("出错了");
				} else if (op == 4) {
					LogUtils.e("权限需要询问");
				}
			}
			return op;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
			return 0;
		}
	}

	public static void requestPermissions(final Activity activity,
			PermissionCallback callback, String... permissions) {
		// Null or empty input returns without touching the stored callback or permissions.
		if (activity == null || permissions == null || permissions.length == 0)
			return;
		// Replaces any earlier pending callback.
		PermissionUtils.callback = callback;
		PermissionUtils.permissions = permissions;
		AndPermission.with(activity)
				.requestCode(REQUEST_CODE_PERMISSION).permission(permissions)
				.rationale(new RationaleListener() {

					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						// Shows AndPermission's own rationale dialog for the requested
						// permissions.
						AndPermission.rationaleDialog(activity, rationale)
								.show();
					}

				}).send();
	}

	@Deprecated
	public static void clearCallback() {
		callback = null;
	}

	private static String getPermissionLabel(String permission) {
		switch (permission) {
		case Manifest.permission.ACCESS_FINE_LOCATION:
			return "位置权限";
		case Manifest.permission.ACCESS_COARSE_LOCATION:
			return "定位权限";
		case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			return "写入SD卡数据";
		case Manifest.permission.READ_EXTERNAL_STORAGE:
			return "读取SD卡数据";
		case Manifest.permission.READ_CALENDAR:
			return "读入日历";
		case Manifest.permission.WRITE_CALENDAR:
			return "写入日历";
		case Manifest.permission.CAMERA:
			return "相机";
		case Manifest.permission.RECORD_AUDIO:
			return "录音";
		case Manifest.permission.READ_PHONE_STATE:
			return "读取手机状态";
		}
		// Unmapped permissions get an empty label, which adds a bare comma entry in
		// buildPermissionText.
		return "";
	}

	@NonNull
	private static String buildPermissionText(List<String> permList,
			Activity act) {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				StringBuffer sb = new StringBuffer();
				for (String perm : permList) {
					// Only MODE_IGNORED counts: with CAMERA and RECORD_AUDIO both ignored, the
					// text becomes "相机,录音,", and the trailing comma is cut to give "相机,录音".
					if (checkPermissionOp(act, (getAppOpName(perm))) == AppOpsManager.MODE_IGNORED) {
						sb.append(getPermissionLabel(perm)).append(",");
					}
				}
				if (!sb.toString().isEmpty()) {
					String permText = sb.toString();
					if (!TextUtils.isEmpty(permText) && permText.endsWith(","))
						permText = permText.substring(0, permText.length() - 1);
					return permText;
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(e.getMessage());
		}
		return "";
	}

	public static String getAppOpName(String permission) {
		switch (permission) {
		case Manifest.permission.READ_CALENDAR:
			return AppOpsManager.OPSTR_READ_CALENDAR;
		case Manifest.permission.ACCESS_FINE_LOCATION:
			return AppOpsManager.OPSTR_FINE_LOCATION;
		case Manifest.permission.READ_EXTERNAL_STORAGE:
			return AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE;
		case Manifest.permission.ACCESS_COARSE_LOCATION:
			return AppOpsManager.OPSTR_COARSE_LOCATION;
		case Manifest.permission.READ_PHONE_STATE:
			return AppOpsManager.OPSTR_READ_PHONE_STATE;
		case Manifest.permission.CAMERA:
			return AppOpsManager.OPSTR_CAMERA;
		case Manifest.permission.WRITE_CALENDAR:
			return AppOpsManager.OPSTR_WRITE_CALENDAR;
		case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			return AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
		case Manifest.permission.RECORD_AUDIO:
			return AppOpsManager.OPSTR_RECORD_AUDIO;
		default:
			break;
		}
		return "";
	}

	public static boolean isMiuiRom() {
		try {
			BuildProperties reader = BuildProperties.newInstance();
			// Any one of the three properties being present is enough; an IOException while
			// reading counts as no match.
			if (reader.getProperty(PROP_MIUI_VERSION_CODE, null) == null
					&& reader.getProperty(PROP_MIUI_VERSION_NAME, null) == null
					&& reader.getProperty(PROP_MIUI_STORAGE, null) == null) {
				return false;
			}
		} catch (IOException ignore) {
			return false;
		}

		return true;
	}

	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_SETTINGS_DIALOG:
		case REQUEST_CODE_MIUI_SETTINGS:
			// Repeats the stored request after the user returns; if nothing was requested,
			// permissions is null and requestPermissions returns at once.
			requestPermissions(activity, callback, permissions);
			break;
		}

	}

	public static void onRequestPermissionsResult(final Activity activity,
			int requestCode, String[] permissions, int[] grantResults) {
		AndPermission.onRequestPermissionsResult(requestCode, permissions,
				grantResults, new PermissionListener() {

					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						// Non-empty text means that some granted permissions are still
						// MODE_IGNORED in app-ops.
						String permText = describePermissions(
								grantedPermissions, activity);
						if (!TextUtils.isEmpty(permText)) {
							String message = "请点击安全中心应用权限管理->"
									+ activity.getString(R.string.app_name)
									+ " 授予" + permText + "权限";
							// This only acts on MIUI. Elsewhere the toast shows and the callback
							// gets onError(false).
							PermissionUtils.openPermissionSettings(activity);
							if (!PermissionUtils.isMiuiRom()
									&& PermissionUtils.getCallback() != null) {
								PermissionUtils.getCallback().onError(false);
								PermissionUtils.setCallback(null);
							}
							Toast.makeText(activity, message, Toast.LENGTH_LONG)
									.show();
						} else {
							// Everything is granted and nothing is ignored, so success is reported
							// and the callback is dropped.
							if (PermissionUtils.getCallback() != null) {
								PermissionUtils.getCallback().onSuccess();
								PermissionUtils.setCallback(null);
							}
						}
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						// Permanently denied permissions get AndPermission's settings dialog;
						// returning from it arrives in onActivityResult with
						// REQUEST_CODE_SETTINGS_DIALOG.
						if (AndPermission.hasAlwaysDeniedPermission(activity,
								deniedPermissions)) {
							AndPermission
									.defaultSettingDialog(activity,
											REQUEST_CODE_SETTINGS_DIALOG)
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												@SensorsDataInstrumented
												public void onClick(
														DialogInterface dialog,
														int which) {
													if (PermissionUtils
															.getCallback() != null) {
														PermissionUtils
																.getCallback()
																.onError(true);
														PermissionUtils
																.setCallback(null);
													}
													// Records the dialog click for the analytics SDK's
													// auto-tracking.
													SensorsDataAutoTrackHelper
															.trackDialog(dialog, which);
												}
											}).show();
						} else {
							// The permissions were denied but can still be asked for again, so
							// isForever is false.
							if (PermissionUtils.getCallback() != null) {
								PermissionUtils.getCallback().onError(false);
								PermissionUtils.setCallback(null);
							}
						}
					}

				});

	}

	/**
	 * 打开miui权限管理中心
	 */
	private static void openMiuiPermissionCenter(Activity act) {
		// On devices where isMiuiRom returns false, this method does nothing.
		if (isMiuiRom()) {
			if (!settingsOpened) {
				ComponentName componentName = new ComponentName(
						"com.miui.securitycenter",
						"com.miui.permcenter.MainAcitivty");// 权限管理页面
				Intent intent = new Intent();
				intent.setComponent(componentName);
				// The result comes back to onActivityResult with REQUEST_CODE_MIUI_SETTINGS, which
				// repeats the request.
				act.startActivityForResult(intent, REQUEST_CODE_MIUI_SETTINGS);
				settingsOpened = true;
			} else {
				if (callback != null) {
					// Unlike the other outcomes, this path leaves the callback set.
					callback.onError(true);
				}
			}
		}
	}

	public interface PermissionCallback {
		public void onSuccess();

		/**
		 * isForever is true when the settings dialog for permanently denied permissions is
		 * cancelled, or when the permission page was already opened once; it is false on the other
		 * error paths.
		 */
		public void onError(boolean isForever);
	}
}
