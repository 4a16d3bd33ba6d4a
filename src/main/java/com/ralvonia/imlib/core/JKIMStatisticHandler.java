/*
 * Keeps per-user, per-day counters of connects, breaks, failures and sent or received messages in
 * the statistic store, and reads the rows due for upload. Each increase method passes a one-field
 * increment to updateStatistic, which loads or creates today's row, applies the increment and
 * writes the row back.
 */
package com.ralvonia.imlib.core;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.control.IJKIMStatisticControl;
import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;
import com.ralvonia.imlib.utils.JKIMDateUtil;
import com.ralvonia.imlib.utils.JKIMLogger;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 埋点统计处理
 */
public class JKIMStatisticHandler {
    private final IJKIMStatisticControl statisticControl;

    public JKIMStatisticHandler(IJKIMStatisticControl control) {
        statisticControl = control;
    }

    public void deleteBefore(long before) {
        statisticControl.deleteStatisticsBeforeSync(before);
    }

    public Observable<List<JKIMStatisticUploadBean>> getAllStatisticNeedUpload(final long beginTime, final long before) {
        // The query runs only when the Observable is subscribed, on whatever scheduler the
        // subscriber uses, not when this method is called.
        return Observable.just(1).map(integer -> {
            JKIMLogger.d("JKIMStatisticHandler", "getAllStatisticNeedUpload before " + before);
            return statisticControl.getAllStatisticNeedUpload(beginTime, before);
        });
    }

    public void increaseConnectBreakCount(long uid) {
        updateStatistic(uid, imStatistic -> {

            imStatistic.setBreakConnCount(imStatistic.getBreakConnCount() + 1L);
            return null;
        });
    }

    public void increaseConnectCount(long uid) {
        updateStatistic(uid, imStatistic -> {

            imStatistic.setTotalConnCount(imStatistic.getTotalConnCount() + 1L);
            return null;
        });
    }

    public void increaseConnectFailedCount(long uid) {
        updateStatistic(uid, imStatistic -> {

            imStatistic.setErrConnCount(imStatistic.getErrConnCount() + 1L);
            return null;
        });
    }

    public void increaseRecvMsgCount(long uid) {
        updateStatistic(uid, imStatistic -> {
            imStatistic.setTotalRecMsgCount(imStatistic.getTotalRecMsgCount() + 1L);
            return null;
        });
    }

    public void increaseSendMsgCount(long uid) {
        updateStatistic(uid, imStatistic -> {

            imStatistic.setTotalSendMsgCount(imStatistic.getTotalSendMsgCount() + 1L);
            return null;
        });
    }

    public void increaseSendMsgFailedCount(long uid) {
        updateStatistic(uid, imStatistic -> {

            imStatistic.setErrSendMsgCount(imStatistic.getErrSendMsgCount() + 1L);
            return null;
        });
    }

    /**
     * Synchronized so that two increments through this handler cannot both read the same count;
     * for example, two connect events each reading 3 would otherwise both store 4.
     */
    private synchronized void updateStatistic(long mid, @NonNull final Function<JKIMStatistic, Void> update) {
        // The row key is the user id plus JKIMDateUtil's current day value, so counting starts
        // from zero in each new day's row.
        long date = JKIMDateUtil.getNowDayTime();
        try {
            JKIMStatistic statistic = statisticControl.getStatisticSync(mid, date);
            if (null == statistic) {
                statistic = new JKIMStatistic();
                statistic.setMid(mid);
                statistic.setDate(date);
                statistic.setDateStr(JKIMDateUtil.getNowDayStr());
            }
            // An exception from the increment is logged and the unchanged row is still saved;
            // store failures are logged and dropped.
            try {
                update.apply(statistic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            statisticControl.insertOrUpdateStatisticSync(statistic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
