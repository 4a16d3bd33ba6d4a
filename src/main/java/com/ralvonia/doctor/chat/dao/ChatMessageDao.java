/*
 * Reads and rewrites rows of the chat_messages table, using the FinalDb handle shared through
 * ChatDao. Most methods run raw SQL and turn each DbModel row into a ChatMessage with toMessage.
 * Partial updates build a fresh ChatMessage that holds only the fields to change plus the row's
 * current time, and write it with a where clause on id. Paged reads fetch rows newest first and
 * then reverse the order in memory. tid values are filled in, replaced or cleared for groups of
 * rows, either by cid or by walking ids downward.
 */
package com.ralvonia.doctor.chat.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.ralvonia.doctor.chat.domain.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class ChatMessageDao extends ChatDao<ChatMessage> {


	public ChatMessageDao(Context ctx) {
		super(ctx);
	}

	public void addMoreImgRemoteUrl(boolean isSuccess, int id, ArrayList remoteUrl) {
		if (tableExists(ChatMessage.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select * from chat_messages where id=\"" + id + "\" order by time desc");
			// Nothing is updated when no row has this id.
			if (dbModel == null)
				return;
			long time = dbModel.getLong("time");
			ChatMessage b = new ChatMessage();
			// The row's current time is copied into the update entity, so any time value written
			// back is the one already stored.
			b.setTime(time);
			b.setMoreImgRemoteUrl(remoteUrl);
			// msg is emptied and the list of remote URLs is stored instead; isSuccess picks
			// between the STATUS_SUCCESS and STATUS_FAIL strings.
			b.setMsg("");
			if (isSuccess) {
				b.setStatus("STATUS_SUCCESS");
			} else {
				b.setStatus("STATUS_FAIL");
			}
			getDb().update(b, "id=" + id);
		}

	}

	public void addRemoteUrl(boolean isSuccess, int id, String remoteUrl) {
		if (tableExists(ChatMessage.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select * from chat_messages where id=\"" + id + "\" order by time desc");
			if (dbModel == null)
				return;
			long time = dbModel.getLong("time");
			ChatMessage b = new ChatMessage();
			b.setTime(time);

			b.setRemoteUrl(remoteUrl);
			// For a single remote URL, the same URL is stored as both remoteUrl and msg.
			b.setMsg(remoteUrl);
			if (isSuccess) {
				b.setStatus("STATUS_SUCCESS");
			} else {
				b.setStatus("STATUS_FAIL");
			}
			getDb().update(b, "id=" + id);
		}

	}

	/**
	 * 将tid = null或“”，替换为新的tid
	 * 
	 * @param tid
	 */
	public void addTid2Pre(String tid) {

		if (tableExists(ChatMessage.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select ifnull(max(id), 0) as max_id from chat_messages");
			// The walk starts at the highest id and goes down to 1, so gaps left by deleted rows
			// are skipped and no row above the row count is missed.
			int i = Integer.valueOf(dbModel.getDataMap().get("max_id").toString());// i为chat_message表中最大的id
			Log.d("addTid2Pre", "count:::" + i);
			
			// Example: with ids 7, 6 and 5, where 7 and 6 have a blank tid and 5 holds one, rows 7
			// and 6 get the new tid and the walk stops at 5. A tid that is null, empty, blank or
			// the text "null" counts as missing. With an empty table, max_id is 0 and the loop
			// does not run.
			while (i > 0) {
				Log.d("addTid2Pre", "i:::" + i);
				dbModel = getDb().findDbModelBySQL(
						"select * from chat_messages where id=\"" + i
								+ "\" order by time desc");

				if (dbModel != null) {

					String tid_get = dbModel.getString("tid");
					int id = dbModel.getInt("id");
					long time = dbModel.getLong("time");
					if (tid_get == null || tid_get.trim().equals("") || tid_get.trim().equals("null")) {
						ChatMessage b = new ChatMessage();
						b.setTid(tid);
						b.setTime(time);
						getDb().update(b, "id=" + id);

					} else {
						// The first row that already has a tid ends the walk, so rows with lower
						// ids stay unchanged even if their tid is blank.
						break;
					}
					
				}
				i--;

			} // end while
		}
	}

	public List<ChatMessage> findAll() {
		List<ChatMessage> messageList = getDb().findAll(ChatMessage.class,
				"time desc");

		return messageList;

	}

	/**
	 * Matches msg exactly against the escaped text, with no table-existence check.
	 */
	public List<ChatMessage> findAllByWhere(String msg) {
		List<ChatMessage> messageList = getDb().findAllByWhere(
				ChatMessage.class, "msg=" + quote(msg));

		return messageList;

	}

	/**
	 * 获取若干chatMessage记录，按消息发送的顺序，由前到后，新的在后面
	 *
	 * @param cid
	 * @return
	 */
	public List<ChatMessage> findByCid(String cid, int limit, int offset) {
		List<ChatMessage> messageList = new ArrayList<ChatMessage>();
		if (!tableExists(ChatMessage.class)) {
			return messageList;
		}

		// Rows come back newest first, and inserting each at index 0 reverses them, so the list
		// runs oldest to newest. Example: limit 3, offset 0 and times 30, 20, 10 give [10, 20,
		// 30]; offset 3 then returns the next three older messages.
		List<DbModel> dbModelList = getDb()
				.findDbModelListBySQL(
						"select * from chat_messages where cid=" + quote(cid)
								+ " order by time desc" + " limit " + limit + " offset " + offset);
		for (DbModel dbModel : dbModelList) {
			messageList.add(0, toMessage(dbModel));
		}
		return messageList;

	}

	/**
	 * 获取若干chatMessage记录,偏移量为offset,限制查询数量为limit
	 *
	 * @param tid
	 * @param limit
	 * @param offset
	 * @return
	 */
	public List<ChatMessage> findByPart(String tid, int limit, int offset) {
		List<ChatMessage> messageList = new ArrayList<ChatMessage>();
		if (!tableExists(ChatMessage.class)) {
			return messageList;
		}

		// Same paging and reversal as findByCid, but filtered by tid.
		List<DbModel> dbModelList = getDb()
				.findDbModelListBySQL(
						"select * from chat_messages where tid=" + quote(tid)
								+ " order by time desc" + " limit " + limit + " offset " + offset);
		for (DbModel dbModel : dbModelList) {
			messageList.add(0, toMessage(dbModel));
		}
		return messageList;

	}

	/**
	 * 获取tid的chatMessage记录
	 * 
	 * @param tid
	 * @return
	 */
	public List<ChatMessage> findByTid(String tid) {

		// Unlike findByPart, this returns every matching message, newest first, and does not check
		// that the table exists.
		List<ChatMessage> messageList = getDb().findAllByWhere(
				ChatMessage.class, "tid=" + quote(tid), "time desc");

		return messageList;

	}

	/**
	 * 根据id获取消息
	 * 
	 * @return
	 */
	public ChatMessage getImgMsg(int id) {
		ChatMessage message = null;
		if (tableExists(ChatMessage.class)) {
			DbModel dbModel = getDb().findDbModelBySQL(
					"select * from chat_messages where id=\"" + id + "\" order by time desc");
			// Returns null when the table is missing or no row has the id.
			message = toMessage(dbModel);
		}
		return message;

	}



	/**
	 * 获取最后一个有tid chat_messages的tid
	 * 
	 * @return tid
	 */
	public String getLastTid() {

		String tid = null;
		if (tableExists(ChatMessage.class)) {

			List<DbModel> dbModelList = getDb().findDbModelListBySQL(
					"select * from chat_messages order by time desc");
			if (dbModelList != null) {
				// Walks rows from newest to oldest and keeps the first tid that is not null, blank
				// or the text "null". Null is returned when no row qualifies or the table is
				// missing.
				for (int i = 0; i < dbModelList.size(); i++) {
					String candidate = dbModelList.get(i).getString("tid");
					if (candidate != null && !candidate.trim().equals("") && !(candidate.trim().equals("null"))) {
						tid = candidate;
						break;
					}

				}
			}

		}
		Log.d("getLastTid", "getLastTid::" + tid);

		return tid;
	}

	/**
	 * 修改cid中 chat_messages 的tid
	 */
	public void modifyTidByCid(String cid, String tid) {

		if (tableExists(ChatMessage.class)) {

			List<DbModel> dbModelList = getDb().findDbModelListBySQL(
					"select * from chat_messages where cid=" + quote(cid)
							+ " order by time desc");
			if (dbModelList != null) {
				// Each message of the cid gets the new tid in its own update, keyed by id, with
				// the row's stored time carried along.
				for (int i = 0; i < dbModelList.size(); i++) {
					int _id = dbModelList.get(i).getInt("id");
					long time = dbModelList.get(i).getLong("time");
					ChatMessage b = new ChatMessage();
					b.setTid(tid);
					b.setTime(time);
					getDb().update(b, "id=" + _id);
				}
			}

		}

	}

	/**
	 * Clears tid for every message with this cid by writing an empty string, which getLastTid and
	 * addTid2Pre both treat as missing.
	 */
	public void removeTidByCid(String cid) {

		if (tableExists(ChatMessage.class)) {

			List<DbModel> dbModelList = getDb().findDbModelListBySQL(
					"select * from chat_messages where cid=" + quote(cid)
							+ " order by time desc");
			if (dbModelList != null) {
				for (int i = 0; i < dbModelList.size(); i++) {
					int _id = dbModelList.get(i).getInt("id");
					long time = dbModelList.get(i).getLong("time");
					ChatMessage b = new ChatMessage();
					b.setTid("");// 将其置为空字符串
					b.setTime(time);
					getDb().update(b, "id=" + _id);
				}
			}

		}

	}



	@Override
	public boolean save(ChatMessage t) {
		// Both println calls write to standard output before the insert.
		System.out.println("llllllllll save entity = " + t);
		System.out.println("llllllllll save msg = " + t.getMsg());
		// When the insert fails, false is returned and the id on t is left as it was.
		if (!super.save(t)) {
			return false;
		}
		// The id is taken from the row with the highest id, which is the row just inserted.
		DbModel dbModel = getDb().findDbModelBySQL(
				"select id from chat_messages order by id desc");
		t.setId(dbModel.getInt("id"));
		return true;
	}

	private static String quote(String value) {
		// A null becomes the text "null" before escaping, so a null filter matches only rows that
		// hold that literal text.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private ChatMessage toMessage(DbModel dbModel) {
		// Null in gives null out; otherwise columns are copied one by one by name.
		ChatMessage cmessage = null;
		if (dbModel != null) {
			cmessage = new ChatMessage();
			cmessage.setId(dbModel.getInt("id"));
			cmessage.setTime(dbModel.getLong("time"));
			cmessage.setMsg(dbModel.getString("msg"));
			cmessage.setTid(dbModel.getString("tid"));
			cmessage.setLocalUrl(dbModel.getString("localUrl"));
			cmessage.setRemoteUrl(dbModel.getString("remoteUrl"));
			cmessage.setStatus(dbModel.getString("status"));
			cmessage.setCid(dbModel.getString("cid"));
			cmessage.setDirect(dbModel.getString("direct"));
			cmessage.setCustomSessionID(dbModel.getString("customSessionID"));
			cmessage.setMsgId(dbModel.getString("msgId"));
			cmessage.setMsgType(dbModel.getString("msgType"));
			cmessage.setStaffName(dbModel.getString("staffName"));
			cmessage.setStaffSessionID(dbModel.getString("staffSessionID"));
			cmessage.setType(dbModel.getString("type"));

		}
		return cmessage;

	}

}
