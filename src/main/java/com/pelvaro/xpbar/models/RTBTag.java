/*
 * ORMLite-persisted tag with a name, color, creation date and enabled flag, plus a `checked` flag
 * kept only in memory. `getAllTags` returns a fresh list filled from `DatabaseManager`. `copyData`
 * walks a cursor and hands each row to `Utils.copyTable` for the "rtbtag" table. Two tags are
 * equal when their generated ids match.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.database.DatabaseManager;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@DatabaseTable
public class RTBTag{
	@DatabaseField(generatedId = true)
	private Integer _id;
	
	@DatabaseField
	private Date startDate;
	
	@DatabaseField
	private String name;
	
	@DatabaseField
	private int color;
	
	@DatabaseField
	private boolean enabled = true;
	
	public boolean checked;	

	public RTBTag(){		
	}
	/**
	 * `startDate` is stamped with the current time and `enabled` keeps its default of true; `_id`
	 * stays null until the database assigns one.
	 */
	public RTBTag(String name, int color){
		this.name = name;
		this.startDate = new Date();
		this.color = color;
	}
	
	public static List<RTBTag> getAllTags(){
		// Copies into a new `ArrayList`, so callers can add or remove entries without altering the
		// list the manager returned.
		List<RTBTag> listReturn = new ArrayList<RTBTag>();
		List<RTBTag> otherList = DatabaseManager.getInstance().getAllTags();
		listReturn.addAll(otherList);
		return listReturn;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Integer getId(){
		return _id;
	}
	
	//tags are equal when their ids match
	@Override
	public boolean equals(Object obj){
		boolean equal = false;
		RTBTag tempTag = (RTBTag)obj;
		// Two unsaved tags, both with null ids, compare equal.
		if(this.getId() == null ? tempTag.getId() == null : this.getId().equals(tempTag.getId())){
			equal = true;
		}
		
		return equal;
	}
	
	public static void copyData(Cursor cursor){
		// Keys are upper-case column names, each mapped to a `C` type constant; `copyTable` uses
		// it to choose how to read that column.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("_ID", C.INTEGER_FIELD);
		map.put("STARTDATE", C.STRING_FIELD);
		map.put("NAME", C.STRING_FIELD);
		map.put("ENABLED", C.INTEGER_FIELD);
		map.put("COLOR", C.INTEGER_FIELD);
		// Reading starts from the cursor's current position, so any rows already passed are not
		// copied.
		while(cursor.moveToNext()){
			Utils.copyTable("rtbtag", map, cursor);
		}
	}
}
