/*
 * Persists push messages in SQLite through greenDAO, one PushMsgBean per row of eleven columns.
 * Writes go through bindValues, which leaves each null field unbound so it lands as NULL. Reads go
 * through readEntity, which turns NULL back into null and the stored 0 or 1 back into the isRead
 * flag. The id is a nullable Long: a message stored without one gets its row id from SQLite, and
 * updateKeyAfterInsert copies that id back so getKey and hasKey then see it. Properties ordinals,
 * CREATE column order, bind slots and cursor offsets all follow one order.
 */
package com.jk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.domain.PushMsgBean;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MSG_BEAN".
 */
public class PushMsgBeanDao extends AbstractDao<PushMsgBean, Long> {

    public static final String TABLENAME = "PUSH_MSG_BEAN";

    /**
     * Properties of entity PushMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long key, so null can mark a message that has no row yet; the last two fields
         * below are primitives instead.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MessageUrl = new Property(1, String.class, "messageUrl", false, "MESSAGE_URL");
        public final static Property MessageType = new Property(2, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property BizContent = new Property(3, String.class, "bizContent", false, "BIZ_CONTENT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property NoticeId = new Property(6, String.class, "noticeId", false, "NOTICE_ID");
        public final static Property SendTime = new Property(7, String.class, "sendTime", false, "SEND_TIME");
        public final static Property GroupType = new Property(8, String.class, "groupType", false, "GROUP_TYPE");
        /**
         * Stored in an INTEGER column as 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsRead = new Property(9, boolean.class, "isRead", false, "IS_READ");
        /**
         * Primitive long, so its column is NOT NULL and the value is never null.
         */
        public final static Property SendTimeStamp = new Property(10, long.class, "sendTimeStamp", false, "SEND_TIME_STAMP");
    }


    public PushMsgBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PushMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only IS_READ and SEND_TIME_STAMP are NOT NULL; an insert with a NULL _id lets SQLite
        // choose the next row id, and AUTOINCREMENT keeps ids of deleted rows from being handed
        // out again.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MESSAGE_URL\" TEXT," + // 1: messageUrl
                "\"MESSAGE_TYPE\" TEXT," + // 2: messageType
                "\"BIZ_CONTENT\" TEXT," + // 3: bizContent
                "\"TITLE\" TEXT," + // 4: title
                "\"CONTENT\" TEXT," + // 5: content
                "\"NOTICE_ID\" TEXT," + // 6: noticeId
                "\"SEND_TIME\" TEXT," + // 7: sendTime
                "\"GROUP_TYPE\" TEXT," + // 8: groupType
                "\"IS_READ\" INTEGER NOT NULL ," + // 9: isRead
                "\"SEND_TIME_STAMP\" INTEGER NOT NULL );"); // 10: sendTimeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PushMsgBean entity) {
        // Clearing matters because each null field below is skipped rather than bound; without it
        // a skipped slot would keep the previous message's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, which SQLite replaces with a fresh row id on insert; a set
        // id writes the row under that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The eight text fields follow one pattern: bind at ordinal plus one when present, skip
        // when null; for example title, ordinal 4, binds at slot 5.
        String messageUrl = entity.getMessageUrl();
        if (messageUrl != null) {
            stmt.bindString(2, messageUrl);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
 
        String bizContent = entity.getBizContent();
        if (bizContent != null) {
            stmt.bindString(4, bizContent);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(7, noticeId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(8, sendTime);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(9, groupType);
        }
        // The flag is written as 1L for true and 0L for false.
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        // The two trailing slots are always bound because their fields are primitives.
        stmt.bindLong(11, entity.getSendTimeStamp());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PushMsgBean entity) {
        // Same bindings as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String messageUrl = entity.getMessageUrl();
        if (messageUrl != null) {
            stmt.bindString(2, messageUrl);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(3, messageType);
        }
 
        String bizContent = entity.getBizContent();
        if (bizContent != null) {
            stmt.bindString(4, bizContent);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(7, noticeId);
        }
 
        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(8, sendTime);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(9, groupType);
        }
        stmt.bindLong(10, entity.getIsRead() ? 1L: 0L);
        stmt.bindLong(11, entity.getSendTimeStamp());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public PushMsgBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 the title is column 4 and the
        // timestamp column 10; each nullable text column is checked with isNull first.
        PushMsgBean entity = new PushMsgBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bizContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // noticeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sendTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupType
            cursor.getShort(offset + 9) != 0, // isRead
            cursor.getLong(offset + 10) // sendTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMsgBean entity, int offset) {
        // Refreshes an existing bean in place with the same column order and null rules as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoticeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSendTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGroupType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true, so 1 round-trips to true and 0 to false.
        entity.setIsRead(cursor.getShort(offset + 9) != 0);
        entity.setSendTimeStamp(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(PushMsgBean entity, long rowId) {
        // Writes the row id SQLite assigned into the bean, so a message inserted with a null id
        // gains its key; the first insert into a new table gets rowId 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PushMsgBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMsgBean entity) {
        // A message has a key only once its id is non-null, as after updateKeyAfterInsert; unlike
        // getKey, the entity must not be null.
        return entity.getId() != null;
    }

}
