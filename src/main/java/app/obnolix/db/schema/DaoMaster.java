/*
 * Schema root for the extension database. It records the two DAO classes and the schema version,
 * creates sessions over a database, and supplies open helpers whose onCreate builds both tables.
 * OpenHelper is the base for the production helper, while DevOpenHelper and newDevSession drop and
 * recreate every table on upgrade instead. createAllTables and dropAllTables handle the two DAOs
 * in the same fixed order.
 */
package app.obnolix.db.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvonia.obnolix.db.dao.JKIMConversationDoctorInfoDao;
import com.ralvonia.obnolix.db.dao.JKIMConversationExtExtractionDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it is what sends an existing
     * database through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        // A raw Android SQLiteDatabase is wrapped in greenDAO's StandardDatabase, so both
        // constructors share one path.
        this(new StandardDatabase(db));
    }

    /**
     * Both DAO classes must be registered here, because DaoSession looks up each config in
     * daoConfigMap.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(JKIMConversationDoctorInfoDao.class);
        registerDaoClass(JKIMConversationExtExtractionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope lets a session return the same entity object for the
        // same key until its scope is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link JKIMConversationDoctorInfoDao#createTable(Database, boolean)} {@link JKIMConversationExtExtractionDao#createTable(Database, boolean)}
     * on {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a newly created database, which
            // has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so the drop still succeeds when a table was never created.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding a table means adding its DAO here, in dropAllTables, in the constructor's
        // registrations and in UpgradeDbHelper's migration list.
        JKIMConversationDoctorInfoDao.createTable(db, ifNotExists);
        JKIMConversationExtExtractionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        JKIMConversationDoctorInfoDao.dropTable(db, ifExists);
        JKIMConversationExtExtractionDao.dropTable(db, ifExists);
    }

}
