/*
 * Holds the colors and style for one goal bar. A bar uses a flat progress color with background
 * and secondary colors, a three-stop gradient, or a pattern style. The flat and gradient setters
 * switch modes by setting or clearing the gradient flag, and getColorForTodayBar reads that flag.
 * Saving and removing go through BaseModel with the injected bar_layout Dao, and copyData restores
 * the barlayout table from a backup.
 */
package com.pelvaro.xpbar.models;

import android.database.Cursor;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelvaro.xpbar.utils.C;
import com.pelvaro.xpbar.utils.ColorUtils;
import com.pelvaro.xpbar.utils.Utils;

import java.util.HashMap;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Named;

/*
 * Style for the goal bars, selected by the user
 */
@DatabaseTable
public class BarLayout extends BaseModel {
    @DatabaseField(generatedId = true)
    private Integer _id;

    @DatabaseField
    private int progressbar;

	@DatabaseField
	private int background;
	
	@DatabaseField
	private int secondary;

	@DatabaseField
	private int start;
	@DatabaseField
	private int middle; 

	@DatabaseField
	private int end;

	@DatabaseField
	private boolean gradient;

	@DatabaseField
	public boolean pattern;
	
	public boolean isPatterned(){
		return pattern;
	}

	@DatabaseField
	private int patternStyle;

	/* for ORM lite */
	public BarLayout() {
		super();
	}

	/*
	 * Construct a 3 color bar layout
	 */
	public BarLayout(int color, int background, int secondary) {
		super();
		this.progressbar = color;
		this.background = background;
		this.secondary = secondary;
	}

	/* Default Constructor for a standard, single color layout */
	public BarLayout(Integer progressColor, Integer background) {
		this.progressbar = progressColor;
		this.background = background;
	}

	public Integer get_id() {
		return _id;
	}

	public void set_id(Integer _id) {
		this._id = _id;
	}

	public int getProgressBarColor() {
		return progressbar;
	}

	public void setProgressbar(int progressbar) {
		this.progressbar = progressbar;
	}

	public int getBackgroundColor() {
		return background;
	}

	public void setBackground(int background) {
		this.background = background;
	}
	
	public int getSecondary(){
		return secondary;
	}
	
	public void setSecondary(int secondary){
		this.secondary = secondary;
	}
	
	public int getStart() {
		return start;
	}
	
	public void setStart(int start) {
		this.start = start;
	}
	
	public int getMiddle() {
		return middle;
	}
	
	public void setMiddle(int middle) {
		this.middle = middle;
	}
	
	public int getEnd() {
		return end;
	}
	
	public void setEnd(int end) {
		this.end = end;
	}
	
	public boolean isGradient(){
		return gradient;
	}
	
	public void setGradient(boolean gradient){
		this.gradient = gradient;
	}

	/**
	 * Needs at least four entries: index 0 is start, 1 is both middle and progressbar, 2 is end
	 * and 3 is background. For example, {a, b, c, d} gives start a, middle and progressbar b, end
	 * c and background d.
	 */
	public void setGradientColors(int[] hexes) {
		progressbar = hexes[1];
		start = hexes[0];
		middle = hexes[1];
		end = hexes[2];
		background = hexes[3];
		this.gradient = true;
	}

	/**
	 * Filled by injection and returned by getDao for BaseModel's save and remove.
	 */
	@Inject
	@Named("bar_layout")
	Dao<BarLayout, Integer> dao;
	
	@Override
	protected Dao getDao() {
		return this.dao;
	}

	public int getColorForTodayBar(){
		// With a gradient the middle stop stands for the bar, and otherwise the flat progress
		// color does.
		return gradient ? middle : progressbar;
	}
	public int getColorForAvgBar() {
		return background;
	}

	/**
	 * Sets progress and background together and turns the gradient off, leaving the pattern flag
	 * as it was.
	 */
	public void setProgressbarFlat(int progressBarStart, int progressBarEnd) {
		this.progressbar = progressBarStart;
		this.background = progressBarEnd;
		gradient = false;
	}

	public void flatProgress(int endColor) {
		gradient = false;
		this.progressbar = endColor;
	}

	/**
	 * Changes only the background, and unlike flatProgress it leaves the gradient flag alone.
	 */
	public void flatBackground(int endColor) {
		this.background = endColor;
	}

	/**
	 * Sets the gradient stops without touching progressbar or background, so getPatternColor keeps
	 * the earlier progress color.
	 */
	public void setGradientColorsOnly(int start, int middle, int end) {
		gradient = true;
		this.start = start;
		this.middle = middle;
		this.end = end;
	}

	public int[] getGradientColors() {
		return new int[] { start, middle, end };
	}

	/**
	 * Each gradientHexes row needs at least four entries, because setGradientColors reads indexes
	 * 0 to 3.
	 */
	public void randomizeColor() {
		Random random = new Random();
		// Applies an entry of gradientHexes picked at random.
		this.setGradientColors(ColorUtils.gradientHexes[random.nextInt(ColorUtils.gradientHexes.length)]);
	}
	
	public void setPatternStyle(int pStyle){
		this.patternStyle = pStyle;
	}
	
	public int getPatternStyle(){
		return this.patternStyle;
	}
	public int getPatternColor(){
		return this.progressbar; 
	}
	
	public void setIsPattern(boolean pattern){
		this.pattern = pattern;
	}
	
	/**
	 * Copies data from a backup db file
	 */
	public static void copyData(Cursor cursor) {
		// Each column is named after its field in upper case and copied as an integer field, the
		// boolean flags included.
		HashMap<String, Integer> variables = new HashMap<String, Integer>();
		variables.put("_ID", C.INTEGER_FIELD);
		variables.put("BACKGROUND", C.INTEGER_FIELD);
		variables.put("END", C.INTEGER_FIELD);
		variables.put("GRADIENT", C.INTEGER_FIELD);
		variables.put("MIDDLE", C.INTEGER_FIELD);
		variables.put("PATTERN", C.INTEGER_FIELD);
		variables.put("PATTERNSTYLE", C.INTEGER_FIELD);
		variables.put("PROGRESSBAR", C.INTEGER_FIELD);
		variables.put("SECONDARY", C.INTEGER_FIELD);
		variables.put("START", C.INTEGER_FIELD);
		
		while (cursor.moveToNext()) {
			Utils.copyTable("barlayout", variables, cursor);
		}
	}
	
	/**
	 * Turns the pattern on but does not clear the gradient flag.
	 */
	public void setPatternCombo(int pStyle, int background) {
		this.pattern = true;
		this.patternStyle = pStyle;
		this.background = background;
		
	}
	
	/**
	 * Leaves progressbar and the pattern flag unchanged.
	 */
	public void setGradientCombo(int start, int middle, int end, int background){
		this.start = start;
		this.middle = middle;
		this.end = end;
		this.background = background;
		this.gradient = true;
	}

}
