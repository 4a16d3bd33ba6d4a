/*
 * Stores and reads per-day message and connection statistics through the JKIMDBManager set on this
 * singleton; each data method returns early, or returns null, while that manager is missing or
 * closed. getAllStatisticNeedUpload builds one upload bean per local calendar day. It merges
 * message counts grouped by day and send state, the ids of failed messages, and the stored
 * connection counters. deleteStatisticsBeforeSync removes statistic rows older than a given time.
 */
package com.ralvonia.imlib.db;

import android.database.Cursor;

import com.ralvonia.imlib.control.IJKIMStatisticControl;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;
import com.ralvonia.imlib.utils.JKIMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

public class JKIMStatisticsDB implements IJKIMStatisticControl {
    private static final String TAG = "JKIMStatisticsDB";

    /**
     * Null until setJKIMDBManager is called; all data methods treat null or a closed manager as no
     * database.
     */
    private JKIMDBManager dbManager;

    private void cleanStatisticDaoCache() {
        if (getStatisticDao() != null) {
            getStatisticDao().detachAll();
        }
    }

    private JKIMStatisticDao getStatisticDao() {
        return dbManager != null ? dbManager.getStatisticDao() : null;
    }

    public static JKIMStatisticsDB getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void deleteStatisticsBeforeSync(long time) {
        if (dbManager == null || dbManager.isClose()) {
            return;
        }
        // Strictly older rows only: time 5000 deletes a row dated 4999 and keeps one dated 5000.
        String sql = "delete from " + "JKIMSTATISTIC" + "  where " + JKIMStatisticDao.Properties.Date.columnName + "<" + time;
        Database database = dbManager.getDaoSession().getDatabase();
        // When this thread already holds the database lock, as inside a transaction, the delete
        // joins that work rather than opening a nested transaction.
        if (database.isDbLockedByCurrentThread()) {
            database.execSQL(sql);
            // The raw delete bypasses the DAO, so cached entities are detached to keep later reads
            // from returning removed rows.
            cleanStatisticDaoCache();
        } else {
            database.beginTransaction();
            try {
                database.execSQL(sql);
                database.setTransactionSuccessful();
                cleanStatisticDaoCache();
            } finally {
                database.endTransaction();
            }
        }
    }

    @Override
    public List<JKIMStatisticUploadBean> getAllStatisticNeedUpload(long startTime, long endTime) {
        if (dbManager == null || dbManager.isClose()) {
            return null;
        }
        List<JKIMStatisticUploadBean> result = null;
        Cursor cursor = null;
        try {
            List<JKIMStatistic> statisticList = null;
            if (getStatisticDao() != null) {
                // Statistic rows before endTime, with no lower bound, so their connection counters
                // are merged in whatever startTime is.
                statisticList = getStatisticDao().queryBuilder().where(JKIMStatisticDao.Properties.Date.lt(endTime)).build().list();
            }
            // A startTime of zero or less means from the earliest statistic row: rows dated 300
            // and 200 give 200. With no rows it stays unchanged.
            if (startTime <= 0 && statisticList != null && !statisticList.isEmpty()) {
                long date = Long.MAX_VALUE;
                for (JKIMStatistic item : statisticList) {
                    date = Math.min(date, item.getDate());
                }
                startTime = date;
            }
            // Counts messages in [startTime, endTime) per local day and state. ClientTime is in
            // milliseconds, so it is divided by 1000 for unixepoch. dateStr is the local day as
            // YYYY-MM-DD, and date is that day's local midnight in epoch milliseconds, because the
            // 'UTC' modifier reads the day string as local time.
            String sql = "SELECT date(" + JKIMMessageDao.Properties.ClientTime.columnName + "/1000, 'unixepoch', 'localtime') as dateStr, "
                    + JKIMMessageDao.Properties.State.columnName + ", "
                    + "COUNT(" + JKIMMessageDao.Properties.Id.columnName + ") as count, "
                    + "strftime('%s', date(" + JKIMMessageDao.Properties.ClientTime.columnName + "/1000, 'unixepoch', 'localtime'), 'UTC')*1000 as date "
                    + " FROM JKIMMESSAGE where " + JKIMMessageDao.Properties.ClientTime.columnName + "<" + endTime
                    + " AND " + JKIMMessageDao.Properties.ClientTime.columnName + ">=" + startTime
                    + " GROUP BY dateStr," + JKIMMessageDao.Properties.State.columnName + ";";

            if (dbManager != null && dbManager.getDaoSession() != null) {
                Database database = dbManager.getDaoSession().getDatabase();
                Map<String, JKIMStatisticUploadBean> uploadMap = new HashMap<>();
                // Only longs and column names are concatenated, so no bind arguments are passed.
                cursor = database.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String dateStr = cursor.getString(cursor.getColumnIndex("dateStr"));
                        int state = cursor.getInt(cursor.getColumnIndex(JKIMMessageDao.Properties.State.columnName));
                        long count = cursor.getLong(cursor.getColumnIndex("count"));
                        long date = cursor.getLong(cursor.getColumnIndex("date"));
                        // One bean per dateStr; the rows for each state of the same day fold into
                        // it.
                        JKIMStatisticUploadBean bean = uploadMap.get(dateStr);
                        if (bean == null) {
                            bean = new JKIMStatisticUploadBean();
                            bean.setDateStr(dateStr);
                            bean.setDate(date);
                            bean.setMid(dbManager.getMid());
                            uploadMap.put(dateStr, bean);
                        }
                        // Received rows set the receive count; failed rows set the error count and
                        // also add to the send total; other states add to the send total. A day
                        // with 5 received, 2 failed and 3 rows in another state sets received to 5
                        // and errors to 2, and adds 2 and 3 to the send total.
                        if (state == JKIMSendState.RECEIVED.getValue()) {
                            bean.setTotalRecMsgCount(count);
                        } else if (state == JKIMSendState.FAILED.getValue()) {
                            bean.setErrSendMsgCount(count);
                            bean.setTotalSendMsgCount(bean.getTotalSendMsgCount() + count);
                        } else {
                            bean.setTotalSendMsgCount(bean.getTotalSendMsgCount() + count);
                        }
                    } while (cursor.moveToNext());
                }

                for (JKIMStatisticUploadBean bean : uploadMap.values()) {
                    // Failed messages are reloaded for the 24 hours from the day's local midnight;
                    // 3600 * 1000 * 24 is 86,400,000 ms, well inside int range.
                    if (bean.getErrSendMsgCount() > 0) {
                        if (dbManager != null && dbManager.getMessageDao() != null) {
                            if (dbManager.getMessageDao() != null) {
                                List<JKIMMessage> failedMessageList = dbManager.getMessageDao().queryBuilder()
                                        .where(JKIMMessageDao.Properties.State.eq(JKIMSendState.FAILED.getValue()),
                                                JKIMMessageDao.Properties.ClientTime.ge(bean.getDate()),
                                                JKIMMessageDao.Properties.ClientTime.lt(bean.getDate() + 3600 * 1000 * 24))
                                        .list();
                                if (failedMessageList != null && !failedMessageList.isEmpty()) {
                                    List<String> ids = new ArrayList<>();
                                    for (JKIMMessage message : failedMessageList) {
                                        ids.add(String.valueOf(message.getMsgId()));
                                    }
                                    bean.setErrIds(ids);
                                }
                            }
                        }
                    }
                }

                // Connection counters come only from statistic rows, matched on their stored
                // dateStr; a day without messages gets a bean holding just those counters.
                if (statisticList != null) {
                    for (JKIMStatistic statistic : statisticList) {
                        JKIMStatisticUploadBean bean = uploadMap.get(statistic.getDateStr());
                        if (bean == null) {
                            bean = new JKIMStatisticUploadBean();
                            bean.setDate(statistic.getDate());
                            bean.setDateStr(statistic.getDateStr());
                            bean.setMid(dbManager.getMid());
                            uploadMap.put(statistic.getDateStr(), bean);
                        }
                        // If two statistic rows share a dateStr, the later one in the list wins.
                        bean.setTotalConnCount(statistic.getTotalConnCount());
                        bean.setErrConnCount(statistic.getErrConnCount());
                        bean.setBreakConnCount(statistic.getBreakConnCount());
                    }
                }
                // Null rather than an empty list when nothing was found; also null when the
                // manager is closed or anything above throws.
                if (uploadMap.size() > 0) {
                    result = new ArrayList<>(uploadMap.values());
                }
            }
        } catch (Exception e) {
            JKIMLogger.e(TAG, "getAllStatisticNeedUpload error " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public JKIMStatistic getStatisticSync(long mid, long commitTime) {
        if (dbManager == null || dbManager.isClose()) {
            return null;
        }
        if (getStatisticDao() != null) {
            // unique() allows at most one row per mid and date; greenDAO throws if more match, and
            // that exception reaches the caller.
            return getStatisticDao()
                    .queryBuilder()
                    .where(
                            JKIMStatisticDao.Properties.Mid.eq(mid),
                            JKIMStatisticDao.Properties.Date.eq(commitTime))
                    .build()
                    .unique();
        }
        return null;
    }

    @Override
    public void insertOrUpdateStatisticSync(JKIMStatistic statistic) {
        if (dbManager == null || dbManager.isClose()) {
            return;
        }
        if (getStatisticDao() != null) {
            // save updates when the entity already has a key and inserts otherwise.
            getStatisticDao().save(statistic);
        }
    }

    @Override
    public void setJKIMDBManager(JKIMDBManager dbManager) {
        this.dbManager = dbManager;
    }

    private JKIMStatisticsDB() {

    }

    /**
     * The instance is built on the first getInstance call, once, by JVM class initialization.
     */
    static class InstanceHolder {
        static final JKIMStatisticsDB INSTANCE = new JKIMStatisticsDB();
    }
}
