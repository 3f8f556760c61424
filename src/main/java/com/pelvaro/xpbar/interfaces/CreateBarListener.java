/*
 * Callbacks that a goal-creation flow uses to hand back the choices from each step: goal kind and
 * amount, style, reminder and repeat, bar look and tasks.
 */
package com.pelvaro.xpbar.interfaces;

import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;

import java.util.Date;
import java.util.List;

/*
 * Interface for goal creations
 */
public interface CreateBarListener {
	/**
	 * The two flags choose between an amount goal and a time goal, and amount and dateCompleted
	 * come with that choice.
	 */
	public void createGoalType(boolean isAmountGoal, boolean isTimeGoal, long amount, Date dateCompleted);

	public void createGoalStyle(String goalName, boolean isLevelGoal, boolean isAchieveGoal, boolean isTaskGoal);

	public void createGoalReoccuring();
	
	public void createRemindRepeat(Reminder remind, Repeat repeat);

	public void createGoalVisualStyle(BarLayout barLayout);

	public void createTasks(List<Task> tasks);
}
