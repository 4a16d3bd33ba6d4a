/*
 * Maps QuestionRecord entities to rows of the QUESTION_RECORD SQLite table through greenDAO's
 * AbstractDao contract. createTable and dropTable manage the schema. bindValues writes an entity's
 * six fields into statement positions 1 to 6, and the readEntity overloads read them back from a
 * cursor starting at a column offset. After an insert, updateKeyAfterInsert copies the new row id
 * into the entity, so getKey and hasKey then see it. Column order in Properties, createTable,
 * bindValues and readEntity must stay aligned, or values land in the wrong columns.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 提问数据Dao
 * 
 */
public class QuestionRecordDao extends AbstractDao<QuestionRecord, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "QUESTION_RECORD";

    /**
     * Properties of entity QuestionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 are the cursor offsets used by readEntity; bind positions are ordinal
         * plus one. Id is the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DoctorId = new Property(2, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Question = new Property(3, String.class, "question", false, "QUESTION");
        public final static Property ImagePath = new Property(4, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * A primitive long, so the timestamp can never be null, which is why readEntity reads it
         * without an isNull check.
         */
        public final static Property UpdateTimestamp = new Property(5, long.class, "updateTimestamp", false,
                "UPDATE_TIMESTAMP");
    }

    public QuestionRecordDao(DaoConfig config) {
        super(config);
    }

    public QuestionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation is skipped quietly when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows. Only IMAGE_PATH may be
        // NULL; the other data columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT NOT NULL ," + // 1: userId
                "\"DOCTOR_ID\" TEXT NOT NULL ," + // 2: doctorId
                "\"QUESTION\" TEXT NOT NULL ," + // 3: question
                "\"IMAGE_PATH\" TEXT," + // 4: imagePath
                "\"UPDATE_TIMESTAMP\" INTEGER NOT NULL );"); // 5: updateTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, QuestionRecord entity) {
        // Clearing first matters when a statement is reused. A null id or image path from this
        // entity must leave its parameter NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These three columns are NOT NULL in the schema, so the entity must hold values for them
        // before it is written.
        stmt.bindString(2, entity.getUserId());
        stmt.bindString(3, entity.getDoctorId());
        stmt.bindString(4, entity.getQuestion());
 
        String imagePath = entity.getImagePath();
        // A null path is skipped and stays NULL, which the nullable IMAGE_PATH column accepts.
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        stmt.bindLong(6, entity.getUpdateTimestamp());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, QuestionRecord entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement.
        // Both overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserId());
        stmt.bindString(3, entity.getDoctorId());
        stmt.bindString(4, entity.getQuestion());
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(5, imagePath);
        }
        stmt.bindLong(6, entity.getUpdateTimestamp());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block. It is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public QuestionRecord readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start after other columns in a joined row. With
        // offset 3, the id comes from column 3 and the timestamp from column 8. Only id and
        // imagePath are checked for NULL, matching the nullable columns.
        QuestionRecord entity = new QuestionRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // userId
                cursor.getString(offset + 2), // doctorId
                cursor.getString(offset + 3), // question
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imagePath
                cursor.getLong(offset + 5) // updateTimestamp
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionRecord entity, int offset) {
        // Fills an existing instance in place instead of creating one, using the same column
        // layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        entity.setDoctorId(cursor.getString(offset + 2));
        entity.setQuestion(cursor.getString(offset + 3));
        entity.setImagePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTimestamp(cursor.getLong(offset + 5));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(QuestionRecord entity, long rowId) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so the row id returned by the
        // insert is the entity's _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(QuestionRecord entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionRecord entity) {
        // An entity counts as having a key once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update operations for this entity.
        return true;
    }

}
