package app.im.api;

import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;

import app.db.DbManager;

import java.util.List;

public interface StatisticApi {

    void init(DbManager dbManager);

    /**
     * Reads take a startDate to endDate range, while deleteStatistic takes a single dataDate.
     */
    JKIMStatistic getStatistic(long startDate, long endDate);

    List<JKIMStatisticUploadBean> getUploadList(long startDate, long endDate);

    void deleteStatistic(long dataDate);

    void saveStatistic(JKIMStatistic statisticData);
}
