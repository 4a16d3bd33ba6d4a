/*
 * Reads and writes user records through the JKIMDBManager set on this singleton. The callback
 * forms of getUserInfo queue their query with runAsync, so results and NO_SUCH_USER arrive on the
 * manager's worker thread. The not-initialised error is instead posted to the client's UI handler.
 * The synchronous methods look up one user by user id and system, or insert-or-update by mid. They
 * return null or do nothing while the manager is missing or closed, and print rather than rethrow
 * query exceptions.
 */
package com.ralvonia.imlib.db;

import com.ralvonia.imlib.control.IJKIMUserControl;
import com.ralvonia.imlib.core.JKIMClient;
import com.ralvonia.imlib.core.listener.JKIMResultCallback;
import com.ralvonia.imlib.core.message.system.JKIMUser;
import com.ralvonia.imlib.db.dao.JKIMUserDao;
import com.ralvonia.imlib.model.JKIMErrorCode;
import com.ralvonia.imlib.utils.JKIMLogger;

import java.util.List;

public class JKIMUserDB implements IJKIMUserControl {
    private static final String TAG = "JKIMStatisticsDB";

    private JKIMDBManager dbManager;

    private JKIMUserDao getUserDao() {
        // Null when there is no manager or closeDb has cleared its session.
        return dbManager != null && dbManager.getDaoSession() != null ?
                dbManager.getDaoSession().getUserDao() : null;
    }

    public static JKIMUserDB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void getUserInfo(String userId, int system, JKIMResultCallback<JKIMUser> resultCallback) {
        if (dbManager == null || dbManager.isClose()) {
            // This error goes to the UI handler; results below come on the worker thread.
            notifyError(resultCallback, JKIMErrorCode.NO_INIT_DB, null);
            return;
        }
        dbManager.runAsync(new JKIMCallbackRunnable<JKIMUser>("JKIMStatisticsDB#getUserInfo(String,int)", resultCallback) {
            @Override
            public void run() {
                // A null from the sync lookup, meaning no match or a swallowed exception, is
                // reported as NO_SUCH_USER.
                JKIMUser user = getUserInfoSync(userId, system);
                JKIMResultCallback<JKIMUser> callback = resultCallback;
                if (callback != null) {
                    if (user != null) {
                        callback.onSuccess(user);
                    } else {
                        callback.onError(JKIMErrorCode.NO_SUCH_USER);
                    }
                }
            }
        });
    }

    @Override
    public JKIMUser getUserInfoSync(String userId, int system) {
        if (dbManager == null || dbManager.isClose()) {
            return null;
        }
        try {
            if (getUserDao() != null) {
                // At most one row is expected per user id and system; more makes unique() throw,
                // which is caught here and yields null.
                return getUserDao().queryBuilder().where(JKIMUserDao.Properties.UserId.eq(userId), JKIMUserDao.Properties.System.eq(system)).build().unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void insertOrUpdateUserInfoSync(JKIMUser user) {
        if (dbManager == null || dbManager.isClose()) {
            return;
        }
        try {
            if (getUserDao() != null) {
                long curTime = System.currentTimeMillis();
                // Matches on the primary key mid: an existing row has its profile fields
                // overwritten and updateTime renewed, while its createTime keeps the first value.
                JKIMUser oldUser = getUserDao().load(user.getMid());
                if (oldUser != null) {
                    // 更新数据库中的内容
                    oldUser.setNickName(user.getNickName());
                    oldUser.setNoteName(user.getNoteName());
                    oldUser.setUserId(user.getUserId());
                    oldUser.setSystem(user.getSystem());
                    oldUser.setSex(user.getSex());
                    oldUser.setAvatar(user.getAvatar());
                    oldUser.setUpdateTime(curTime);
                    getUserDao().update(oldUser);
                } else {
                    // 新数据
                    user.setCreateTime(curTime);
                    user.setUpdateTime(curTime);
                    // A new row gets the same time as both createTime and updateTime.
                    getUserDao().insert(user);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyError(JKIMResultCallback<?> callback, JKIMErrorCode errorCode, Exception e) {
        if (e != null) {
            JKIMLogger.e(TAG, "sendFail: " + e.getMessage());
        }
        // Only logged; the error is still posted below.
        if (dbManager == null || dbManager.getDb() == null) {
            JKIMLogger.e(TAG, "db 未连接");
        }
        // The callback runs later on the UI handler, after notifyError has returned.
        JKIMClient.getInstance().getUIHandler().post(() -> {
            if (callback != null) {
                callback.onError(errorCode);
            }
        });
    }

    @Override
    public void setJKIMDBManager(JKIMDBManager dbManager) {
        // Queued tasks read this field when they run, so they use whichever manager is set at that
        // time.
        this.dbManager = dbManager;
    }


    private JKIMUserDB() {

    }

    @Override
    public void getUserInfo(List<String> userIds, int system, JKIMResultCallback<List<JKIMUser>> resultCallback) {
        if (dbManager == null || dbManager.isClose()) {
            notifyError(resultCallback, JKIMErrorCode.NO_INIT_DB, null);
            return;
        }
        dbManager.runAsync(new JKIMCallbackRunnable<List<JKIMUser>>("JKIMStatisticsDB#getUserInfo(List<String>,int)", resultCallback) {
            @Override
            public void run() {
                List<JKIMUser> userList = null;
                try {
                    if (getUserDao() != null) {
                        // Matches any listed user id within one system; ids with no row are left
                        // out, so a partial or empty list still counts as success.
                        userList = getUserDao().queryBuilder().where(JKIMUserDao.Properties.UserId.in(userIds), JKIMUserDao.Properties.System.eq(system)).build().list();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JKIMResultCallback<List<JKIMUser>> callback = resultCallback;
                if (callback != null) {
                    // Only null, from a missing DAO or a caught exception, becomes NO_SUCH_USER.
                    if (userList != null) {
                        callback.onSuccess(userList);
                    } else {
                        callback.onError(JKIMErrorCode.NO_SUCH_USER);
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo(List<Long> mids, JKIMResultCallback<List<JKIMUser>> resultCallback) {
        if (dbManager == null || dbManager.isClose()) {
            notifyError(resultCallback, JKIMErrorCode.NO_INIT_DB, null);
            return;
        }
        dbManager.runAsync(new JKIMCallbackRunnable<List<JKIMUser>>("JKIMStatisticsDB#getUserInfo(List<Long>)", resultCallback) {
            @Override
            public void run() {
                List<JKIMUser> userList = null;
                try {
                    if (getUserDao() != null) {
                        // Same pattern keyed on mid: unknown mids are simply absent from the
                        // successful result.
                        userList = getUserDao().queryBuilder().where(JKIMUserDao.Properties.Mid.in(mids)).build().list();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JKIMResultCallback<List<JKIMUser>> callback = resultCallback;
                if (callback != null) {
                    if (userList != null) {
                        callback.onSuccess(userList);
                    } else {
                        callback.onError(JKIMErrorCode.NO_SUCH_USER);
                    }
                }
            }
        });
    }

    static class InstanceHolder {
        /**
         * Built once, on the first getInstance call, by class initialization.
         */
        static final JKIMUserDB INSTANCE = new JKIMUserDB();
    }
}
