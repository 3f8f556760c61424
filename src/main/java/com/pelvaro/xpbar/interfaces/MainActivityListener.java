package com.pelvaro.xpbar.interfaces;

public interface MainActivityListener {

	/**
	 * Called when goal creation ends; tasks opens the tasks list.
	 */
	public void finishGoalCreation(boolean tasks);

}
