package app.im.api;

import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;

import app.db.DbManager;

import java.util.List;

public interface StatisticApi {

    void setStatisticListener(DbManager dbManager);

    /**
     * Reads take a mid and a day, or a date range; deleteStatistic takes a single date.
     */
    JKIMStatistic getStatistic(long mid, long curDate);

    List<JKIMStatisticUploadBean> getStatisticUploadList(long minDate, long maxDate);

    void deleteStatistic(long date);

    void saveStatistic(JKIMStatistic statistic);
}
