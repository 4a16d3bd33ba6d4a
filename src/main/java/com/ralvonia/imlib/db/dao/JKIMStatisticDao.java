/*
 * Stores JKIMStatistic counters in the JKIMSTATISTIC SQLite table through greenDAO. Properties
 * gives each of the ten columns an ordinal; bindValues writes ordinal n to statement parameter n +
 * 1, and readEntity reads it from cursor column offset + n. Rows are keyed by the nullable _id
 * column, which updateKeyAfterInsert fills after an insert. A unique index on (MID, DATE) permits
 * at most one row per pair of mid and date values.
 */
package com.ralvonia.imlib.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.imlib.model.JKIMStatistic;

import jkim.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JKIMStatisticDao extends AbstractDao<JKIMStatistic, Long> {

    public static final String TABLENAME = "JKIMSTATISTIC";

    /**
     * Properties of entity JKIMStatistic, mapping each field to its column.
     */
    public static class Properties {
        /**
         * The primary key column is named _id here, unlike ID in the message table; Properties,
         * createTable and the readers must agree on this name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mid = new Property(1, long.class, "mid", false, "MID");
        public final static Property TotalRecMsgCount = new Property(2, long.class, "totalRecMsgCount", false, "TOTAL_REC_MSG_COUNT");
        public final static Property TotalSendMsgCount = new Property(3, long.class, "totalSendMsgCount", false, "TOTAL_SEND_MSG_COUNT");
        public final static Property ErrSendMsgCount = new Property(4, long.class, "errSendMsgCount", false, "ERR_SEND_MSG_COUNT");
        public final static Property TotalConnCount = new Property(5, long.class, "totalConnCount", false, "TOTAL_CONN_COUNT");
        public final static Property ErrConnCount = new Property(6, long.class, "errConnCount", false, "ERR_CONN_COUNT");
        public final static Property BreakConnCount = new Property(7, long.class, "breakConnCount", false, "BREAK_CONN_COUNT");
        /**
         * Date and DateStr are stored as separate columns; nothing in this class keeps them
         * consistent with each other.
         */
        public final static Property Date = new Property(8, long.class, "date", false, "DATE");
        public final static Property DateStr = new Property(9, String.class, "dateStr", false, "DATE_STR");
    }


    public JKIMStatisticDao(DaoConfig config) {
        super(config);
    }

    public JKIMStatisticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Also prefixed to CREATE UNIQUE INDEX, so with ifNotExists true the call can be repeated
        // on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index created after the table makes an insert fail with a constraint error
        // when its MID and DATE pair is already present, for example a second row with mid 5 and
        // the same date, so each mid and date has a single counter row.
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMSTATISTIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MID\" INTEGER NOT NULL ," + // 1: mid
                "\"TOTAL_REC_MSG_COUNT\" INTEGER NOT NULL ," + // 2: totalRecMsgCount
                "\"TOTAL_SEND_MSG_COUNT\" INTEGER NOT NULL ," + // 3: totalSendMsgCount
                "\"ERR_SEND_MSG_COUNT\" INTEGER NOT NULL ," + // 4: errSendMsgCount
                "\"TOTAL_CONN_COUNT\" INTEGER NOT NULL ," + // 5: totalConnCount
                "\"ERR_CONN_COUNT\" INTEGER NOT NULL ," + // 6: errConnCount
                "\"BREAK_CONN_COUNT\" INTEGER NOT NULL ," + // 7: breakConnCount
                "\"DATE\" INTEGER NOT NULL ," + // 8: date
                "\"DATE_STR\" TEXT);"); // 9: dateStr
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_JKIMSTATISTIC_MID_DATE" +
                " ON \"JKIMSTATISTIC\" (\"MID\" ASC,\"DATE\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the unique index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMSTATISTIC\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMStatistic entity) {
        // Clearing matters because the statement is reused; otherwise a null dateStr or id would
        // leave the previous entity's value bound.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT
            // value.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMid());
        stmt.bindLong(3, entity.getTotalRecMsgCount());
        stmt.bindLong(4, entity.getTotalSendMsgCount());
        stmt.bindLong(5, entity.getErrSendMsgCount());
        stmt.bindLong(6, entity.getTotalConnCount());
        stmt.bindLong(7, entity.getErrConnCount());
        stmt.bindLong(8, entity.getBreakConnCount());
        stmt.bindLong(9, entity.getDate());

        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            // dateStr is the only nullable non-key column; when it is null, parameter 10 stays
            // NULL after clearBindings.
            stmt.bindString(10, dateStr);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMStatistic entity) {
        // Same binding as the SQLiteStatement overload through greenDAO's Database wrapper; the
        // two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMid());
        stmt.bindLong(3, entity.getTotalRecMsgCount());
        stmt.bindLong(4, entity.getTotalSendMsgCount());
        stmt.bindLong(5, entity.getErrSendMsgCount());
        stmt.bindLong(6, entity.getTotalConnCount());
        stmt.bindLong(7, entity.getErrConnCount());
        stmt.bindLong(8, entity.getBreakConnCount());
        stmt.bindLong(9, entity.getDate());

        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(10, dateStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JKIMStatistic readEntity(Cursor cursor, int offset) {
        // Only id and dateStr are checked with isNull, because every other column is NOT NULL and
        // read with getLong.
        JKIMStatistic entity = new JKIMStatistic(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // mid
                cursor.getLong(offset + 2), // totalRecMsgCount
                cursor.getLong(offset + 3), // totalSendMsgCount
                cursor.getLong(offset + 4), // errSendMsgCount
                cursor.getLong(offset + 5), // totalConnCount
                cursor.getLong(offset + 6), // errConnCount
                cursor.getLong(offset + 7), // breakConnCount
                cursor.getLong(offset + 8), // date
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // dateStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JKIMStatistic entity, int offset) {
        // Refills an existing entity from the same column positions as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.getLong(offset + 1));
        entity.setTotalRecMsgCount(cursor.getLong(offset + 2));
        entity.setTotalSendMsgCount(cursor.getLong(offset + 3));
        entity.setErrSendMsgCount(cursor.getLong(offset + 4));
        entity.setTotalConnCount(cursor.getLong(offset + 5));
        entity.setErrConnCount(cursor.getLong(offset + 6));
        entity.setBreakConnCount(cursor.getLong(offset + 7));
        entity.setDate(cursor.getLong(offset + 8));
        entity.setDateStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    public final Long updateKeyAfterInsert(JKIMStatistic entity, long rowId) {
        // Writes the SQLite-assigned rowId into the entity so later updates and deletes can find
        // the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JKIMStatistic entity) {
        // Returns null both for a null entity and for one that has not been inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JKIMStatistic entity) {
        // True only once an id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refill entities in place through
        // the three-argument readEntity.
        return true;
    }

}
