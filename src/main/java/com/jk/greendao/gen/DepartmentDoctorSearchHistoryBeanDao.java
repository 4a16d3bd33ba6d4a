/*
 * Maps search-history keywords to a two-column SQLite table through greenDAO: a long id primary
 * key and a required keyword text. createTable and dropTable build or remove the table. bindValues
 * writes an entity's fields into statement slots for inserts and updates, and readKey and
 * readEntity rebuild values from cursor columns starting at a given offset. The Properties
 * ordinals fix one column order, and the CREATE statement, the bind positions and the cursor
 * offsets all follow it.
 */
package com.jk.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.domain.DepartmentDoctorSearchHistoryBean;

import app.database2.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEPARTMENT_DOCTOR_SEARCH_HISTORY_BEAN".
 */
public class DepartmentDoctorSearchHistoryBeanDao extends AbstractDao<DepartmentDoctorSearchHistoryBean, Long> {

    /**
     * Table name for this DAO; the CREATE and DROP statements below repeat the same text inline,
     * so a rename must change all three.
     */
    public static final String TABLENAME = "DEPARTMENT_DOCTOR_SEARCH_HISTORY_BEAN";

    /**
     * Properties of entity DepartmentDoctorSearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to SQLite's "_id" column; the primitive long type
         * means the id is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
    }


    public DepartmentDoctorSearchHistoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentDoctorSearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run against a database that already has the table without
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT_DOCTOR_SEARCH_HISTORY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"KEY_WORD\" TEXT NOT NULL );"); // 1: keyWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT_DOCTOR_SEARCH_HISTORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DepartmentDoctorSearchHistoryBean entity) {
        // Clearing first stops a value bound for an earlier entity from carrying over into this
        // reuse of the statement; bind slots are 1-based, so ordinal 0 binds at 1 and ordinal 1 at
        // 2.
        stmt.clearBindings();
        // The id is bound with no null check because a primitive long has no null state.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getKeyWord());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, DepartmentDoctorSearchHistoryBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getKeyWord());
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check: the _id column is NOT NULL, so the long at the offset is read directly.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public DepartmentDoctorSearchHistoryBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; with offset 3, id comes from column 3 and
        // keyWord from column 4.
        DepartmentDoctorSearchHistoryBean entity = new DepartmentDoctorSearchHistoryBean(
            cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1) // keyWord
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepartmentDoctorSearchHistoryBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DepartmentDoctorSearchHistoryBean entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DepartmentDoctorSearchHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DepartmentDoctorSearchHistoryBean entity) {
        // Throws for every entity; with a primitive long id there is no null value to test for key
        // presence.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

}
