/*
 * Holds a hint's text and optional image resource and counts how often the hint has been shown,
 * sorting by that count. save inserts or updates through the DatabaseManager singleton.
 */
package com.pelvaro.xpbar.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.database.DatabaseManager;

@DatabaseTable
public class Hint implements Comparable<Hint> {
	@DatabaseField(generatedId = true)
	private Integer _id;

	@DatabaseField
	private String hint; // main text shown
	@DatabaseField
	private int timesShown; 
	@DatabaseField
	private int image; //resource img if present
	
	public Hint(){}
	
	public Hint(String string, int img) {
		this.hint = string;
		this.image = img;
	}

	public Hint(String string) {
		this.hint = string;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public int getTimesShown() {
		return timesShown;
	}

	public void setTimesShown(int timesShown) {
		this.timesShown = timesShown;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}

	/**
	 * Sorts ascending by timesShown, so the least-shown hint comes first; for example, counts 2
	 * and 5 compare as -1.
	 */
	@Override
	public int compareTo(Hint another) {
		return (this.timesShown == another.getTimesShown()) ? 0
				: (this.timesShown > another.getTimesShown()) ? 1 : -1;
	}

	public Hint save() {
		if (_id == null) {
			DatabaseManager.getInstance().addHint(this);
		} else {
			DatabaseManager.getInstance().updateHint(this);
		}
		return this;
	}

	/**
	 * Only increments the count in memory, so chain it with save to persist, as in
	 * addShown().save().
	 */
	public Hint addShown() {
		timesShown += 1;
		return this;
	}

}
