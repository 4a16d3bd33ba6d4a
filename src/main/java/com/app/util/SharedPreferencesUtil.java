/*
 * Static accessors that keep small app settings in private SharedPreferences files, each method
 * opening its file by name on every call and holding no state in memory. Methods that take a
 * Context use the caller's, and the rest get one from ContextManager. The client_id_table file
 * holds the client id, question, patientOne, doctorName and payCount together, so clearing it
 * drops all of them. The chat list is stored as one Gson JSON string under chat_list, and the
 * remind times are keyed by sign plus the logged-in user id. Most writes use the synchronous
 * commit; the href, icon-name and status writes use apply.
 */
package com.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.domain.ChatBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：存在sharepreference的公用工具类
 */
public class SharedPreferencesUtil {

	/**
	 * Each of these two files is filled by its save method and emptied by its delete method.
	 */
	private static String splashHrefFile = "splash_href";
	private static String iconNameFile = "icon_name";
	/**
	 * Shared by several keys besides client_id, so any clear of this file removes every one of
	 * them.
	 */
	private static final String clientIdTable = "client_id_table";// 记录客户端id
	private static final String clientIdKey = "client_id";
	/**
	 * The whole chat history sits in this file as a single JSON string under chat_list.
	 */
	private static final String chatTable = "chat_table";
	public static final String SHOW_PRAISE_WINDOW = "show_praise_window";

	/**
	 * 删除指定的聊天记录
	 * 
	 * @param context
	 */
	public static void deleteChatContent(Context context, List<ChatBean> chatBeans, String title, boolean deleteAll) {
		// With deleteAll the chat file is emptied and chatBeans and title are ignored. Otherwise
		// the caller's list, not the stored one, is filtered and written back.
		if (deleteAll) {
			SharedPreferences spFile = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
			spFile.edit().clear().commit();
		} else {
			List<ChatBean> list = new ArrayList<ChatBean>();
			if (chatBeans != null && chatBeans.size() > 0) {
				for (int p = 0; p < chatBeans.size(); p++) {
					// Every bean whose title equals title is dropped, duplicates included; for
					// example, titles [A, B, A] with title A leave [B]. title must not be null
					// because equals is called on it.
					if (!title.equals(chatBeans.get(p).getTitle())) {
						list.add(chatBeans.get(p));
					}
				}
			}
			SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			// Android runs a clear before the puts when the edit is committed, whatever order the
			// calls were made in, so chat_list ends up as the only key.
			editor.clear();
			// When at least one bean remains, the filtered list replaces the whole file under
			// chat_list; otherwise the file is left empty.
			if (list.size() > 0) {
				Gson gson = new Gson();
				String data = gson.toJson(list);
				editor.clear();
				editor.putString("chat_list", data);
			}
			editor.commit();
		}
	}

	public static void deleteHrefFromLocal(Context context) {
		context.getSharedPreferences(splashHrefFile, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public static void deleteIconNameFromLocal(Context context) {
		context.getSharedPreferences(iconNameFile, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Clears the whole client_id_table file, not only patientOne, so the client id, question,
	 * doctor name and pay count are removed as well.
	 */
	public static void deletePatientOne() {
		Context context = ContextManager.getContext();
		Editor editor = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	public static void deleteStatusFromLocal(Context context, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Returns an empty list when nothing is stored. The anonymous TypeToken subclass keeps the
	 * List<ChatBean> element type, so Gson builds ChatBean objects rather than maps.
	 */
	public static List<ChatBean> getChatContent(Context context) {
		SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
		List<ChatBean> chatBeans = new ArrayList<ChatBean>();
		Gson gson = new Gson();
		String jsondata = sp.getString("chat_list", null);
		if (jsondata == null)
			return chatBeans;
		chatBeans = gson.fromJson(jsondata, new TypeToken<List<ChatBean>>() {
		}.getType());
		return chatBeans;
	}

	/**
	 * The id stored in the userLoginId file is used as the name of a per-user file, and its state
	 * flag is read from there. A missing flag or a null context both give true.
	 * saveChatStatusToLocal resolves the same file.
	 */
	@SuppressWarnings("ConstantConditions")
	public static boolean getChatStatusFromLocal(Context context) {
		if (context != null) {
			String userId = context.getSharedPreferences("userLoginId", Context.MODE_PRIVATE).getString("id", "");
			return context.getSharedPreferences(userId, Context.MODE_PRIVATE).getBoolean("state", true);
		}
		return true;
	}

	/**
	 * Reads the value that savaClientId stores, or an empty string when there is none.
	 */
	public static String getClientId() {
		return ContextManager.getContext().getSharedPreferences(clientIdTable, Context.MODE_PRIVATE)
				.getString(clientIdKey, "");
	}

	/**
	 * Adds href and then logo, skipping empty values, so the list has zero to two entries. If only
	 * the logo is set, it sits at index 0.
	 */
	public static ArrayList<String> getHref(Context context) {
		ArrayList<String> arrayList = new ArrayList<>();
		SharedPreferences sp = context.getSharedPreferences(splashHrefFile, Context.MODE_PRIVATE);
		String href = sp.getString("href", "");
		if (!StringUtils.isEmpty(href)) {
			arrayList.add(href);
		}
		String logo = sp.getString("href_logo", "");
		if (!StringUtils.isEmpty(logo)) {
			arrayList.add(logo);
		}
		return arrayList;

	}

	/**
	 * Packs the four stored icon names as Intent extras under their own key names, each one empty
	 * when unset. No action or component is set on the Intent.
	 */
	@SuppressWarnings("ConstantConditions")
	public static Intent getIconNameToLocal(Context context) {
		SharedPreferences sp = context.getSharedPreferences(iconNameFile, Context.MODE_PRIVATE);
		String newsName = sp.getString("newsName", "");
		String treatName = sp.getString("treatName", "");
		String mallName = sp.getString("mallName", "");
		String accountName = sp.getString("accountName", "");
		Intent intent = new Intent();
		intent.putExtra("newsName", newsName);
		intent.putExtra("treatName", treatName);
		intent.putExtra("mallName", mallName);
		intent.putExtra("accountName", accountName);
		return intent;
	}

	/**
	 * Rebuilds the list from keys linkedList0 to linkedList(n-1), where n is linkedListNum, so
	 * higher keys left by an earlier, longer save are ignored. Because savePatientImg writes in
	 * reverse, a saved [a, b, c] reads back as [c, b, a].
	 */
	public static LinkedList<String> getPatientImg() {
		Context context = ContextManager.getContext();
		SharedPreferences spFile = context.getSharedPreferences("PatientImg", Context.MODE_PRIVATE);
		// 获取LinkedList的长度
		int linkedListNum = spFile.getInt("linkedListNum", 0);
		LinkedList<String> linkedList = new LinkedList<String>();
		for (int i = 0; i < linkedListNum; i++) {
			String icon = spFile.getString("linkedList" + (i), "");
			linkedList.add(icon);
		}
		return linkedList;
	}

	public static String getPatientOne() {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		return sp.getString("patientOne", "");
	}

	public static String getQuestion() {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		return sp.getString("question", "");
	}

	public static final String MAXEFFICTIVETIME_ADVICEREMIND = "MAXEFFICTIVETIME_ADVICEREMIND";
	public static final String MAXEFFICTIVETIME_SERVICEMIND = "MAXEFFICTIVETIME_SERVICEMIND";
	public static final String MAXEFFICTIVETIME_COUPONREMIND = "MAXEFFICTIVETIME_COUPONREMIND";

	/**
	 * 获取提醒时间
	 * @param sign
	 * @return
	 */
	public static String getRemindMaxEffictiveTime(String sign) {
		// The key is sign followed by the user id when logged in, otherwise sign alone, so each
		// user keeps separate values. For example, MAXEFFICTIVETIME_COUPONREMIND with user id 42
		// reads the key MAXEFFICTIVETIME_COUPONREMIND42.
		String id = "";
		if (AccountService.getInstance().isLogin() == true) {
			id = AccountService.getInstance().getUserInfo().getUserid();
		}

		Context context = ContextManager.getContext();
		SharedPreferences spFile = context.getSharedPreferences("RemindMaxEffictiveTime", Context.MODE_PRIVATE);
		return spFile.getString(sign+id, "");
	}

	/**
	 * Uses the same sign-plus-user-id key as getRemindMaxEffictiveTime, in the RemindSystemTime
	 * file that setRemindSystemTime writes.
	 */
	public static String getRemindSystemTime(String sign) {
		String id = "";
		if (AccountService.getInstance().isLogin() == true) {
			id = AccountService.getInstance().getUserInfo().getUserid();
		}

		Context context = ContextManager.getContext();
		SharedPreferences spFile = context.getSharedPreferences("RemindSystemTime", Context.MODE_PRIVATE);
		return spFile.getString(sign+id, "");
	}

	public static String getSendMindDoctorName() {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		return sp.getString("doctorName", "");
	}

	/**
	 * Defaults to "0", not an empty string, when no pay count is stored.
	 */
	public static String getSendMindPay() {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		return sp.getString("payCount", "0");
	}

	/**
	 * Each status flag lives in its own file, named by fileName, under the key status. An absent
	 * flag or a null context both read as false.
	 */
	@SuppressWarnings("ConstantConditions")
	public static boolean getStatusFromLocal(Context context, String fileName) {
		if (context != null) {
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean("status", false);
		}
		return false;
	}

	/**
	 * Each isNeedUpdate getter reads the isNeedUpdate flag, default false, from its own file, and
	 * pairs with the setIsNeedUpdate method that names the same file.
	 */
	public static boolean isNeedUpdateAllPayment() {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("allPayment", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isNeedUpdate", false);
	}

	public static boolean isNeedUpdateMyDoctorList() {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("myDoctorList", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isNeedUpdate", false);
	}

	public static boolean isNeedUpdatePayPayment() {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("PayPayment", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isNeedUpdate", false);
	}

	public static boolean isNeedUpdateReceivePayment() {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("receivePayment", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isNeedUpdate", false);
	}

	public static boolean isNeedUpdateShoppingCart() {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("shoppingCart", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean("isNeedUpdate", false);
	}

	/**
	 * True when any of the four status files has status set to true; a missing flag counts as
	 * false through getStatusFromLocal.
	 */
	public static boolean isShowRedPoint(Context context) {
		boolean healthAsk = getStatusFromLocal(context, "newMsgFromHealthAskStatus");
		boolean systemMsg = getStatusFromLocal(context, "systemMsgStatus");
		boolean mall = getStatusFromLocal(context, "mallStatus");
		boolean feedBack = getStatusFromLocal(context, "feedBackStatus");
		return healthAsk || systemMsg || mall || feedBack;
	}

	/**
	 * Writes the literal key client_id, which is the same value as clientIdKey, the key
	 * getClientId reads.
	 */
	public static void savaClientId(String flag) {

		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("client_id", flag);
		editor.commit();
	}

	public static void savaQuestion(String question) {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("question", question);
		editor.commit();
	}

	/**
	 * A null or empty list returns before any edit, so the stored list stays as it was. Emptying
	 * the store needs deleteChatContent.
	 */
	public static void saveChatContent(Context context, List<ChatBean> chatBeans) {
		SharedPreferences sp = context.getSharedPreferences(chatTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		if (chatBeans == null || chatBeans.size() == 0) {
			return;
		}
		Gson gson = new Gson();
		String data = gson.toJson(chatBeans);
		// The clear runs first on commit, so after this write chat_list is the only key in the
		// file.
		editor.clear();
		editor.putString("chat_list", data);
		editor.commit();
	}

	/**
	 * Writes state to the per-user file chosen the same way as in getChatStatusFromLocal. With a
	 * null context nothing is stored.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void saveChatStatusToLocal(Context context, boolean flag) {
		if (context != null) {
			String userId = context.getSharedPreferences("userLoginId", Context.MODE_PRIVATE).getString("id", "");
			SharedPreferences sp = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean("state", flag);
			editor.commit();
		}
	}

	/**
	 * apply updates the in-memory copy at once and writes to disk in the background, so a
	 * following getHref already sees the new values.
	 */
	public static void saveHrefToLocal(Context context, String href, String logo) {
		SharedPreferences sp = context.getSharedPreferences(splashHrefFile, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("href", href);
		editor.putString("href_logo", logo);
		editor.apply();
	}

	public static void saveIconNameToLocal(Context context, String newsName, String treatName, String mallName, String accountName) {
		SharedPreferences sp = context.getSharedPreferences(iconNameFile, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("newsName", newsName);
		editor.putString("treatName", treatName);
		editor.putString("mallName", mallName);
		editor.putString("accountName", accountName);
		editor.apply();
	}

	/**
	 * Stores the size under linkedListNum and the elements in reverse, with index 0 holding the
	 * last element. For example, [a, b, c] writes linkedList0=c, linkedList1=b and linkedList2=a.
	 */
	public static void savePatientImg(LinkedList<String> linkedList) {
		Context context = ContextManager.getContext();
		SharedPreferences linkedListFile = context.getSharedPreferences("PatientImg", Context.MODE_PRIVATE);
		Editor edit = linkedListFile.edit();
		edit.putInt("linkedListNum", linkedList.size());
		// For an empty list the clear wipes the old entries. Because clear runs before the puts on
		// commit, linkedListNum=0 is still written.
		if (linkedList.size() == 0) {
			edit.clear();
		} else
			for (int i = 0; i < linkedList.size(); i++) {
				edit.putString("linkedList" + (i), linkedList.get(linkedList.size() - 1 - i));
			}
		edit.commit();
	}

	public static void savePatientOne(String question) {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("patientOne", question);
		editor.commit();
	}

	public static void saveSendMindDoctorName(String question) {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("doctorName", question);
		editor.commit();
	}

	public static void saveSendMindPay(String question) {
		Context context = ContextManager.getContext();
		SharedPreferences sp = context.getSharedPreferences(clientIdTable, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("payCount", question);
		editor.commit();
	}

	/**
	 * The flag is written asynchronously with apply; a null context stores nothing.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void saveStatusToLocal(Context context, String fileName, boolean flag) {
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean("status", flag);
			editor.apply();
		}
	}

	/**
	 * The isNeedUpdate setters write synchronously with commit, so the matching getter sees the
	 * value as soon as this returns.
	 */
	public static void setIsNeedUpdateAllPayment(boolean isNeedUpdate) {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("allPayment", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean("isNeedUpdate", isNeedUpdate);
		edit.commit();
	}

	public static void setIsNeedUpdateMyDoctorList(boolean isNeedUpdate) {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("myDoctorList", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean("isNeedUpdate", isNeedUpdate);
		edit.commit();
	}

	public static void setIsNeedUpdatePayPayment(boolean isNeedUpdate) {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("PayPayment", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean("isNeedUpdate", isNeedUpdate);
		edit.commit();
	}

	public static void setIsNeedUpdateReceivePayment(boolean isNeedUpdate) {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("receivePayment", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean("isNeedUpdate", isNeedUpdate);
		edit.commit();
	}

	public static void setIsNeedUpdateShoppingCart(boolean isNeedUpdate) {
		Context context = ContextManager.getContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences("shoppingCart", Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		edit.putBoolean("isNeedUpdate", isNeedUpdate);
		edit.commit();
	}

	/**
	 * 设置提醒时间
	 * @param max
	 * @param sign
	 */
	public static void  setRemindMaxEffictiveTime(String max,String sign) {
		// The key is built as in getRemindMaxEffictiveTime, so a value set while logged out is
		// stored under sign alone and is not read once a user id is appended after login.
		String id = "";
		if (AccountService.getInstance().isLogin() == true) {
			id = AccountService.getInstance().getUserInfo().getUserid();
		}

		Context context = ContextManager.getContext();
		SharedPreferences spFile = context.getSharedPreferences("RemindMaxEffictiveTime", Context.MODE_PRIVATE);
		Editor edit = spFile.edit();
		edit.putString(sign + id, max);
		edit.commit();
	}

	public static void  setRemindSystemTime(String current,String sign) {
		String id = "";
		if (AccountService.getInstance().isLogin() == true) {
			id = AccountService.getInstance().getUserInfo().getUserid();
		}

		Context context = ContextManager.getContext();
		SharedPreferences spFile = context.getSharedPreferences("RemindSystemTime", Context.MODE_PRIVATE);
		Editor edit = spFile.edit();
		edit.putString(sign + id, current);
		edit.commit();
	}

	/**
	 * Uses the Context from ContextManager. Unlike the Context overload, a missing status reads as
	 * true here, while a null context still gives false.
	 */
	public static boolean getStatusFromLocal(String fileName) {
		Context context = ContextManager.getContext();
		if (context != null) {
			return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean("status", true);
		}
		return false;
	}
}
