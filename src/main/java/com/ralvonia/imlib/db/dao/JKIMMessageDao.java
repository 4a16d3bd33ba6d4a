/*
 * Maps JKIMMessage objects to rows of the JKIMMESSAGE SQLite table for greenDAO. The nested
 * Properties class gives each of the 23 columns an ordinal, and createTable and dropTable manage
 * the schema. The overridden AbstractDao hooks move values between an entity and a statement or
 * cursor: bindValues fills statement parameter ordinal + 1, and readEntity reads cursor column
 * offset + ordinal. The Properties order, the CREATE TABLE column order, the bind indexes and the
 * cursor indexes must therefore all stay aligned. The two converter fields serve both directions,
 * turning send state and conversation type into integers and back.
 */
package com.ralvonia.imlib.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.imlib.model.JKIMSendState;

import jkim.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the nullable Long id; a null id marks an entity that has no row yet, as hasKey reports.
 */
public class JKIMMessageDao extends AbstractDao<JKIMMessage, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "JKIMMESSAGE";

    /**
     * Properties of entity JKIMMessage, mapping each field to its column.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; a boxed Long lets id stay null before the
         * first insert, so SQLite can pick the AUTOINCREMENT value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ContentObjTag = new Property(3, String.class, "contentObjTag", false, "CONTENT_OBJ_TAG");
        public final static Property Flag = new Property(4, int.class, "flag", false, "FLAG");
        public final static Property RecvTime = new Property(5, long.class, "recvTime", false, "RECV_TIME");
        public final static Property ClientTime = new Property(6, long.class, "clientTime", false, "CLIENT_TIME");
        /**
         * State and Type use boxed Integer and their columns allow NULL, so a missing send state
         * or conversation type reads back as null; the primitive-typed properties map to NOT NULL
         * columns.
         */
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
        public final static Property Cmd = new Property(8, int.class, "cmd", false, "CMD");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property FromMid = new Property(10, long.class, "fromMid", false, "FROM_MID");
        public final static Property ToMid = new Property(11, long.class, "toMid", false, "TO_MID");
        /**
         * IsRead and IsDelete are booleans in the entity but are stored as INTEGER 0 or 1.
         */
        public final static Property IsRead = new Property(12, boolean.class, "isRead", false, "IS_READ");
        public final static Property IsDelete = new Property(13, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property Target = new Property(14, String.class, "target", false, "TARGET");
        public final static Property Extra = new Property(15, String.class, "extra", false, "EXTRA");
        public final static Property UniqueId = new Property(16, long.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property Sender = new Property(17, String.class, "sender", false, "SENDER");
        public final static Property Receiver = new Property(18, String.class, "receiver", false, "RECEIVER");
        public final static Property SenderSystem = new Property(19, int.class, "senderSystem", false, "SENDER_SYSTEM");
        public final static Property ReceiverSystem = new Property(20, int.class, "receiverSystem", false, "RECEIVER_SYSTEM");
        public final static Property CreateTime = new Property(21, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(22, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Shared by both bindValues overloads and both readEntity overloads; each converter's two
     * directions must invert each other for a saved value to read back unchanged.
     */
    private final JKIMSendState.JKIMSendStatusConvert stateConverter = new JKIMSendState.JKIMSendStatusConvert();
    private final JKIMConversationType.ConversationTypeConvert typeConverter = new JKIMConversationType.ConversationTypeConvert();

    public JKIMMessageDao(DaoConfig config) {
        super(config);
    }

    public JKIMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the same prefix also goes into every CREATE INDEX, so repeating the
        // call on an existing schema does nothing; without it, a second call fails on the existing
        // table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMMESSAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" INTEGER NOT NULL ," + // 1: msgId
                "\"CONTENT\" TEXT," + // 2: content
                "\"CONTENT_OBJ_TAG\" TEXT," + // 3: contentObjTag
                "\"FLAG\" INTEGER NOT NULL ," + // 4: flag
                "\"RECV_TIME\" INTEGER NOT NULL ," + // 5: recvTime
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + // 6: clientTime
                "\"STATE\" INTEGER," + // 7: state
                "\"CMD\" INTEGER NOT NULL ," + // 8: cmd
                "\"TYPE\" INTEGER," + // 9: type
                "\"FROM_MID\" INTEGER NOT NULL ," + // 10: fromMid
                "\"TO_MID\" INTEGER NOT NULL ," + // 11: toMid
                "\"IS_READ\" INTEGER NOT NULL ," + // 12: isRead
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 13: isDelete
                "\"TARGET\" TEXT," + // 14: target
                "\"EXTRA\" TEXT," + // 15: extra
                "\"UNIQUE_ID\" INTEGER NOT NULL ," + // 16: uniqueId
                "\"SENDER\" TEXT," + // 17: sender
                "\"RECEIVER\" TEXT," + // 18: receiver
                "\"SENDER_SYSTEM\" INTEGER NOT NULL ," + // 19: senderSystem
                "\"RECEIVER_SYSTEM\" INTEGER NOT NULL ," + // 20: receiverSystem
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 21: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 22: updateTime
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMMESSAGE_MSG_ID" +
                " ON \"JKIMMESSAGE\" (\"MSG_ID\" ASC);");
        // These indexes are not unique, so many rows may share a msgId, read flag or uniqueId;
        // they only speed lookups and ordering on those columns.
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMMESSAGE_IS_READ" +
                " ON \"JKIMMESSAGE\" (\"IS_READ\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMMESSAGE_UNIQUE_ID" +
                " ON \"JKIMMESSAGE\" (\"UNIQUE_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes a table's indexes together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMMessage entity) {
        // The statement is reused, and null fields are skipped below; without this reset, a
        // skipped parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String contentObjTag = entity.getContentObjTag();
        if (contentObjTag != null) {
            stmt.bindString(4, contentObjTag);
        }
        // Parameter n holds property ordinal n - 1; for example, Flag has ordinal 4, is bound at
        // 5, and is read back from offset + 4.
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getRecvTime());
        stmt.bindLong(7, entity.getClientTime());

        JKIMSendState state = entity.getState();
        if (state != null) {
            // The converter's integer goes into STATE; a null state leaves the column NULL and the
            // converter is not called.
            stmt.bindLong(8, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(9, entity.getCmd());

        JKIMConversationType type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(11, entity.getFromMid());
        stmt.bindLong(12, entity.getToMid());
        // Booleans become 1 or 0; the readers treat any nonzero value as true.
        stmt.bindLong(13, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDelete() ? 1L : 0L);

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(15, target);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }
        stmt.bindLong(17, entity.getUniqueId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(18, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(19, receiver);
        }
        stmt.bindLong(20, entity.getSenderSystem());
        stmt.bindLong(21, entity.getReceiverSystem());
        stmt.bindLong(22, entity.getCreateTime());
        stmt.bindLong(23, entity.getUpdateTime());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMMessage entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's Database wrapper; a
        // change to one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgId());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String contentObjTag = entity.getContentObjTag();
        if (contentObjTag != null) {
            stmt.bindString(4, contentObjTag);
        }
        stmt.bindLong(5, entity.getFlag());
        stmt.bindLong(6, entity.getRecvTime());
        stmt.bindLong(7, entity.getClientTime());

        JKIMSendState state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(9, entity.getCmd());

        JKIMConversationType type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(11, entity.getFromMid());
        stmt.bindLong(12, entity.getToMid());
        stmt.bindLong(13, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(14, entity.getIsDelete() ? 1L : 0L);

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(15, target);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(16, extra);
        }
        stmt.bindLong(17, entity.getUniqueId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(18, sender);
        }

        String receiver = entity.getReceiver();
        if (receiver != null) {
            stmt.bindString(19, receiver);
        }
        stmt.bindLong(20, entity.getSenderSystem());
        stmt.bindLong(21, entity.getReceiverSystem());
        stmt.bindLong(22, entity.getCreateTime());
        stmt.bindLong(23, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start anywhere in the cursor row, for example after
        // another entity's columns; offset + 0 is ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JKIMMessage readEntity(Cursor cursor, int offset) {
        // Arguments reach the JKIMMessage constructor in property order; nullable columns are
        // checked with isNull first because primitive getters such as getLong cannot return null.
        JKIMMessage entity = new JKIMMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // msgId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contentObjTag
                cursor.getInt(offset + 4), // flag
                cursor.getLong(offset + 5), // recvTime
                cursor.getLong(offset + 6), // clientTime
                cursor.isNull(offset + 7) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 7)), // state
                cursor.getInt(offset + 8), // cmd
                cursor.isNull(offset + 9) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 9)), // type
                cursor.getLong(offset + 10), // fromMid
                cursor.getLong(offset + 11), // toMid
                cursor.getShort(offset + 12) != 0, // isRead
                cursor.getShort(offset + 13) != 0, // isDelete
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // target
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // extra
                cursor.getLong(offset + 16), // uniqueId
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sender
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // receiver
                cursor.getInt(offset + 19), // senderSystem
                cursor.getInt(offset + 20), // receiverSystem
                cursor.getLong(offset + 21), // createTime
                cursor.getLong(offset + 22) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JKIMMessage entity, int offset) {
        // Refills an existing entity from the same columns as the constructor path, so the two
        // readers must stay in sync.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentObjTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.getInt(offset + 4));
        entity.setRecvTime(cursor.getLong(offset + 5));
        entity.setClientTime(cursor.getLong(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : stateConverter.convertToEntityProperty(cursor.getInt(offset + 7)));
        entity.setCmd(cursor.getInt(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 9)));
        entity.setFromMid(cursor.getLong(offset + 10));
        entity.setToMid(cursor.getLong(offset + 11));
        // getShort(...) != 0 maps a stored 0 to false and any other value to true.
        entity.setIsRead(cursor.getShort(offset + 12) != 0);
        entity.setIsDelete(cursor.getShort(offset + 13) != 0);
        entity.setTarget(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtra(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUniqueId(cursor.getLong(offset + 16));
        entity.setSender(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setReceiver(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSenderSystem(cursor.getInt(offset + 19));
        entity.setReceiverSystem(cursor.getInt(offset + 20));
        entity.setCreateTime(cursor.getLong(offset + 21));
        entity.setUpdateTime(cursor.getLong(offset + 22));
    }

    @Override
    public final Long updateKeyAfterInsert(JKIMMessage entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it lets later updates and deletes find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JKIMMessage entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JKIMMessage entity) {
        // True only once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of existing entities and refill them in place
        // through the three-argument readEntity.
        return true;
    }

}
