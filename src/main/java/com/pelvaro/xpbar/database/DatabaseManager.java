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

/**
 * Single access point for all ORMLite reads and writes. Each call catches java.sql.SQLException
 * and prints it, so callers see null, an empty list or no change instead of an exception.
 */
public class DatabaseManager {

    @Inject
    DatabaseHelper helper;

    @Inject
    Application context;

    /**
     * Stays null until init() runs, so getInstance() before init() returns null.
     */
    static private DatabaseManager instance;

    /**
     * Only the first call builds the instance; later calls keep it.
     */
    static public void init(Context ctx) {
        if (null == instance) {
            instance = new DatabaseManager();
        }
    }

    /**
     * Fields are filled from the application graph here, so that graph must exist before
     * construction. Until then, helper and context are null.
     */
    public DatabaseManager() {
        RaiseTheBarApplication.getApplicationGraph().inject(this);
    }

    static public DatabaseManager getInstance() {
        return instance;
    }

    public DatabaseHelper getHelper() {
        return helper;
    }

    public void addGoalTag(GoalTag ge) {
        try {
            getHelper().getGoalTagDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. A failed query or a null result both give an empty, modifiable list.
     */
    public List<GoalTag> getAllGoalTags() {
        List<GoalTag> goalTags = null;
        try {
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

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public GoalTag getGoalTagWithId(Integer GoalId) {
        GoalTag gt = null;

        try {
            gt = getHelper().getGoalTagDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return gt;
    }
    public void deleteGoalTag(GoalTag ge) {
        try {
            getHelper().getGoalTagDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    // =========== Tag =================
    public List<RTBTag> getAllTags() {
        // Starts empty so that a failed query still returns a list, not null.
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
        List<LevelGoal> gameEntries = null;
        try {
            gameEntries = getHelper().getLevelGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<LevelGoal>();
        }
        return gameEntries;
    }

    public void addLevelGoal(LevelGoal ge) {
        try {
            getHelper().getLevelGoalDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public LevelGoal getLevelGoalWithId(Integer GoalId) {
        LevelGoal Goal = null;
        try {
            Goal = getHelper().getLevelGoalDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void addTag(RTBTag ge) {
        try {
            getHelper().getTagDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void updateTag(RTBTag ge) {
        try {
            getHelper().getTagDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void deleteTag(RTBTag ge) {
        try {
            getHelper().getTagDao().delete(ge);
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



    public void updateLevelGoal(LevelGoal ge) {
        try {
            getHelper().getLevelGoalDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Associated rows go first, while ge still carries the id and foreign references the cleanup
     * reads. If the cleanup throws a java.sql.SQLException, the goal row is left in place.
     */
    public void deleteLevelGoal(LevelGoal ge) {
        try {
            _deleteGoalAssociations(ge);
            getHelper().getLevelGoalDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    /**
     * Shared cleanup for every goal type. It removes the goal's bar layout, cancels and deletes
     * its reminder if one is set, and removes its amount entries by raw SQL.
     */
    private void _deleteGoalAssociations(Goal g) {
        getInstance().deleteBarLayout(g.getProgressBarLayout());
        // The notification is cancelled before the reminder row is deleted, while g still
        // references that reminder.
        if(null != g.getReminder()) {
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

    public void refreshLevelGoal(LevelGoal ge) {
        try {
            getHelper().getLevelGoalDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== AcheiveGoal =================
    public List<AcheiveGoal> getAllAchieveGoals() {
        List<AcheiveGoal> gameEntries = null;
        try {
            gameEntries = getHelper().getAchieveGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<AcheiveGoal>();
        }
        return gameEntries;
    }

    public void addAchieveGoal(AcheiveGoal ge) {
        try {
            getHelper().getAchieveGoalDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AcheiveGoal getAchieveGoalWithId(Integer GoalId) {
        AcheiveGoal Goal = null;
        try {
            Goal = getHelper().getAchieveGoalDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateAchieveGoal(AcheiveGoal ge) {
        try {
            getHelper().getAchieveGoalDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as deleteLevelGoal: associations first, then the goal row.
     */
    public void deleteAchieveGoal(AcheiveGoal ge) {
        try {
            _deleteGoalAssociations(ge);
            getHelper().getAchieveGoalDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshAchieveGoal(AcheiveGoal ge) {
        try {
            getHelper().getAchieveGoalDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== BarLayout =================
    public List<BarLayout> getAllBarLayouts() {
        List<BarLayout> gameEntries = null;
        try {
            gameEntries = getHelper().getBarLayoutDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<BarLayout>();
        }
        return gameEntries;
    }

    public void addBarLayout(BarLayout ge) {
        try {
            getHelper().getBarLayoutDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public BarLayout getBarLayoutWithId(Integer GoalId) {
        BarLayout Goal = null;
        try {
            Goal = getHelper().getBarLayoutDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateBarLayout(BarLayout ge) {
        try {
            getHelper().getBarLayoutDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteBarLayout(BarLayout ge) {
        try {
            getHelper().getBarLayoutDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshBarLayout(BarLayout ge) {
        try {
            getHelper().getBarLayoutDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * "entries" must match the name of a ForeignCollection field in LevelGoal, or the call fails
     * and null is returned.
     */
    public ForeignCollection<AmountEntry> getBlankAmountEntryCollection() {
        ForeignCollection<AmountEntry> entries = null;
        try {
            entries = getHelper().getLevelGoalDao().getEmptyForeignCollection("entries");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entries;
    }


    /**
     * "tasks" must match a ForeignCollection field in TaskGoal. Returns null on failure.
     */
    public ForeignCollection<Task> getBlankTaskCollection() {
        ForeignCollection<Task> entries = null;
        try {
            entries = getHelper().getTaskGoalDao().getEmptyForeignCollection("tasks");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entries;
    }

    // =========== AmountEntry =================
    public List<AmountEntry> getAllAmountEntrys() {
        List<AmountEntry> gameEntries = null;
        try {
            gameEntries = getHelper().getAmountEntryDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<AmountEntry>();
        }
        return gameEntries;
    }

    public void addAmountEntry(AmountEntry ge) {
        try {
            getHelper().getAmountEntryDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AmountEntry getAmountEntryWithId(Integer GoalId) {
        AmountEntry Goal = null;
        try {
            Goal = getHelper().getAmountEntryDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateAmountEntry(AmountEntry ge) {
        try {
            getHelper().getAmountEntryDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAmountEntry(AmountEntry ge) {
        try {
            getHelper().getAmountEntryDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshAmountEntry(AmountEntry ge) {
        try {
            getHelper().getAmountEntryDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    // =========== Hint =================
    public List<Hint> getAllHints() {
        List<Hint> gameEntries = null;
        try {
            gameEntries = getHelper().getHintDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<Hint>();
        }
        return gameEntries;
    }

    public void addHint(Hint ge) {
        try {
            getHelper().getHintDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Hint getHintWithId(Integer GoalId) {
        Hint Goal = null;
        try {
            Goal = getHelper().getHintDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateHint(Hint ge) {
        try {
            getHelper().getHintDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteHint(Hint ge) {
        try {
            getHelper().getHintDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshHint(Hint ge) {
        try {
            getHelper().getHintDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // ============== LevelGoal Tags ===================
    public List<RTBTag> getTagsForLevelGoal(Integer id) {
        return _getTagsForGoal(id, true, false, false);
    }
    public List<RTBTag> getTagsForAchieveGoal(Integer id) {
        return _getTagsForGoal(id, false, true, false);
    }
    public List<RTBTag> getTagsForTaskGoal(Integer id) {
        return _getTagsForGoal(id, false, false, true);
    }

    /**
     * Picks the GoalTag column to filter on. taskGoal wins over levelGoal. When neither is set,
     * achieveGoal_id is used, so achieveGoal's own value is never read. For example, (id, true,
     * false, true) filters on taskGoal_id.
     */
    private List<RTBTag> _getTagsForGoal(Integer id, boolean levelGoal, boolean achieveGoal, boolean taskGoal) {
        // Just set values for the different Goal types
        String idField;
        if(levelGoal)
            idField = GoalTag.LEVEL_GOAL_ID;
        else
            idField = GoalTag.ACHIEVE_GOAL_ID;
        if(taskGoal)
            idField = GoalTag.TASK_GOAL_ID;

        // Filled only if the query succeeds, so any failure yields an empty tag list.
        List<GoalTag> goalTagList = new ArrayList<GoalTag>();
        Dao<GoalTag, Integer> goalTagDao;
        try {
            goalTagDao = getHelper().getGoalTagDao();
            QueryBuilder<GoalTag, Integer> queryBuilder = goalTagDao.queryBuilder();
            queryBuilder.where().eq(idField, id);
            PreparedQuery<GoalTag> preparedQuery = queryBuilder.prepare();

            goalTagList.addAll(goalTagDao.query(preparedQuery));
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<RTBTag> tagList = new ArrayList<RTBTag>();
        // One RTBTag per matching GoalTag, in query order. A tag linked twice to the same goal
        // appears twice.
        for(GoalTag gt : goalTagList)
            tagList.add(gt.getTag());

        return tagList;
    }

    // =========== Task =================
    public List<Task> getAllTasks() {
        List<Task> gameEntries = null;
        try {
            gameEntries = getHelper().getTaskDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<Task>();
        }
        return gameEntries;
    }

    public void addTask(Task ge) {
        try {
            getHelper().getTaskDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Task getTaskWithId(Integer GoalId) {
        Task Goal = null;
        try {
            Goal = getHelper().getTaskDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateTask(Task ge) {
        try {
            getHelper().getTaskDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteTask(Task ge) {
        try {
            getHelper().getTaskDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshTask(Task ge) {
        try {
            getHelper().getTaskDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== Task Goal =================
    public List<TaskGoal> getAllTaskGoals() {
        List<TaskGoal> gameEntries = null;
        try {
            gameEntries = getHelper().getTaskGoalDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Check if entries is null, and initilize empty array if so.
        if (null == gameEntries) {
            gameEntries = new ArrayList<TaskGoal>();
        }
        return gameEntries;
    }

    public void addTaskGoal(TaskGoal ge) {
        try {
            getHelper().getTaskGoalDao().create(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public TaskGoal getTaskGoalWithId(Integer GoalId) {
        TaskGoal Goal = null;
        try {
            Goal = getHelper().getTaskGoalDao().queryForId(GoalId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return Goal;
    }

    public void updateTaskGoal(TaskGoal ge) {
        try {
            getHelper().getTaskGoalDao().update(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Associations first, then the goal row, as in the other goal deletes.
     */
    public void deleteTaskGoal(TaskGoal ge) {
        try {
            _deleteGoalAssociations(ge);

            getHelper().getTaskGoalDao().delete(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void refreshTaskGoal(TaskGoal ge) {
        try {
            getHelper().getTaskGoalDao().refresh(ge);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // =========== Reminder =================
    public void addReminder(Reminder reminder) {
        try {
            getHelper().getReminderDao().create(reminder);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteReminder(Reminder reminder) {
        try {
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


    /**
     * Results are copied into a new list, which is empty if the query fails.
     */
    public List<Reminder> getAllReminders() {
        List<Reminder> reminders = new ArrayList<Reminder>();
        try {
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
            getHelper().getRepeatDao().delete(repeat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first task goal whose widgetid column equals widgetId. Returns null when none
     * matches or the query fails. Any further matches are ignored.
     */
    public TaskGoal getTaskGoalByWidgetId(int widgetId) {
        TaskGoal taskGoal = null;
        try {
            QueryBuilder<TaskGoal, Integer> queryBuilder = getHelper().getTaskGoalDao().queryBuilder();
            queryBuilder.where().eq("widgetid", widgetId);
            PreparedQuery<TaskGoal> preparedQuery = queryBuilder.prepare();

            List<TaskGoal> taskGoals = getHelper().getTaskGoalDao().query(preparedQuery);
            // query() returns an empty list when nothing matches, so get(0) needs this check.
            if(!taskGoals.isEmpty())
                taskGoal = taskGoals.get(0);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taskGoal;
    }
}
