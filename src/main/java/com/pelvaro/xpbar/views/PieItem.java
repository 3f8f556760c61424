/*
 * Plain holder for one pie slice: color, label, percentage, count.
 */
package com.pelvaro.xpbar.views;

public class PieItem {       
    public int Color;      
	public String Label;
    public float Percent;
    public long Count;
}
