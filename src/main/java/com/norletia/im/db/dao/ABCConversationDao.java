/*
 * A greenDAO data access object that maps ABCConversation to the ABCCONVERSATION table, keyed by a
 * text id that the entity supplies itself. Column order 0 to 13 is shared by Properties,
 * createTable, both bindValues methods (as bind positions 1 to 14) and both readEntity methods (as
 * offset + 0 to offset + 13), so changing a column means changing all of them together. Mentioneds
 * is stored as text through LongListConvert, conversationType as its int code and isTop as 0 or 1.
 * A null field is left unbound, so it is stored as NULL and reads back as null.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.mo.LongListConvert;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@link AbstractDao} for {@link ABCConversation}.
 */
public class ABCConversationDao extends AbstractDao<ABCConversation, String> {

    /**
     * The table name used by greenDAO for its queries; it must match the name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ABCCONVERSATION";

    /**
     * Properties of entity ABCConversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index that readEntity uses as an offset, and the true
         * flag marks id as the primary key.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property conversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property messageId = new Property(2, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property portraitUrl = new Property(3, String.class, "portraitUrl", false, "PORTRAIT_URL");
        public final static Property conversationTitle = new Property(4, String.class, "conversationTitle", false, "CONVERSATION_TITLE");
        public final static Property time = new Property(5, Long.class, "time", false, "TIME");
        public final static Property senderUserId = new Property(6, String.class, "senderUserId", false, "SENDER_USER_ID");
        public final static Property senderUserName = new Property(7, String.class, "senderUserName", false, "SENDER_USER_NAME");
        public final static Property isTop = new Property(8, Boolean.class, "isTop", false, "IS_TOP");
        public final static Property mentioneds = new Property(9, String.class, "mentioneds", false, "MENTIONEDS");
        public final static Property extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property target = new Property(11, String.class, "target", false, "TARGET");
        public final static Property status = new Property(12, Integer.class, "status", false, "STATUS");
        public final static Property conversationType = new Property(13, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    /**
     * One instance of each converter is created with the DAO and reused for every bind and read.
     */
    private final LongListConvert mentionedsConverter = new LongListConvert();
    private final ConversationType.ABCConversationTypeConvert conversationTypeConverter = new ConversationType.ABCConversationTypeConvert();

    public ABCConversationDao(DaoConfig config) {
        super(config);
    }

    public ABCConversationDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL. Longs, Integers, the Boolean and the conversation type code are all
        // INTEGER columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ABCCONVERSATION\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationId
                "\"MESSAGE_ID\" INTEGER," + // 2: messageId
                "\"PORTRAIT_URL\" TEXT," + // 3: portraitUrl
                "\"CONVERSATION_TITLE\" TEXT," + // 4: conversationTitle
                "\"TIME\" INTEGER," + // 5: time
                "\"SENDER_USER_ID\" TEXT," + // 6: senderUserId
                "\"SENDER_USER_NAME\" TEXT," + // 7: senderUserName
                "\"IS_TOP\" INTEGER," + // 8: isTop
                "\"MENTIONEDS\" TEXT," + // 9: mentioneds
                "\"EXTRA\" TEXT," + // 10: extra
                "\"TARGET\" TEXT," + // 11: target
                "\"STATUS\" INTEGER," + // 12: status
                "\"CONVERSATION_TYPE\" INTEGER);"); // 13: conversationType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABCCONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCConversation entity) {
        // Statements are reused across entities and null fields are skipped, so without clearing,
        // a null field would keep the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, so column index 0 is bound at position 1, and so on up
            // to 14.
            stmt.bindString(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }

        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }

        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(5, conversationTitle);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(7, senderUserId);
        }

        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(8, senderUserName);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            // Stored as 1 for true and 0 for false; readEntity reads any nonzero value back as
            // true.
            stmt.bindLong(9, isTop ? 1L : 0L);
        }

        List<Long> mentioneds = entity.getMentioneds();
        if (mentioneds != null) {
            // The list is turned into one string by LongListConvert, and readEntity turns it back
            // with the same converter.
            stmt.bindString(10, mentionedsConverter.convertToDatabaseValue(mentioneds));
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(12, target);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }

        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            // Stores the enum's code, so GROUP is written as 2.
            stmt.bindLong(14, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCConversation entity) {
        // The same binding as the DatabaseStatement overload, for Android's own SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(3, messageId);
        }

        String portraitUrl = entity.getPortraitUrl();
        if (portraitUrl != null) {
            stmt.bindString(4, portraitUrl);
        }

        String conversationTitle = entity.getConversationTitle();
        if (conversationTitle != null) {
            stmt.bindString(5, conversationTitle);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }

        String senderUserId = entity.getSenderUserId();
        if (senderUserId != null) {
            stmt.bindString(7, senderUserId);
        }

        String senderUserName = entity.getSenderUserName();
        if (senderUserName != null) {
            stmt.bindString(8, senderUserName);
        }

        Boolean isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindLong(9, isTop ? 1L : 0L);
        }

        List<Long> mentioneds = entity.getMentioneds();
        if (mentioneds != null) {
            stmt.bindString(10, mentionedsConverter.convertToDatabaseValue(mentioneds));
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(12, target);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }

        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(14, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at offset; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(ABCConversation entity) {
        // An entity has a key only when it carries its own id, because nothing assigns one on
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update existing instances of this entity.
        return true;
    }

    @Override
    public ABCConversation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each column is checked for NULL first, so
        // a missing value becomes null rather than 0 or false. The offset lets this read a row
        // whose columns do not start at position 0 of the cursor.
        ABCConversation entity = new ABCConversation(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // messageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portraitUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationTitle
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // time
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderUserId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderUserName
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isTop
                cursor.isNull(offset + 9) ? null : mentionedsConverter.convertToEntityProperty(cursor.getString(offset + 9)), // mentioneds
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // target
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // status
                cursor.isNull(offset + 13) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 13)) // conversationType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ABCConversation entity, int offset) {
        // Overwrites every field of an existing instance in place, including fields whose column
        // is NULL, which are set to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPortraitUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setSenderUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setIsTop(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setMentioneds(cursor.isNull(offset + 9) ? null : mentionedsConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTarget(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        // A stored code that matches no constant, for example 42, reads back as NONE.
        entity.setConversationType(cursor.isNull(offset + 13) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 13)));
    }

    @Override
    protected final String updateKeyAfterInsert(ABCConversation entity, long rowId) {
        // The SQLite row id is ignored, because the primary key is the text id the entity already
        // holds.
        return entity.getId();
    }

    @Override
    public String getKey(ABCConversation entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

}
