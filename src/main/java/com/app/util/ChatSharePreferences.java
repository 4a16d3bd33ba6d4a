/*
 * Keeps chat-screen flags and two strings in the private "chat_config" preferences file, with one
 * setter and getter pair per key. Every public pair forwards to a private helper that opens the
 * file, so reads and writes of a key meet in one place. clear wipes the whole file.
 */
package com.app.util;

import android.content.Context;

/***
 *	用于管理聊天配置文件的工具类
 ***/
public class ChatSharePreferences {
	
	/**
	 * Writes with commit, which saves to disk before returning; its success result is dropped. A
	 * null context makes the write a silent no-op.
	 */
	private static void setBooleanConfig(Context context, String key, boolean value){
		if (context != null) {
			context.getSharedPreferences("chat_config", Context.MODE_PRIVATE)
					.edit().putBoolean(key, value).commit();
		}
	}	
	/**
	 * Unlike the setters, this has no null check, so callers must pass a non-null context. An
	 * absent key yields defaultValue.
	 */
	private static boolean getBooleanConfig(Context context, String key, boolean defaultValue){
		return context.getSharedPreferences("chat_config", Context.MODE_PRIVATE)
				.getBoolean(key, defaultValue);
	}
	
	/**
	 * Same rules as setBooleanConfig: a synchronous commit, and nothing is done for a null
	 * context.
	 */
	private static void setStringConfig(Context context, String key, String value){
		if (context != null) {
			context.getSharedPreferences("chat_config", Context.MODE_PRIVATE)
					.edit().putString(key, value).commit();
		}	
	}
	private static String getStringConfig(Context context, String key, String defaultValue){
		return context.getSharedPreferences("chat_config", Context.MODE_PRIVATE)
				.getString(key, defaultValue);
	}
	/**
	 * Removes every key in "chat_config". Afterwards each getter returns its own default: true for
	 * the doctor-asking, activity-front, ask-end and first-tip flags, false for the other flags,
	 * and "" for both strings.
	 */
	public static void clear(Context context){
		if (context != null) {
			context.getSharedPreferences("chat_config", Context.MODE_PRIVATE)
					.edit().clear().commit();
		}	
	}
//	***********************	布尔型变量***************************	
	/**
	 * 咨询医生页面是否显示
	 ***/
	public static void setIsShowDoctorAsking(Context context, boolean value){
		setBooleanConfig(context, "isShowDoctorAsking", value);
	}	
	public static boolean getIsShowDoctorAsking(Context context){
		// Defaults to true, so the page counts as shown until false is stored.
		return getBooleanConfig(context, "isShowDoctorAsking", true);
	}
	
	/**
	 * 应用是否在前台
	 **/
	public static void setIsActivityFront(Context context, boolean value){
		setBooleanConfig(context, "isActivityFront", value);
	}
	
	public static boolean getIsActivityFront(Context context){
		return getBooleanConfig(context, "isActivityFront", true);
	}
	
	/**
	 * 是否有新回复
	 * */
	public static void setHasNewReply(Context context, boolean value){
		setBooleanConfig(context, "hasNewReply", value);
	}
	
	public static boolean getHasNewReply(Context context){
		return getBooleanConfig(context, "hasNewReply", false);
	}
	
	/**
	 * 是否咨询过医生
	 **/
	public static void setIsDoctorAskBefor(Context context, boolean value){
		setBooleanConfig(context, "isDoctorAskBefor", value);
	}
	
	public static boolean getIsDoctorAskBefor(Context context){
		return getBooleanConfig(context, "isDoctorAskBefor", false);
	}
	
	/**
	 * 对话是否结束
	 **/
	public static void setIsAskDoctorEnd(Context context, boolean value){
		setBooleanConfig(context, "isAskDoctorEnd", value);
	}	
	public static boolean getIsAskDoctorEnd(Context context){
		// Defaults to true, so with nothing stored the conversation reads as ended.
		return getBooleanConfig(context, "isAskDoctorEnd", true);
	}
	
	/**
	 * 是否显示公告
	 **/
	public static void setIsShowNotice(Context context, boolean value){
		setBooleanConfig(context, "isShowNotice", value);
	}
	
	public static boolean getIsShowNotice(Context context){
		return getBooleanConfig(context, "isShowNotice", false);
	}
	
	/**
	 * 能否发送消息
	 **/
	public static void setIsUserCanSendMsg(Context context, boolean value){
		setBooleanConfig(context, "isUserCanSendMsg", value);
	}
	
	public static boolean getIsUserCanSendMsg(Context context){
		return getBooleanConfig(context, "isUserCanSendMsg", false);
	}
	
	/**
	 * 是否显示首次提示
	 **/
	public static void setIsShowFirstTip(Context context, boolean value){
		setBooleanConfig(context, "isShowFirstTip", value);
	}	
	public static boolean getisShowFirstTip(Context context){
		return getBooleanConfig(context, "isShowFirstTip", true);
	}	
	
//	****************************	字符串变量*************************
	
	/**
	 * 存储当前员工名字
	 **/
	public static void setStuffName(Context context, String value){
		// Stored under "currentStaffName", a key not spelled like the method name. getStuffName
		// reads it and returns "" when nothing is stored.
		setStringConfig(context, "currentStaffName", value);
	}
	
	public static String getStuffName(Context context){
		return getStringConfig(context, "currentStaffName", "");
	}
	
	/**
	 * 存储当前对话的Id
	 **/
	public static void setCurrentCid(Context context, String value){
		setStringConfig(context, "currentCid", value);
	}
	
	public static String getCurrentCid(Context context){
		return getStringConfig(context, "currentCid", "");
	}
	
	
}
