/*
 * Maps UpdateDetail objects to rows of the UPDATE_DETAIL table and back for greenDAO. Properties
 * fixes the column order: each property's ordinal is the cursor offset used in readEntity, and
 * that ordinal plus one is the statement parameter used in bindValues. The table SQL, Properties,
 * both bindValues overloads and both readEntity methods must therefore change together. The key is
 * the SQLite INTEGER PRIMARY KEY: an entity without an id is inserted with NULL, SQLite assigns
 * the row id, and updateKeyAfterInsert writes it back to the entity.
 */
package com.ralvonia.hotupdate.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.hotupdate.database.entity.UpdateDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "UPDATE_DETAIL".
 */
public class UpdateDetailDao extends AbstractDao<UpdateDetail, Long> {

    public static final String TABLENAME = "UPDATE_DETAIL";

    /**
     * Properties of entity UpdateDetail, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * The id maps to the "_id" column and is the only primary-key property; ordinals 0 to 12
         * must match the column order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Module = new Property(1, String.class, "module", false, "MODULE");
        public final static Property DeploymentKey = new Property(2, String.class, "deploymentKey", false, "DEPLOYMENT_KEY");
        public final static Property Label = new Property(3, String.class, "label", false, "LABEL");
        public final static Property PreviousLabel = new Property(4, String.class, "previousLabel", false, "PREVIOUS_LABEL");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
        public final static Property PackageHash = new Property(6, String.class, "packageHash", false, "PACKAGE_HASH");
        public final static Property DownloadUrl = new Property(7, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        /**
         * The primitive types here (boolean, int and long) match the NOT NULL columns, while every
         * String property maps to a nullable TEXT column.
         */
        public final static Property IsMandatory = new Property(9, boolean.class, "isMandatory", false, "IS_MANDATORY");
        public final static Property BundlePath = new Property(10, String.class, "bundlePath", false, "BUNDLE_PATH");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property BinaryModifiedTime = new Property(12, long.class, "binaryModifiedTime", false, "BINARY_MODIFIED_TIME");
    }

    public UpdateDetailDao(DaoConfig config) {
        super(config);
    }

    public UpdateDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is. DaoMaster.OpenHelper.onCreate
        // passes false, so there the statement requires that no table exists yet.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPDATE_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"MODULE\" TEXT," +
                "\"DEPLOYMENT_KEY\" TEXT," +
                "\"LABEL\" TEXT," +
                "\"PREVIOUS_LABEL\" TEXT," +
                "\"APP_VERSION\" TEXT," +
                "\"PACKAGE_HASH\" TEXT," +
                "\"DOWNLOAD_URL\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"IS_MANDATORY\" INTEGER NOT NULL," +
                "\"BUNDLE_PATH\" TEXT," +
                "\"STATUS\" INTEGER NOT NULL," +
                "\"BINARY_MODIFIED_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is a no-op; DaoMaster's upgrade path passes
        // true.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPDATE_DETAIL\"");
    }

    /**
     * For null the parameter is left unbound, which after clearBindings means SQL NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Same null rule as the overload above, for a raw SQLiteStatement.
     */
    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpdateDetail entity) {
        // greenDAO reuses its cached statements, so bindings are cleared first. Otherwise a null
        // field left unbound would keep the value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays NULL, so SQLite picks the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getModule());
        bindString(stmt, 3, entity.getDeploymentKey());
        bindString(stmt, 4, entity.getLabel());
        bindString(stmt, 5, entity.getPreviousLabel());
        bindString(stmt, 6, entity.getAppVersion());
        bindString(stmt, 7, entity.getPackageHash());
        bindString(stmt, 8, entity.getDownloadUrl());
        bindString(stmt, 9, entity.getDescription());
        // IS_MANDATORY is stored as 1 or 0, and readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(10, entity.getIsMandatory() ? 1L : 0L);
        bindString(stmt, 11, entity.getBundlePath());
        // STATUS holds an int, such as an UpdateStatus value(); UpdateStatus.valueOf maps it back
        // and returns null for a number it does not know.
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getBinaryModifiedTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpdateDetail entity) {
        // Must bind the same columns in the same order as the DatabaseStatement overload, because
        // either may be used to write this table.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getModule());
        bindString(stmt, 3, entity.getDeploymentKey());
        bindString(stmt, 4, entity.getLabel());
        bindString(stmt, 5, entity.getPreviousLabel());
        bindString(stmt, 6, entity.getAppVersion());
        bindString(stmt, 7, entity.getPackageHash());
        bindString(stmt, 8, entity.getDownloadUrl());
        bindString(stmt, 9, entity.getDescription());
        stmt.bindLong(10, entity.getIsMandatory() ? 1L : 0L);
        bindString(stmt, 11, entity.getBundlePath());
        stmt.bindLong(12, entity.getStatus());
        stmt.bindLong(13, entity.getBinaryModifiedTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset + 0. The offset lets greenDAO read this entity from a cursor whose
        // columns do not start at 0; for example, offset 5 reads _id from cursor column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UpdateDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity with its arguments in Properties ordinal order. Nullable columns
        // become null when empty, and NOT NULL columns are read directly.
        return new UpdateDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.getInt(offset + 11),
            cursor.getLong(offset + 12));
    }

    @Override
    public void readEntity(Cursor cursor, UpdateDetail entity, int offset) {
        // Fills an existing entity in place, column for column the same as the constructor variant
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModule(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeploymentKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPreviousLabel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPackageHash(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 reads the stored 1 as true and 0 as false.
        entity.setIsMandatory(cursor.getShort(offset + 9) != 0);
        entity.setBundlePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setBinaryModifiedTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(UpdateDetail entity, long rowId) {
        // Receives SQLite's row id after an insert, so the entity carries its key even if it was
        // inserted without one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UpdateDetail entity) {
        // A null entity yields null here instead of failing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UpdateDetail entity) {
        // Any non-null id counts as having a key, whether or not a row with that id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on existing rows of this table.
        return true;
    }
}
