/*
 * Runs a one-time migration of a user's local IM database and reports its progress to registered
 * listeners. needMigrate looks for an old database file named after the user id and checks the
 * migrated flag kept by JKIMTcpUtils; when no old file exists, it marks the user as migrated at
 * once. migrate queues the user, fires onMigrateStart, and hands each queued id to a
 * DatabaseMigrateCore. That core's callbacks add result codes to migrateResults, and
 * checkMigrateResult reports success or failure once every queued id has a result. All state is
 * static, so only one migration runs at a time.
 */
package com.ralvonia.imadapter.dbmigrate;

import android.content.Context;

import com.ralvonia.imlib.utils.JKIMLogger;
import com.ralvonia.imlib.utils.JKIMTcpUtils;
import com.ralvonia.obnolix.JKIMManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

public class DatabaseMigrate {

    /**
     * Set in migrate before work begins and cleared only in checkMigrateResult once all results
     * are in; while it is true, further migrate calls return true without starting anything.
     */
    private static boolean isMigrating = false;//是否正在处理中
    private final static String tag = "DatabaseMigrate";
    /**
     * User ids queued by the current migrate call; cleared on each call and holding at most the
     * one id passed in.
     */
    private static ArrayList<String> pendingUserIds = new ArrayList<>();
    /**
     * One entry per finished user, 0 for success and -1 for failure; replaced by a new list on
     * each run and null before the first run.
     */
    private static ArrayList<Integer> migrateResults;

    /**
     * Receives the combined lifecycle of a run; null is ignored, but adding the same listener
     * twice makes it get every callback twice.
     */
    private static ArrayList<MigrateProgressListener> listeners = new ArrayList<>();

    public static void addMigrateListener(MigrateProgressListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeMigrateListener(MigrateProgressListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }


    public interface MigrateProgressListener {
        public void onMigrateStart();
        public void onMigrateProgress(int progress);
        public void onMigrateSuccess();
        public void onMigrateFailed();
    }

    /**
     * 判断指定userId是否需要处理
     */
    public static boolean needMigrate(Context ctx, String userId) {
        // True only when the old file exists and the flag is unset; for example, file present and
        // flag false gives true.
        boolean dbExists = databaseExists(ctx, userId);
        //旧的数据库存在，则说明未处理过
        if (dbExists) {
            return !JKIMTcpUtils.getInstance().isDbMigrated(userId);
        } else {
            // With no old file there is nothing to move, so the flag is saved and later checks for
            // this user return false early.
            JKIMTcpUtils.getInstance().setDbMigrated(userId, true);
            return false;
        }
    }

    private static void checkMigrateResult() {
        JKIMLogger.d(tag, "checkResult");
        // Compares result count with queue size; with one queued user, the first success or
        // failure callback completes the run.
        if (migrateResults.size() >= pendingUserIds.size()) {
            //所有的迁移任务都已完成
            boolean allSuccess = true;
            for (int result : migrateResults) {
                // One negative code fails the whole run.
                if (result < 0) {
                    allSuccess = false;
                    break;
                }
            }
            if (allSuccess) {
                JKIMLogger.d(tag, "migrate all success");
                for (MigrateProgressListener listener : listeners) {
                    listener.onMigrateSuccess();
                }
            } else {
                JKIMLogger.w(tag, "migrate failed");
                for (MigrateProgressListener listener : listeners) {
                    listener.onMigrateFailed();
                }
            }
            // Cleared only after listeners are notified, so a migrate call made from inside one of
            // those callbacks still sees a run in progress and returns early.
            isMigrating = false;
        }
    }


    /**
     * 迁移指定用户的数据库
     */
    public static boolean migrate(Context context, String userId, JKIMManager.App app) {
        if (isMigrating) {
            JKIMLogger.w(tag, "call migrate but isMigrating is true");
            // Returns true while a run is active, the same as a call that starts one.
            return isMigrating;
        }

        pendingUserIds.clear();
        // A user who already has the migrated flag is not queued, so the empty check below returns
        // false and no listener is notified.
        if (!JKIMTcpUtils.getInstance().isDbMigrated(userId)) {
            pendingUserIds.add(userId);
        }
        if (pendingUserIds == null || pendingUserIds.isEmpty()) {
            JKIMLogger.w(tag, "call migrate but userIdNeedMigrateArr is empty");
            return false;
        }

        JKIMLogger.d(tag, "start migrate");
        isMigrating = true;
        for (MigrateProgressListener listener : listeners) {
            listener.onMigrateStart();
        }

        // A fresh list per run keeps results from an earlier run out of this run's completion
        // count.
        migrateResults = new ArrayList<>();

        for (String pendingUserId : pendingUserIds) {//依次处理所有的userId
            JKIMLogger.d(tag, "start migrate for user:" + pendingUserId + " app:" + app);
            DatabaseMigrateCore databaseMigrateCore = new DatabaseMigrateCore();
            databaseMigrateCore.migrateOnUser(context, pendingUserId, app, new MigrateProgressListener() {
                @Override
                public void onMigrateStart() {
                }

                @Override
                public void onMigrateProgress(int progress) {
                    for (MigrateProgressListener listener : listeners) {
                        // Scales core progress by queue size with integer division; with one user,
                        // 40 is forwarded as 40, and with two it would be 20.
                        listener.onMigrateProgress(progress / pendingUserIds.size());
                    }
                }

                @Override
                public void onMigrateSuccess() {
                    migrateResults.add(0);
                    checkMigrateResult();
                }

                @Override
                public void onMigrateFailed() {
                    migrateResults.add(-1);
                    checkMigrateResult();
                }

            });
        }

        return true;
    }

    //======================
    //== Internal Methods ==
    //======================

    /**
     * 判定数据库文件是否存在
     */
    private static boolean databaseExists(Context ctx, String userId) {
        // The old database name is "abc_im_" followed by the user id, resolved inside the app's
        // databases directory.
        final String oldDBName = String.format("abc_im_%s", userId);
        File dbFile = ctx.getDatabasePath(oldDBName);
        return dbFile != null && dbFile.exists();
    }

    /**
     * 获取本地所有的userId
     */
    private static String[] listLocalUserIds(Context ctx) {
        final String dbPrefix = "abc_im_";

        //寻找出databases目录
        File dbFile = ctx.getDatabasePath("test");
        File dbDir = dbFile.getParentFile();

        //查找所有需要迁移的数据文件，文件名：abc_im_用户ID
        File[] files = dbDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                return s.startsWith(dbPrefix);
            }
        });

        if (files != null && files.length > 0) {
            String[] userIds = new String[files.length];
            for (int i = 0; i < files.length; ++i) {
                // replace strips every occurrence of the prefix in the name, not only the leading
                // one; the method returns null when nothing matches or the listing fails.
                userIds[i] = files[i].getName().replace(dbPrefix, "");
            }
            return userIds;
        } else {
            return null;
        }
    }
}
