/*
 * Persisted reminder schedule made of a unit type (hour, day or week), an increment count and a
 * starting date. `getTimeIncrement` turns the schedule into milliseconds. `getCurrentTypeId` and
 * `getCalendarIncrementType` map the same type to a radio button id and a `Calendar` field.
 * `replace` writes through `DatabaseManager` only when a value actually changes. `copyData`
 * streams cursor rows into the "reminder" table.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@DatabaseTable
public class Reminder {
	
	
	public Reminder(){
		
	}
	
	public Reminder(int type, int increment, Date startingDate){
		this.type = type;
		this.increment = increment;
		this.startingDate = startingDate;
	}
	
	@DatabaseField(generatedId = true)
	private Integer id;
	
	/**
	 * Codes stored in `type`; in `getTimeIncrement` and `getCurrentTypeId`, as in
	 * `getCalendarIncrementType`, any value other than `TYPE_HOUR` or `TYPE_DAY` is handled as
	 * weeks.
	 */
	public static final int TYPE_HOUR = 1;
	public static final int TYPE_DAY = 2;
	public static final int TYPE_WEEK = 3;
	@Expose
	@DatabaseField
	private int type;
	
	@Expose
	@DatabaseField
	private int increment;
	
	@Expose
	@DatabaseField
	private Date startingDate;
	
	public int getType() {
		return type;
	}
	public int getIncrement() {
		return increment;
	}
	
	/**
	 * Example: `TYPE_DAY` with increment 3 gives 3 × 86,400,000 = 259,200,000 ms. `TYPE_WEEK` with
	 * increment 2 gives 14 days = 1,209,600,000 ms; the ×7 is done in int before conversion.
	 */
	public long getTimeIncrement(){
		long timeRemind;
		if(getType() == TYPE_HOUR){
			timeRemind = TimeUnit.HOURS.toMillis(getIncrement());
		}else if(getType() == TYPE_DAY){
			timeRemind = TimeUnit.DAYS.toMillis(getIncrement());
		}else{
			timeRemind = TimeUnit.DAYS.toMillis(getIncrement() * 7);
		}
		return timeRemind;
	}
	
	public Date getStartingDate() {
		return startingDate;
	}
	
	public boolean replace(int type, int increment, Date startingDate){
		boolean hasReplaced = false;
		// This object's `startingDate` must be non-null for `equals` to run. The return value
		// tells the caller whether the fields changed and `updateReminder` was called.
		if(!(this.type == type && this.increment == increment && this.startingDate.equals(startingDate))){
			hasReplaced = true;
			this.type = type;
			this.increment = increment;
			this.startingDate = startingDate;
			DatabaseManager.getInstance().updateReminder(this);
		}
		return hasReplaced;
	}
	
	public int getCurrentTypeId(){
		// The initial value is always overwritten by one of the branches below.
		int id = R.id.radio_day;
		if(type == TYPE_HOUR)id = R.id.radio_hour;
		else if(type == TYPE_DAY)id = R.id.radio_day;
		else id = R.id.radio_week;		
		return id;
	}
	
	public int getCalendarIncrementType(){
		// Same fallback as the other type mappings: any type other than hour or day gets weeks.
		int id = Calendar.DAY_OF_YEAR;
		if(type == TYPE_HOUR){
			id = Calendar.HOUR;
		}else if(type == TYPE_DAY){
			id = Calendar.DAY_OF_YEAR;
		}else{
			id = Calendar.WEEK_OF_YEAR;
		}
		return id;
	}
	
	public static void copyData(Cursor cursor){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// Each row is copied through `Utils.copyTable` into "reminder", with column types given by
		// this map.
		map.put("ID",C.INTEGER_FIELD);
		map.put("TYPE", C.INTEGER_FIELD);
		map.put("STARTINGDATE", C.STRING_FIELD);
		map.put("INCREMENT", C.INTEGER_FIELD);
		while(cursor.moveToNext()){		
			Utils.copyTable("reminder", map, cursor);
		}		
		
	}
}
