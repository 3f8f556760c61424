/*
 * Callbacks that start the daily, weekly or monthly stats view.
 */
package com.pelvaro.xpbar.interfaces;

public interface StatsListener {
	public void startDailyStats();
	public void startWeeklyStats();
	public void startMonthlyStats();
}
