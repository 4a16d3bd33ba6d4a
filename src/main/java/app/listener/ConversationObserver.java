/*
 * Declares the hooks an application supplies for conversation handling. Two notify it when a
 * conversation is added or the view needs refreshing. Several let it decide per conversation or
 * message whether to notify, update, pin or stay silent. Others filter a string-keyed conversation
 * map and reset fields.
 */
package app.listener;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.HashMap;

public interface ConversationObserver {
	
	/**
	 * 新增会话时回调此方法
	 */
	public void onConversationAdded(JKIMConversation c);
	
	/**
	 * 通知application刷新界面
	 */
	public void onRefresh();
	
	/**
	 * app收到新消息后判断是否弹提示
	 * @return true:提示,false:不提示
	 */
	public boolean shouldNotify(JKIMConversation c, JKIMMessage msg);
	
	/**
	 * 对会话执行过滤操作，返回生效的conversation
	 */
	public HashMap<String,JKIMConversation> filterConversations(HashMap<String,JKIMConversation> conversations);
	
	/**
	 * 是否要用此消息更新内存中的conversation
	 * @return true:更新，false：不更新
	 */
	public boolean shouldUpdate(JKIMConversation c, JKIMMessage msg);

	/**
	 * 此会话是否为置顶
	 */
	public boolean isPinned(JKIMConversation c);

	/**
	 * 重置部分字段
	 */
	public void onReset();
	
	/**
	 * 收到的消息决定该会话是否保持静默
	 */
	public boolean isSilent(JKIMMessage message);

}
