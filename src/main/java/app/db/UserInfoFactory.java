/*
 * Acts as IMClient's user store over a DbManager that is handed in later and may be replaced or
 * closed at any time. Every call checks that manager afresh through getUserDao. The two lookups
 * queue a DbTask on the manager and report back through post, which switches to the IMClient
 * handler. updateUser instead reads and writes directly on the caller's thread and returns
 * nothing. The dbManager field is the only state the methods share.
 */
package app.db;

import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMErrorCode;

import java.util.ArrayList;
import java.util.List;

import app.im.api.UserApi;
import app.im.dispatch.IMClient;
import app.im.util.Logger;
import app.listener.ResultCallback;

/**
 * The user store of IMClient (UserApi) over the JKIMUSER table, keyed by mid. Lookups run on the
 * DbManager thread and answer on the IMClient handler; before setUserListener gives it an open
 * database every lookup reports NO_INIT_DB.
 */
public class UserInfoFactory implements UserApi {
    /**
     * Names the queued tasks, giving for example "UserInfoFactory#getUser".
     */
    private final String tag = getClass().getSimpleName();

    /**
     * Stays null until setUserListener runs, and is overwritten by each later call to it.
     */
    private DbManager dbManager;

    /**
     * The holder class is initialised on first access, so the single instance is created lazily
     * under the JVM's class-initialisation guarantee.
     */
    public static UserInfoFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final UserInfoFactory INSTANCE = new UserInfoFactory();
    }

    private UserInfoFactory() {
    }

    @Override
    public void setUserListener(DbManager dbManager) {
        // Passing null makes every later lookup report NO_INIT_DB and makes updateUser a silent
        // no-op.
        this.dbManager = dbManager;
    }

    private JKIMUserDao getUserDao() {
        // The task bodies call this again when they run. If the manager closed after the task was
        // queued, the null result throws inside the try and the caller gets DB_ERROR.
        return dbManager != null && !dbManager.isClosed() ? dbManager.getUserDao() : null;
    }

    private <T> void post(ResultCallback<T> callback, T result, JKIMErrorCode error) {
        // With a null callback nothing is posted, although a lookup still runs. A non-null error
        // wins, so the callback gets exactly one of onError or onSuccess.
        if (callback != null) {
            IMClient.getInstance().getHandler().post(() -> {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * NO_SUCH_USER when no stored user has this id and system.
     */
    @Override
    public void getUser(String userId, int system, ResultCallback<JKIMUser> resultCallback) {
        if (getUserDao() == null) {
            post(resultCallback, null, JKIMErrorCode.NO_INIT_DB);
            return;
        }
        dbManager.runAsync(new DbTask<JKIMUser>(tag + "#getUser", resultCallback) {
            @Override
            public void run() {
                JKIMUser user = null;
                try {
                    List<JKIMUser> users = getUserDao().queryBuilder()
                            .where(JKIMUserDao.Properties.UserId.eq(userId), JKIMUserDao.Properties.System.eq(system))
                            .list();
                    // Several rows may match this id and system, and only the first one in query
                    // order is used.
                    user = users.isEmpty() ? null : users.get(0);
                } catch (Exception e) {
                    Logger.logException(e);
                    post(resultCallback, null, JKIMErrorCode.DB_ERROR);
                    return;
                }
                // For example, no matching row gives onError(NO_SUCH_USER), and one row gives
                // onSuccess(user).
                post(resultCallback, user, user == null ? JKIMErrorCode.NO_SUCH_USER : null);
            }
        });
    }

    /**
     * The stored users among the given mids; unknown mids are left out.
     */
    @Override
    public void getUsers(List<Long> mids, ResultCallback<List<JKIMUser>> resultCallback) {
        if (getUserDao() == null) {
            post(resultCallback, null, JKIMErrorCode.NO_INIT_DB);
            return;
        }
        dbManager.runAsync(new DbTask<List<JKIMUser>>(tag + "#getUsers", resultCallback) {
            @Override
            public void run() {
                List<JKIMUser> users = new ArrayList<>();
                try {
                    // A null or empty mids list skips the query and succeeds with an empty list
                    // rather than an error.
                    if (mids != null && !mids.isEmpty()) {
                        // Mids with no row produce no entry, and the order of the result is not
                        // tied to the order of mids.
                        users = getUserDao().queryBuilder().where(JKIMUserDao.Properties.Mid.in(mids)).list();
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    post(resultCallback, null, JKIMErrorCode.DB_ERROR);
                    return;
                }
                post(resultCallback, users, null);
            }
        });
    }

    /**
     * Inserts the user, or updates the stored profile of its mid (keeping the creation time).
     */
    @Override
    public void updateUser(JKIMUser user) {
        // There is no callback, so a missing DAO, a null user or a null mid drops the write
        // without any signal.
        if (getUserDao() == null || user == null || user.getMid() == null) {
            return;
        }
        try {
            long now = System.currentTimeMillis();
            // The mid is used as the primary key, and this read-then-write runs on the caller's
            // thread, not through runAsync.
            JKIMUser old = getUserDao().load(user.getMid());
            if (old != null) {
                old.setUserId(user.getUserId());
                old.setSystem(user.getSystem());
                old.setNickName(user.getNickName());
                old.setNoteName(user.getNoteName());
                old.setAvatar(user.getAvatar());
                old.setSex(user.getSex());
                // Only the six profile fields and the update time are copied, so the stored
                // creation time survives. For example, a row created at 1000 and updated at 5000
                // keeps 1000 with an update time of 5000.
                old.setUpdateTime(now);
                getUserDao().update(old);
            } else {
                // The caller's own object is changed, with its creation and update times set to
                // the same value.
                user.setCreateTime(now);
                user.setUpdateTime(now);
                getUserDao().insert(user);
            }
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the write happened.
            Logger.logException(e);
        }
    }
}
