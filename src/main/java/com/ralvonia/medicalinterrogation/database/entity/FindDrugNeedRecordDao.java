/*
 * Maps FindDrugNeedRecord to a ten-column table. createTable and dropTable manage the table,
 * bindValues writes an entity's fields into insert or update statements, and readEntity and
 * readKey rebuild them from a cursor row. Every member relies on one column order: property
 * ordinal n, bind index n+1 and cursor offset+n all refer to the same field, from id at 0 to
 * updateTimestamp at 9.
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
 * DAO for table "FIND_DRUG_NEED_RECORD".
 */
public class FindDrugNeedRecordDao extends AbstractDao<FindDrugNeedRecord, Long> {

    public static final String TABLENAME = "FIND_DRUG_NEED_RECORD";

    /**
     * Properties of entity FindDrugNeedRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are column positions. Adding a column means updating createTable, both
         * bindValues, both readEntity and the entity constructor, all in the same order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property DrugName = new Property(3, String.class, "drugName", false, "DRUG_NAME");
        public final static Property FactoryName = new Property(4, String.class, "factoryName", false, "FACTORY_NAME");
        public final static Property DrugSize = new Property(5, String.class, "drugSize", false, "DRUG_SIZE");
        public final static Property DrugAmount = new Property(6, String.class, "drugAmount", false, "DRUG_AMOUNT");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * Holds the JSON array text, not a single path.
         */
        public final static Property ImagePath = new Property(8, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * long.class rather than Long, so the column is created NOT NULL and read without a null
         * check.
         */
        public final static Property UpdateTimestamp = new Property(9, long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    }


    public FindDrugNeedRecordDao(DaoConfig config) {
        super(config);
    }

    public FindDrugNeedRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes CREATE TABLE fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, the SQLite rowid, so an insert with a NULL id gets a new
        // key; every other column except the timestamp accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FIND_DRUG_NEED_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userId
                "\"PHONE\" TEXT ," + // 2: phone
                "\"DRUG_NAME\" TEXT ," + // 3: drugName
                "\"FACTORY_NAME\" TEXT ," + // 4: factoryName
                "\"DRUG_SIZE\" TEXT ," + // 5: drugSize
                "\"DRUG_AMOUNT\" TEXT ," + // 6: drugAmount
                "\"CONTENT\" TEXT ," + // 7: content
                "\"IMAGE_PATH\" TEXT ," + // 8: imagePath
                "\"UPDATE_TIMESTAMP\" INTEGER NOT NULL );"); // 9: updateTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all saved drafts; with ifExists false, a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIND_DRUG_NEED_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FindDrugNeedRecord entity) {
        // Clear first: the statement is reused, and a null field left unbound must be NULL rather
        // than the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        // Bind indexes start at 1, one above the property ordinal: userId has ordinal 1 and binds
        // at 2.
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(4, drugName);
        }
        String factoryName = entity.getFactoryName();
        if (factoryName != null) {
            stmt.bindString(5, factoryName);
        }
        String drugSize = entity.getDrugSize();
        if (drugSize != null) {
            stmt.bindString(6, drugSize);
        }
        String drugAmount = entity.getDrugAmount();
        if (drugAmount != null) {
            stmt.bindString(7, drugAmount);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String imagePath = entity.getImagePath();
        // Stored as given; the JSON array text is not checked here.
        if (imagePath != null) {
            stmt.bindString(9, imagePath);
        }
        // Bound with no null check because the field is a primitive; an unset timestamp is saved
        // as 0.
        stmt.bindLong(10, entity.getUpdateTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FindDrugNeedRecord entity) {
        // Same bindings as above, for the platform's SQLiteStatement; both overloads have to
        // change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        String drugName = entity.getDrugName();
        if (drugName != null) {
            stmt.bindString(4, drugName);
        }
        String factoryName = entity.getFactoryName();
        if (factoryName != null) {
            stmt.bindString(5, factoryName);
        }
        String drugSize = entity.getDrugSize();
        if (drugSize != null) {
            stmt.bindString(6, drugSize);
        }
        String drugAmount = entity.getDrugAmount();
        if (drugAmount != null) {
            stmt.bindString(7, drugAmount);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(9, imagePath);
        }
        stmt.bindLong(10, entity.getUpdateTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset; offset lets this row be read out of a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FindDrugNeedRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order. A NULL column
        // becomes a null field, except the timestamp.
        return new FindDrugNeedRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // drugName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // factoryName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // drugSize
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drugAmount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imagePath
            cursor.getLong(offset + 9) // updateTimestamp
        );
    }

    @Override
    public void readEntity(Cursor cursor, FindDrugNeedRecord entity, int offset) {
        // Refills an existing entity, so cached references see the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDrugName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFactoryName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDrugSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The column is NOT NULL, so it is read directly as a long.
        entity.setUpdateTimestamp(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(FindDrugNeedRecord entity, long rowId) {
        // Writes the generated rowid into the entity; without it, a later update of the same
        // object would have no key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FindDrugNeedRecord entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FindDrugNeedRecord entity) {
        // true only once the entity has an id, such as after an insert or a load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update and refresh run on this entity.
        return true;
    }
}
