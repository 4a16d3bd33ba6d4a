/*
 * Converts DrugSearchHistory objects to rows of DRUG_SEARCH_HISTORY and back for greenDAO. The
 * bind methods fill the two statement parameters, and readEntity reads them from a cursor starting
 * at a column offset. The key methods link the nullable Long id to the _id row id.
 */
package com.jk.mall.database.gen;

import com.jk.mall.database.entity.DrugSearchHistory;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRUG_SEARCH_HISTORY".
 */
public class DrugSearchHistoryDao extends AbstractDao<DrugSearchHistory, Long> {

    public static final String TABLENAME = "DRUG_SEARCH_HISTORY";

    /**
     * Properties of entity DrugSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
    }


    public DrugSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public DrugSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating an existing table is skipped.
        // DaoMaster's onCreate passes false.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRUG_SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_WORD\" TEXT );"); // 1: keyWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRUG_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrugSearchHistory entity) {
        // Clearing first stops a reused statement from keeping the previous entity's values. A
        // null keyWord is then stored as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Left unbound when null so SQLite picks the row id. Parameter 1 is id and parameter 2 is
        // keyWord, each one above its ordinal.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    /**
     * Mirror of the DatabaseStatement binding, for a raw SQLiteStatement. Both overloads must
     * change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrugSearchHistory entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull guards getLong, which would give 0 for a NULL id. With offset 2, id is column 2
        // and keyWord is column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DrugSearchHistory readEntity(Cursor cursor, int offset) {
        return new DrugSearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // keyWord
        );
    }

    @Override
    public void readEntity(Cursor cursor, DrugSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(DrugSearchHistory entity, long rowId) {
        // Copies the assigned row id into the entity so it can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DrugSearchHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DrugSearchHistory entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
