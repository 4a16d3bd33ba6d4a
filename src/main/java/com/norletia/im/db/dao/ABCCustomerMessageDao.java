/*
 * A greenDAO data access object that maps ABCCustomerMessage to the customer_message table, keyed
 * by an autoincrement long _id. All columns except content hold primitives, are NOT NULL and are
 * bound without null checks; content alone may be NULL. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity. Column order is shared by Properties, createTable,
 * both bindValues methods and both readEntity methods.
 */
package com.norletia.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norletia.im.core.message.system.ABCCustomerMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@link AbstractDao} for {@link ABCCustomerMessage}.
 */
public class ABCCustomerMessageDao extends AbstractDao<ABCCustomerMessage, Long> {

    /**
     * The table name is lowercase and must match the name used in createTable and dropTable.
     */
    public static final String TABLENAME = "customer_message";

    /**
     * Properties of entity ABCCustomerMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property types are primitive classes, so these fields can never be null on the entity;
         * the true flag marks id as the key, stored in the _id column.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property customerAppID = new Property(1, long.class, "customerAppID", false, "CUSTOMER_APP_ID");
        public final static Property customerID = new Property(2, long.class, "customerID", false, "CUSTOMER_ID");
        public final static Property storeID = new Property(3, long.class, "storeID", false, "STORE_ID");
        public final static Property sellerID = new Property(4, long.class, "sellerID", false, "SELLER_ID");
        public final static Property isSupport = new Property(5, boolean.class, "isSupport", false, "IS_SUPPORT");
        public final static Property timestamp = new Property(6, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property flags = new Property(7, int.class, "flags", false, "FLAGS");
        public final static Property content = new Property(8, String.class, "content", false, "CONTENT");
    }


    public ABCCustomerMessageDao(DaoConfig config) {
        super(config);
    }

    public ABCCustomerMessageDao(DaoConfig config, DaoSession2 daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows for new inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"customer_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"CUSTOMER_APP_ID\" INTEGER NOT NULL ," + // 1: customerAppID
                "\"CUSTOMER_ID\" INTEGER NOT NULL ," + // 2: customerID
                "\"STORE_ID\" INTEGER NOT NULL ," + // 3: storeID
                "\"SELLER_ID\" INTEGER NOT NULL ," + // 4: sellerID
                "\"IS_SUPPORT\" INTEGER NOT NULL ," + // 5: isSupport
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 6: timestamp
                "\"FLAGS\" INTEGER NOT NULL ," + // 7: flags
                "\"CONTENT\" TEXT);"); // 8: content
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ABCCustomerMessage entity) {
        stmt.clearBindings();
        // The id is a primitive and is always bound, so whatever value the entity holds goes into
        // _id.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCustomerAppID());
        stmt.bindLong(3, entity.getCustomerID());
        stmt.bindLong(4, entity.getStoreID());
        stmt.bindLong(5, entity.getSellerID());
        // Stored as 1 for true and 0 for false, to satisfy the NOT NULL integer column.
        stmt.bindLong(6, entity.getIsSupport() ? 1L : 0L);
        // The int timestamp and flags are widened to long for binding.
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getFlags());

        // Content is the only nullable field; when it is null it is left unbound after
        // clearBindings, so it is stored as NULL.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ABCCustomerMessage entity) {
        // The same binding as the DatabaseStatement overload, for Android's own SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCustomerAppID());
        stmt.bindLong(3, entity.getCustomerID());
        stmt.bindLong(4, entity.getStoreID());
        stmt.bindLong(5, entity.getSellerID());
        stmt.bindLong(6, entity.getIsSupport() ? 1L : 0L);
        stmt.bindLong(7, entity.getTimestamp());
        stmt.bindLong(8, entity.getFlags());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is made, because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public ABCCustomerMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Only content is checked for NULL, since every
        // other column is NOT NULL.
        ABCCustomerMessage entity = new ABCCustomerMessage(
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // customerAppID
                cursor.getLong(offset + 2), // customerID
                cursor.getLong(offset + 3), // storeID
                cursor.getLong(offset + 4), // sellerID
                cursor.getShort(offset + 5) != 0, // isSupport
                cursor.getInt(offset + 6), // timestamp
                cursor.getInt(offset + 7), // flags
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ABCCustomerMessage entity, int offset) {
        // Overwrites every field of an existing instance in place from the row at offset.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCustomerAppID(cursor.getLong(offset + 1));
        entity.setCustomerID(cursor.getLong(offset + 2));
        entity.setStoreID(cursor.getLong(offset + 3));
        entity.setSellerID(cursor.getLong(offset + 4));
        // Any nonzero stored value reads back as true.
        entity.setIsSupport(cursor.getShort(offset + 5) != 0);
        entity.setTimestamp(cursor.getInt(offset + 6));
        entity.setFlags(cursor.getInt(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ABCCustomerMessage entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes on the
        // same instance find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ABCCustomerMessage entity) {
        if (entity != null) {
            // The primitive id is boxed into a Long; a null entity gives a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ABCCustomerMessage entity) {
        // Throws for every entity, so callers must not use hasKey on this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update existing instances of this entity.
        return true;
    }
}
