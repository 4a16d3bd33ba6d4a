package com.ralvonia.doctor.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

/**
 * 数据库访问的抽象类
 */
public abstract class ChatDao<T>  {

	/**
	 * 数据库 版本
	 * 变动表结构的话，修改这个版本号
	 * 
	 */
	public static final int DATABASE_VERSION_CODE = 4;
	public static final String DATABASE_NAME = "chat.db";// 数据库名字

	/**
	 * 版本3 sql语句
	 * 
	 */
	public static final String VERSION_3_SQL_ADD_COLUMN_HAS_PRAISED = "alter table chat_messages add column has_appraised varchar(50)";// 是否已经评论

	/**
	 * 版本4 sql语句
	 * 
	 */
	public static final String VERSION_4_SQL_ADD_CLUMN_RECEIVE_DATE = "ALTER TABLE chat_messages ADD column receiveDate varchar(50)";// 插入的字段

	/**
	 * Static, so one FinalDb is shared by every DAO instance and every subclass.
	 */
	private static FinalDb db;

	FinalDb.DbUpdateListener dbUpdateListener = new FinalDb.DbUpdateListener() {
		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int twoversion,
				int versionCode) {
		}
	};

	protected boolean tableExists(Class<?> clazz) {
		return getDb().tableIsExist(TableInfo.get(clazz));
	}

	
	public ChatDao(Context ctx) {
		// Only the first DAO constructed opens the database. The Context passed to later
		// constructors is not used.
		if (db == null) {
			db = FinalDb.create(ctx, DATABASE_NAME, true, DATABASE_VERSION_CODE,
					dbUpdateListener);
		}
	}

	/**
	 * Exceptions are logged here and in save and update. save returns whether the row was
	 * written, so its overrides look up the new row's id only after a successful insert.
	 */
	public void delete(T t) {
		try {
			db.delete(t);
		} catch (Exception e) {
			Log.e("ChatDao", "delete failed", e);
		}
	}

	public FinalDb getDb() {
		return db;
	}

	public boolean save(T t) {
		try {
			db.save(t);
			return true;
		} catch (Exception e) {
			Log.e("ChatDao", "save failed", e);
			return false;
		}
	}

	public void update(T t) {
		try {
			db.update(t);
		} catch (Exception e) {
			Log.e("ChatDao", "update failed", e);
		}
	}
}
