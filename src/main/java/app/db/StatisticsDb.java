/*
 * Builds and stores daily statistics through whichever DbManager was last passed to
 * setStatisticListener. Connection counts are stored in the statistic table, while message counts
 * are computed on demand by grouping the message table by local day and send state.
 * getStatisticUploadList merges both sources by day string into upload beans and attaches the ids
 * of failed messages. deleteStatistic trims old statistic rows. Every method does nothing or
 * returns null while no manager is set or the set manager has been released.
 */
package app.db;

import android.database.Cursor;

import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.db.dao.JKIMMessageDao;
import com.ralvonia.imlib.db.dao.JKIMStatisticDao;
import com.ralvonia.imlib.model.JKIMSendState;
import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;

import app.im.api.StatisticApi;
import app.im.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

/**
 * Pure data operation class
 */
public class StatisticsDb implements StatisticApi {

    private static final String TAG = "JKIMStatisticsDB";

    // Use static inner class to implement singleton
    public static StatisticsDb getInstance() {
        // The holder class is loaded on the first getInstance call, so the JVM creates INSTANCE
        // once and does so thread-safely.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final StatisticsDb INSTANCE = new StatisticsDb();
    }

    @Override
    public void setStatisticListener(DbManager dbMgr) {
        this.dbManager = dbMgr;
    }

    private DbManager dbManager;

    private StatisticsDb() {
    }

    private JKIMStatisticDao getStatisticDao() {
        if (dbManager != null) {
            return dbManager.getStatisticDao();
        }
        return null;
    }

    @Override
    public JKIMStatistic getStatistic(long mid, long curDate) {
        // Returns null when no row matches both this mid and this date.
        if (dbManager == null || dbManager.isClosed() || getStatisticDao() == null) {
            return null;
        }
        return getStatisticDao().queryBuilder()
                .where(JKIMStatisticDao.Properties.Mid.eq(mid), JKIMStatisticDao.Properties.Date.eq(curDate))
                .build()
                .unique();
    }

    @Override
    public List<JKIMStatisticUploadBean> getStatisticUploadList(long minDate, long maxDate) {

        if (dbManager == null || dbManager.isClosed()) {
            return null;
        }

        Cursor cursor = null;
        List<JKIMStatisticUploadBean> list = null;
        try {
            // Query connection statistics before maxDate
            List<JKIMStatistic> statistics = null;
            // Loads statistic rows dated strictly before maxDate. Their dates may set the lower
            // bound below, and their connection counts are merged in at the end.
            if (getStatisticDao() != null) {
                statistics = getStatisticDao().queryBuilder().where(
                        JKIMStatisticDao.Properties.Date.lt(maxDate)
                ).build().list();
            }

            // A minDate of zero or below means "start from the earliest statistic row": with rows
            // dated 500 and 1000, minDate becomes 500. With no rows it stays as passed, so every
            // message before maxDate is counted.
            if (minDate <= 0 && (statistics != null && !statistics.isEmpty())) {
                minDate = Long.MAX_VALUE;
                for (JKIMStatistic statistic : statistics) {
                    minDate = Math.min(minDate, statistic.getDate());
                }
            }
            // Get statistics organized by day
            String sql = "SELECT date("
                    + JKIMMessageDao.Properties.ClientTime.columnName
                    + "/1000, 'unixepoch', 'localtime') as dateStr, "
                    + JKIMMessageDao.Properties.State.columnName
                    + ", COUNT("
                    + JKIMMessageDao.Properties.Id.columnName
                    + ") as count, strftime('%s', date("
                    + JKIMMessageDao.Properties.ClientTime.columnName
                    + "/1000, 'unixepoch', 'localtime'), 'UTC')*1000 as date "
                    +
                    " FROM JKIMMESSAGE where "
                    + JKIMMessageDao.Properties.ClientTime.columnName
                    + "<" + maxDate
                    + " AND "
                    + JKIMMessageDao.Properties.ClientTime.columnName
                    + ">=" + minDate
                    + " GROUP BY dateStr,"
                    + JKIMMessageDao.Properties.State.columnName
                    + ";";

            // Each result row is one local day and state: dateStr is the local calendar date of
            // ClientTime, count is the number of messages, and date is the epoch milliseconds of
            // that day's local midnight. The failed-message query below uses that midnight value.
            if (dbManager != null && dbManager.getDaoSession() != null) {
                Database db = dbManager.getDaoSession().getDatabase();
                Map<String, JKIMStatisticUploadBean> dataMap = new HashMap<>();
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String dateStr = cursor.getString(cursor.getColumnIndex("dateStr"));
                        int state = cursor.getInt(cursor.getColumnIndex(JKIMMessageDao.Properties.State.columnName));
                        long count = cursor.getLong(cursor.getColumnIndex("count"));

                        long sec = cursor.getLong(cursor.getColumnIndex("date"));
                        // Rows arrive per day and state, so the first row for a day creates its
                        // bean and later rows for that day add to it.
                        JKIMStatisticUploadBean bean = dataMap.get(dateStr);

                        if (bean == null) {
                            bean = new JKIMStatisticUploadBean();
                            bean.setDateStr(dateStr);
                            bean.setDate(sec);
                            bean.setMid(dbManager.getMid());
                            dataMap.put(dateStr, bean);
                        }
                        // RECEIVED sets the received total. FAILED sets the error count and also
                        // adds to the send total. Any other state adds to the send total only. For
                        // example, 3 messages in another state, 2 failed and 5 received give send
                        // 5, error 2, received 5.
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

                // Process error message ids
                Collection<JKIMStatisticUploadBean> beans = dataMap.values();
                for (JKIMStatisticUploadBean bean : beans) {
                    // Failed ids are fetched only for days that have failures. The window starts
                    // at that day's local midnight and runs for 86,400,000 ms.
                    if (bean.getErrSendMsgCount() > 0) {
                        if (dbManager != null
                                && dbManager.getMessageDao() != null
                                && dbManager.getMessageDao() != null) {
                            List<JKIMMessage> errMessages = dbManager.getMessageDao().queryBuilder().where(
                                    JKIMMessageDao.Properties.State.eq(JKIMSendState.FAILED.getValue()),
                                    JKIMMessageDao.Properties.ClientTime.ge(bean.getDate()),
                                    JKIMMessageDao.Properties.ClientTime.lt(bean.getDate() + 24 * 60 * 60 * 1000)
                            ).list();
                            if (errMessages != null && !errMessages.isEmpty()) {
                                List<String> errIds = new ArrayList<>();
                                for (JKIMMessage message : errMessages) {
                                    errIds.add(String.valueOf(message.getMsgId()));
                                }

                                bean.setErrIds(errIds);
                            }
                        }
                    }
                }
                // Statistic rows are joined by their dateStr. A day with connections but no
                // messages gets a new bean, and connection counts overwrite earlier values, so
                // when two rows share a day the later one wins.
                if (statistics != null && !statistics.isEmpty()) {
                    for (JKIMStatistic statistic : statistics) {
                        JKIMStatisticUploadBean uploadBean = dataMap.get(statistic.getDateStr());
                        if (uploadBean == null) {
                            uploadBean = new JKIMStatisticUploadBean();
                            uploadBean.setDate(statistic.getDate());
                            uploadBean.setDateStr(statistic.getDateStr());
                            uploadBean.setMid(dbManager.getMid());
                            dataMap.put(statistic.getDateStr(), uploadBean);
                        }
                        uploadBean.setTotalConnCount(statistic.getTotalConnCount());
                        uploadBean.setErrConnCount(statistic.getErrConnCount());
                        uploadBean.setBreakConnCount(statistic.getBreakConnCount());
                    }
                }
                // An empty result is returned as null, not as an empty list.
                list = dataMap.size() > 0 ? new ArrayList<JKIMStatisticUploadBean>(dataMap.values()) : null;
            }
        } catch (Exception e) {
            // list is only assigned at the very end, so any failure before that returns null.
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void deleteStatistic(long date) {
        if (dbManager == null || dbManager.isClosed()) {
            return;
        }
        // Removes every statistic row dated strictly before the given value; a row dated exactly
        // at it stays.
        String sql = "delete from JKIMSTATISTIC  where "
                + JKIMStatisticDao.Properties.Date.columnName
                + "<" + date;
        Database db = dbManager.getDaoSession().getDatabase();
        // Inside a caller's transaction, the delete joins it and commits or rolls back with it;
        // otherwise it runs in its own transaction.
        if (db.inTransaction()) {
            db.execSQL(sql);
            // Detaching keeps cached statistic entities for rows just deleted from being returned
            // by later loads.
            detachStatistics();
        } else {
            db.beginTransaction();
            try {
                db.execSQL(sql);
                db.setTransactionSuccessful();
                detachStatistics();
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void saveStatistic(JKIMStatistic statistic) {
        if (dbManager == null || dbManager.isClosed() || getStatisticDao() == null) {
            return;
        }
        // The DAO's save inserts an entity that has no key and updates one that has a key.
        getStatisticDao().save(statistic);
    }

    private void detachStatistics() {
        if (getStatisticDao() != null) {
            getStatisticDao().detachAll();
        }
    }
}
