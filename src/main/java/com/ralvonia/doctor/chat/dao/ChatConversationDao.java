/*
 * Stores and looks up chat conversation rows in the chat_conversations table through the FinalDb
 * handle it gets from ChatDao. Lookups by tid, or by newest created time, run raw SQL, and
 * toConversation maps each result row back to a ChatConversation. updataTidByCid inserts a row or
 * updates it by cid. save reads the stored id back into the entity after an insert. The
 * last-conversation helpers each check first that the table exists, and fall back to a fixed value
 * when there is no row.
 */
package com.ralvonia.doctor.chat.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.ralvonia.doctor.chat.domain.ChatConversation;

import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

/**
 * 
 * 会话记录数据库操作类
 * 
 */
public class ChatConversationDao extends ChatDao<ChatConversation> {

	public ChatConversationDao(Context context) {
		super(context);
	}



	/**
	 * 获取所有聊天过的会话列表，按conversation创建时间由早到晚排列
	 * 
	 * @return
	 */
	public List<ChatConversation> findAll() {
		// Sorted oldest first by the created column; unlike the other lookups, this one makes no
		// table-existence check.
		return getDb().findAll(ChatConversation.class, "created asc");
	}

	/**
	 * 根据tid获取会话详情
	 * 
	 * @param tid
	 * @return
	 */
	public ChatConversation findByTid(String tid) {
		ChatConversation conversation = null;
		// Without the table, null is returned and no query is run.
		if (tableExists(ChatConversation.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select * from chat_conversations where tid=" + quote(tid)
							+ " limit 1");
			// toConversation returns null when no row matched, so an unknown tid yields null.
			conversation = toConversation(dbModel);
		}
		return conversation;
	}



	/**
	 * 获取最后一个会话
	 * 
	 * @return
	 */
	public ChatConversation findLastConversation() {
		ChatConversation conversation = null;
		if (tableExists(ChatConversation.class)) {
			// Newest by created; when two rows share the same created value, this query does not
			// fix which one comes back.
			String sql = "select * from " + "chat_conversations"
					+ " order by created desc limit 1";
			DbModel dbModel = getDb().findDbModelBySQL(sql);
			conversation = toConversation(dbModel);
		}
		return conversation;
	}

	/**
	 * 获取最后一个会话的状态
	 *
	 * @return
	 */
	public int getLastConversationStatus() {
		if (tableExists(ChatConversation.class)) {
			String sql = "select * from " + "chat_conversations"
					+ " order by created desc limit 1";
			DbModel dbModel = getDb().findDbModelBySQL(sql);
			if(dbModel!=null){
				// Returns the status column of the newest row. 4 is returned both when the table
				// is missing and when it has no rows, so callers cannot tell those two cases
				// apart.
				return dbModel.getInt("status");
			}else{
				//没有会话
				return 4;
			}
		}else{
			return 4;
		}

	}

	/**
	 * 获取最后一个会话的是否登陆
	 *
	 * @return
	 */
	public  String getLastConversationIsLogin() {
		if (tableExists(ChatConversation.class)) {
			String sql = "select * from " + "chat_conversations"
					+ " order by created desc limit 1";
			DbModel dbModel = getDb().findDbModelBySQL(sql);
			if(dbModel!=null){
				// Returns the raw isLogin text of the newest row, or null when there is no table
				// or no row.
				return    dbModel.getString("isLogin");
			}else{
				//没有会话
				return null;
			}
		}else{
			return null;
		}

	}


	/**
	 * 设置最后一个会话的状态
	 */
	public void setLastConversationStatus(int status) {
		// Any Exception raised while reading or writing is caught and ignored, so when there is no
		// last conversation the table stays unchanged and no error reaches the caller.
		try{
			if (tableExists(ChatConversation.class)) {
				ChatConversation chatConversation = findLastConversation();
				chatConversation.setStatus(status);
				getDb().update(chatConversation);
			}
		}catch(Exception e){
		}

	}

	/**
	 * 根据cid获取会话详情，如果没有相应的会话详情存在，会保存新的会话，如果有的话，修改其记录
	 * 
	 * @param cid
	 */
	public void updataTidByCid(String cid, String tid, int status, long created) {
		if (tableExists(ChatConversation.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select * from chat_conversations where cid=" + quote(cid));

			/* 表中无cid的值 */
			if (dbModel == null) {
				ChatConversation conversation = new ChatConversation();
				conversation.setCid(cid);
				conversation.setTid(tid);
				conversation.setStatus(status);
				conversation.setCreated(created);
				getDb().save(conversation);

			}

			/* 表中有cid的值 */
			else {
				ChatConversation conversation = new ChatConversation();
				conversation.setTid(tid);
				conversation.setStatus(status);
				conversation.setCreated(created);
				// The where clause picks the existing row by cid, so the entity only needs to
				// carry the tid, status and created values.
				getDb().update(conversation, "cid=" + quote(cid));

			}

		} else {
			// When the table check fails, the row is saved through FinalDb directly rather than
			// through this class's save override, so the new id is not read back into the entity.
			ChatConversation conversation = new ChatConversation();
			conversation.setCid(cid);
			conversation.setTid(tid);
			conversation.setStatus(status);
			conversation.setCreated(created);
			getDb().save(conversation);
		}
	}

	@Override
	public boolean save(ChatConversation t) {
		if (!super.save(t)) {
			return false;
		}
		// After a successful insert, the id is read back by looking up cid with limit 1.
		DbModel dbModel = getDb().findDbModelBySQL(
				"select id from chat_conversations where cid=" + quote(t.getCid())
						+ " limit 1");
		t.setId(dbModel.getInt("id"));
		return true;
	}

	private static String quote(String value) {
		// String.valueOf turns null into the text "null". sqlEscapeString then wraps the result in
		// single quotes and doubles any inner quotes, so it's becomes 'it''s'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private ChatConversation toConversation(DbModel dbModel) {
		// Null in gives null out; otherwise each listed column is copied by name into a new
		// ChatConversation.
		ChatConversation conversation = null;
		if (dbModel != null) {
			conversation = new ChatConversation();
			conversation.setId(dbModel.getInt("id"));
			conversation.setTid(dbModel.getString("tid"));
			conversation.setStatus(dbModel.getInt("status"));
			conversation.setCreated(dbModel.getLong("created"));
			conversation.setCid(dbModel.getString("cid"));
			conversation.setIsLogin(dbModel.getString("isLogin"));
			conversation.setAccesstoken(dbModel.getString("accesstoken"));
		}
		return conversation;

	}

	

}
