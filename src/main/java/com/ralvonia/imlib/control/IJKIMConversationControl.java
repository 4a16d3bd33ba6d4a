package com.ralvonia.imlib.control;

import com.ralvonia.imlib.core.listener.JKIMOnConversationListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.JKIMDBManager;
import com.ralvonia.imlib.model.JKIMConversationType;

import java.util.List;

/**
 * 会话操作相关方法接口
 */
public interface IJKIMConversationControl {

	/**
	 * 创建或更新会话信息
	 * 
	 * @param mConversation
	 * @param jkIMResultCallback
	 */
	void createOrUpdateConversation(final JKIMConversation mConversation, final JKIMResultCallback<JKIMConversation> jkIMResultCallback);

	/**
	 * 创建消息时更新会话信息
	 * 
	 * @param message
	 */
	void insertOrUpdateConversion(JKIMMessage message);

	/**
	 * 取得指定会话信息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param callback
	 */
	void getConversation(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<JKIMConversation> callback);

	/**
	 * 取得会话信息
	 * 
	 * @param callback
	 */
	void getAllConversation(JKIMResultCallback<List<JKIMConversation>> callback);

	/**
	 * 删除指定会话信息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param senderId
	 * @param callback
	 */
	void removeConversation(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<Boolean> callback);

	/**
	 * 填充指定会话信息
	 */
	void fillConversationTbFromMessageTb();

	/**
	 * 更新会话通知限制
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param senderId
	 * @param meta
	 * @param callback
	 */
	void updateConversationMeta(JKIMConversationType conversationType, String targetId, String senderId, String meta,
			JKIMResultCallback<JKIMConversation> callback);

	/**
	 * 更新会话消息为已读状态
	 * 
	 * @param conversation
	 * 
	 */
	void updateConversationMsgRead(final JKIMConversation conversation, final JKIMResultCallback<JKIMConversation> callback);

	/**
	 * 更新会话消息为未读状态,并未修改消息为未读状态
	 * 
	 * @param conversation
	 * 
	 */
	void updateConversationMsgUnRead(final JKIMConversation conversation, final JKIMResultCallback<JKIMConversation> callback);

	/**
	 * 更新会话扩展信息
	 * 
	 * @param conversation
	 * @param ext
	 */
	void updateConversationExtSync(JKIMConversation conversation, String ext);

	/**
	 * 获取未读消息总数
	 */
	void getTotalUnreadCount(JKIMResultCallback<Integer> callback);

	/**
	 * 注册会话回调
	 * 
	 * @param JKIMOnConversationListener
	 */
	void registerOnConversationListener(JKIMOnConversationListener JKIMOnConversationListener);

	/**
	 * 解绑会话回调
	 * 
	 * @param JKIMOnConversationListener
	 */
	void unRegisterOnConversationListener(JKIMOnConversationListener JKIMOnConversationListener);

	/**
	 * 设置数据库管理器，以下同步方法勿在主线程中调用
	 */
	void setJKIMDBManager(JKIMDBManager JKIMDBManager);

	/**
	 * 获取会话
	 * 
	 * @Description 根据消息类型取得所属会话信息
	 * @param message
	 * @return
	 */
	JKIMConversation getConversionForMsgSync(final JKIMMessage message);

	/**
	 * 获取会话
	 * 
	 * @Description 取得指定的会话信息
	 * @param conversationType
	 * @param targetId
	 * @return
	 */
	JKIMConversation getConversationSync(JKIMConversationType conversationType, String targetId, String senderId);

	/**
	 * 删除指定会话信息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @return
	 */
	boolean removeConversationSync(JKIMConversationType conversationType, String targetId, String senderId);

	/**
	 * 获取会话
	 * 
	 * @Description 取得会话信息
	 * @return
	 */
	List<JKIMConversation> getConversationBaseInfoSync();
}
