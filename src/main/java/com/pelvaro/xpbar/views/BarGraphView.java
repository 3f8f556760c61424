/*
 * Draws a pair of vertical bars for one day of a goal: the total entered on that day beside the
 * mean of all entries, with a caption underneath. build fills the state from the goal's entries
 * and colors and returns the view, and onDraw later scales both bars against the larger of the two
 * values. A main bar draws opaque colors, may print the values above the bars and is captioned
 * "Day/Avg". Other bars use translucent colors and show the month and day of their offset. Labels
 * on a main bar read the goal passed to the Goal constructor, not the one given to build.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

public class BarGraphView extends View{

    /**
     * Mean amount per entry and the selected day's total, in the goal's units; onDraw compares
     * them to size the bars.
     */
    private float average;
    private float current;
    private int todayColor;
    private int avgColor;
    Paint paint = new Paint();
    private Goal goal;
    private long todayTotal;
    private boolean showlabels;
    private boolean mainBar;
    /**
     * Days relative to today, negative for the past; picks both the day summed in build and the
     * date caption.
     */
    private int dayOffSet;

    public BarGraphView(Context context) {
        super(context);
    }

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarGraphView(Context context, Goal g) {
        super(context);
        this.goal = g;
    }

    public void setHeights(float avg, float current){
        this.average = avg;
        this.current = current;
    }

    public void setColors(int todayColor, int avgColor){
        this.todayColor = todayColor;
        this.avgColor = avgColor;
    }

    /**
     * Truncates 80 percent of the laid-out height, e.g. 375 px gives 300; onDraw does not use it.
     */
    public int _getHeight(){
        return (int) (getHeight() * .8);
    }

    @Override
    public void onDraw(Canvas c) {
        float avgTop;
        // Bars grow up from 45 px above the bottom edge, leaving room for the caption drawn at
        // height minus 5; 35 px stays free above the tallest bar for its value text.
        float bottom = getHeight() - 45;
        float todayTop;
        // A zero average with a nonzero day total leaves the average bar empty at the baseline and
        // the day bar at the top margin.
        if(average == 0.0F && current != 0.0F){
            avgTop = bottom;
            todayTop = 35F;
        } else {
            // The larger value reaches the top margin, the smaller one is scaled against it within
            // the span from that margin down to the baseline
            avgTop = average > current ? 35F : getHeight() - 45 - ((average / current) * (getHeight() - 45 - 35));
            // E.g. height 400, current 10, average 5: the day bar tops at 35 and the average bar
            // at 355 - 0.5 * 320 = 195.
            todayTop = current > average ? 35F : getHeight() - 45 - ((current / average) * (getHeight() - 45 - 35));
            // Equal values put both bars at full height; when both are zero the divisions above
            // give NaN, and this overwrites it.
            if (current == average) {
                avgTop = 35F;
                todayTop = 35F;
            }
        }

        paint.setColor(_getTodaysColor());
        // Both bars sit around the centre under the "Day/Avg" label, e.g. with width 400 the day bar
        // spans 160..195 and the average bar 205..240, leaving a 10 px gap.
        int todayLeft = getWidth()/2 - 40 + 0;
        int todayRight = getWidth()/2 - 40 + 35;

        c.drawRect(todayLeft, todayTop, todayRight, bottom, paint);

        paint.setColor(_getAvgColor());
        int avgLeft = getWidth()/2 - 40 + 45;
        int avgRight = getWidth()/2 - 40 + 80;

        c.drawRect(avgLeft, avgTop, avgRight, bottom, paint);

        // Value labels are drawn only on the main bar and only when showlabels is set; time goals
        // format the value as a counter string in smaller text, amount goals as a whole number.
        if(mainBar) {
            paint.setTextAlign(Paint.Align.LEFT);
            if(!goal.isAmountType())
                paint.setTextSize(25F);
            else
                paint.setTextSize(40F);
            if (current != 0 && showlabels) {
                String text = goal.isAmountType() ? Integer.toString((int) current) : TimeUtils.convertLongToTimeForCounterNoLabels((long)current);
                // The text baseline sits at the bar's top, so the value appears just above it; the
                // day value starts 60 px left of centre and the average value 50 px right of it.
                c.drawText(text, getWidth() / 2 - 60, todayTop, paint);
            }
            if (average != 0 && showlabels) {
                String text = goal.isAmountType() ? Integer.toString((int) average) : TimeUtils.convertLongToTimeForCounterNoLabels((long)average);
                c.drawText(text, getWidth() / 2 - 60 + 110, avgTop, paint);
            }

        }

        // Alignment, size and color are reset because the value labels may have changed them and
        // paint is reused on every draw.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(25F);
        paint.setColor(Color.BLACK);
        c.drawText(_getBarLabel(), getWidth()/2, getHeight() - 5, paint);
    }

    private int _getTodaysColor(){

        // Secondary bars keep the hue but drop alpha to 100 of 255, so they read fainter than the
        // main bar.
        return mainBar ? todayColor : Color.argb(100, Color.red(todayColor), Color.green(todayColor), Color.blue(todayColor));
    }

    private int _getAvgColor(){

        return mainBar ? avgColor : Color.argb(100, Color.red(avgColor), Color.green(avgColor), Color.blue(avgColor));
    }

    private String _getBarLabel(){

        return mainBar ? "Day/Avg" : getDateString(dayOffSet);
    }

    /**
     * Formats today shifted by dayOffset days as month/day without leading zeros, e.g. offset -1
     * gives yesterday; uses the device's current time and default time zone.
     */
    public String getDateString(int dayOffset){
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);

        SimpleDateFormat sdf = new SimpleDateFormat("M/d");

        return sdf.format(cal.getTime());
    }

    /**
     * Fills the bar's state for the day at offset and returns this for chaining. Every entry adds
     * to the running total and count, and entries whose input date falls on the target day also
     * add to todayTotal, which is reset first so a rebuilt view does not double count. The average
     * is total over entry count, e.g. entries 3, 5 and 4 with only the 5 on the target day give
     * average 4 and day total 5. No entries or a zero total give 0 instead of dividing.
     */
    public BarGraphView build(Goal goal,int offset, boolean mainBar, boolean showlabels){
        this.showlabels = showlabels;
        this.mainBar = mainBar;
        this.dayOffSet = offset;
        List<AmountEntry> entries = goal.getEntries();
        long totalAmount = 0;
        int day = 0;
        todayTotal = 0;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, offset);
        DateTime date = new DateTime(cal);
        for(AmountEntry entry: entries){
            if(TimeUtils.sameDay(date.toDate(), entry.getInputDate()))
                todayTotal += entry.getAmountEntered();
            day++;
            totalAmount += entry.getAmountEntered();
        }
        setHeights(totalAmount == 0 ? 0F : (float)totalAmount / day, todayTotal);
        setColors(goal.getProgressBarLayout().getColorForTodayBar(),goal.getProgressBarLayout().getColorForAvgBar());
        return this;
    }

    /**
     * Total for the built day; 0 until build runs.
     */
    public long getDayTotal(){
        return todayTotal;
    }

}
