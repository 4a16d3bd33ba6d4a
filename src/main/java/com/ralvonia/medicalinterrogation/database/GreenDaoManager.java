/*
 * Holds one process-wide greenDAO session for the local database. The first getInstance call
 * builds the instance, whose constructor opens the database through MySQLiteOpenHelper and starts
 * a session from DaoMaster, and every later caller receives that same session.
 */
package com.ralvonia.medicalinterrogation.database;

import android.database.sqlite.SQLiteOpenHelper;

import com.ralvonia.core.context.ContextManager;
import com.ralvonia.medicalinterrogation.database.entity.DaoMaster;
import com.ralvonia.medicalinterrogation.database.entity.DaoSession;

public class GreenDaoManager {
    //数据库名称
    public  static final String GREEN_DAO_DATABASE_NAME = "medical_interrogation_db";
    /**
     * volatile lets the unsynchronized first null check in getInstance see an instance that
     * another thread has fully built inside the lock.
     */
    private static volatile GreenDaoManager instance    = null;
    private        DaoSession      daoSession = null;

    //构造函数中创建数据库
    private GreenDaoManager() {
        // Opening the writable database here can create or upgrade the schema, so that work runs
        // on whichever thread first calls getInstance.
        SQLiteOpenHelper helper = new MySQLiteOpenHelper(ContextManager.getContext(),GREEN_DAO_DATABASE_NAME,null);
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * 一定要单例
     */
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
