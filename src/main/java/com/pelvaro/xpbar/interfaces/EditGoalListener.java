package com.pelvaro.xpbar.interfaces;

/**
 * Lets a goal editor return to the main screen once the goal is saved.
 */
public interface EditGoalListener {
	/**
	 * @param tasks if true the tasks list is shown, else the goals list
	 */
	public void updateGoal(boolean tasks);
}
