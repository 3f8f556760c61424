package com.pelvaro.xpbar.interfaces;

/**
 * Lets a goal editor ask for either a full reload or a value update.
 */
public interface EditGoalListener {
	/**
	 * Either reload or update a bar
	 * @param reload if true will reload data, or just update values
	 */
	public void updateGoal(boolean reload);
}
