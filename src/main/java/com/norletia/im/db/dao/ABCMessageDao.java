/*
 * Maps ABCMessage objects to rows of the ABCMESSAGE SQLite table for greenDAO and back again. The
 * table has sixteen columns, and it is created or dropped together with its indexes. On write, the
 * bindValues overloads copy the entity's fields into statement parameters 1 to 16. On read, the
 * readEntity overloads pull cursor columns offset+0 to offset+15 back out. Conversation type and
 * send status go through two converter fields, one for each type, which turn them into integers
 * and back. The column order in Properties, createTable, both bindValues overloads and both
 * readEntity overloads must stay the same, since each relies on position alone.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;
import com.norletia.im.core.message.type.ABCSendStatus;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ABCMessageDao extends AbstractDao<ABCMessage, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ABCMESSAGE";

    /**
     * Turns a ConversationType into the integer stored in CONVERSATION_TYPE and back again; both
     * bindValues overloads and both readEntity overloads use it.
     */
    private final ConversationType.ABCConversationTypeConvert conversationTypeConverter = new ConversationType.ABCConversationTypeConvert();

    /**
     * Properties of entity ABCMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position: a cursor offset of offset+N in
         * readEntity and a bind index of N+1 in bindValues. The true flag marks messageId as the
         * primary key, stored in column _id.
         */
        public final static Property messageId = new Property(0, Long.class, "messageId", true, "_id");
        public final static Property uuid = new Property(1, String.class, "uuid", false,
                "UUID");
        public final static Property sender = new Property(2, String.class, "sender", false, "SENDER");
        public final static Property receiver = new Property(3, String.class, "receiver", false, "RECEIVER");
        public final static Property timestamp = new Property(4, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property recTimestamp = new Property(5, Long.class, "recTimestamp", false, "REC_TIMESTAMP");
        public final static Property raw = new Property(6, String.class, "raw", false, "RAW");
        public final static Property objName = new Property(7, String.class, "objName", false, "OBJ_NAME");
        public final static Property conversationId = new Property(8, String.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * Stored as INTEGER 1 or 0, not as a SQL boolean.
         */
        public final static Property isRead = new Property(9, Boolean.class, "isRead", false, "IS_READ");
        /**
         * Declared Integer because the column holds the converter's integer, not the
         * ConversationType object.
         */
        public final static Property conversationType = new Property(10, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property flag = new Property(11, Integer.class, "flag", false, "FLAG");
        public final static Property selectIndex = new Property(12, String.class, "selectIndex", false, "SELECT_INDEX");
        public final static Property searchableWord = new Property(13, String.class, "searchableWord", false, "SEARCHABLE_WORD");
        public final static Property target = new Property(14, String.class, "target", false, "TARGET");
        /**
         * Declared Integer for the same reason: the column holds the integer from
         * sendStatusConverter.
         */
        public final static Property sendStatus = new Property(15, Integer.class, "sendStatus", false, "SEND_STATUS");
    }


    /**
     * Builds the DAO without a session and passes the config to AbstractDao.
     */
    public ABCMessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the config-only constructor, but also hands the DaoSession2 to AbstractDao.
     */
    public ABCMessageDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and every index. With true, a second call skips
        // objects that already exist; with false, SQLite rejects the first statement that names an
        // existing table or index.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row, so each insert with a
        // NULL id gets a value above every id ever used.
        db.execSQL("CREATE TABLE " + constraint + "\"ABCMESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"UUID\" TEXT," +
                "\"SENDER\" TEXT," +
                "\"RECEIVER\" TEXT," +
                "\"TIMESTAMP\" INTEGER," +
                "\"REC_TIMESTAMP\" INTEGER," +
                "\"RAW\" TEXT," +
                "\"OBJ_NAME\" TEXT," +
                "\"CONVERSATION_ID\" TEXT," +
                "\"IS_READ\" INTEGER," +
                "\"CONVERSATION_TYPE\" INTEGER," +
                "\"FLAG\" INTEGER," +
                "\"SELECT_INDEX\" TEXT," +
                "\"SEARCHABLE_WORD\" TEXT," +
                "\"TARGET\" TEXT," +
                "\"SEND_STATUS\" INTEGER);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABCMESSAGE__id" +
                " ON \"ABCMESSAGE\"" +
                " (\"_id\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABCMESSAGE_OBJ_NAME" +
                " ON \"ABCMESSAGE\"" +
                " (\"OBJ_NAME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_ABCMESSAGE_IS_READ" +
                " ON \"ABCMESSAGE\"" +
                " (\"IS_READ\" ASC);");
        // A composite index named SELECT_INDEX. It serves lookups on SELECT_INDEX whose results
        // are ordered newest TIMESTAMP first.
        db.execSQL("CREATE INDEX " + constraint + "SELECT_INDEX" +
                " ON \"ABCMESSAGE\"" +
                " (\"SELECT_INDEX\" ASC" +
                ",\"TIMESTAMP\" DESC" +
                ");");
        // A composite index named QUERY. It serves lookups by CONVERSATION_ID ordered newest
        // TIMESTAMP first, with CONVERSATION_TYPE as a third key.
        db.execSQL("CREATE INDEX " + constraint + "QUERY" +
                " ON \"ABCMESSAGE\"" +
                " (\"CONVERSATION_ID\" ASC" +
                ",\"TIMESTAMP\" DESC" +
                ",\"CONVERSATION_TYPE\" ASC" +
                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes together with the table, so no separate DROP INDEX
        // statements are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ABCMESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCMessage entity) {
        // greenDAO reuses prepared statements. A field that is null is skipped below, so without
        // this clear it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();

        // A null messageId leaves parameter 1 unbound, which means NULL. On insert, SQLite then
        // assigns the next AUTOINCREMENT id.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }

        Long recTimestamp = entity.getRecTimestamp();
        if (recTimestamp != null) {
            stmt.bindLong(6, recTimestamp);
        }

        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(7, raw);
        }

        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(8, objName);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(9, conversationId);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true binds 1 and false binds 0. readEntity turns any nonzero value back into true.
            stmt.bindLong(10, isRead ? 1L : 0L);
        }

        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            // Binds the converter's integer, so CONVERSATION_TYPE holds only what
            // convertToDatabaseValue returns.
            stmt.bindLong(11, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(12, flag);
        }

        String selectIndex = entity.getSelectIndex();
        if (selectIndex != null) {
            stmt.bindString(13, selectIndex);
        }

        String searchableWord = entity.getSearchableWord();
        if (searchableWord != null) {
            stmt.bindString(14, searchableWord);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(15, target);
        }

        ABCSendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            // sendStatusConverter is declared at the bottom of the class. It is still set before
            // any bind, because field initializers run during construction.
            stmt.bindLong(16, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at offset+0. A NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ABCMessage readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 15. The offset lets the columns begin
        // partway through a wider cursor row: with offset 3, uuid is read from column 4.
        ABCMessage entity = new ABCMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sender
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // receiver
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // timestamp
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // recTimestamp
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // raw
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // objName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // conversationId
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isRead
                cursor.isNull(offset + 10) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // conversationType
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // flag
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // selectIndex
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // searchableWord
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // target
                cursor.isNull(offset + 15) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset+15)) // sendStatus
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ABCMessage entity, int offset) {
        // Fills an existing entity in place. A NULL column sets the matching field to null rather
        // than keeping its old value.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReceiver(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRecTimestamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRaw(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObjName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConversationId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The stored 0 or 1 is read as a short. Only 0 gives false, so a stray 2 would read as
        // true.
        entity.setIsRead(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setConversationType(cursor.isNull(offset + 10) ? null : conversationTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        entity.setFlag(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSelectIndex(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSearchableWord(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTarget(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSendStatus(cursor.isNull(offset + 15) ? null : sendStatusConverter.convertToEntityProperty(cursor.getInt(offset + 15)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ABCMessage entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id is the new messageId. Writing it
        // back lets the entity be updated or deleted by key afterwards.
        entity.setMessageId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ABCMessage entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ABCMessage entity) {
        // True once messageId is set, whether by the caller, by updateKeyAfterInsert or by
        // readEntity.
        return entity.getMessageId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run UPDATE statements keyed on _id for these
        // entities.
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCMessage entity) {
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(3, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(4, receiver);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(5, timestamp);
        }

        Long recTimestamp = entity.getRecTimestamp();
        if (recTimestamp != null) {
            stmt.bindLong(6, recTimestamp);
        }

        String raw = entity.getRaw();
        if (raw != null) {
            stmt.bindString(7, raw);
        }

        String objName = entity.getObjName();
        if (objName != null) {
            stmt.bindString(8, objName);
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(9, conversationId);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(10, isRead ? 1L : 0L);
        }

        ConversationType conversationType = entity.getConversationType();
        if (conversationType != null) {
            stmt.bindLong(11, conversationTypeConverter.convertToDatabaseValue(conversationType));
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(12, flag);
        }

        String selectIndex = entity.getSelectIndex();
        if (selectIndex != null) {
            stmt.bindString(13, selectIndex);
        }

        String searchableWord = entity.getSearchableWord();
        if (searchableWord != null) {
            stmt.bindString(14, searchableWord);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(15, target);
        }

        ABCSendStatus sendStatus = entity.getSendStatus();
        if (sendStatus != null) {
            stmt.bindLong(16, sendStatusConverter.convertToDatabaseValue(sendStatus));
        }
    }

    /**
     * Turns ABCSendStatus into the integer stored in SEND_STATUS and back again. It is used by
     * both bindValues overloads and both readEntity overloads.
     */
    private final ABCSendStatus.ABCSendStatusConvert sendStatusConverter = new ABCSendStatus.ABCSendStatusConvert();
}
