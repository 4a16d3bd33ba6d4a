/*
 * Owns one greenDAO database for the extension tables, plus the workers that use it. init opens a
 * database named from a caller-supplied name, builds the DaoMaster, one DaoSession and its
 * AsyncSession, and starts a dedicated HandlerThread. runAsync queues tasks on that thread, while
 * runAsyncInTx hands them to the async session to run inside a transaction. Before init and after
 * release, the DAO getters return null and both run methods report DB_ERROR. release drains and
 * stops both workers before it clears the session and closes the database.
 */
package app.obnolix.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.obnolix.db.dao.JKIMConversationDoctorInfoDao;
import com.ralvonia.obnolix.db.dao.JKIMConversationExtExtractionDao;

import app.db.DbTask;
import app.im.util.Logger;
import app.obnolix.db.schema.DaoMaster;
import app.obnolix.db.schema.DaoSession;
import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.database.Database;

/**
 * 单线程处理，内部提供一个AsyncSession异步线程池做数据库IO操作
 */
public class DbManager {

    /**
     * volatile, so the double-checked locking in getInstance cannot hand out a reference to a
     * half-built instance.
     */
    private static volatile DbManager instance;

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    private final String tag = getClass().getSimpleName();
    /**
     * For example, init(context, "1001") opens a database named "JKIM_EXT_1001".
     */
    private final String dbNameFormat = "JKIM_EXT_%s";

    private DbManager() {
    }

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AsyncSession asyncSession;
    private HandlerThread handlerThread;
    private Handler handler;
    private Database writableDb;

    public JKIMConversationDoctorInfoDao getDoctorInfoDao() {
        return this.daoSession == null ? null : this.daoSession.getDoctorInfoDao();
    }

    public JKIMConversationExtExtractionDao getExtExtractionDao() {
        return this.daoSession == null ? null : this.daoSession.getExtExtractionDao();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Pending callbacks are removed and the handler is dropped first, so later runAsync calls
        // report DB_ERROR instead of queuing onto a thread that is about to stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            // Joining from the handler thread itself would wait forever for its own end, so the
            // join is skipped there; an interrupt during the wait is restored on the current
            // thread.
            if (Thread.currentThread() != handlerThread) {
                try {
                    handlerThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            handlerThread = null;
        }
        if (asyncSession != null) {
            // Queued transactional tasks are allowed to finish before the session is cleared and
            // the connection is closed beneath them.
            asyncSession.waitForCompletion();
        }
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (writableDb != null) {
            writableDb.close();
            writableDb = null;
        }

        asyncSession = null;
        daoMaster = null;
    }

    public Database getWritableDb() {
        return writableDb;
    }

    public boolean isClosed() {
        return writableDb == null;
    }

    public void init(Context context, String databaseName) {
        databaseName = String.format(dbNameFormat, databaseName);
        UpgradeDbHelper helper = new UpgradeDbHelper(context, databaseName);
        // Opening the database creates the tables the first time, and runs
        // UpgradeDbHelper.onUpgrade when the stored schema version is older.
        writableDb = helper.getWritableDb();
        daoMaster = new DaoMaster(writableDb);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
        handlerThread = new HandlerThread("obnolix-dbmanager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Runs tasks one at a time on the single "obnolix-dbmanager" thread, in the order they were
     * posted.
     */
    public void runAsync(final DbTask task) {
        // A null task is ignored, and no callback is made.
        if (task == null) return;
        // With no handler (before init or after release) the task never runs; only a task that has
        // a callback learns of this, through DB_ERROR.
        if (handler != null) {
            Logger.info(tag, "runAsync push runnable in async session executor. runnableTag=" + task.getTag());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.info(tag, "runAsync runnable will run. runnableTag=" + task.getTag());
                    task.run();
                    Logger.info(tag, "runAsync runnable complete. runnableTag=" + task.getTag());
                }
            });
        } else if (task.getCallback() != null) {
            task.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }

    public void runAsyncInTx(final DbTask task) {

        if (task == null) return;
        if (asyncSession != null) {
            Logger.info(tag, "runAsyncInTx push runnable in async session executor. runnableTag=" + task.getTag());
            // Unlike runAsync, this runs on the async session's executor inside a database
            // transaction, so its order relative to runAsync tasks is not fixed.
            asyncSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    Logger.info(tag, "runAsyncInTx runnable will run. runnableTag=" + task.getTag());
                    task.run();
                    Logger.info(tag, "runAsyncInTx runnable complete. runnableTag=" + task.getTag());
                }
            });
        } else if (task.getCallback() != null) {
            task.getCallback().onError(JKIMErrorCode.DB_ERROR);
        }
    }

}
