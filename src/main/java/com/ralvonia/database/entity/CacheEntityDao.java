/*
 * Maps CacheEntity to the CACHE_ENTITY table through greenDAO, with hashRequest as a text primary
 * key supplied by the entity itself. The Properties ordinals 0 to 4 must match the column order in
 * createTable, the 1-based bind positions in bindValues and the cursor offsets in readKey and
 * readEntity. Adding or reordering a column means changing all of these together, including both
 * bindValues overloads.
 */
package com.ralvonia.database.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CacheEntityDao extends AbstractDao<CacheEntity, String> {

    public static final String TABLENAME = "CACHE_ENTITY";

    /**
     * Properties of entity CacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position; true marks this column as the primary key.
         */
        public final static Property HashRequest = new Property(0, String.class, "hashRequest", true, "HASH_REQUEST");
        public final static Property Response = new Property(1, String.class, "response", false, "RESPONSE");
        public final static Property Timestamp = new Property(2, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property VersionName = new Property(4, String.class, "versionName", false, "VERSION_NAME");
    }


    public CacheEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "CACHE_ENTITY"
        // (...), so running it on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_ENTITY\" (" + //
                "\"HASH_REQUEST\" TEXT PRIMARY KEY NOT NULL ," + // 0: hashRequest
                "\"RESPONSE\" TEXT NOT NULL ," + // 1: response
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 2: timestamp
                "\"USER_ID\" TEXT," + // 3: userId
                "\"VERSION_NAME\" TEXT);"); // 4: versionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CacheEntity entity) {
        // Clearing first makes any field left unbound below bind as SQL NULL, instead of keeping a
        // value from the previous entity when the statement is reused.
        stmt.clearBindings();
 
        String hashRequest = entity.getHashRequest();
        if (hashRequest != null) {
            // A null key is left unbound and so binds NULL, which the NOT NULL primary key
            // rejects; the entity must carry its hash before it is inserted.
            stmt.bindString(1, hashRequest);
        }
        // Bound without a null check because the RESPONSE column is NOT NULL. Android's bindString
        // does not accept null, so the entity's response must be set.
        stmt.bindString(2, entity.getResponse());
        stmt.bindLong(3, entity.getTimestamp());
 
        // Null userId and versionName are skipped and stored as NULL, which their nullable columns
        // allow.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the plain SQLiteStatement path.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CacheEntity entity) {
        stmt.clearBindings();
 
        String hashRequest = entity.getHashRequest();
        if (hashRequest != null) {
            stmt.bindString(1, hashRequest);
        }
        stmt.bindString(2, entity.getResponse());
        stmt.bindLong(3, entity.getTimestamp());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(5, versionName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; position 0 is the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CacheEntity readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read without isNull checks because the schema declares them NOT
        // NULL.
        CacheEntity entity = new CacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hashRequest
            cursor.getString(offset + 1), // response
            cursor.getLong(offset + 2), // timestamp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // versionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CacheEntity entity, int offset) {
        // Fills an existing object in place, overwriting all five mapped fields; its cache field
        // is left as it was.
        entity.setHashRequest(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResponse(cursor.getString(offset + 1));
        entity.setTimestamp(cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersionName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(CacheEntity entity, long rowId) {
        // The key is the entity's own text hash, so the SQLite rowId is ignored.
        return entity.getHashRequest();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CacheEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getHashRequest();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(CacheEntity entity) {
        // An entity counts as keyed only once hashRequest is set.
        return entity.getHashRequest() != null;
    }
    
}
