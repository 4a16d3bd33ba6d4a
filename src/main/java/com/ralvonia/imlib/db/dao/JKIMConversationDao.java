/*
 * Copies JKIMConversation objects to and from the JKIMCONVERSATION table for greenDAO. createTable
 * and dropTable manage the table, the two bindValues fill an insert or update statement from an
 * entity, and the two readEntity methods build or refill an entity from a cursor row. Properties
 * fixes each field's position, which is the 0-based cursor offset; statement bind indexes are one
 * higher. The key comes from the entity itself rather than from SQLite's row id, and the
 * conversation type passes through typeConverter between enum and integer.
 */
package com.ralvonia.imlib.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.model.JKIMConversationType;

import jkim.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps JKIMConversation to the JKIMCONVERSATION table, keyed by the conversation id. The column
 * names are the ones the database migration and upgrade SQL write to.
 */
public class JKIMConversationDao extends AbstractDao<JKIMConversation, String> {

    public static final String TABLENAME = "JKIMCONVERSATION";

    /**
     * Properties of entity JKIMConversation, mapping each field to its column.
     */
    public static class Properties {
        /**
         * The fourth argument marks Id as the primary key. Ordinals 0 to 15 equal the column order
         * in createTable and the offsets in readEntity, so a new column needs the same position in
         * all three, and bind index ordinal + 1 in both bindValues.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property TargetId = new Property(1, String.class, "targetId", false, "TARGET_ID");
        public final static Property TargetSystem = new Property(2, int.class, "targetSystem", false, "TARGET_SYSTEM");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        /**
         * Integer rather than int, because the column is NULL when an entity has no type.
         */
        public final static Property ConversationType = new Property(5, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
        public final static Property LastMsgId = new Property(7, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property LastDisplayMsgId = new Property(8, long.class, "lastDisplayMsgId", false, "LAST_DISPLAY_MSG_ID");
        public final static Property LastDisplayMsgTime = new Property(9, long.class, "lastDisplayMsgTime", false, "LAST_DISPLAY_MSG_TIME");
        public final static Property Target = new Property(10, String.class, "target", false, "TARGET");
        public final static Property Draft = new Property(11, String.class, "draft", false, "DRAFT");
        public final static Property SetTopTime = new Property(12, long.class, "setTopTime", false, "SET_TOP_TIME");
        public final static Property UnreadCount = new Property(13, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property CreateTime = new Property(14, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(15, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * One converter per dao instance; the type is stored as the integer it returns and turned back
     * into the enum on read.
     */
    private final JKIMConversationType.ConversationTypeConvert typeConverter = new JKIMConversationType.ConversationTypeConvert();

    public JKIMConversationDao(DaoConfig config) {
        super(config);
    }

    public JKIMConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns bound from primitive long getters are NOT NULL; text columns and
        // CONVERSATION_TYPE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMCONVERSATION\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"TARGET_ID\" TEXT," + // 1: targetId
                "\"TARGET_SYSTEM\" INTEGER," + // 2: targetSystem (the 3.x migration does not fill it)
                "\"TITLE\" TEXT," + // 3: title
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"CONVERSATION_TYPE\" INTEGER," + // 5: conversationType
                "\"EXTRA\" TEXT," + // 6: extra
                "\"LAST_MSG_ID\" INTEGER NOT NULL," + // 7: lastMsgId
                "\"LAST_DISPLAY_MSG_ID\" INTEGER NOT NULL," + // 8: lastDisplayMsgId
                "\"LAST_DISPLAY_MSG_TIME\" INTEGER NOT NULL," + // 9: lastDisplayMsgTime
                "\"TARGET\" TEXT," + // 10: target
                "\"DRAFT\" TEXT," + // 11: draft
                "\"SET_TOP_TIME\" INTEGER NOT NULL," + // 12: setTopTime
                "\"UNREAD_COUNT\" INTEGER NOT NULL," + // 13: unreadCount
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 14: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 15: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping an absent table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMCONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMConversation entity) {
        // Bindings left from an earlier use of the reused statement are cleared first, so a null
        // field left unbound is written as NULL rather than as a stale value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        // Primitive getters are bound without a null check; index 3 is column 2 because bind
        // indexes start at 1.
        stmt.bindLong(3, entity.getTargetSystem());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        JKIMConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            // A null type leaves index 6 unbound, which stores NULL; readEntity maps that back to
            // null.
            stmt.bindLong(6, typeConverter.convertToDatabaseValue(conversationType));
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        stmt.bindLong(8, entity.getLastMsgId());
        stmt.bindLong(9, entity.getLastDisplayMsgId());
        stmt.bindLong(10, entity.getLastDisplayMsgTime());
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(11, target);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(12, draft);
        }
        stmt.bindLong(13, entity.getSetTopTime());
        stmt.bindLong(14, entity.getUnreadCount());
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMConversation entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindString(2, targetId);
        }
        stmt.bindLong(3, entity.getTargetSystem());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        JKIMConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(6, typeConverter.convertToDatabaseValue(conversationType));
        }
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        stmt.bindLong(8, entity.getLastMsgId());
        stmt.bindLong(9, entity.getLastDisplayMsgId());
        stmt.bindLong(10, entity.getLastDisplayMsgTime());
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(11, target);
        }
        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(12, draft);
        }
        stmt.bindLong(13, entity.getSetTopTime());
        stmt.bindLong(14, entity.getUnreadCount());
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read from column 0 and is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public JKIMConversation readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor; offset lets the row start at any
        // column of a wider cursor.
        return new JKIMConversation( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // targetId
                cursor.getInt(offset + 2), // targetSystem
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
                cursor.isNull(offset + 5) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 5)), // conversationType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
                cursor.getLong(offset + 7), // lastMsgId
                cursor.getLong(offset + 9), // lastDisplayMsgTime
                cursor.getLong(offset + 8), // lastDisplayMsgId
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // target
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // draft
                cursor.getLong(offset + 12), // setTopTime
                cursor.getInt(offset + 13), // unreadCount
                cursor.getLong(offset + 14), // createTime
                cursor.getLong(offset + 15) // updateTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, JKIMConversation entity, int offset) {
        // Refills an existing entity in place, setting every field from the row in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTargetSystem(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConversationType(cursor.isNull(offset + 5) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 5)));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastMsgId(cursor.getLong(offset + 7));
        entity.setLastDisplayMsgId(cursor.getLong(offset + 8));
        entity.setLastDisplayMsgTime(cursor.getLong(offset + 9));
        entity.setTarget(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDraft(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSetTopTime(cursor.getLong(offset + 12));
        entity.setUnreadCount(cursor.getInt(offset + 13));
        entity.setCreateTime(cursor.getLong(offset + 14));
        entity.setUpdateTime(cursor.getLong(offset + 15));
    }

    @Override
    public final String updateKeyAfterInsert(JKIMConversation entity, long rowId) {
        // The key is the entity's own text id, and the SQLite rowId is not used because the
        // table's primary key is that text column.
        return entity.getId();
    }

    @Override
    public String getKey(JKIMConversation entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JKIMConversation entity) {
        // An entity whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells greenDAO that loaded entities of this type may be changed and written back with
        // update.
        return true;
    }

}
