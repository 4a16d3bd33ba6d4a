/*
 * Stores message groups in SQLite through greenDAO, keyed by a text code the entity carries rather
 * than by a row id. The subjects list has no column type of its own, so a StringListConverter
 * flattens it into one TEXT value on write and restores it on read. bindValues fills statement
 * slots for inserts and updates, and readEntity builds or refreshes entities from cursor rows.
 * getKey, hasKey and updateKeyAfterInsert all take the key from groupCode. Properties ordinals,
 * CREATE column order, bind slots and cursor offsets must stay aligned.
 */
package com.jk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.domain.MessageGroup;

import app.converter.StringListConverter;
import app.database2.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_GROUP".
 */
public class MessageGroupDao extends AbstractDao<MessageGroup, String> {

    public static final String TABLENAME = "MESSAGE_GROUP";

    /**
     * Properties of entity MessageGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GroupCode = new Property(0, String.class, "groupCode", true, "GROUP_CODE");
        public final static Property GroupIcon = new Property(1, String.class, "groupIcon", false, "GROUP_ICON");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Subjects = new Property(3, String.class, "subjects", false, "SUBJECTS");
        /**
         * Rank is a primitive int, stored in a NOT NULL INTEGER column and never null.
         */
        public final static Property Rank = new Property(4, int.class, "rank", false, "RANK");
    }

    /**
     * One converter instance serves every bind and read of the subjects column in this DAO.
     */
    private final StringListConverter subjectsConverter = new StringListConverter();

    public MessageGroupDao(DaoConfig config) {
        super(config);
    }
    
    public MessageGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_NAME and RANK are NOT NULL; the other non-key columns accept NULL, matching the
        // null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_GROUP\" (" +
                "\"GROUP_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupCode
                "\"GROUP_ICON\" TEXT," + // 1: groupIcon
                "\"GROUP_NAME\" TEXT NOT NULL ," + // 2: groupName
                "\"SUBJECTS\" TEXT," + // 3: subjects
                "\"RANK\" INTEGER NOT NULL );"); // 4: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MessageGroup entity) {
        // Clearing first matters because skipped null fields must reach SQLite as NULL, not as the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        String groupCode = entity.getGroupCode();
        // A null groupCode leaves slot 1 unbound and therefore NULL, which the NOT NULL key column
        // rejects on insert.
        if (groupCode != null) {
            stmt.bindString(1, groupCode);
        }
 
        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(2, groupIcon);
        }
        // groupName is bound without a null check, matching its NOT NULL column, so the entity
        // must carry a non-null name.
        stmt.bindString(3, entity.getGroupName());
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            // The list is stored as the single string the converter returns; a null list leaves
            // the column NULL.
            stmt.bindString(4, subjectsConverter.convertToDatabaseValue(subjects));
        }
        // The int rank is widened to long for the INTEGER slot.
        stmt.bindLong(5, entity.getRank());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MessageGroup entity) {
        stmt.clearBindings();
 
        String groupCode = entity.getGroupCode();
        if (groupCode != null) {
            stmt.bindString(1, groupCode);
        }
 
        String groupIcon = entity.getGroupIcon();
        if (groupIcon != null) {
            stmt.bindString(2, groupIcon);
        }
        stmt.bindString(3, entity.getGroupName());
 
        List<String> subjects = entity.getSubjects();
        if (subjects != null) {
            stmt.bindString(4, subjectsConverter.convertToDatabaseValue(subjects));
        }
        stmt.bindLong(5, entity.getRank());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so a NULL column yields a null key rather than a default value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public MessageGroup readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before reading, so NULL becomes null, and
        // the converter is only called when SUBJECTS holds a string.
        MessageGroup entity = new MessageGroup(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupIcon
            cursor.getString(offset + 2), // groupName
            cursor.isNull(offset + 3) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // subjects
            cursor.getInt(offset + 4) // rank
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageGroup entity, int offset) {
        // Refreshes an existing entity in place with the same column order and null handling as
        // the constructor path above.
        entity.setGroupCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.getString(offset + 2));
        entity.setSubjects(cursor.isNull(offset + 3) ? null : subjectsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRank(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(MessageGroup entity, long rowId) {
        // The row id is ignored because the key is the groupCode the entity already holds; nothing
        // in the entity changes after insert.
        return entity.getGroupCode();
    }
    
    @Override
    public String getKey(MessageGroup entity) {
        if(entity != null) {
            return entity.getGroupCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageGroup entity) {
        // Key presence is judged only by groupCode being non-null; unlike getKey, the entity
        // itself must not be null here.
        return entity.getGroupCode() != null;
    }

}
