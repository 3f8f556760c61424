/*
 * Recurring reset cycle measured in days, weeks or months. `lastReset` anchors the cycle. The
 * constructor and `replace` snap it to the start of the current day, ISO week or month.
 * `repeatIfPossible` decides whether enough whole periods have passed; weekly and monthly cycles
 * are checked only on the first day of a period. On a reset it moves `lastReset` to now and
 * persists through `DatabaseManager`. `isCurrentRepeatCycle` tells whether a date falls after the
 * latest reset.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Date;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;
import org.joda.time.Weeks;

@DatabaseTable
public class Repeat{
	
	public Repeat(){		
	}
	
	public Repeat(int increment, int repeatType){
		this.increment = increment;
		this.repeatType = repeatType;
		// Must run after `repeatType` is set, because the switch reads it.
		_setLastResetTime();
	}
	
	@DatabaseField(generatedId = true)
	private Integer id;
	
	//how many days or weeks or months to increment
	@Expose
	@DatabaseField
	private int increment;
	
	@Expose
	@DatabaseField
	private int repeatType;
	public static final int TYPE_DAY = 1;
	public static final int TYPE_WEEK = 2;
	public static final int TYPE_MONTH = 3;
	
	//keeps track of the last time this has been reset.
	@Expose
	@DatabaseField
	private Date lastReset;
	
	private void _setLastResetTime(){
		// An unknown type leaves `lastReset` untouched, which is null on a new object.
		// `withDayOfWeek(1)` is Monday in Joda's ISO numbering.
		switch(repeatType){
		case Repeat.TYPE_DAY:
			lastReset = new DateTime().withTimeAtStartOfDay().toDate();
			break;
		case Repeat.TYPE_MONTH:
			lastReset = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay().toDate();
			break;
		case Repeat.TYPE_WEEK:
			lastReset = new DateTime().withDayOfWeek(1).withTimeAtStartOfDay().toDate();
			break;
		}
	}
	
	//determine if the repeat cycle is supposed to reset now
	public boolean repeatIfPossible(){
		boolean shouldReset = false;
		Log.d("REPEAT", String.valueOf(repeatType));
		if(repeatType == TYPE_MONTH){
			// Resets only on day 1 and only when whole months from `lastReset` to today reach
			// `increment`. Example: `lastReset` Jan 1 with increment 2 gives 1 month on Feb 1 (no
			// reset) and 2 months on Mar 1 (reset).
			shouldReset = new DateTime().dayOfMonth().get() == 1 && Months.monthsBetween(new DateTime(lastReset).withTimeAtStartOfDay(), new DateTime().withTimeAtStartOfDay()).getMonths() >= getIncrement();
		}else if(repeatType == TYPE_WEEK){
			// Resets only on a Monday (ISO day 1) once enough whole weeks have passed since
			// `lastReset`'s day.
			shouldReset = new DateTime().dayOfWeek().get() == 1 && Weeks.weeksBetween(new DateTime(lastReset).withTimeAtStartOfDay(), new DateTime().withTimeAtStartOfDay()).getWeeks() >= getIncrement();  
		}else{
			// `TYPE_DAY` and any unlisted type count calendar days. Example: `lastReset` Monday
			// 00:00 with increment 1 gives `daysBetween` = 1 on Tuesday, so it resets.
			shouldReset = Days.daysBetween(new DateTime(lastReset).withTimeAtStartOfDay(), new DateTime().withTimeAtStartOfDay()).getDays() >= getIncrement();
		}
		
		if(shouldReset){
			// Stores the current moment with seconds zeroed, not the start of the period. The
			// checks above truncate to start of day, so counting still works.
			// `isCurrentRepeatCycle` compares against this exact moment.
			lastReset = new DateTime().withSecondOfMinute(0).toDate();
			DatabaseManager.getInstance().updateRepeat(this);
		}
		return shouldReset;
	}
	
	public int getCurrentTypeId(){
		// Unknown types yield 0.
		int typeId = 0;
		switch (repeatType) {
		case TYPE_DAY:
			typeId = R.id.repeat_radio_days;
			break;
		case TYPE_WEEK:
			typeId = R.id.repeat_radio_weeks;
			break;
		case TYPE_MONTH:
			typeId = R.id.repeat_radio_months;
			break;
		}
		return typeId;
	}	
	
	/**
	 * Copies type and increment, restarts the cycle at the start of the current period, and
	 * persists even when nothing changed.
	 */
	public void replace(Repeat repeat){
		increment = repeat.increment;
		repeatType = repeat.repeatType;
		_setLastResetTime();
		DatabaseManager.getInstance().updateRepeat(this);
	}
	
	public boolean isCurrentRepeatCycle(Date dateToCheck){
		// Uses a strict comparison: a date exactly equal to `lastReset` is not in the current
		// cycle.
		return dateToCheck.after(lastReset); 
	}
	
	public int getIncrement() {
		return increment;
	}
	public static void copyData(Cursor cursor){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("ID", C.INTEGER_FIELD); 
		map.put("INCREMENT", C.INTEGER_FIELD);
		map.put("LASTRESET", C.STRING_FIELD);
		map.put("REPEATTYPE", C.INTEGER_FIELD);
		while(cursor.moveToNext()){
			Utils.copyTable("repeat", map, cursor);
		}		
	}
	
	
}
