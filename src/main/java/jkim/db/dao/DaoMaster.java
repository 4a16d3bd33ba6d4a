/*
 * Sets up the greenDAO schema for four entity DAOs (conversation, message, user, statistic). Each
 * DAO class is registered so its config can be handed to sessions, and the four tables are created
 * or dropped together. createSession opens a writable database through DevOpenHelper, wraps it and
 * returns a session with a session-wide identity scope. OpenHelper creates every table when the
 * database is first created, while DevOpenHelper's upgrade drops all tables and their rows and
 * then recreates them. SCHEMA_VERSION goes to the open helper, so raising it makes an existing
 * older database go through onUpgrade.
 */
package jkim.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /** The schema version. */
    public static final int SCHEMA_VERSION = 4;

    /**
     * Opens a writable database through a {@link DevOpenHelper}, which drops all tables on upgrade,
     * and returns a new session on it.
     */
    public static DaoSession createSession(Context context, String name) {
        DevOpenHelper helper = new DevOpenHelper(context, name);
        // Opening the writable database runs onCreate for a new file, or onUpgrade when the stored
        // version is lower.
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // Uses the no-argument newSession, so the identity scope is IdentityScopeType.Session.
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface and then registers the
        // DAOs like the other constructor.
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO registered here gets a config that DaoSession looks up by class. A DAO left out
     * makes the session constructor fail on a missing entry.
     */
    public DaoMaster(Database db) {
        // super stores db and the version; each registerDaoClass call then adds an entry to
        // daoConfigMap, which newSession passes on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(JKIMConversationDao.class);
        registerDaoClass(JKIMMessageDao.class);
        registerDaoClass(JKIMUserDao.class);
        registerDaoClass(JKIMStatisticDao.class);
    }

    /**
     * With ifNotExists false, SQLite raises an error if a table already exists; onCreate passes
     * false because a new database has no tables.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        JKIMConversationDao.createTable(db, ifNotExists);
        JKIMMessageDao.createTable(db, ifNotExists);
        JKIMUserDao.createTable(db,ifNotExists);
        JKIMStatisticDao.createTable(db,ifNotExists);
    }

    /**
     * With ifExists true, as onUpgrade passes, a table missing from the older schema is skipped
     * and does not abort the remaining drops.
     */
    public static void dropAllTables(final Database db, final boolean ifExists) {
        JKIMConversationDao.dropTable(db, ifExists);
        JKIMMessageDao.dropTable(db, ifExists);
        JKIMUserDao.dropTable(db,ifExists);
        JKIMStatisticDao.dropTable(db,ifExists);
    }

    @Override
    public DaoSession newSession() {
        // Every session gets the same daoConfigMap, and DaoSession clones each entry before
        // changing it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables when the database is created.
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
            // false is fine here because onCreate only runs on a freshly created database.
            createAllTables(db, false);
        }
    }

    /**
     * Any upgrade loses all stored data, because it drops the tables instead of migrating them.
     */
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
            // Drop then recreate: going from version 3 to 4 leaves four empty tables in the
            // version-4 layout.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
