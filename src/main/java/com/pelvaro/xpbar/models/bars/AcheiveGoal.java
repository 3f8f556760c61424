/*
 * Goal subtype that measures progress toward a fixed target, `amountNeeded`, either as a counted
 * amount or as tracked time depending on `isAmountType`. Percent, display strings and completion
 * are all derived from that target. `dateCompleted` serves as a deadline: `isExpired`, `isFailed`,
 * `getDaysLeftString` and `getStatusString` compare it with now. The in-memory `tempCompleted`
 * flag lets `recentlyCompleted` report completion once. `dao` arrives by named injection and is
 * exposed through `getDao`.
 */
package com.pelvaro.xpbar.models.bars;

import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;

@DatabaseTable
public class AcheiveGoal extends Goal {
	@Inject
	@Named("achieve_goal")
	Dao<AcheiveGoal, Integer> dao;
	
	@Override
	protected Dao getDao() {
		return dao;
	}
	
	//amount needed to complete general goal of the bar;
	@DatabaseField
	private long amountNeeded;
	
	@DatabaseField
	private Date dateCompleted;
	
	/**
	 * Not persisted, so it is false on every freshly loaded object.
	 */
	private boolean tempCompleted;
	public AcheiveGoal(){		
	}
	
	public AcheiveGoal(String name){
		this.name = name;
	}
	
	public void setAmountNeeded(long amountNeeded){
		this.amountNeeded = amountNeeded;
	}
	
	@Override
	public Integer getProgressAmount(){
		// Float division, then truncation: 3 of 8 gives 37.5 → 37, and 12 of 8 gives 150. With
		// `amountNeeded` 0 the float becomes infinite or NaN, which casts to `Integer.MAX_VALUE`
		// or 0.
		return (int) (((float) getAmountCompleted() / amountNeeded) * 100);
	}	

	@Override	
	public Integer addAmountAndProgress(long amount){
		this.addAmountToLatestEntry(amount);
		return getProgressAmount();
	}
	
	@Override
	public String getBarDisplay(){
		return Integer.toString(getProgressAmount()) + "%";
	}
	
	@Override
	public boolean isCompleted(){
		boolean completed = false;
		if(isAmountType()){
			// `fakeComplete` forces completion for both types; amount goals compare
			// `amountCompleted`, time goals compare `getTotalTimeLong()`.
			if(amountCompleted >= amountNeeded || fakeComplete)completed = true;
		}else{
			if(getTotalTimeLong() >= amountNeeded || fakeComplete)completed = true;
		}
		return completed;
	}
	
	@Override
	public String getTotalString(){
		String total;
		if(isAmountType()){
			// Amount goals print as "done/needed", e.g. "3/8".
			total = String.format("%d/%d", getTotalAmount(),amountNeeded);
		}else{
			// Adds the currently running time, so the text includes an active timer's progress.
			total = String.format("%s/%s", TimeUtils.convertLongToTimeForCounterNoLabels(getTotalAmount().longValue() + getCurrentActiveTimeLong()),
					(TimeUtils.convertLongToTimeForCounterNoLabels(amountNeeded)));
		}
		
		return total;
	}
	
	@Override
	public void repeat(){
		// Clears progress and deadline in memory only; `tempCompleted` is left as is.
		amountCompleted = 0L;
		dateCompleted = null;
	}
	
	public void setDateCompleted(Date dateCompleted){
		this.dateCompleted = dateCompleted;
	}
	
	public Date getDateCompleted(){
		Date time = null;
		if(dateCompleted != null){
			time = dateCompleted;
		}
		return time;
	}
	
	//get the time left until due date or overdue
	public String getDaysLeftString(){
		String text = "";
		DateTime dateTimeCompleted = new DateTime(dateCompleted);
		Hours hours = Hours.hoursBetween(dateTimeCompleted, new DateTime());
		// Beyond 24 hours either way it shows absolute whole days, e.g. 3 days 5 hours away → "3
		// Days". Otherwise it shows a countdown, which goes negative once the deadline has passed.
		// Requires a non-null `dateCompleted`.
		if(Math.abs(hours.getHours()) > 24){
			Days days = Days.daysBetween(dateTimeCompleted, new DateTime());
			text = Integer.toString(Math.abs(days.getDays())) + " Days";
		}else{
			text = TimeUtils.convertLongToTimeForCounter(dateCompleted.getTime() - new Date().getTime());
		}
		
		return text;
	}
	
	public boolean isExpired(){
		boolean expired = false;
		// A goal without a deadline never expires.
		if(dateCompleted == null)expired = false;
		else{
			expired = new DateTime(dateCompleted).isBeforeNow();
		}
		return expired;
	}
	
	public boolean isFailed(){
		return dateCompleted != null && isExpired() && amountCompleted < amountNeeded; 
	}
	
	public CharSequence getStatusString(){
		String text = "";
		// Order matters. Completion wins over expiry. An expired goal that is not failed also
		// reads "Goal Completed". No deadline and not complete gives an empty string.
		if(isCompleted()){
			text = "Goal Completed";
		}else if(isExpired()){
			if(isFailed()){
				text = "Goal Failed";
			}else{
				text = "Goal Completed";
			}
		}else if(dateCompleted != null){
			text = getDaysLeftString();
		}
		
		return text;
	}
	
	public static void copyData(Cursor cursor){
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		// Lists the columns of this table, including those for fields declared in `Goal`, for rows
		// copied into "acheivegoal".
		map.put("_ID", C.INTEGER_FIELD);
		map.put("PROGRESSBARLAYOUT_ID", C.INTEGER_FIELD);
		map.put("NAME", C.STRING_FIELD);
		map.put("DESCRIPTION", C.STRING_FIELD);
		map.put("_TIMECREATED", C.INTEGER_FIELD);
		map.put("AMOUNTCOMPLETED", C.INTEGER_FIELD);
		map.put("TIMESTARTED", C.INTEGER_FIELD);
		map.put("REMINDER_ID", C.INTEGER_FIELD);
		map.put("REPEAT_ID", C.INTEGER_FIELD);
		
		map.put("TIMERUNNING", C.INTEGER_FIELD);	
		map.put("AMOUNTTYPE", C.INTEGER_FIELD);		
		map.put("DATECOMPLETED", C.STRING_FIELD);
		
		map.put("AMOUNTNEEDED", C.INTEGER_FIELD);
		while(cursor.moveToNext()){
			Utils.copyTable("acheivegoal", map, cursor);
		}
	}

	public long getAmountNeeded() {
		return amountNeeded;
	}
	
	public String getAmountNeededString(){
		String amount;
		if(isAmountType()){
			amount = String.valueOf(amountNeeded);
		}else{			
			amount = TimeUtils.convertLongToTimeForCounterNoLabels(amountNeeded);
		}
		return amount;		
	}
	
	public boolean currentRepeatTime(Date date){
		// With no repeat attached, every date counts as the current cycle.
		return getRepeat() == null? true : getRepeat().isCurrentRepeatCycle(date);
	}
	
	public boolean recentlyCompleted(){
		boolean completed = false;
		// Reports true only on the first call that sees completion. Two calls after completing
		// return true, then false, until `setTempCompleted(false)` rearms it.
		if(!tempCompleted && isCompleted()){
			completed = true;
			tempCompleted = true;
		}
		return completed;
	}
	
	public void setTempCompleted(boolean tempCompleted){
		this.tempCompleted = tempCompleted;
	}
}
