package com.pelvaro.xpbar.interfaces;

public interface MainActivityListener {

	/**
	 * Called when goal creation ends; b is passed on unchanged.
	 */
	public void finishGoalCreation(boolean b);

}
