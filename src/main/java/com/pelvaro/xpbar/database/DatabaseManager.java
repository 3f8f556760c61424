/*
 * Wraps the app's ORMLite data access objects, reached through an injected DatabaseHelper, in a
 * set of create, read, update, delete and refresh methods per model type. One static instance is
 * created by init, returned by getInstance and shared; goal deletion calls back through it, so
 * init must have run first. Most methods catch java.sql.SQLException, print the trace and carry
 * on, so a failed write is silent and a failed read yields null or an empty list. Deleting a goal
 * first removes its bar layout, its reminder if one is set, and its amount entries, then the goal
 * row.
 */
package com.pelvaro.xpbar.database;

import android.app.Application;
import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelvaro.xpbar.RaiseTheBarApplication;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.Hint;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.Utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DatabaseManager {

    /**
     * Set by injection inside the constructor; every data access reaches the DAOs through it via
     * getHelper.
     */
    @Inject
    DatabaseHelper helper;

    @Inject
    Application context;

    /**
     * Stays null until init runs; getInstance hands back this field unchanged.
     */
    static private DatabaseManager instance;

    static public void init(Context ctx) {
        // Only the first call creates the instance, so repeated calls share one manager.
        if (null == instance) {
            instance = new DatabaseManager();
        }
    }

    public DatabaseManager() {
        // Injection happens during construction, so helper and context are set when the
        // constructor returns; the application graph must already exist when a manager is built.
        RaiseTheBarApplication.getApplicationGraph().inject(this);
    }

    static public DatabaseManager getInstance() {
        // Returns null before init has run; _deleteGoalAssociations calls through this, so goal
        // deletion depends on init having been called.
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    public void addGoalTag(GoalTag goalTag) {
        try {
            // A failed create is printed and swallowed, so the caller cannot tell whether the row
            // was written; the other add, update, delete and refresh methods here follow the same
            // rule.
            getHelper().getGoalTagDao().create(goalTag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<GoalTag> getAllGoalTags() {
        List<GoalTag> goalTags = null;
        try {
            // On a SQLException goalTags stays null, and the check below turns that into an empty
            // list, so this method never returns null.
            goalTags = getHelper().getGoalTagDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == goalTags) {
            goalTags = new ArrayList<GoalTag>();
        }
        return goalTags;
    }

    public GoalTag getGoalTagWithId(Integer id) {
        GoalTag gt = null;

        try {
            // ORMLite's queryForId returns null when no row has the id; a SQLException also leaves
            // null, so callers cannot tell a missing row from a failed query.
            gt = getHelper().getGoalTagDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return gt;
    }
    public void deleteGoalTag(GoalTag goalTag) {
        try {
            getHelper().getGoalTagDao().delete(goalTag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    // =========== Tag =================
    public List<RTBTag> getAllTags() {
        // Starts as an empty list so a failed query still returns something usable; a successful
        // query replaces it with the DAO's own list.
        List<RTBTag> tags = new ArrayList<RTBTag>();
        try {
            tags = getHelper().getTagDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tags;
    }

    // =========== LevelGoal =================
    public List<LevelGoal> getAllLevelGoals() {
        List<LevelGoal> levelGoals = null;
        try {
            // Same contract as getAllGoalTags: every level goal row, or an empty list if the query
            // fails.
            levelGoals = getHelper().getLevelGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == levelGoals) {
            levelGoals = new ArrayList<LevelGoal>();
        }
        return levelGoals;
    }

    public void addLevelGoal(LevelGoal levelGoal) {
        try {
            // create inserts the row; ORMLite fills in a generated id on the object if its id
            // field is set up that way.
            getHelper().getLevelGoalDao().create(levelGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public LevelGoal getLevelGoalWithId(Integer id) {
        LevelGoal levelGoal = null;
        try {
            levelGoal = getHelper().getLevelGoalDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return levelGoal;
    }

    public void addTag(RTBTag tag) {
        try {
            getHelper().getTagDao().create(tag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void updateTag(RTBTag tag) {
        try {
            // update writes the object's current field values to the row with the same id.
            getHelper().getTagDao().update(tag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void deleteTag(RTBTag tag) {
        try {
            getHelper().getTagDao().delete(tag);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public RTBTag getTagWithId(Integer RTBTagId) {
        RTBTag tag = null;
        try {
            tag = getHelper().getTagDao().queryForId(RTBTagId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tag;
    }



    /**
     * Writes the level goal's fields back to its row; related entries, reminder and layout are
     * separate rows with their own update methods.
     */
    public void updateLevelGoal(LevelGoal levelGoal) {
        try {
            getHelper().getLevelGoalDao().update(levelGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Associated rows go first, while levelGoal still carries the id and foreign references the
     * cleanup reads. If the cleanup throws a java.sql.SQLException, the goal row is left in place.
     */
    public void deleteLevelGoal(LevelGoal levelGoal) {
        try {
            _deleteGoalAssociations(levelGoal);
            getHelper().getLevelGoalDao().delete(levelGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    private void _deleteGoalAssociations(Goal g) {
        // The layout row is removed first, before the reminder check, using whatever reference the
        // goal holds.
        getInstance().deleteBarLayout(g.getProgressBarLayout());
        if(null != g.getReminder()) {
            // The notification is cancelled while the goal still points to its reminder, then the
            // reminder row goes; the injected Application serves as the Context for the cancel
            // call.
            Utils.cancelNotification(context, g);
            getInstance().deleteReminder(g.getReminder());
        }

        // delete entries too
        String sql = String.format("delete from amountentry where \"%s\" = ?", g.getForeignKeyName());
        // The column comes from the goal, so one statement serves every goal type. For example, a
        // key name of levelGoal_id and id 7 give: delete from amountentry where "levelGoal_id" =
        // ?, with 7 bound to the parameter. execSQL reports failure with Android's unchecked
        // SQLException, which the callers' java.sql.SQLException catch does not stop.
        getInstance().getHelper().getWritableDatabase().execSQL(sql, new Object[] { g.get_id() });
    }

    public void refreshLevelGoal(LevelGoal levelGoal) {
        try {
            // refresh reloads the object's fields in place from its row, dropping any unsaved
            // changes.
            getHelper().getLevelGoalDao().refresh(levelGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== AcheiveGoal =================
    public List<AcheiveGoal> getAllAchieveGoals() {
        List<AcheiveGoal> achieveGoals = null;
        try {
            // Same contract as the other list methods: all achieve goal rows, or an empty list on
            // failure.
            achieveGoals = getHelper().getAchieveGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == achieveGoals) {
            achieveGoals = new ArrayList<AcheiveGoal>();
        }
        return achieveGoals;
    }

    public void addAchieveGoal(AcheiveGoal achieveGoal) {
        try {
            getHelper().getAchieveGoalDao().create(achieveGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AcheiveGoal getAchieveGoalWithId(Integer id) {
        AcheiveGoal achieveGoal = null;
        try {
            achieveGoal = getHelper().getAchieveGoalDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return achieveGoal;
    }

    public void updateAchieveGoal(AcheiveGoal achieveGoal) {
        try {
            getHelper().getAchieveGoalDao().update(achieveGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAchieveGoal(AcheiveGoal achieveGoal) {
        try {
            // Same order as deleteLevelGoal: associations first, then the goal row, which is kept
            // if the cleanup throws java.sql.SQLException.
            _deleteGoalAssociations(achieveGoal);
            getHelper().getAchieveGoalDao().delete(achieveGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshAchieveGoal(AcheiveGoal achieveGoal) {
        try {
            getHelper().getAchieveGoalDao().refresh(achieveGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== BarLayout =================
    public List<BarLayout> getAllBarLayouts() {
        List<BarLayout> barLayouts = null;
        try {
            // Returns all bar layout rows, or an empty list if the query throws.
            barLayouts = getHelper().getBarLayoutDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == barLayouts) {
            barLayouts = new ArrayList<BarLayout>();
        }
        return barLayouts;
    }

    public void addBarLayout(BarLayout barLayout) {
        try {
            getHelper().getBarLayoutDao().create(barLayout);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public BarLayout getBarLayoutWithId(Integer id) {
        BarLayout barLayout = null;
        try {
            barLayout = getHelper().getBarLayoutDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return barLayout;
    }

    public void updateBarLayout(BarLayout barLayout) {
        try {
            getHelper().getBarLayoutDao().update(barLayout);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteBarLayout(BarLayout barLayout) {
        try {
            // Removes only this layout row; goal deletion calls it through
            // _deleteGoalAssociations.
            getHelper().getBarLayoutDao().delete(barLayout);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshBarLayout(BarLayout barLayout) {
        try {
            getHelper().getBarLayoutDao().refresh(barLayout);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public ForeignCollection<AmountEntry> getBlankAmountEntryCollection() {
        ForeignCollection<AmountEntry> entries = null;
        try {
            // The string names the foreign collection field on the level goal model; the result is
            // null if ORMLite throws, so callers must check before using it.
            entries = getHelper().getLevelGoalDao().getEmptyForeignCollection("entries");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entries;
    }


    public ForeignCollection<Task> getBlankTaskCollection() {
        ForeignCollection<Task> entries = null;
        try {
            // Same as getBlankAmountEntryCollection, for the task goal's tasks field; null on
            // failure.
            entries = getHelper().getTaskGoalDao().getEmptyForeignCollection("tasks");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entries;
    }

    // =========== AmountEntry =================
    public List<AmountEntry> getAllAmountEntrys() {
        List<AmountEntry> amountEntries = null;
        try {
            // Returns every amount entry row, or an empty list if the query throws.
            amountEntries = getHelper().getAmountEntryDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == amountEntries) {
            amountEntries = new ArrayList<AmountEntry>();
        }
        return amountEntries;
    }

    public void addAmountEntry(AmountEntry amountEntry) {
        try {
            getHelper().getAmountEntryDao().create(amountEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AmountEntry getAmountEntryWithId(Integer id) {
        AmountEntry amountEntry = null;
        try {
            amountEntry = getHelper().getAmountEntryDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return amountEntry;
    }

    public void updateAmountEntry(AmountEntry amountEntry) {
        try {
            getHelper().getAmountEntryDao().update(amountEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAmountEntry(AmountEntry amountEntry) {
        try {
            // Deletes a single entry; removing all entries of a goal is done in bulk by the SQL in
            // _deleteGoalAssociations.
            getHelper().getAmountEntryDao().delete(amountEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshAmountEntry(AmountEntry amountEntry) {
        try {
            getHelper().getAmountEntryDao().refresh(amountEntry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    // =========== Hint =================
    public List<Hint> getAllHints() {
        List<Hint> hints = null;
        try {
            // Returns all hint rows, or an empty list on failure.
            hints = getHelper().getHintDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == hints) {
            hints = new ArrayList<Hint>();
        }
        return hints;
    }

    public void addHint(Hint hint) {
        try {
            getHelper().getHintDao().create(hint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Hint getHintWithId(Integer id) {
        Hint hint = null;
        try {
            // null when no hint has this id or the lookup throws.
            hint = getHelper().getHintDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return hint;
    }

    public void updateHint(Hint hint) {
        try {
            getHelper().getHintDao().update(hint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteHint(Hint hint) {
        try {
            getHelper().getHintDao().delete(hint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshHint(Hint hint) {
        try {
            getHelper().getHintDao().refresh(hint);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // ============== LevelGoal Tags ===================
    public List<RTBTag> getTagsForLevelGoal(Integer id) {
        // Each public wrapper sets one flag so that _getTagsForGoal filters on that goal type's id
        // column in GoalTag.
        return _getTagsForGoal(id, true, false, false);
    }
    public List<RTBTag> getTagsForAchieveGoal(Integer id) {
        return _getTagsForGoal(id, false, true, false);
    }
    public List<RTBTag> getTagsForTaskGoal(Integer id) {
        return _getTagsForGoal(id, false, false, true);
    }

    /**
     * Finds the GoalTag rows whose chosen goal id column equals id and returns the tag of each
     * one.
     */
    private List<RTBTag> _getTagsForGoal(Integer id, boolean levelGoal, boolean achieveGoal, boolean taskGoal) {
        // Just set values for the different Goal types
        String idField;
        // Trace: (true, false, false) picks LEVEL_GOAL_ID; (false, true, false) picks
        // ACHIEVE_GOAL_ID; (false, false, true) first picks ACHIEVE_GOAL_ID, then the taskGoal
        // check replaces it with TASK_GOAL_ID. With all three false the achieve column is used.
        if(levelGoal)
            idField = GoalTag.LEVEL_GOAL_ID;
        else
            idField = GoalTag.ACHIEVE_GOAL_ID;
        if(taskGoal)
            idField = GoalTag.TASK_GOAL_ID;

        List<GoalTag> goalTagList = new ArrayList<GoalTag>();
        Dao<GoalTag, Integer> goalTagDao;
        try {
            goalTagDao = getHelper().getGoalTagDao();
            QueryBuilder<GoalTag, Integer> queryBuilder = goalTagDao.queryBuilder();
            // For getTagsForTaskGoal(4) this yields a query of GoalTag rows where the task goal id
            // column equals 4.
            queryBuilder.where().eq(idField, id);
            PreparedQuery<GoalTag> preparedQuery = queryBuilder.prepare();

            // addAll only runs on success, so goalTagList stays empty if anything throws; catching
            // Exception also covers unchecked errors, and the method then returns an empty tag
            // list.
            goalTagList.addAll(goalTagDao.query(preparedQuery));
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<RTBTag> tagList = new ArrayList<RTBTag>();
        // One tag per GoalTag row in query order, so a tag linked to the goal by two rows appears
        // twice.
        for(GoalTag gt : goalTagList)
            tagList.add(gt.getTag());

        return tagList;
    }

    // =========== Task =================
    public List<Task> getAllTasks() {
        List<Task> tasks = null;
        try {
            // Returns all task rows, or an empty list if the query throws.
            tasks = getHelper().getTaskDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == tasks) {
            tasks = new ArrayList<Task>();
        }
        return tasks;
    }

    public void addTask(Task task) {
        try {
            getHelper().getTaskDao().create(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Task getTaskWithId(Integer id) {
        Task task = null;
        try {
            task = getHelper().getTaskDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return task;
    }

    public void updateTask(Task task) {
        try {
            getHelper().getTaskDao().update(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTask(Task task) {
        try {
            getHelper().getTaskDao().delete(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshTask(Task task) {
        try {
            getHelper().getTaskDao().refresh(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== Task Goal =================
    public List<TaskGoal> getAllTaskGoals() {
        List<TaskGoal> taskGoals = null;
        try {
            taskGoals = getHelper().getTaskGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == taskGoals) {
            taskGoals = new ArrayList<TaskGoal>();
        }
        return taskGoals;
    }

    public void addTaskGoal(TaskGoal taskGoal) {
        try {
            getHelper().getTaskGoalDao().create(taskGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public TaskGoal getTaskGoalWithId(Integer id) {
        TaskGoal taskGoal = null;
        try {
            // null when no task goal has this id or the lookup throws.
            taskGoal = getHelper().getTaskGoalDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taskGoal;
    }

    public void updateTaskGoal(TaskGoal taskGoal) {
        try {
            getHelper().getTaskGoalDao().update(taskGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTaskGoal(TaskGoal taskGoal) {
        try {
            // Entries, reminder and layout are removed before the task goal row, as in the other
            // goal deletions.
            _deleteGoalAssociations(taskGoal);

            getHelper().getTaskGoalDao().delete(taskGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshTaskGoal(TaskGoal taskGoal) {
        try {
            getHelper().getTaskGoalDao().refresh(taskGoal);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== Reminder =================
    public void addReminder(Reminder reminder) {
        try {
            // Inserts only the reminder row; attaching it to a goal happens on the goal's own row.
            getHelper().getReminderDao().create(reminder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteReminder(Reminder reminder) {
        try {
            // Removes only the row and cancels no notification; _deleteGoalAssociations cancels it
            // before calling this.
            getHelper().getReminderDao().delete(reminder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateReminder(Reminder reminder) {
        try {
            getHelper().getReminderDao().update(reminder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<Reminder> getAllReminders() {
        List<Reminder> reminders = new ArrayList<Reminder>();
        try {
            // Copying into a fresh list means the result is empty, never null, when the query
            // throws.
            reminders.addAll(getHelper().getReminderDao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return reminders;
    }

    // =========== Repeat =================
    public void addRepeat(Repeat repeat) {
        try {
            getHelper().getRepeatDao().create(repeat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateRepeat(Repeat repeat) {
        try {
            getHelper().getRepeatDao().update(repeat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteRepeat(Repeat repeat) {
        try {
            // Removes only the repeat row; nothing here touches reminders or goals that refer to
            // it.
            getHelper().getRepeatDao().delete(repeat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the task goal whose widgetid column equals widgetId.
     */
    public TaskGoal getTaskGoalByWidgetId(int widgetId) {
        TaskGoal taskGoal = null;
        try {
            QueryBuilder<TaskGoal, Integer> queryBuilder = getHelper().getTaskGoalDao().queryBuilder();
            // The column is given as the literal "widgetid", so it must match the column name in
            // the task goal table.
            queryBuilder.where().eq("widgetid", widgetId);
            PreparedQuery<TaskGoal> preparedQuery = queryBuilder.prepare();

            List<TaskGoal> taskGoals = getHelper().getTaskGoalDao().query(preparedQuery);
            // Returns the first match if several rows share the widget id, and null when none
            // match or the query throws.
            if(!taskGoals.isEmpty())
                taskGoal = taskGoals.get(0);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taskGoal;
    }
}
