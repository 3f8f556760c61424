/*
 * Collects a new goal's settings step by step and then turns them into a saved goal. Callers fill
 * it through createStyle, createType, createTasks, setReminders and setRepeat, then call
 * createGoal. That call picks the goal class from goalStyle, stores the reminder, repeat and bar
 * layout, saves the goal, schedules reminder notifications, adds tasks for task goals and sends an
 * analytics event. The @Expose fields hold the collected state and are marked for Gson
 * serialization.
 */
package com.pelvaro.xpbar.models.nonpersisted;

import android.content.Context;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.annotations.Expose;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.fragments.createGoals.CreateBarSubFragments;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.modules.easytracker.AFGEasyTracker;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GoalCreation implements CreateBarSubFragments.GoalCreationListener {

    /**
     * Style codes are 1 to 3 and type codes are 4 and 5, so the two sets never overlap.
     */
    public static int STYLE_LEVEL_GOAL = 1;
    public static int STYLE_ACHIEVE_GOAL = 2;
    public static int STYLE_TASK_GOAL = 3;
    public static int TYPE_TIME_GOAL = 4;
    public static int TYPE_AMOUNT_GOAL = 5;

    @Inject
    AFGEasyTracker tracker;

    @Expose
    public String name;

    @Expose
    public int goalType;

    @Expose
    public int goalStyle;

    @Expose
    public Date dateCompleted;

    @Expose
    public long amount;

    @Expose
    public List<Task> tasks;

    @Expose
    public RTBTag tag;

    @Expose
    public BarLayout barLayout;

    @Expose
    private Reminder reminder;

    @Expose
    private Repeat repeat;

    public GoalCreation() {
        // Injects the tracker itself, so a GoalCreation made with new already has it.
        RaiseTheBarApplication.getApplicationGraph().inject(this);
    }

    public void createStyle(String name, boolean levelGoal, boolean acheiveGoal, boolean taskGoal) {
        // Level takes priority over achieve, and when neither flag is set the style falls back to
        // task regardless of taskGoal.
        if(levelGoal) {
            this.goalStyle = STYLE_LEVEL_GOAL;
        } else if(acheiveGoal) {
            this.goalStyle = STYLE_ACHIEVE_GOAL;
        } else {
            this.goalStyle = STYLE_TASK_GOAL;
        }
        this.name = name;
    }

    public void createType(boolean amountGoal, boolean timeGoal, long amount, Date completed) {
        // Only amountGoal decides the type: true gives 5, false gives 4.
        this.goalType = amountGoal ? TYPE_AMOUNT_GOAL : TYPE_TIME_GOAL;
        this.amount = amount;
        this.dateCompleted = completed;
    }

    public void createGoal(Context context) {
        Goal goal;

        // Any style other than 1 or 2, including the 0 left when createStyle was never called,
        // builds a TaskGoal.
        if(this.goalStyle == STYLE_ACHIEVE_GOAL) {
            goal = new AcheiveGoal(this.name);
        } else if(this.goalStyle == STYLE_LEVEL_GOAL) {
            goal = new LevelGoal(this.name);
        } else {
            goal = new TaskGoal(this.name);
        }
        goal.setAmountType(this.goalType == TYPE_AMOUNT_GOAL);
        if(this.goalStyle == STYLE_ACHIEVE_GOAL) {
            ((AcheiveGoal)goal).setAmountNeeded(this.amount);
            ((AcheiveGoal)goal).setDateCompleted(this.dateCompleted);
        }
        // Reminder and repeat are stored through DatabaseManager before being attached to the
        // goal, and the bar layout likewise before goal.save.
        if(reminder != null) {
            DatabaseManager.getInstance().addReminder(reminder);
            goal.setReminder(reminder);
        }
        if(repeat != null) {
            DatabaseManager.getInstance().addRepeat(repeat);
            goal.setRepeat(repeat);
        }
        DatabaseManager.getInstance().addBarLayout(barLayout);

        goal.setProgressBarLayout(barLayout);
        goal.save();

        // Notifications are created only after save, so they refer to a goal that is already
        // stored.
        if(reminder != null) {
            Utils.createReminderNotifications(context, goal, reminder);
        }

        // Tasks are linked and stored only after the goal has been saved.
        if(goalStyle == STYLE_TASK_GOAL) {
            ((TaskGoal)goal).createAndAddTasks(tasks);
        }

        this._recordEvent(goal);
    }

    /**
     * The category is chosen by the goal's class, and a task goal gets the fixed action task_goal
     * instead of getTypeString. The label is the name passed through %s, so a null name is sent as
     * "null", and the value is always 1.
     */
    private void _recordEvent(Goal g) {
        if(g instanceof LevelGoal) {
            tracker.send(MapBuilder.createEvent("Level Goal",
                    g.getTypeString(),
                    String.format("%s", g.getName()),
                    1L).build());
        } else if(g instanceof AcheiveGoal) {
            tracker.send(MapBuilder.createEvent("Achieve Goal",
                    g.getTypeString(),
                    String.format("%s", g.getName()),
                    1L).build());
        } else {
            tracker.send(MapBuilder.createEvent("Task Goal",
                    "task_goal",
                    String.format("%s", g.getName()),
                    1L).build());
        }
    }

    public void createTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public void setReminders(Reminder reminder) {
        this.reminder = reminder;
    }

    public void setRepeat(Repeat occurance) {
        this.repeat = occurance;
    }

    @Override
    public int getGoalStyle() {
        return this.goalStyle;
    }

    @Override
    public String getGoalName() {
        return this.name;
    }
}
