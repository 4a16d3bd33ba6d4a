/*
 * Opens a per-user database through the generated DaoMaster helper and, on a schema version
 * increase, hands the four DAO tables to MigrationHelper so the tables are rebuilt to the new
 * schema while their rows are carried over.
 */
package com.ralvonia.imlib.db;

import android.content.Context;

import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.utils.JKIMLogger;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import jkim.db.dao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class JKIMDBHelper extends DaoMaster.OpenHelper {
    private final String tag = getClass().getSimpleName();

    public JKIMDBHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        JKIMLogger.d(tag, "onUpgrade oV:" + oldVersion + " nV:" + newVersion);
        // Migration runs only for an actual upgrade; equal versions do nothing here.
        if (oldVersion < newVersion) {
            // The listener lets MigrationHelper drop and recreate every generated table through
            // DaoMaster; only the four listed DAOs have their data migrated.
            MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            }, JKIMMessageDao.class, JKIMConversationDao.class, JKIMUserDao.class, JKIMStatisticDao.class);
        }
    }
}
