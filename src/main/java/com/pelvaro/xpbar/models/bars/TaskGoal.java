/*
 * Stores a goal whose progress is measured by how many of its tasks are completed, as an ORMLite
 * table whose tasks load eagerly as a foreign collection. Progress, completion and bar text are
 * all derived from getTasks and getCompletedTasks, which read a list copied from that collection.
 * The injected Dao is what getDao hands to the Goal base class. copyData is a static helper that
 * walks a cursor of taskgoal rows.
 */
package com.pelvaro.xpbar.models.bars;

import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

@DatabaseTable
public class TaskGoal extends Goal {
    @ForeignCollectionField(eager = true)
    private ForeignCollection<Task> tasks;

    @DatabaseField
    private int widgetid;

    private List<Task> _tasks;

    /**
     * Also not a column, so delete mode lasts only for this object in memory.
     */
    private boolean deleteMode;

    @Inject
    @Named("task_goal")
    Dao<TaskGoal, Integer> dao;

    @Override
    protected Dao getDao() {
        return dao;
    }

    public TaskGoal() { }

    public TaskGoal(String name) {
        this.name = name;
    }

    public List<Task> getTasks() {
        // The collection is copied once; later calls return the same list, so tasks added through
        // addTask after the first call are not in it.
        if(_tasks == null) {
            _tasks = new ArrayList<Task>();
            for(Task t : tasks) {
                _tasks.add(t);
            }
        }
        return _tasks;
    }

    public void addTask(Task task) {
        // A TaskGoal built in code has no collection yet, so a blank one is fetched from
        // DatabaseManager before the first add.
        if(tasks == null) {
            tasks = DatabaseManager.getInstance().getBlankTaskCollection();
        }
        tasks.add(task);
    }

    public List<Task> getCompletedTasks() {
        List<Task> completedTasks = new ArrayList<Task>();
        for(Task t : getTasks()) {
            if(t.isCompleted()) {
                completedTasks.add(t);
            }
        }
        return completedTasks;
    }

    @Override
    public Integer getProgressAmount() {
        // With 2 of 5 tasks done this is 0.4, giving 40; 1 of 3 gives 33 because the cast
        // truncates. With no tasks it is 0/0, which is NaN as a float and casts to 0.
        float percentage = ((float) getCompletedTasks().size()) / ((float) getTasks().size());
        return (int) (100 * percentage);
    }

    @Override
    public boolean isCompleted() {
        // An empty task list counts as not completed, even though 0 completed equals 0 total.
        return !getTasks().isEmpty() && getTasks().size() == getCompletedTasks().size();
    }

    @Override
    public String getTotalString() {
        return "";
    }

    @Override
    public void repeat() {
        for(Task t : getTasks()) {
            // Each task is repeated and saved on its own; the goal row itself is not saved here.
            t.repeat().save();
        }
    }

    @Override
    public String getBarDisplay() {
        // For example, 2 completed out of 5 shows as "2/5".
        return String.format("%d/%d", getCompletedTasks().size(), getTasks().size());
    }

    @Override
    public Integer addAmountAndProgress(long amount) {
        return null;
    }

    public void createAndAddTasks(List<Task> tasks) {
        for(Task t : tasks) {
            // Each task is linked to this goal before DatabaseManager stores it.
            DatabaseManager.getInstance().addTask(
                    t.setTaskGoal(this));
        }
    }

    public void toggleDeleteStatus() {
        deleteMode =! deleteMode;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public static void copyData(Cursor cursor) {
        // Maps each column name to a C field constant; the same map is passed to Utils.copyTable
        // for every cursor row.
        HashMap<String, Integer> variables = new HashMap<String, Integer>();
        variables.put("_ID", C.INTEGER_FIELD);
        variables.put("PROGRESSBARLAYOUT_ID", C.INTEGER_FIELD);
        variables.put("NAME", C.STRING_FIELD);
        variables.put("DESCRIPTION", C.STRING_FIELD);
        variables.put("_TIMECREATED", C.INTEGER_FIELD);
        variables.put("AMOUNTCOMPLETED", C.INTEGER_FIELD);
        variables.put("REMINDER_ID", C.INTEGER_FIELD);
        variables.put("REPEAT_ID", C.INTEGER_FIELD);
        variables.put("TIMESTARTED", C.INTEGER_FIELD);
        variables.put("TIMERUNNING", C.INTEGER_FIELD);
        variables.put("AMOUNTTYPE", C.INTEGER_FIELD);
        // Copies each row after the cursor's current position; an empty cursor copies nothing.
        while(cursor.moveToNext()) {
            Utils.copyTable("taskgoal", variables, cursor);
        }
    }

    public int getWidgetId() {
        return this.widgetid;
    }

    public void setWidgetId(int widgetId) {
        this.widgetid = widgetId;
    }
}
