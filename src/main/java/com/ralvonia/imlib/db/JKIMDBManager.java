/*
 * Keeps one open greenDAO database per user id (mid) with its DAO session, an async session and a
 * private worker thread. getInstance replaces the shared instance when the mid changes or the
 * current database was closed, and closes the old one first if it is still open. Callers queue
 * work either on the worker thread through runAsync or in a transaction on the async session
 * through runAsyncInTx. Both report DB_ERROR to the task's callback once the manager is closed.
 * closeDb stops queuing, drains the thread and the async session, then clears the session and
 * closes the database, in that order.
 */
package com.ralvonia.imlib.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.utils.JKIMLogger;

import jkim.db.dao.DaoMaster;
import jkim.db.dao.DaoSession;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

public class JKIMDBManager {
    private static final String TAG = "JKIMDBManager";
    private static final String DB_NAME_FORMAT = "JKIM_%s";

    /**
     * Volatile so the unlocked check in getInstance never sees a partly built instance.
     */
    private static volatile JKIMDBManager instance;
    private long mid;
    private Database db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AsyncSession asyncSession;
    private Handler handler;
    private HandlerThread handlerThread;

    private JKIMDBManager(long mid, Context context) {
        this.mid = mid;
        // Each user gets its own file: mid 42 gives the name JKIM_42.
        JKIMDBHelper dbHelper = new JKIMDBHelper(context, String.format(DB_NAME_FORMAT, mid));
        // 需要判断DB是否可加密连接
        try {
            // The encrypted open is tried first; any exception from it falls back to an
            // unencrypted writable database on the same helper.
            initEncryptedDb(mid, dbHelper);
        } catch (Exception e) {
            JKIMLogger.i(TAG, "initEncryptedWritableDB err:" + e.getMessage());
            // DB encrypt fail, try writable db
            initWritableDb(dbHelper);
        }
        // A single looper thread runs runAsync tasks one at a time, in posting order.
        handlerThread = new HandlerThread("db-manager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void initWritableDb(JKIMDBHelper dbHelper) {
        // The helper is left open: closing it would close this same database.
        db = dbHelper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
    }

    /**
     * 获取加密的DB(加了密码的DB)
     */
    private void initEncryptedDb(long mid, JKIMDBHelper helper) {
        // The database name string is also used as the encryption password.
        db = helper.getEncryptedWritableDb(String.format(DB_NAME_FORMAT, mid));
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
    }

    public static JKIMDBManager getInstance(long mid, Context context) {
        // Non-positive ids are rejected before any locking.
        if (mid <= 0) {
            throw new IllegalArgumentException("Can not create JKIMDBManager instance with the err mid:" + mid);
        }
        // Rebuilds when there is no instance, the user changed, or closeDb cleared the database;
        // the check repeats inside the lock so only one thread builds it.
        if (instance == null || instance.mid != mid || instance.db == null) {// db被close后，重新创建一个
            synchronized (JKIMDBManager.class) {
                if (instance == null || instance.mid != mid || instance.db == null) {
                    // An open database of a different user is closed before replacement; an
                    // already closed one is just dropped.
                    if (instance != null && instance.mid != mid && instance.db != null) {
                        instance.closeDb();
                    }
                    instance = new JKIMDBManager(mid, context);
                }
            }
        }
        return instance;
    }

    /**
     * Clear curd cache, DaoSession 的CRUD操作都是在cache中进行的，可以通过此方法清理Cache，强制执行从数据库中读取
     */
    public void cleanConversationDaoCache() {
        if (getConversationDao() != null) {
            getConversationDao().detachAll();
        }
    }

    /**
     * Clear curd cache, DaoSession 的CRUD操作都是在cache中进行的，可以通过此方法清理Cache，强制执行从数据库中读取
     */
    public void cleanMessageDaoCache() {
        if (getMessageDao() != null) {
            getMessageDao().detachAll();
        }
    }

    /**
     * 关闭DB连接
     */
    public void closeDb() {
        // Nulling the handler first makes later runAsync calls report DB_ERROR instead of queueing
        // onto a dying thread.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            // quit drops tasks not yet started; join then waits for the running one, except when
            // closeDb runs on that thread itself, where joining would never return.
            if (Thread.currentThread() != handlerThread) {
                try {
                    handlerThread.join();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag and carries on closing without waiting.
                    Thread.currentThread().interrupt();
                }
            }
            handlerThread = null;
        }
        if (asyncSession != null) {
            // Lets transactional work already queued finish before the session and database go
            // away.
            asyncSession.waitForCompletion();
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (db != null) {
            db.close();
            db = null;
        }
        asyncSession = null;
        daoMaster = null;
    }

    public AsyncSession getAsyncSession() {
        return asyncSession;
    }

    public JKIMConversationDao getConversationDao() {
        return daoSession != null ? daoSession.getConversationDao() : null;
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Database getDb() {
        return this.db;
    }

    public JKIMMessageDao getMessageDao() {
        return daoSession != null ? daoSession.getMessageDao() : null;
    }

    public long getMid() {
        return mid;
    }

    public JKIMStatisticDao getStatisticDao() {
        return daoSession != null ? daoSession.getStatisticDao() : null;
    }

    public JKIMUserDao getUserDao() {
        return daoSession != null ? daoSession.getUserDao() : null;
    }

    /**
     * DB连接是否被关闭
     */
    public boolean isClose() {
        // Same test getInstance uses to decide a rebuild.
        return db == null;
    }

    /**
     * run task async and callback to notify action success or fail.
     */
    public void runAsync(JKIMCallbackRunnable runnable) {
        if (runnable == null) {
            return;
        }
        // handler is null only after closeDb.
        if (handler != null) {
            JKIMLogger.i(TAG, "runAsync push runnable in async session executor. runnableTag=" + runnable.getRunnableTag());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JKIMLogger.i(TAG, "runAsync runnable will run. runnableTag=" + runnable.getRunnableTag());
                    runnable.run();
                    JKIMLogger.i(TAG, "runAsync runnable complete. runnableTag=" + runnable.getRunnableTag());
                }
            });
        } else if (runnable.getCallback() != null) {
            // A closed manager reports the failure at once, on the caller's thread.
            runnable.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }

    /**
     * run task async with transaction and callback to notify action success or fail.
     */
    public void runAsyncInTx(JKIMCallbackRunnable runnable) {
        if (runnable == null) {
            return;
        }
        if (asyncSession != null) {
            JKIMLogger.i(TAG, "runAsyncInTx push runnable in async session executor. runnableTag=" + runnable.getRunnableTag());
            // The task runs inside one transaction on the async session's executor, not on the
            // db-manager thread, so it is not ordered with runAsync tasks.
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    JKIMLogger.i(TAG, "runAsyncInTx runnable will run. runnableTag=" + runnable.getRunnableTag());
                    runnable.run();
                    JKIMLogger.i(TAG, "runAsyncInTx runnable complete. runnableTag=" + runnable.getRunnableTag());
                }
            });
        } else if (runnable.getCallback() != null) {
            // Same synchronous DB_ERROR as runAsync once closeDb has cleared the session.
            runnable.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }
}
