/*
 * Static helpers used across the app: unit conversion, input checks, a device-derived id, small
 * animations and dialogs, and jumps to web pages or the login screen. Two static objects are
 * shared by every caller. One is an image SD-card cache, configured once in the static
 * initializer. The other is an activity list that addActivity and removeActivity maintain and
 * finishActivitys walks. The hospital helpers build a query string from login values and open it
 * through ActivityUtils.startWebActivity.
 */
package com.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvonia.analytics.AnalyticsInitializer;
import com.ralvonia.broadcast.BroadcastActions;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.activity.UserLoginActivity;
import com.ralvonia.domain.Account;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CommonUtility {

	public final static String TAG_CACHE = "image_sdcard_cache";
	static List<Account> mAccountList;
	/**
	 * Limits for getImageScale: while either side is at or above its limit, the sample size keeps
	 * doubling.
	 */
	private static int IMAGE_MAX_WIDTH = 480;
	private static int IMAGE_MAX_HEIGHT = 960;

	public static final cn.trinea.android.common.service.impl.ImageSDCardCache IMAGE_SD_CACHE;

	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	static {
		IMAGE_SD_CACHE = new cn.trinea.android.common.service.impl.ImageSDCardCache();
		// The cache is configured before any other code can reach it. It gets a key callback, file
		// names taken from the image url, removal by last-used time when full, a 10-second HTTP
		// read timeout and a waiting queue.
		IMAGE_SD_CACHE.setOnImageSDCallbackListener(new CacheKeyGenerator());
		IMAGE_SD_CACHE.setFileNameRule(new cn.trinea.android.common.service.impl.FileNameRuleImageUrl());
		IMAGE_SD_CACHE.setCacheFullRemoveType(new cn.trinea.android.common.service.impl.RemoveTypeLastUsedTimeFirst<String>());
		IMAGE_SD_CACHE.setHttpReadTimeOut(10000);
		IMAGE_SD_CACHE.setOpenWaitingQueue(true);
		IMAGE_SD_CACHE.setValidTime(-1L);
	}

	/**
	 * Decodes only the bounds, not the pixels, and doubles scale until both sides fall below the
	 * limits, so the result is a power of two. Example: 1920×1080 has a width of at least 480 at
	 * scales 1, 2 and 4; at scale 8 the sides are 240 and 135, so 8 is returned.
	 */
	static int getImageScale(String pathname) {
		int scale = 1;
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathname, o);
		while ((o.outWidth / scale) >= IMAGE_MAX_WIDTH
				|| (o.outHeight / scale) >= IMAGE_MAX_HEIGHT) {
			scale = scale * 2;
		}
		return scale;
	}

	public static AlphaAnimation getInAlphaAnimation(long mDuration) {
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		localAlphaAnimation.setDuration(mDuration);
		return localAlphaAnimation;
	}

	// 获取唯一标识
	public static String getUniqueId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null id into the text "null", so hashCode is never called
		// on null.
		String tmDevice = "" + tm.getDeviceId();
		String tmSerial = "" + tm.getSimSerialNumber();
		String androidId = ""
				+ android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		// The Android id's hash fills the high 64 bits. The device id's hash, shifted left 32 bits
		// and OR-ed with the SIM serial's hash, fills the low 64 bits. The same three inputs
		// always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();
		return uniqueId;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to the nearest pixel: 5 dip at density
		// 1.5 gives 7.5 + 0.5 = 8.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static boolean isMobileNum(String mobiles) {
		boolean flag = false;
		if (TextUtils.isEmpty(mobiles)) {
			return flag;
		}
		// The whole string must match: a 1, then 3, 5, 7 or 8, then nine more digits, 11 digits in
		// all. "13812345678" passes; "12812345678" and "+8613812345678" do not.
		String pattern = "[1][3578]\\d{9}";
		return mobiles.matches(pattern);
	}

	/**
	 * 验证是否是邮箱地址简单验证
	 */
	public static boolean isEmail(String strEmail) {

		if (TextUtils.isEmpty(strEmail)) {
			return false;
		} else {
			String strPattern = "[a-zA-Z0-9]*([-_][a-zA-Z0-9]+)*@[-_]?[a-zA-Z0-9]+([-_][a-zA-Z0-9]+)*[\\.][A-Za-z]{2,3}([\\.][A-Za-z]{2})?";
			Pattern p = Pattern.compile(strPattern);
			Matcher m = p.matcher(strEmail);
			return m.matches();
		}
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static String imagePic(String url) {
		// The test uses contains, not startsWith, so a url holding a scheme anywhere is left as
		// is. Any other value is treated as a path on the image host. url must not be null.
		if (!url.contains("http://") && !url.contains("https://")) {
			url = "http://img.healthshop.example" + url;
		}
		return url;
	}

	public static void finishActivitys() {
		// Calls finish on each tracked activity but leaves the list untouched. Activities leave it
		// only through removeActivity.
		for (int i = 0; i < activities.size(); i++) {
			activities.get(i).finish();
		}
	}

	public static void uMengEventCaculate(Context context, String eventId) {
		if (context != null && !TextUtils.isEmpty(eventId)) {
			MobclickAgent.onEvent(context, eventId);
		}
	}

	/**
	 * 转到医院挂号页面
	 * */
	public static void go2HospitalReg(Context context, String title) {

		try {
			String nativrUrl = "";

			// The login check comes first, so a logged-out user reaches the login screen before
			// any account lookup.
			if (!UserUtil.isLogin(context)) {
				// 没有登陆
				go2Login(context);
				return;
			}

			String accountId = AccountUtility.getAccountId(context);

			// An empty account id also sends the user to login. The address is URL-encoded as
			// UTF-8 because it goes into the query string; uid and token are appended as they are.
			if (!TextUtils.isEmpty(accountId)) {
				nativrUrl = "http://203.0.113.10:9090/yjkt/huolongguo.html" + "?uid=" + BroadcastActions.UID + "&"
						+ "access_token=" + BroadcastActions.ACCESS_TOKEN + "&addr="
						+ URLEncoder.encode(AppConfig.ADDRESS, "UTF-8")
						+ "&accountid=" + accountId;
			} else {
				go2Login(context);
				return;
			}

			AppLogger.logDebug(CommonUtility.class, "gotoHospitalRegUrl:" + nativrUrl);

			ActivityUtils.startWebActivity(context, nativrUrl, false, title);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private static void go2Login(Context context) {
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("intentFromFlag", "AskFragmentNew1");
		context.startActivity(intent);
	}

	/**
	 * 转到医院订单页面
	 * */
	public static void go2HospitalOrder(Context context, String title) {
		try {

			// There is no login check here: the account id goes into the url even when empty, and
			// any exception is only printed.
			String accountId = AccountUtility.getAccountId(context);

			String nativrUrl = "http://203.0.113.10:9090/yjkt/external/jk/orderList.html" + "?uid=" + BroadcastActions.UID + "&"
					+ "access_token=" + BroadcastActions.ACCESS_TOKEN + "&accountid="
					+ accountId;

			AppLogger.logDebug(CommonUtility.class, "go2HospitalOrderUrl:" + nativrUrl);

			ActivityUtils.startWebActivity(context, nativrUrl, false, title);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private static void getAccountInfoByAccountID(String accountId) {

		String requestUrl = "http://api.healthshop.example/Patient/getPatientInfoByAccountID"
				+ "?accountid=" + accountId;

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET,
				requestUrl, null, getAccountInfoByAccountIDListener(), errorListener());

		AnalyticsInitializer.getRequestQueue().add(jsonRequest);
	}

	private static Response.Listener<JSONObject> getAccountInfoByAccountIDListener() {
		return new PatientInfoResponseListener();
	}

	protected static Response.ErrorListener errorListener() {
		return new VolleyErrorListener();
	}

	/** A date the server writes as "/Date(millis)/" (or plain millis); the epoch if unreadable. */
	public static Date stringToJSONDate(String value) {
		try {
			// Strips the wrapper and parses the rest as a long, so "/Date(1500000000000)/" becomes
			// 1500000000000 ms. A null value, or an offset as in "/Date(123+0800)/", throws and
			// ends in the catch.
			return new Date(Long.parseLong(value.replace("/Date(", "").replace(")/", "").trim()));
		} catch (RuntimeException e) {
			return new Date(0);
		}
	}

	/** A dialog with the message and an OK button; cancelable says whether back or an outside tap closes it. */
	public static void showAlertDialog(String message, Context context, boolean cancelable) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null)
				.setCancelable(cancelable).show();
	}

	/** Shakes the view sideways, by times cycles, to point at it. */
	public static void shakeViewUnderline(float times, View view) {
		// Travels 5 dp to the right, converted to pixels so the distance looks the same on every
		// density. CycleInterpolator swings the 500 ms run back and forth times times.
		TranslateAnimation shake = new TranslateAnimation(0, dip2px(view.getContext(), 5), 0, 0);
		shake.setDuration(500);
		shake.setInterpolator(new CycleInterpolator(times));
		view.startAnimation(shake);
	}

	/** Focuses the edit box and opens the keyboard for it (anchor: the view the keyboard is shown for). */
	public static void showBoardOnFocus(Context context, EditText edit, View anchor) {
		// Focus is requested before showSoftInput, which is meant for a focused view.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(anchor, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Opens the dialer with the customer-service number. */
	public static void callPhone(Context context) {
		// ACTION_DIAL only fills in the dialer and places no call. FLAG_ACTIVITY_NEW_TASK lets a
		// non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + context.getString(R.string.service_phone)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Reads the patient info answer; the account's details are only logged. */
	static class PatientInfoResponseListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			AppLogger.logDebug(CommonUtility.class, "patientInfo:" + response);
		}
	}

	/** Logs a failed request. */
	static class VolleyErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			AppLogger.logDebug(CommonUtility.class, "request failed:" + error);
		}
	}
}
