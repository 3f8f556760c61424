/*
 * Level goal that turns its total into a level: starting from 1, the level rises while the total
 * reaches the current level's threshold from Utils, using count thresholds for amount-type goals
 * and time thresholds for time-type goals. addAmountAndProgress records the amount, recomputes the
 * level from 1 and returns the percentage through the current level. Level goals never complete
 * and cannot be repeated. copyData feeds the rows of a raw cursor to Utils.copyTable under the
 * levelgoal table.
 */
package com.pelvaro.xpbar.models.bars;

import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

@DatabaseTable
public class LevelGoal extends Goal{

	@Inject 
	@Named("level_goal")
	Dao<LevelGoal, Integer> dao;

	/**
	 * Persisted level, starting at 1; updateLevel rebuilds it from the total.
	 */
	@DatabaseField
	private int currentLevel = 1;


	public LevelGoal(){

	}

	public LevelGoal( String goalName ) {
		super();
		this.name = goalName;
	}

	@Override
	protected Dao getDao() {
		return dao;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int level) {
		this.currentLevel = level;
	}

	public Long getAmountCompletedForLevel() {
		long levelAmount;
		if(isAmountType()){
			levelAmount = Utils.getNeededAmountForLevel(currentLevel - 1);
		} else {
			levelAmount = Utils.getNeededAmountForLevelTime(currentLevel - 1).intValue();
		}
		return getAmountCompleted() - levelAmount;
	}

	public String getAmountCompletedForLevelString() {
		return isAmountType() ? String.valueOf(getAmountCompletedForLevel()) : TimeUtils.convertLongToTimeForCounterNoLabels(getAmountCompletedForLevel());
	}

	/**
	 * Percent through the current level, truncated: for example, a level span of 200 with 50 done
	 * past the previous threshold gives 25.
	 */
	@Override
	public Integer getProgressAmount() {
		long neededAmount = getCurrentAmountNeededForLevel();
		long totalAmount = _getCurrentAmountForLevel();
		int perToLevel = (int)((float) totalAmount / neededAmount * 100);
		return perToLevel;
	}

	/**
	 * Span between this level's threshold and the previous one; level 1 uses 0 as the previous
	 * threshold.
	 */
	public Integer getCurrentAmountNeededForLevel() {
		int currentLevelAmount = isAmountType() ? Utils.getNeededAmountForLevel(currentLevel) : Utils.getNeededAmountForLevelTime(currentLevel);
		int previousLevelAmount = 0;
		if(currentLevel != 1){
			previousLevelAmount = isAmountType() ? Utils.getNeededAmountForLevel(currentLevel - 1) : Utils.getNeededAmountForLevelTime(currentLevel - 1);
		}

		return (currentLevelAmount - previousLevelAmount);
	}

	public String getCurrentAmountNeededForLevelString() {
		return isAmountType() ? String.valueOf(getCurrentAmountNeededForLevel()) : TimeUtils.convertLongToTimeForCounterNoLabels(Long.valueOf(getCurrentAmountNeededForLevel())); 
	}

	private Integer _getCurrentAmountForLevel() {
		int previousLevel = isAmountType() ? Utils.getNeededAmountForLevel(currentLevel - 1) : Utils.getNeededAmountForLevelTime(currentLevel - 1);

		return (int) (getAmountCompleted() - previousLevel);
	}

	/**
	 * Climbs from the stored level without resetting it, comparing getAmountCompleted, which for
	 * time goals includes any running span.
	 */
	public Integer updateLevelTimerGoal(){
		while (getAmountCompleted() >= _getNeededAmountToLevel()){
			currentLevel += 1;
		}

		return currentLevel;
	}

	/**
	 * While a timer runs, the amount is not recorded, since time accrues through the timer; the
	 * level is still recomputed from the total.
	 */
	@Override
	public Integer addAmountAndProgress(long amount) {
		if(!isTimeRunning()) {
			addAmountToLatestEntry(amount);
		}
		updateLevel();
		return getProgressAmount();
	}

	private void _updateLevel(){
		if(isAmountType()){
			while (getAmountCompleted() >= _getNeededAmountToLevel()){
				currentLevel += 1;
			}
		} else {
			// Time goals compare the total with any running span added.
			while (getTotalTimeLong() >= _getNeededAmountToLevel()){
				Log.d("LEVEL", String.valueOf(currentLevel));
				currentLevel += 1;
			}
		}
	}

	/**
	 * Resetting to 1 first lets the level fall as well as rise, for example after resetGoal clears
	 * the total.
	 */
	public void updateLevel(){
		currentLevel = 1;
		_updateLevel();
	}

	private long _getNeededAmountToLevel(){
		long neededAmount = isAmountType() ? Utils.getNeededAmountForLevel(currentLevel) : Utils.getNeededAmountForLevelTime(currentLevel).intValue();
		return neededAmount;
	}

	@Override
	public String getBarDisplay() {
		return Long.toString(currentLevel);
	}

	/**
	 * A level goal is never complete, so compareTo orders level goals only by creation time.
	 */
	@Override
	public boolean isCompleted() {
		return false;
	}

	@Override
	public String getTotalString() {
		return isAmountType() ? Long.toString(amountCompleted) : TimeUtils.convertLongToTimeForCounterNoLabels(Long.valueOf(amountCompleted));
	}

	@Override
	public void repeat() {
		throw new IllegalStateException( "Level Goals Cannot be Repeated" );
	}

	/**
	 * Reads each remaining row of the cursor and hands it to Utils.copyTable with the levelgoal
	 * table name and the kind of each named column.
	 */
	public static void copyData( Cursor cursor ) {
		HashMap<String, Integer> variables = new HashMap<String, Integer>();
		variables.put( "CURRENTLEVEL", C.INTEGER_FIELD );
		variables.put( "_ID", C.INTEGER_FIELD );
		variables.put( "PROGRESSBARLAYOUT_ID", C.INTEGER_FIELD );
		variables.put( "REMINDER_ID", C.INTEGER_FIELD );
		variables.put( "REPEAT_ID", C.INTEGER_FIELD );
		variables.put( "NAME", C.STRING_FIELD );
		variables.put( "DESCRIPTION", C.STRING_FIELD );
		variables.put( "_TIMECREATED", C.INTEGER_FIELD );
		variables.put( "AMOUNTCOMPLETED", C.INTEGER_FIELD );
		variables.put( "TIMESTARTED", C.INTEGER_FIELD );
		variables.put( "TIMERUNNING", C.INTEGER_FIELD );
		variables.put( "AMOUNTTYPE", C.INTEGER_FIELD );

		while( cursor.moveToNext() ) {
			Utils.copyTable( "levelgoal", variables, cursor );
		}
	}
}
