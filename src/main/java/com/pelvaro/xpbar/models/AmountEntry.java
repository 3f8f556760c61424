/*
 * Stores one amount recorded against a goal at a date, and keeps the goal's completed total in
 * step when that amount is edited. The goal is referenced through one of the foreign goal fields:
 * setGoal chooses the field and getGoal reads it back. save goes through the DatabaseManager
 * singleton, inserting while no id exists and updating after that. copyData restores the
 * amountentry table from a backup cursor.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.models.bars.LevelGoal;
import com.pelvaro.xpbar.models.bars.TaskGoal;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.TimeUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.joda.time.DateTime;

/*
 * An entered amount, relative to a Goal object and an input date
 */
@DatabaseTable
public class AmountEntry implements Comparable<AmountEntry> {
	/**
	 * Stays null until the first insert, and save uses it to choose between add and update.
	 */
	@DatabaseField(generatedId = true)
	private Integer _id;

	@DatabaseField
	private long amountEntered;

	@DatabaseField(foreign = true)
	private AcheiveGoal achieveGoal;

	@DatabaseField(foreign = true)
	private LevelGoal levelGoal;

	private Object goal;

	@DatabaseField(foreign = true)
	private TaskGoal taskGoal;

	@DatabaseField
	private Date inputDate;

	/* for ORM lite */
	public AmountEntry() {
	}

	/**
	 * Sets the goal and the amount, and inputDate is the current time except on first load. The
	 * sample date list is built on every call, whichever branch is taken.
	 */
	public AmountEntry(Goal goal, long amount) {
		setGoal(goal);
		this.amountEntered = amount;
		List<Date> dates = null;
		try {
			dates = getDatesInBetween(
					new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("January 1, 2013"),
					new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH).parse("February 15, 2013"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// on first load the entry gets a random date from a fixed sample range
		if (Utils.firstLoad) {
			this.inputDate = dates.get(new Random().nextInt(dates.size()));
		} else {
			this.inputDate = new Date();
		}
	}

	/**
	 * Leaves inputDate null and amountEntered at zero, so set a date before sorting with
	 * compareTo.
	 */
	public AmountEntry(Goal g) {
		// set the level by goal type
		setGoal(g);
	}

	public AmountEntry(Goal g, Date date) {
		setGoal(g);
		this.inputDate = date;
	}

	/*
	 * Level goals are stored as levelGoal, all others as achieveGoal
	 */
	public void setGoal(Goal goal) {
		// if it is a level goal
		if (goal instanceof LevelGoal) {
			this.levelGoal = (LevelGoal) goal;
		} else {
			// Any goal that is not a LevelGoal is cast to AcheiveGoal, and the other foreign field
			// keeps its old value.
			this.achieveGoal = (AcheiveGoal) goal;
		}
	}

	public Date getInputDate() {
		return inputDate;
	}

	public void setInputDate(Date inputDate) {
		this.inputDate = inputDate;
	}

	public long getAmountEntered() {
		return amountEntered;
	}

	public void setAmountEntered(Long amountEntered) {
		this.amountEntered = amountEntered;
	}

	/**
	 * Add the amount to this entry's entered amount
	 */
	public AmountEntry addAmount(long amount) {
		amountEntered += amount;
		return this;
	}

	public AmountEntry save() {
		if (this._id != null) {
			DatabaseManager.getInstance().updateAmountEntry(this);
		} else {
			DatabaseManager.getInstance().addAmountEntry(this);
		}
		return this;
	}

	/**
	 * Returns one Date per day from initialDate up to but not including finalDate. For example, a
	 * finalDate two days later gives initialDate and the next day, and equal or reversed bounds
	 * give an empty list.
	 */
	public List<Date> getDatesInBetween(Date initialDate, Date finalDate) {
		List<Date> dates = new ArrayList<Date>();
		while (initialDate.before(finalDate)) {
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(initialDate);
			Date resultado = calendar.getTime();
			dates.add(resultado);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			initialDate = calendar.getTime();
		}
		return dates;
	}

	/**
	 * Later dates sort first: when another is before this entry, -1 is returned. Both entries need
	 * a non-null inputDate.
	 */
	public int compareTo(AmountEntry another) {
		return another.inputDate.equals(this.inputDate) ? 0 : another.inputDate
				.before(this.inputDate) ? -1 : 1;
	}

	public DateTime getInputDateTime() {
		return new DateTime(inputDate);
	}

	public String getHoursCompleted() {
		return TimeUtils.getHoursFromTimeStamp(this.amountEntered);
	}

	public String getMinutesCompleted() {
		return TimeUtils.getMinutesFromTimeStamp(this.amountEntered);
	}

	/**
	 * Takes a new entry amount and adjusts the entry's parent goal
	 * accordingly
	 *
	 * @param newEntryAmount
	 *            the new entry amount
	 * @param oldEntryAmount
	 *            the amount to replace
	 */
	public void changeAmountEntered(long newEntryAmount, long oldEntryAmount) {
		// The goal total moves by the difference, so old 30 and new 50 add 20. For an AcheiveGoal
		// this happens only when currentRepeatTime(inputDate) is true.
		setAmountEntered(newEntryAmount);
		Goal goal = getGoal();
		if (goal instanceof AcheiveGoal) {
			if (((AcheiveGoal) goal).currentRepeatTime(inputDate)) {
				goal.amountCompleted += newEntryAmount - oldEntryAmount;
			}
		} else { // normal goal
			goal.amountCompleted += newEntryAmount - oldEntryAmount;
		}
		// Level goals recompute their level after the total changes and before the goal is saved.
		// The entry itself is not saved here.
		if (goal instanceof LevelGoal) {
			((LevelGoal)goal).updateLevel();
		}
		getGoal().save();
	}
	
	public Goal getGoal(){
		// Prefers achieveGoal when both fields are set, and returns null when neither is.
		return (this.achieveGoal != null) ? this.achieveGoal : this.levelGoal;
	}
	
	/**
	 * Copies data from a backup db file
	 */
	public static void copyData(Cursor cursor) {
		HashMap<String, Integer> variables = new HashMap<String, Integer>();
		variables.put("_ID", C.INTEGER_FIELD);
		variables.put("ACHIEVEGOAL_ID", C.INTEGER_FIELD);
		variables.put("TASKGOAL_ID", C.INTEGER_FIELD);
		variables.put("INPUTDATE", C.STRING_FIELD);
		variables.put("LEVELGOAL_ID", C.INTEGER_FIELD);
		variables.put("AMOUNTENTERED", C.INTEGER_FIELD);
		
		// Copies every row from the cursor's current position onward.
		while (cursor.moveToNext()) {
			Utils.copyTable("amountentry", variables, cursor);
		}
	}
}
