/*
 * Maps JKIMUser objects to and from the JKIMUSER SQLite table through greenDAO's AbstractDao, with
 * a Long key held in mid. createTable and dropTable manage the schema. The two bindValues
 * overloads write an entity's fields into insert or update statements. readKey and the two
 * readEntity methods read cursor rows back. Column order is fixed by the ordinals in Properties,
 * and the SQL text, the bind positions and the cursor offsets all rely on that same order, so
 * changing one means changing all of them.
 */
package com.ralvonia.imlib.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvonia.imlib.core.message.system.JKIMUser;

import jkim.db.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JKIMUserDao extends AbstractDao<JKIMUser, Long> {

    /**
     * Must match the quoted table name used in the SQL of createTable, dropTable and both index
     * statements.
     */
    public static final String TABLENAME = "JKIMUSER";

    /**
     * Properties of entity JKIMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position. It gives the bind index (ordinal +
         * 1, since SQLite bindings start at 1) and the cursor column (offset + ordinal). For
         * example, NickName at 4 binds at 5 and is read from offset + 4. Only Mid is flagged as
         * the primary key.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "MID");
        public final static Property Target = new Property(1, String.class, "target", false, "TARGET");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, Integer.class, "sex", false, "SEX");
        public final static Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
        /**
         * createTime, updateTime and system use primitive types, matching their NOT NULL columns.
         * Because of this, bindValues always binds them and readEntity reads them with no null
         * check.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property System = new Property(9, int.class, "system", false, "SYSTEM");
        public final static Property NoteName = new Property(10, String.class, "noteName", false, "NOTE_NAME");
    }


    public JKIMUserDao(DaoConfig config) {
        super(config);
    }

    public JKIMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so with ifNotExists true a
        // repeated call leaves an existing schema alone. With false, a second call fails because
        // the objects already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring MID as INTEGER PRIMARY KEY makes it SQLite's rowid alias. An insert that
        // leaves mid unbound therefore gets a new id from SQLite, which updateKeyAfterInsert then
        // copies back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"JKIMUSER\" (" + //
                "\"MID\" INTEGER PRIMARY KEY ," + // 0: mid
                "\"TARGET\" TEXT," + // 1: target
                "\"USER_ID\" TEXT," + // 2: userId
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" INTEGER," + // 5: sex
                "\"EXTRA\" TEXT," + // 6: extra
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"SYSTEM\" INTEGER NOT NULL ," + // 9: system
                "\"NOTE_NAME\" TEXT);"); // 10: noteName
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMUSER_MID_TARGET ON \"JKIMUSER\"" +
                " (\"MID\" ASC,\"TARGET\" ASC);");

        // Serves lookups filtered by USER_ID, or by USER_ID and then SYSTEM, because the columns
        // are in that order.
        db.execSQL("CREATE INDEX " + constraint + "IDX_JKIMUSER_USER_ID_SYSTEM ON \"JKIMUSER\"" +
                " (\"USER_ID\" ASC,\"SYSTEM\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes the two indexes created with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JKIMUSER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JKIMUser entity) {
        // Clearing first matters because a reused statement keeps its old values. Null fields are
        // skipped below, so without this step they would carry the previous entity's data instead
        // of becoming NULL.
        stmt.clearBindings();

        Long mid = entity.getMid();
        if (mid != null) {
            // Positions run 1 to 11 in Properties order. A field that is skipped when null stays
            // NULL after clearBindings.
            stmt.bindLong(1, mid);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(2, target);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        // Bound unconditionally, since the getters return primitives and the columns reject NULL.
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getSystem());

        String noteName = entity.getNoteName();
        if (noteName != null) {
            stmt.bindString(11, noteName);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JKIMUser entity) {
        // Same steps as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper.
        // The two must keep identical positions and null handling.
        stmt.clearBindings();

        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }

        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(2, target);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(6, sex);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(7, extra);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getSystem());

        String noteName = entity.getNoteName();
        if (noteName != null) {
            stmt.bindString(11, noteName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the row. A NULL there returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public JKIMUser readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order 0 to 10. Nullable columns map NULL to
        // null, while the three NOT NULL columns are read directly as primitives.
        JKIMUser entity = new JKIMUser( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sex
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // extra
                cursor.getLong(offset + 7), // createTime
                cursor.getLong(offset + 8), // updateTime
                cursor.getInt(offset + 9), // system
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // noteName
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, JKIMUser entity, int offset) {
        // Overwrites every field of an existing object, including mid. A NULL column sets the
        // field to null instead of keeping its old value.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTarget(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setSystem(cursor.getInt(offset + 9));
        entity.setNoteName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(JKIMUser entity, long rowId) {
        // Because MID aliases the rowid, the rowId returned by the insert is the key itself,
        // stored into the entity and returned to the base class.
        entity.setMid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(JKIMUser entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(JKIMUser entity) {
        // True only once mid is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getMid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells the AbstractDao base that stored rows of this type may be updated in place.
        return true;
    }

}
