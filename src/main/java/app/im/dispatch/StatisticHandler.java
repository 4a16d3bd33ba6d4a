/*
 * Keeps per-user daily connection and message counters in a StatisticApi store, and exposes the
 * records due for upload as an Observable. Every record method passes updateStatistic a lambda
 * that adds one to a single counter. Each call is therefore a load, increment and save of today's
 * record for that mid.
 */
package app.im.dispatch;

import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;

import app.im.api.StatisticApi;
import app.im.util.DateUtil;
import app.im.util.Logger;

import java.util.List;

import io.reactivex.functions.Function;

public class StatisticHandler {

    private final StatisticApi statisticStore;

    public StatisticHandler(StatisticApi statisticStore) {
        this.statisticStore = statisticStore;
    }


    /**
     * Synchronized so concurrent increments on this handler don't interleave their
     * read-modify-write and lose counts. A missing record for today is created with the mid, the
     * date millis and the date string. A failing task is logged and the record is still saved;
     * store failures are logged and swallowed.
     */
    private synchronized void updateStatistic(long mid, @androidx.annotation.NonNull Function<JKIMStatistic, Void> task) {
        long todayTimestamp = DateUtil.todayMillis();
        try {
            JKIMStatistic statistic = statisticStore.getStatistic(mid, todayTimestamp);
            if (statistic == null) {
                statistic = new JKIMStatistic();
                statistic.setMid(mid);
                statistic.setDate(todayTimestamp);
                statistic.setDateStr(DateUtil.today());
            }
            try {
                task.apply(statistic);
            } catch (Exception e) {
                Logger.logException(e);
            }
            statisticStore.saveStatistic(statistic);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private List<JKIMStatisticUploadBean> loadStatistics(long today, long dbIndicator, Integer range) throws Exception {
        Logger.debug("JKIMStatisticHandler", "getAllStatisticNeedUpload before " + today);
        return statisticStore.getStatisticUploadList(dbIndicator, today);
    }

    /**
     * Delegates to deleteStatistic with only the mid, not a date.
     */
    public void clearStatistic(long mid) {
        statisticStore.deleteStatistic(mid);
    }

    /**
     * Nothing is read until subscription. map then runs loadStatistics on the subscribing thread,
     * and any exception it throws reaches subscribers as onError. The constant 1 becomes the range
     * argument.
     */
    public io.reactivex.Observable<List<JKIMStatisticUploadBean>> statisticsToUpload(long today, long dbIndicator) {
        return io.reactivex.Observable.just(1)
                .map(integer -> {
                    return loadStatistics(today, dbIndicator, integer);
                });
    }

    public void recordBreakConn(long mid) {
        updateStatistic(mid, statistic -> {
            statistic.setBreakConnCount(statistic.getBreakConnCount() + 1);
            return null;
        });
    }

    public void recordTotalConn(long mid) {
        updateStatistic(mid, statistic -> {
            statistic.setTotalConnCount(statistic.getTotalConnCount() + 1);
            return null;
        });

    }

    public void recordErrConn(long mid) {

        updateStatistic(mid, statistic -> {
            statistic.setErrConnCount(statistic.getErrConnCount() + 1);
            return null;
        });

    }

    public void recordRecMsg(long mid) {
        updateStatistic(mid, statistic -> {
            statistic.setTotalRecMsgCount(statistic.getTotalRecMsgCount() + 1);
            return null;
        });

    }

    public void recordSendMsg(long mid) {
        updateStatistic(mid, statistic -> {
            statistic.setTotalSendMsgCount(statistic.getTotalSendMsgCount() + 1);
            return null;
        });

    }

    public void recordErrSendMsg(long mid) {
        updateStatistic(mid, statistic -> {
            statistic.setErrSendMsgCount(statistic.getErrSendMsgCount() + 1);
            return null;
        });

    }


}
