/*
 * Opens the SQLite database "rtb.db" through OrmLite and owns the data access objects for the
 * app's eleven model tables. Android calls onCreate on a fresh install, which builds all tables in
 * a fixed order, and calls onUpgrade when the stored schema version is lower than
 * DATABASE_VERSION. Callers then fetch a Dao per model through the getters, which create it on
 * first use and cache it in a field for the helper's lifetime.
 */
package com.pelvaro.xpbar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.BarLayout;
import com.pelvaro.xpbar.models.GoalTag;
import com.pelvaro.xpbar.models.Hint;
import com.pelvaro.xpbar.models.RTBTag;
import com.pelvaro.xpbar.models.Reminder;
import com.pelvaro.xpbar.models.Repeat;
import com.pelvaro.xpbar.models.Task;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.DatabaseTools;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
    /**
     * Resolved at runtime, so a subclass would log under its own class name.
     */
    private final String LOG_NAME = getClass().getName();
    private static final String DATABASE_NAME = "rtb.db";
    /**
     * Raising this number makes Android run onUpgrade on existing installs, while new installs go
     * straight through onCreate.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Each Dao field starts null and is filled only by its getter.
     */
    private Dao<GoalTag, Integer> goalTagDao;
    private Dao<Repeat,Integer> repeatDao;
	private Dao<RTBTag, Integer> tagDao;
	private Dao<LevelGoal,Integer> levelDao;
	private Dao<AcheiveGoal,Integer> achieveDao;
	private Dao<BarLayout,Integer> barLayoutDao;
	private Dao<AmountEntry,Integer> amountEntryDao;
	private Dao<Hint,Integer> hintDao;
	private Dao<TaskGoal,Integer> taskGoalDao;
    private Dao<Task,Integer> taskDao;	
    private Dao<Reminder,Integer> reminderDao;
	
	public DatabaseHelper(Context context) {
		// The null cursor factory leaves SQLite to use its default cursors.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}
		
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		  // One try covers every createTable call, so the first failure skips all later tables,
		  // and the error is only logged; the caller never sees an exception.
		  try {
			  TableUtils.createTable(connectionSource, LevelGoal.class);
		      TableUtils.createTable(connectionSource, BarLayout.class);
		      TableUtils.createTable(connectionSource, AcheiveGoal.class);
		      TableUtils.createTable(connectionSource, AmountEntry.class);
		      TableUtils.createTable(connectionSource, Hint.class);
		      TableUtils.createTable(connectionSource, RTBTag.class);		      
		      TableUtils.createTable(connectionSource, GoalTag.class);
		      TableUtils.createTable(connectionSource, TaskGoal.class);
		      TableUtils.createTable(connectionSource, Task.class);		      
		      TableUtils.createTable(connectionSource, Reminder.class);
		      TableUtils.createTable(connectionSource, Repeat.class);
		    } catch (SQLException e) {
		      Log.e(LOG_NAME, "Could not create new table", e);		      
		    }		
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, 
			ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		// Both version numbers are passed on unchanged, and the actual migration steps are left to
		// DatabaseTools.upgrade.
		DatabaseTools.upgrade(sqliteDatabase, connectionSource, oldVersion, newVersion);
	}
	
	/**
	 * If getDao throws, the field stays null and the exception reaches the caller, so the next
	 * call tries again. After one success, every later call returns that same instance without
	 * another lookup.
	 */
	public Dao<GoalTag,Integer> getGoalTagDao() throws SQLException {
		if (goalTagDao == null) {
			goalTagDao = getDao(GoalTag.class);
		}
		return goalTagDao;
	}
	
	public Dao<RTBTag,Integer> getTagDao() throws SQLException {
		if (tagDao == null) {
			tagDao = getDao(RTBTag.class);
		}
		return tagDao;
	}
	
	public Dao<LevelGoal,Integer> getLevelGoalDao() throws SQLException {
		if (levelDao == null) {
			levelDao = getDao(LevelGoal.class);
		}
		return levelDao;
	}
	
	public Dao<AcheiveGoal,Integer> getAchieveGoalDao() throws SQLException {
		if (achieveDao == null) {
			achieveDao = getDao(AcheiveGoal.class);
		}
		return achieveDao;
	}
	
	public Dao<BarLayout,Integer> getBarLayoutDao() throws SQLException {
		if (barLayoutDao == null) {
			barLayoutDao = getDao(BarLayout.class);
		}
		return barLayoutDao;
	}
	
	public Dao<AmountEntry,Integer> getAmountEntryDao() throws SQLException {
		if (amountEntryDao == null) {
			amountEntryDao = getDao(AmountEntry.class);
		}
		return amountEntryDao;
	}
	
	public Dao<Hint,Integer> getHintDao() throws SQLException {
		if (hintDao == null) {
			hintDao = getDao(Hint.class);
		}
		return hintDao;
	}

	public Dao<TaskGoal,Integer> getTaskGoalDao() throws SQLException {
		if (taskGoalDao == null) {
			taskGoalDao = getDao(TaskGoal.class);
		}
		return taskGoalDao;
	}
	
	public Dao<Task,Integer> getTaskDao() throws SQLException {
		if (taskDao == null) {
			taskDao = getDao(Task.class);
		}
		return taskDao;
	}
	
	public Dao<Reminder,Integer> getReminderDao() throws SQLException {
		if (reminderDao == null) {
			reminderDao = getDao(Reminder .class);
		}
		return reminderDao;
	}
	
	public Dao<Repeat,Integer> getRepeatDao() throws SQLException {
		// Repeat follows the same lazy caching; its table is the last one onCreate builds.
		if (repeatDao == null) {
			repeatDao = getDao(Repeat .class);
		}
		return repeatDao;
	}
	
}
