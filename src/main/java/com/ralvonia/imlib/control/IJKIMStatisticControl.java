package com.ralvonia.imlib.control;

import com.ralvonia.imlib.db.JKIMDBManager;
import com.ralvonia.imlib.model.JKIMStatistic;
import com.ralvonia.imlib.model.JKIMStatisticUploadBean;

import java.util.List;

/**
 * 埋点统计相关方法接口
 * 
 */
public interface IJKIMStatisticControl {

	/**
	 * Database manager for the statistic reads and writes declared below.
	 */
	void setJKIMDBManager(JKIMDBManager JKIMDBManager);

	/**
	 * 获取指定时间段的埋点统计数据
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	JKIMStatistic getStatisticSync(long startTime, long endTime);

	/**
	 * 插入埋点统计数据
	 * 
	 * @param statistic
	 */
	void insertOrUpdateStatisticSync(JKIMStatistic statistic);

	/**
	 * 获取对应时间段的埋点统计数据
	 * 
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	List<JKIMStatisticUploadBean> getAllStatisticNeedUpload(long startTime, long endTime);

	/**
	 * 删除指定时间段以前的埋点统计数据
	 * 
	 * @param time
	 */
	void deleteStatisticsBeforeSync(long time);
}
