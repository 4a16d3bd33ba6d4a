/*
 * Lazily builds one greenDAO session over the writable database named network_cache_db and shares
 * it with every caller in the process.
 */
package com.ralvonia.database;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.database.entity.DaoMaster;
import com.ralvonia.database.entity.DaoSession;

/**
 * The network reply cache database (CacheUtil), opened once per process.
 */
public class GreenDaoManager {
    private static final String DATABASE_NAME = "network_cache_db";
    /**
     * volatile together with the second null check inside the lock lets concurrent first callers
     * build it only once; the first call opens the database on its own thread and needs
     * ContextManager to hold a context already.
     */
    private static volatile GreenDaoManager instance;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ContextManager.getContext(), DATABASE_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
