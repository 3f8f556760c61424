/*
 * ORMLite-persisted to-do item with a name, completion flag and completion date, optionally linked
 * to a `TaskGoal` through a foreign key. `save` inserts or updates through `DatabaseManager`
 * depending on whether an id exists. `repeat` clears completion for a new cycle. `copyData`
 * streams cursor rows into the "task" table.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@DatabaseTable
public class Task {
	@DatabaseField(generatedId = true)
	private Integer id;
	
	public Task(){
	}
	
	public Task(String name){
		this.name = name;
	}
	
	public Task(String name, TaskGoal tg){
		this.name = name;
		this.taskGoal = tg;
	}
	
	public String getName() {
		return name;
	}

	@Expose
	@DatabaseField
	private String name;
	
	/**
	 * As a foreign field, only the goal's id is stored, in the TASKGOAL_ID column listed in
	 * `copyData`.
	 */
	@DatabaseField(foreign = true)
	private TaskGoal taskGoal;
	
	/**
	 * Returns `this` so calls can be chained, as in `new Task(name).setTaskGoal(tg).save()`.
	 */
	public Task setTaskGoal(TaskGoal tg){
		this.taskGoal = tg;
		return this;
	}
	
	@DatabaseField
	private boolean complete;
	
	public boolean isCompleted(){
		return complete;
	}
	
	public void setComplete(boolean complete){
		this.complete = complete;
	}
	
	@DatabaseField
	private Date dateCompleted;
	
	public void setDateCompleted(Date date){
		dateCompleted = date;
	}
	
	public void save(){
		// A null generated id means the row was never stored, so it is inserted; otherwise the
		// existing row is updated.
		if(id == null){
			DatabaseManager.getInstance().addTask(this);
		}else{
			DatabaseManager.getInstance().updateTask(this);
		}
	}
	
	public String getDateCompletedFormatted(){		
		// Prints month and day only, e.g. March 5 → "03/05". Joda treats a null instant as the
		// current time, so a task without a completion date shows today.
		DateTimeFormatter fmt = DateTimeFormat.forPattern("MM/dd");
		return fmt.print(new DateTime(dateCompleted));
	}
	public static void copyData(Cursor cursor){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("ID", C.INTEGER_FIELD);
		map.put("DATECOMPLETED", C.STRING_FIELD);
		map.put("TASKGOAL_ID", C.INTEGER_FIELD);
		map.put("NAME", C.STRING_FIELD);
		map.put("COMPLETE",C.INTEGER_FIELD );
		while(cursor.moveToNext()){
			Utils.copyTable("task", map, cursor);
		}		
	}
	
	/**
	 * Only resets fields in memory; call `save` to persist. Returns `this` for chaining.
	 */
	public Task repeat(){
		dateCompleted = null;
		complete = false;
		return this;
	}
	
	public Integer getId(){
		return id;
	}
}
