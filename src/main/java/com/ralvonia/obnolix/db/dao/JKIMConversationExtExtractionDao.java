/*
 * Persists conversation extension entities in the JKIMCONVERSATION_EXT_EXTRACTION table through
 * greenDAO, keyed by the text conversation id. createTable builds the table plus an ascending
 * index on CONVERSATION_STATUS, and dropTable removes the table. The bindValues overloads write
 * six fields, strings as text and the boxed Integer and Long fields as SQLite integers, and the
 * readEntity methods rebuild them from a cursor row. The Properties indexes, the CREATE TABLE
 * column order, the 1-based bind slots and the cursor offsets all follow one column order.
 */
package com.ralvonia.obnolix.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;

import app.obnolix.db.schema.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "JKIMCONVERSATION_EXT_EXTRACTION".
*/
public class JKIMConversationExtExtractionDao extends AbstractDao<JKIMConversationExtExtraction, String> {

    public static final String TABLENAME = "JKIMCONVERSATION_EXT_EXTRACTION";

    /**
     * Properties of entity JKIMConversationExtExtraction.
     */
    public static class Properties {
        public final static Property ConversationId = new Property(0, String.class, "conversationId", true, "CONVERSATION_ID");
        /**
         * Integer and Long properties are nullable boxed types, so an absent status, send time or
         * source type is stored as SQL NULL rather than 0.
         */
        public final static Property ConversationStatus = new Property(1, Integer.class, "conversationStatus", false, "CONVERSATION_STATUS");
        public final static Property AskId = new Property(2, String.class, "askId", false, "ASK_ID");
        public final static Property SendTime = new Property(3, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property ArchiveId = new Property(4, String.class, "archiveId", false, "ARCHIVE_ID");
        public final static Property SourceType = new Property(5, Integer.class, "sourceType", false, "SOURCE_TYPE");
    }


    public JKIMConversationExtExtractionDao(DaoConfig config) {
        super(config);
    }
    
    public JKIMConversationExtExtractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The constraint prefix is either empty or IF NOT EXISTS, and it is reused for the index
        // below so both statements tolerate an existing schema in the same way.
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMCONVERSATION_EXT_EXTRACTION\" (" + //
                "\"CONVERSATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: conversationId
                "\"CONVERSATION_STATUS\" INTEGER," + // 1: conversationStatus
                "\"ASK_ID\" TEXT," + // 2: askId
                "\"SEND_TIME\" INTEGER," + // 3: sendTime
                "\"ARCHIVE_ID\" TEXT," + // 4: archiveId
                "\"SOURCE_TYPE\" INTEGER);"); // 5: sourceType
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMCONVERSATION_EXT_EXTRACTION_CONVERSATION_STATUS" +
                " ON \"JKIMCONVERSATION_EXT_EXTRACTION\"" +
                " (\"CONVERSATION_STATUS\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only the table is named; SQLite drops the table's indexes together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMCONVERSATION_EXT_EXTRACTION\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMConversationExtExtraction entity) {
        // Clearing bindings keeps a null field from inheriting the value bound for an earlier
        // entity when the statement is reused; unbound slots are stored as NULL.
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(1, conversationId);
        }
 
        Integer conversationStatus = entity.getConversationStatus();
        if (conversationStatus != null) {
            // The Integer is unboxed and widened to long for bindLong, so a status of 2 is stored
            // as the integer 2.
            stmt.bindLong(2, conversationStatus);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(3, askId);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            // sendTime binds at slot 4, one above its Property index of 3.
            stmt.bindLong(4, sendTime);
        }
 
        String archiveId = entity.getArchiveId();
        if (archiveId != null) {
            stmt.bindString(5, archiveId);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(6, sourceType);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMConversationExtExtraction entity) {
        // Mirrors the SQLiteStatement overload slot for slot; a change to one must be repeated in
        // the other.
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(1, conversationId);
        }
 
        Integer conversationStatus = entity.getConversationStatus();
        if (conversationStatus != null) {
            stmt.bindLong(2, conversationStatus);
        }
 
        String askId = entity.getAskId();
        if (askId != null) {
            stmt.bindString(3, askId);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(4, sendTime);
        }
 
        String archiveId = entity.getArchiveId();
        if (archiveId != null) {
            stmt.bindString(5, archiveId);
        }
 
        Integer sourceType = entity.getSourceType();
        if (sourceType != null) {
            stmt.bindLong(6, sourceType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the conversation id from the first column of the entity's slice; a SQL NULL yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public JKIMConversationExtExtraction readEntity(Cursor cursor, int offset) {
        // Integer columns come back through getInt and sendTime through getLong; with offset 0,
        // askId is column 2 and sourceType column 5, and a SQL NULL in any column gives null, not
        // 0.
        JKIMConversationExtExtraction entity = new JKIMConversationExtExtraction( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // conversationId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // conversationStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // askId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // sendTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // archiveId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // sourceType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JKIMConversationExtExtraction entity, int offset) {
        // Refills an existing entity in place, using the same offsets and types as the constructor
        // path.
        entity.setConversationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConversationStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAskId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setArchiveId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    public final String updateKeyAfterInsert(JKIMConversationExtExtraction entity, long rowId) {
        // rowId is not used, because the key is the conversation id string already on the entity.
        return entity.getConversationId();
    }
    
    @Override
    public String getKey(JKIMConversationExtExtraction entity) {
        if(entity != null) {
            return entity.getConversationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JKIMConversationExtExtraction entity) {
        // Requires a non-null entity; only getKey tolerates null.
        return entity.getConversationId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that loaded entities may be refilled in place through the
        // three-argument readEntity.
        return true;
    }

}
