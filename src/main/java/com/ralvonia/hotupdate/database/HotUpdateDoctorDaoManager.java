/*
 * Lazily creates one greenDAO session on the hot_update_db database, using the context from
 * ContextManager. Double-checked locking makes concurrent first calls build it only once.
 */
package com.ralvonia.hotupdate.database;

import com.ralvonia.hotupdate.database.gen.DaoMaster;
import com.ralvonia.hotupdate.database.gen.DaoSession;
import com.ralvonia.core.context.ContextManager;

/**
 * The hot update database (UpdateDetail records of every module), opened once on first use; every caller shares one
 * DaoSession.
 */
public class HotUpdateDoctorDaoManager {
    public static final String GREEN_DAO_DATABASE_NAME = "hot_update_db";
    /**
     * volatile makes a fully built instance visible to threads that skip the lock.
     */
    private static volatile HotUpdateDoctorDaoManager instance;
    private final DaoSession daoSession;

    private HotUpdateDoctorDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(ContextManager.getContext(), GREEN_DAO_DATABASE_NAME, null);
        // Opens the database for writing on whichever thread first calls getInstance.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static HotUpdateDoctorDaoManager getInstance() {
        if (instance == null) {
            synchronized (HotUpdateDoctorDaoManager.class) {
                // Checked again inside the lock because another thread may have built the instance
                // while this one waited.
                if (instance == null) {
                    instance = new HotUpdateDoctorDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
