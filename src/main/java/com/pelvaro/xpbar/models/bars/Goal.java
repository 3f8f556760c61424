/*
 * Abstract persisted goal model shared by the goal types. It keeps a running total in
 * amountCompleted, per-day AmountEntry rows in the eager entries collection, and an optional
 * wall-clock timer that startTimer begins and endTimer folds into the total and today's entry.
 * Amount-type goals count plain numbers, while time-type goals count milliseconds and add the live
 * timer span when totals are read. A goal's type is worked out with instanceof checks against
 * AcheiveGoal, LevelGoal and TaskGoal, and static helpers fetch, delete and look up tags through
 * the DatabaseManager singleton. Subclasses supply progress, display, completion and repeat rules
 * through the abstract methods.
 */
package com.pelvaro.xpbar.models.bars;

import android.view.View;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.BaseModel;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.utils.TimeUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

public abstract class Goal extends BaseModel implements Comparable<Goal> {
    /**
     * Type codes returned by getTypeId and taken by getGoalWithId; TASK is used only inside this
     * class.
     */
    private static final int TASK = 3;
    public static final int ACHEIVE = 1;
    public static final int LEVEL = 2;


    @Inject
    @Named("goal_tag")
    Dao<GoalTag, Integer> goalTagDao;

    /**
     * getEntries and addAmountToLatestEntry replace a null collection with a blank one.
     */
    @ForeignCollectionField(eager = true)
    protected ForeignCollection<AmountEntry> entries;
    /**
     * Running total: a count for amount-type goals and milliseconds for time-type goals; it
     * excludes the span of a timer that is still running.
     */
    @DatabaseField()
    public long amountCompleted;
    /**
     * Wall-clock start of the running timer in milliseconds; endTimer sets it back to 0.
     */
    @DatabaseField
    public long timeStarted;
    @DatabaseField
    private long _timeCreated;
    @DatabaseField(generatedId = true)
    private Integer _id;
    @DatabaseField
    private String description;
    @DatabaseField
    private boolean timeRunning;
    @DatabaseField
    private boolean amountType;
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private Reminder reminder;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private BarLayout progressBarLayout;
    @DatabaseField
    protected String name;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Repeat repeat;

    /**
     * This is not a database field, so it is lost when the goal is reloaded; the set and add
     * methods below change only this value.
     */
    private long currentTimeAmount;
    protected boolean fakeComplete;
    private HashMap<Integer, String> weekHashFromEntries;
    private List<RTBTag> tags = null;
    /**
     * Unpersisted stamp read and written by getTimeStarted and setTimeStarted, separate from the
     * persisted timeStarted that the timer uses.
     */
    private long timeNotifStarted;

    protected Goal() {
        // Creation time in milliseconds; compareTo orders incomplete goals by it.
        _timeCreated = new Date().getTime();
    }

    public long getTimeCreated() {
        return _timeCreated;
    }

    public BarLayout getProgressBarLayout() {
        return progressBarLayout;
    }

    public void setProgressBarLayout(BarLayout progressBarLayout) {
        this.progressBarLayout = progressBarLayout;
    }

    abstract public Integer addAmountAndProgress(long amount);

    /**
     * Returns a fresh list copy, so callers can sort or change it without reordering the stored
     * collection; a null collection is first replaced with a blank one.
     */
    public List<AmountEntry> getEntries() {
        if (entries == null) {
            entries = db.getBlankAmountEntryCollection();
        }

        List<AmountEntry> entryList = new ArrayList<>();
        for (AmountEntry en : entries) {
            entryList.add(en);
        }
        return entryList;
    }

    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer get_id() {
        return _id;
    }

    public int getTypeId() {
        // Anything that is neither AcheiveGoal nor LevelGoal is reported as TASK.
        return this instanceof AcheiveGoal ? ACHEIVE : this instanceof LevelGoal ? LEVEL : TASK;
    }

    abstract public String getBarDisplay();

    abstract public String getTotalString();

    abstract public Integer getProgressAmount();

    /**
     * Task goals are left out; getAllGoalsWithTasks adds them after the achieve and level goals.
     */
    public static List<Goal> getAllGoals() {
        List<Goal> goals = new ArrayList<>();
        goals.addAll(DatabaseManager.getInstance().getAllAchieveGoals());
        goals.addAll(DatabaseManager.getInstance().getAllLevelGoals());
        return goals;
    }

    public static List<Goal> getAllGoalsWithTasks() {
        List<Goal> goals = new ArrayList<>();
        goals.addAll(DatabaseManager.getInstance().getAllAchieveGoals());
        goals.addAll(DatabaseManager.getInstance().getAllLevelGoals());
        goals.addAll(DatabaseManager.getInstance().getAllTaskGoals());
        return goals;
    }


    /**
     * Any type other than ACHEIVE or TASK, including LEVEL, is looked up as a level goal.
     */
    public static Goal getGoalWithId(Integer id, int type) {
        Goal goal;
        switch (type) {
            case ACHEIVE:
                goal = DatabaseManager.getInstance().getAchieveGoalWithId(id);
                break;
            case TASK:
                goal = DatabaseManager.getInstance().getTaskGoalWithId(id);
                break;
            default:
                goal = DatabaseManager.getInstance().getLevelGoalWithId(id);
                break;
        }
        return goal;
    }

    public void setAmountType(boolean amount) {
        amountType = amount;
    }

    public int getIncreaseExpImageResource() {

        // Amount-type goals show the arrow; time-type goals show the stop sign while the timer
        // runs and the clock otherwise.
        return isAmountType() ? R.drawable.icon_arrow : isTimeRunning() ? R.drawable.stopsignbutton : R.drawable.icon_clock;
    }

    public Long getTotalAmount() {
        return amountCompleted;
    }

    /**
     * For a time-type goal with a running timer, the live span is added: for example, 60000 stored
     * plus 5000 since timeStarted gives 65000. Amount-type goals return the stored total.
     */
    public Long getAmountCompleted() {
        Long amt;
        if (isAmountType()) {
            amt = amountCompleted;
        } else {
            amt = amountCompleted;
            if (isTimeRunning()) {
                amt += getCurrentActiveTimeLong();
            }
        }
        return amt;
    }

    public String getAmountCompletedString() {
        return amountType ? String.valueOf(getAmountCompleted()) : TimeUtils.convertLongToTimeForCounterNoLabels(getAmountCompleted());
    }

    /**
     * Sorts a copy of the entries and adds the amount to the first one dated today, saving that
     * entry; with no same-day entry, a new AmountEntry is appended. The total is raised in every
     * case but is not saved here.
     */
    protected void addAmountToLatestEntry(long amount) {
        List<AmountEntry> entryList = getEntries();
        boolean needsNewEntry = true;
        if (!(entryList == null || entryList.isEmpty())) {
            Date date = new Date();
            Collections.sort(entryList);
            for (AmountEntry ae : entryList) {
                if (TimeUtils.sameDay(ae.getInputDate(), date)) {
                    ae.addAmount(amount).save();
                    needsNewEntry = false;
                    break;
                }
            }
        } else {
            // An empty or missing collection is swapped for a blank one before the new entry is
            // appended below.
            entries = DatabaseManager.getInstance().getBlankAmountEntryCollection();

        }

        if (needsNewEntry) {
            if (entries == null) {
                entries = DatabaseManager.getInstance().getBlankAmountEntryCollection();
            }
            entries.add(new AmountEntry(this, amount));
        }


        amountCompleted += amount;
    }

    public boolean isAmountType() {
        return amountType;
    }

    public boolean isTimeRunning() {
        return timeRunning;
    }

    public void setTimeRunning(boolean timeRunning) {
        this.timeRunning = timeRunning;
    }


    public abstract boolean isCompleted();

    public long getCurrentTimeAmount() {
        return currentTimeAmount;
    }

    public void setCurrentTimeAmount(long currentTimeAmount) {
        this.currentTimeAmount = currentTimeAmount;
    }

    public void addCurrentAmount(int amount) {
        this.currentTimeAmount += amount;
    }

    /**
     * Raises the total without recording an AmountEntry, unlike addAmountToLatestEntry.
     */
    public void addAmountCompleted(int amount) {
        this.amountCompleted += amount;
    }

    public int getCompletedVisibility() {
        return isCompleted() ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Deletes through the DatabaseManager method for the goal's type; a goal that is neither
     * achieve nor task is cast to LevelGoal.
     */
    public void delete() {
        if (this instanceof AcheiveGoal) {
            DatabaseManager.getInstance().deleteAchieveGoal((AcheiveGoal) this);
        } else if (this instanceof TaskGoal) {
            DatabaseManager.getInstance().deleteTaskGoal((TaskGoal) this);
        } else {
            DatabaseManager.getInstance().deleteLevelGoal((LevelGoal) this);
        }
    }

    public float getNameFontSize() {
        // Names shorter than 16 characters get size 28 and longer ones 20; name must be non-null.
        if (name.length() < 16) {
            return 28;
        } else {
            return 20;
        }
    }

    /**
     * Incomplete goals sort before completed ones. Among incomplete goals the newer one comes
     * first, since an earlier _timeCreated gives 1. Two completed goals compare as equal.
     */
    @Override
    public int compareTo(Goal goal) {
        int i;
        if (isCompleted() && goal.isCompleted()) {
            i = 0;
        } else if (isCompleted() && !goal.isCompleted()) {
            i = 1;
        } else if (!isCompleted() && goal.isCompleted()) {
            i = -1;
        } else if (_timeCreated < goal._timeCreated) {
            i = 1;
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Stores the flag in fakeComplete; whether it affects isCompleted is up to each subclass.
     */
    public void setCompleted(boolean completed) {
        fakeComplete = completed;
    }

    public void setTimeStarted(long time) {
        timeNotifStarted = time;
    }

    public Long getTimeStarted() {
        return timeNotifStarted;
    }

    /**
     * Loaded once by goal type and cached, so later calls return the same list even if the stored
     * tags change.
     */
    public List<RTBTag> getTags() {
        if (tags == null) {
            if (this instanceof LevelGoal) {
                tags = DatabaseManager.getInstance().getTagsForLevelGoal(get_id());
            } else if (this instanceof AcheiveGoal) {
                tags = DatabaseManager.getInstance().getTagsForAchieveGoal(get_id());
            } else {
                tags = DatabaseManager.getInstance().getTagsForTaskGoal(get_id());
            }
        }
        return tags;
    }

    /**
     * A goal with no tags counts as enabled; otherwise at least one tag must be enabled.
     */
    public boolean hasEnabledTags() {
        if (tags == null) {
            getTags();
        }

        if (tags == null || tags.isEmpty()) {
            return true;
        } else {
            for (RTBTag tag : tags) {
                if (tag.isEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }

    public abstract void repeat();

    public void startTimer() {
        // A second call while running does nothing, so the start stamp is not moved.
        if (!timeRunning) {
            timeRunning = true;
            timeStarted = new Date().getTime();
        }
    }

    public void endTimer() {
        timeRunning = false;
        // The span must be read before timeStarted is zeroed, since getCurrentActiveTimeLong
        // returns 0 for a zero start. For example, a timer started at 1000 and ended at 4000 adds
        // 3000 ms to today's entry and to amountCompleted.
        long currentTime = getCurrentActiveTimeLong();
        timeStarted = 0;
        addAmountToLatestEntry(currentTime);
    }


    private void _createNewTimeEntry(long currentTime) {
        AmountEntry newEntry = new AmountEntry(this, currentTime);
        entries.add(newEntry);
        this.save();
    }

    public String getTotalExpAmountString() {
        // Amount-type goals show the raw count; time-type goals show the total time including any
        // running span.
        return isAmountType() ? Long.toString(amountCompleted) : getCurrentTotalTime();
    }

    public String getCurrentActiveTime() {
        long timeDiff = getCurrentActiveTimeLong();
        return TimeUtils.convertLongToTimeForCounterNoLabels(timeDiff);
    }

    public String getCurrentTotalTime() {
        long currentTime = getTotalTimeLong();
        return TimeUtils.convertLongToTimeForCounter(currentTime);
    }

    /**
     * Milliseconds since timeStarted, or 0 when timeStarted is 0, whatever timeRunning says.
     */
    public long getCurrentActiveTimeLong() {
        long timeDiff = 0;
        if (timeStarted != 0) {
            Date date = new Date();
            timeDiff = date.getTime() - timeStarted;
        }
        return timeDiff;
    }

    protected long getTotalTimeLong() {
        // Uses the timeRunning flag rather than the stamp: for example, a timer running since
        // 2000, read at 7000 with 10000 stored, gives 15000.
        long totalLong = isTimeRunning() ? new Date().getTime() - timeStarted : 0;
        totalLong += amountCompleted;

        return totalLong;
    }

    /**
     * Snapshot of the running span as an entry, with amount 0 when there is no start stamp.
     */
    public AmountEntry getCurrentAmountEntry() {
        return new AmountEntry(this, getCurrentActiveTimeLong());
    }

    /**
     * Two goals are equal when their ids match, two null ids counting as a match, and their type
     * codes agree, so an achieve goal and a level goal with the same id differ.
     */
    @Override
    public boolean equals(Object goal) {
        Goal g = (Goal) goal;
        return (g.get_id() == null ? this.get_id() == null : g.get_id().equals(this.get_id()))
                && g.getTypeId() == this.getTypeId();
    }

    public void resetGoal() {
        // timeRunning is left as it is, and a running timer counts again from now. Each entry row
        // is deleted before the in-memory collection is cleared. entries must be non-null.
        amountCompleted = 0;
        timeStarted = timeRunning ? new Date().getTime() : 0;
        setCurrentTimeAmount(0);
        for (AmountEntry entry : entries) {
            DatabaseManager.getInstance().deleteAmountEntry(entry);
        }
        entries.clear();
    }

    public GoalTag getGoalTagWithId(int tagId) {
        GoalTag tag;
        // Matches tag_id together with the foreign-key column for this goal's type. No match or a
        // SQLException yields null.
        try {
            if (this instanceof AcheiveGoal) {
                tag = goalTagDao.queryBuilder().where().eq("tag_id", tagId).and()
                        .eq(GoalTag.ACHIEVE_GOAL_ID, get_id()).queryForFirst();
            } else if (this instanceof LevelGoal) {
                tag = goalTagDao.queryBuilder().where().eq("tag_id", tagId).and()
                        .eq(GoalTag.LEVEL_GOAL_ID, get_id()).queryForFirst();
            } else {
                tag = goalTagDao.queryBuilder().where().eq("tag_id", tagId).and()
                        .eq(GoalTag.TASK_GOAL_ID, get_id()).queryForFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            tag = null;
        }
        return tag;
    }


    public HashMap<Integer, String> getWeekHashFromEntries() {
        DateTime currentWeek = new DateTime().withDayOfWeek(1).withTimeAtStartOfDay();
        // Rebuilt on every call. The key is the number of weeks from the entry's Monday-to-Sunday
        // week to the current one, so 0 means this week and 1 means last week, across years too.
        weekHashFromEntries = new HashMap<>();
        for (AmountEntry e : entries) {
            int wOffset = Weeks.weeksBetween(e.getInputDateTime().withDayOfWeek(1).withTimeAtStartOfDay(), currentWeek).getWeeks();
            if (!weekHashFromEntries.containsKey(wOffset)) {
                // The first entry seen for a week sets its label: that entry's Monday and Sunday,
                // keeping its time of day, in DateTime's default text form.
                String weekString = String.format("%s - %s", e.getInputDateTime().withDayOfWeek(1), e.getInputDateTime().withDayOfWeek(7));
                weekHashFromEntries.put(wOffset, weekString);
            }
        }

        return weekHashFromEntries;
    }

    public String getHoursCompleted() {
        return TimeUtils.getHoursFromTimeStamp(getAmountCompleted());
    }

    public String getMinutesCompleted() {
        return TimeUtils.getMinutesFromTimeStamp(getAmountCompleted());
    }

    /**
     * The last same-day entry in list order wins; with none, a new AmountEntry for that date is
     * returned.
     */
    public AmountEntry getAmountEntryFromDate(Date dateFromDayOffset) {
        AmountEntry entry = null;
        for (AmountEntry e : getEntries()) {
            if (TimeUtils.sameDay(e.getInputDate(), dateFromDayOffset)) {
                entry = e;
            }
        }
        if (entry == null) {
            entry = new AmountEntry(this, dateFromDayOffset);
        }

        return entry;
    }

    public String getTypeString() {
        // Task goals report "Task" whatever their amount type.
        return this instanceof TaskGoal ? "Task" : (isAmountType() ? "Amount" : "Time");
    }

    public Reminder getReminder() {
        return reminder;
    }

    public void setReminder(Reminder reminder) {
        this.reminder = reminder;
    }

    public String getForeignKeyName() {
        // Column names for this goal's foreign key, picked by type with task as the fallback.
        return this instanceof LevelGoal ? "LEVELGOAL_ID" : this instanceof AcheiveGoal ? "ACHIEVEGOAL_ID" : "TASKGOAL_ID";
    }

    public Repeat getRepeat() {
        return repeat;
    }

    public void setRepeat(Repeat repeat) {
        this.repeat = repeat;
    }
}
