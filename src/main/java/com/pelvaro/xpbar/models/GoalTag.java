/*
 * Joins one RTBTag to one goal, storing the goal in whichever of three foreign fields matches its
 * kind. Every foreign field auto-refreshes, so reading a GoalTag also loads its tag and goal rows.
 * copyData restores the goaltag table from a backup cursor.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.HashMap;

/*
 * Links a tag to a goal
 */
@DatabaseTable
public class GoalTag {
	/**
	 * These are the column names ORMLite gives the three foreign goal fields, each named after its
	 * field plus _id.
	 */
	public static final String TASK_GOAL_ID = "taskGoal_id";
	public static final String ACHIEVE_GOAL_ID = "achieveGoal_id";
	public static final String LEVEL_GOAL_ID = "levelGoal_id";

	@DatabaseField(generatedId = true)
	private Integer _id;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public RTBTag tag;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public AcheiveGoal achieveGoal;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public LevelGoal levelGoal;

	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	public TaskGoal taskGoal;

	/* for ORM Lite */
	GoalTag() {
		super();
	}

	public GoalTag(Goal goal, RTBTag tag) {
		this.tag = tag;
		// AcheiveGoal is tested before LevelGoal, and any other goal is cast to TaskGoal.
		if (goal instanceof AcheiveGoal) {
			achieveGoal = (AcheiveGoal) goal;
		} else if (goal instanceof LevelGoal) {
			levelGoal = (LevelGoal) goal;
		} else {
			taskGoal = (TaskGoal) goal;
		}
	}
	
	/* get the level goal, or else the achieve goal */
	public Goal getGoal(){
		// Returns null for a tag linked to a task goal, since taskGoal is not consulted.
		return (levelGoal != null) ? levelGoal : achieveGoal;
	}

	public RTBTag getTag() {
		return this.tag;
	}
	
	public Integer getId(){
		return _id;
	}
	
	public static void copyData(Cursor cursor) {
		HashMap<String, Integer> variables = new HashMap<String, Integer>();
		variables.put("_ID", C.INTEGER_FIELD);
		variables.put("TAG_ID", C.INTEGER_FIELD);
		variables.put("ACHIEVEGOAL_ID", C.INTEGER_FIELD);
		variables.put("TASKGOAL_ID", C.INTEGER_FIELD);
		variables.put("LEVELGOAL_ID", C.INTEGER_FIELD);

			while(cursor.moveToNext()){
				Utils.copyTable("goaltag", variables, cursor);
		}
	}
}
