/*
 * greenDAO entry point for a four-table database. It registers one DAO class per table, creates or
 * drops all of the tables in one call, and opens sessions that share the registered configs. An
 * OpenHelper subclass opens the database, DaoMaster wraps it, and newSession hands out the DAOs.
 */
package com.ralvonia.medicalinterrogation.database.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1) of the consultation database: search history, medicine-need
 * and question drafts, key/value tuples.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the master; raising it makes the helper run the
     * subclass's onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // ifNotExists goes to each DAO unchanged; with false, any table that already exists makes
        // its CREATE TABLE fail.
        DepartmentDoctorSearchHistoryDao.createTable(db, ifNotExists);
        FindDrugNeedRecordDao.createTable(db, ifNotExists);
        QuestionRecordDao.createTable(db, ifNotExists);
        TupleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DepartmentDoctorSearchHistoryDao.dropTable(db, ifExists);
        FindDrugNeedRecordDao.dropTable(db, ifExists);
        QuestionRecordDao.dropTable(db, ifExists);
        TupleDao.dropTable(db, ifExists);
    }

    /**
     * Subclasses supply onUpgrade. onCreate builds every table on a fresh database.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // onCreate runs for a new database, where none of these tables exist yet, so plain
            // CREATE TABLE is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and passes it to the other
        // constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, which DaoSession looks up by DAO
        // class; a DAO left out here has no config there.
        registerDaoClass(DepartmentDoctorSearchHistoryDao.class);
        registerDaoClass(FindDrugNeedRecordDao.class);
        registerDaoClass(QuestionRecordDao.class);
        registerDaoClass(TupleDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that loading the same key twice in one session returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
