package com.ralvonia.imlib.control;

import com.ralvonia.imlib.core.listener.JKIMMessageInterceptor;
import com.ralvonia.imlib.core.listener.JKIMOnMessageNotifyListener;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;

import java.util.List;

/**
 * 消息操作相关方法接口
 */
public interface IJKIMDataControl {

	/**
	 * 设置消息拦截器
	 */
	void setMessageInterceptor(JKIMMessageInterceptor interceptor);

	/**
	 * 注册消息接收回调
	 * 
	 * @param JKIMOnMessageNotifyListener
	 */
	void registerOnMessageNotifyListener(JKIMOnMessageNotifyListener JKIMOnMessageNotifyListener);

	/**
	 * 注册会话控制类
	 * 
	 * @param conversationControl
	 */
	void setConversationControl(IJKIMConversationControl conversationControl);

	/**
	 * 取得会话所有消息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @Description 所有消息
	 */
	void getAllMessage(JKIMConversationType conversationType, String targetId, String senderId,
			JKIMResultCallback<List<JKIMMessage>> callback);

	/**
	 * 向数据库增量添加一条信息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param senderId
	 * @param msgContent
	 * @param sentTime
	 * @param callback
	 */
	void insertMessage(JKIMConversationType conversationType, String targetId, String senderId, JKIMMessageContent msgContent,
			long sentTime, String extra, JKIMResultCallback<JKIMMessage> callback);

	/**
	 * 批量插入消息
	 */
	void batchInsertMsg(List<JKIMMessage> msgs);

	/**
	 * 查询发送失败的消息
	 * 
	 * @param messageId
	 */
	JKIMMessage querySendFailedMsgSync(long messageId);

	/**
	 * 删除指定消息
	 * 
	 * @param msgIds
	 */
	void removeMessage(JKIMResultCallback<Long[]> callback, Long... msgIds);

	/**
	 * 更新全部未读消息为已读消息
	 */
	void updateAllMsgRead(JKIMResultCallback<Boolean> callback);

	/**
	 * 取得未读消息
	 * 
	 * @param callback
	 */
	void getUnReadMsgs(JKIMResultCallback<List<JKIMMessage>> callback);

	/**
	 * 处理发送消息进队列,此处分为发送离线消息,在线消息~
	 * 
	 * @param msgInfo
	 */
	void handleSendMessage(JKIMMessage msgInfo);

	/**
	 * 处理接收到的消息
	 */
	int handleReceivedMessage(JKIMMessage msgInfo);

	/**
	 * Takes a message and returns an int, like handleReceivedMessage.
	 */
	int handleAbcReceivedMessage(JKIMMessage msgInfo);

	/**
	 * 取得消息
	 */
	JKIMMessage getMessage(String targetId, long messageId);

	/**
	 * 设置消息为已读
	 * 
	 * @param msgInfo
	 * @param callback
	 */
	void updateMsgRead(JKIMMessage msgInfo, JKIMResultCallback<JKIMMessage> callback);

	/**
	 * 更新某条消息
	 * 
	 * @param msgInfo
	 * @param callback
	 */
	void updateMsg(JKIMMessage msgInfo, JKIMResultCallback<JKIMMessage> callback);

	/**
	 * 消息与会话表数据同步
	 * 
	 */
	void fillConversationTbFromMessageTb();

	/**
	 * 取得最后一条消息
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param callback
	 */
	void getLastMessage(JKIMConversationType conversationType, String targetId, String senderId, JKIMResultCallback<JKIMMessage> callback);

	/**
	 * Unread total, delivered through the callback rather than returned.
	 */
	void getTotalUnreadCount(JKIMResultCallback<Integer> callback);

	/**
	 * Limits the count to the given conversations. A call that passes only the callback resolves
	 * to the single-argument overload above, not to this one with an empty array. Java tries
	 * non-varargs matches first.
	 */
	void getTotalUnreadCount(JKIMResultCallback<Integer> callback, final JKIMConversation... conversations);

	/**
	 * Same as above, but grouped by conversation type. The types are passed as varargs.
	 */
	void getTotalUnReadCountForConversationType(JKIMResultCallback<Integer> callback, JKIMConversationType... conversationTypes);

	/**
	 * 关闭
	 */
	void close();

	/**
	 * 是否关闭
	 */
	boolean isClose();

	/**
	 * 取得最后一条消息 (同步方法)
	 * 
	 * @param conversationType
	 * @param targetId
	 * @param senderId
	 * @return
	 */
	JKIMMessage getLastMessageSync(JKIMConversationType conversationType, String targetId, String senderId);

	void cleanMsgTb();

	/**
	 * 获取到会话最近指定objName的消息
	 * 
	 * @param conversation
	 * @param objNameList
	 * @return
	 */
	JKIMMessage getLatestMessageForObjName(JKIMConversation conversation, List<String> objNameList);

	/**
	 * Returns the result directly on the calling thread. fromId and count choose the page, and the
	 * list is limited to displayable messages.
	 */
	List<JKIMMessage> getDisplayableMessagesSync(JKIMConversationType conversationType, String senderId, long fromId, int count);

	/**
	 * Callback form of a read with the same conversationType, senderId, fromId and count.
	 */
	void getMessages(JKIMConversationType conversationType, String senderId, long fromId, int count, JKIMResultCallback<List<JKIMMessage>> callback);

	/**
	 * Selects the messages of one conversation by a single objName. Results come through the
	 * callback.
	 */
	void getMessageForObjName(JKIMConversationType conversationType,
							  String senderId,
							  String objName,
							  JKIMResultCallback<List<JKIMMessage>> callback);
}
