/*
 * Opens the mall database on the first getInstance() call and keeps one DaoSession for the rest of
 * the process.
 */
package com.jk.mall.database;

import com.jk.mall.database.gen.DaoMaster;
import com.jk.mall.database.gen.DaoSession;
import com.ralvonia.core.context.ContextManager;

/**
 * The mall database (medicine search history), opened once on first use; every caller shares one
 * DaoSession.
 */
public class MallGreenDaoManager {
    public static final String GREEN_DAO_DATABASE_NAME = "mall_db";
    private static volatile MallGreenDaoManager instance;
    private final DaoSession daoSession;

    private MallGreenDaoManager() {
        // The null cursor factory selects SQLite's default cursors. Asking for the writable
        // database runs DaoMaster's create or upgrade step before the session is built.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ContextManager.getContext(), GREEN_DAO_DATABASE_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MallGreenDaoManager getInstance() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the inner
        // null check stops two racing threads from each opening the database.
        if (instance == null) {
            synchronized (MallGreenDaoManager.class) {
                if (instance == null) {
                    instance = new MallGreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
