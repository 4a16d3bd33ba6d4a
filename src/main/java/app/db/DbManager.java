/*
 * Opens and owns one greenDAO database per positive mid, and hands out its session, its DAOs and a
 * background queue. getInstance keeps a single shared instance and rebuilds it when the mid
 * changes or the current instance was released. The constructor tries an encrypted open first,
 * falls back to a plain open, and then starts a dedicated handler thread. runAsync posts tasks to
 * that thread, and runAsyncInTx sends them to the greenDAO async session. release stops both
 * queues before closing the database; after that the DAO getters return null and tasks report
 * DB_ERROR through their callback.
 */
package app.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralvonia.imlib.db.dao.JKIMConversationDao;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMErrorCode;

import jkim.db.dao.DaoMaster;
import jkim.db.dao.DaoSession;
import app.im.util.Logger;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

/**
 * DB管理器
 */
public class DbManager {

    private final static String TAG = "JKIMDBManager";
    // the imlib client (com.ralvonia.imlib.db.JKIMDBManager), which runs beside this one, keeps "JKIM_%s"
    private final static String DB_NAME_FORMAT = "JKIM_APP_%s";
    private Database database;
    private DaoSession daoSession;
    private DaoMaster helper;
    private AsyncSession session;
    private long mid;
    /**
     * volatile lets callers that read the field outside the lock see a fully built instance, which
     * the double-checked locking below depends on.
     */
    private volatile static DbManager instance;
    private HandlerThread thread;
    private Handler handler;

    public static DbManager getInstance(long mid, Context mContext) {

        // A mid of zero or below is rejected before any lock is taken, so it never replaces the
        // current instance.
        if (mid <= 0) {
            throw new IllegalArgumentException("Can not create JKIMDBManager instance with the err mid:" + mid);
        }
        // A rebuild happens in three cases: there is no instance yet, the mid differs, or the
        // instance's database was released. The check is repeated under the lock so that two
        // racing callers build only one instance.
        if (instance == null || instance.mid != mid || instance.database == null) {
            synchronized (DbManager.class) {
                if (instance == null || instance.mid != mid || instance.database == null) {
                    // Only an instance that belongs to another mid and is still open is released
                    // here. An instance for the same mid only reaches this point when its database
                    // is already null.
                    if (instance != null && instance.mid != mid && instance.database != null) {
                        instance.release();
                    }
                    instance = new DbManager(mid, mContext);
                }
            }
        }

        return instance;
    }

    private DbManager(long mid, Context mContext) {
        this.mid = mid;
        // The database file is per user; for example, mid 42 opens JKIM_APP_42.
        DbUpgradeHelper helper = new DbUpgradeHelper(mContext, String.format(DB_NAME_FORMAT, mid));
        // If the encrypted open throws, the plain open runs on the same helper. If that also
        // throws, the exception leaves the constructor.
        try {
            openEncryptedDb(mid, helper);
        } catch (Exception e) {
            Logger.info(TAG, "initEncryptedWritableDB err:" + e.getMessage());
            openPlainDb(helper);
        }
        // The thread starts only after a database is open, and it runs every runAsync task in the
        // order the tasks were posted.
        thread = new HandlerThread("db-manager");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Sets database, helper, daoSession and session from the encrypted open. If it throws partway,
     * openPlainDb closes any database it left open and overwrites all four fields.
     */
    private void openEncryptedDb(long mid, DbUpgradeHelper helper) {
        database = helper.getEncryptedWritableDb(String.format(DB_NAME_FORMAT, mid));
        this.helper = new DaoMaster(database);
        daoSession = this.helper.newSession();
        session = daoSession.startAsyncSession();
    }

    private void openPlainDb(DbUpgradeHelper helper) {
        // 先关闭已打开的数据库，再以非加密方式重新打开
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = helper.getWritableDb();
        this.helper = new DaoMaster(database);
        daoSession = this.helper.newSession();
        session = daoSession.startAsyncSession();
    }

    /**
     * 清除会话的缓存
     */
    public void clearConversationCache() {
        // detachAll drops the DAO's cached entities so that later queries reload them from disk.
        // It does nothing once the manager is released.
        if (getConversationDao() != null) getConversationDao().detachAll();
    }

    /**
     * 清除消息的缓存
     */
    public void clearMessageCache() {
        if (getMessageDao() != null) getMessageDao().detachAll();
    }

    /**
     * The order matters. Pending posts are removed and the handler is nulled first, so new
     * runAsync calls fail with DB_ERROR. Next the thread is stopped and joined so no task is still
     * running. Then queued async-session work is awaited. Only after that is the session cleared
     * and the database closed.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.thread != null) {
            this.thread.quit();
            // Joining from the db-manager thread itself would wait forever, so a task that calls
            // release skips the join.
            if (Thread.currentThread() != this.thread) {
                try {
                    this.thread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, and the close steps below still run.
                    Thread.currentThread().interrupt();
                }
            }
            this.thread = null;
        }
        if (session != null) {
            // Blocks until the async session's queue, including runAsyncInTx work, is drained, so
            // none of it touches a closed database.
            session.waitForCompletion();
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (database != null) {
            database.close();
            database = null;
        }
        session = null;
        helper = null;
    }

    public AsyncSession getAsyncSession() {
        return session;
    }

    public JKIMConversationDao getConversationDao() {
        if (daoSession != null) {
            return daoSession.getConversationDao();
        }
        return null;
    }

    public DaoMaster getHelper() {
        return helper;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public Database getDatabase() {
        return database;
    }

    public JKIMMessageDao getMessageDao() {
        if (daoSession != null) {
            return daoSession.getMessageDao();
        }
        return null;
    }

    public long getMid() {
        return mid;
    }

    public JKIMStatisticDao getStatisticDao() {
        if (daoSession != null) {
            return daoSession.getStatisticDao();
        }
        return null;
    }

    public JKIMUserDao getUserDao() {
        if (daoSession != null) {
            return daoSession.getUserDao();
        }
        return null;
    }

    /**
     * True only after release, because the constructor either sets database or throws.
     */
    public boolean isClosed() {
        return this.database == null;
    }

    public void runAsync(DbTask task) {
        if (task == null) {
            return;
        }
        // The handler is read into a local so that a release between the null check and the post
        // cannot null it out from under this call.
        Handler handler = this.handler;
        if (handler != null) {
            Logger.info(TAG, "runAsync push runnable in async session executor. runnableTag=" + task.getTag());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "runAsync runnable will run. runnableTag=" + task.getTag());
                    task.run();
                    Logger.info(TAG, "runAsync runnable complete. runnableTag=" + task.getTag());
                }
            });
        } else {
            // A null handler means release has run. The task never executes, and its callback, if
            // there is one, gets DB_ERROR.
            if (task.getCallback() != null) task.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }

    /**
     * Runs the task inside a database transaction on the async session's executor, not on the
     * db-manager thread used by runAsync.
     */
    public void runAsyncInTx(DbTask task) {
        if (task == null) {
            return;
        }
        if (session != null) {
            Logger.info(TAG, "runAsyncInTx push runnable in async session executor. runnableTag=" + task.getTag());
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    Logger.info(TAG, "runAsyncInTx runnable will run. runnableTag=" + task.getTag());
                    task.run();
                    Logger.info(TAG, "runAsyncInTx runnable complete. runnableTag=" + task.getTag());
                }
            });
        } else {
            // session is null only after release, so the task is skipped and its callback is told
            // DB_ERROR.
            if (task.getCallback() != null) task.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }
}
