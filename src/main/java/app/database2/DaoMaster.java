/*
 * Sets up a greenDAO schema at version 11 with five entity DAOs. Static methods create or drop all
 * of their tables. OpenHelper creates the tables when the database file is first made, and
 * DevOpenHelper drops every table and re-creates it on any version change, so stored rows are
 * lost. The constructor registers each DAO class so that its config lands in daoConfigMap, and
 * newSession hands that map to a DaoSession. createSession chains these steps: it opens a writable
 * database, wraps it in a DaoMaster and returns a new session.
 */
package app.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jk.greendao.gen.DepartmentDoctorSearchHistoryBeanDao;
import com.jk.greendao.gen.MessageGroupDao;
import com.jk.greendao.gen.PushMsgBeanDao;
import com.jk.greendao.gen.QuickBuyMedicineSearchHistoryBeanDao;
import com.jk.greendao.gen.RecommendArticleDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 11): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number is passed to the open helper; raising it makes existing databases go through
     * onUpgrade when next opened.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Every DAO must be listed here and in dropAllTables, or its table is never made or
        // removed.
        DepartmentDoctorSearchHistoryBeanDao.createTable(db, ifNotExists);
        MessageGroupDao.createTable(db, ifNotExists);
        PushMsgBeanDao.createTable(db, ifNotExists);
        QuickBuyMedicineSearchHistoryBeanDao.createTable(db, ifNotExists);
        RecommendArticleDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DepartmentDoctorSearchHistoryBeanDao.dropTable(db, ifExists);
        MessageGroupDao.dropTable(db, ifExists);
        PushMsgBeanDao.dropTable(db, ifExists);
        QuickBuyMedicineSearchHistoryBeanDao.dropTable(db, ifExists);
        RecommendArticleDao.dropTable(db, ifExists);
    }
    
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
            // A brand-new database has no tables, so the plain CREATE form is used here.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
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
            // ifExists is true so that a table missing from an older schema does not make the drop
            // fail.
            dropAllTables(db, true);
            // After the drop, the tables are re-created empty at the new schema version.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase adapter so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO missing here leaves no entry in daoConfigMap. DaoSession then fails with a
        // NullPointerException on get().clone().
        registerDaoClass(DepartmentDoctorSearchHistoryBeanDao.class);
        registerDaoClass(MessageGroupDao.class);
        registerDaoClass(PushMsgBeanDao.class);
        registerDaoClass(QuickBuyMedicineSearchHistoryBeanDao.class);
        registerDaoClass(RecommendArticleDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses IdentityScopeType.Session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database with {@link DevOpenHelper} and starts a new session.
     *
     * @param context app context
     * @param name database name
     * @return session
     */
    public static DaoSession createSession(Context context, String name) {
        // getWritableDb opens the file and runs onCreate or onUpgrade first if the file is new or
        // at a different version.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
