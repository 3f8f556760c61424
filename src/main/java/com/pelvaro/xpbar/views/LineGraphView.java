/*
 * Draws one week of a goal's entered amounts as a seven-point line graph with day initials and, on
 * large graphs, the highest day's value and a goal line for achieve-type goals. build sums the
 * goal's entries per day for the Sunday-to-Saturday week picked by weekOffset, sets colors and
 * margins, and must run before the first draw. onDraw turns those totals into y positions through
 * getListOfHeights, which also records the highest total and its day for the labels. getWeekString
 * gives the matching date range text, and isEmpty reports whether the week had any amount.
 */
package com.pelvaro.xpbar.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.pelvaro.xpbar.R;
import com.pelvaro.xpbar.models.AmountEntry;
import com.pelvaro.xpbar.models.bars.AcheiveGoal;
import com.pelvaro.xpbar.models.bars.Goal;
import com.pelvaro.xpbar.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class LineGraphView extends View{

    /**
     * Written by each _getHeight call; it holds the fraction of the view height left after two
     * text-size margins.
     */
    private float heightPercentage;
    private List<Long> weekTotals = new ArrayList<Long>();
    /**
     * highestTotal and highestIndex are reset by build and set again by getListOfHeights at the
     * start of each draw, before the label code reads them.
     */
    private float highestTotal = 0;
    private int highestIndex = 0;
    private int color;
    /**
     * Sum of every amount counted into the week; build zeroes it before the totals are recomputed.
     */
    private long weekTotal;
    private int pointColor;
    private boolean largeGraph;
    /**
     * Top margin in pixels, equal to the large line text size, so labels above the highest point
     * stay inside the view.
     */
    private int heightAdjustment;
    /**
     * Line stroke width, 5 by default and raised to 10 when build is given largeStroke.
     */
    private int pStrokeSize = 5;

    Paint paint = new Paint();
    private Goal currentGoal;

    public LineGraphView(Context context, Goal goal) {
        super(context);
        currentGoal = goal;
    }

    public void setColor(int color, int pColor){
        this.color = color;
        this.pointColor = pColor;
    }

    public void setWeekTotals(List<Long> weekTot){
        weekTotals = weekTot;
    }

    /**
     * Points span 90% of the width, leaving 5% on each side when combined with the offset in
     * onDraw.
     */
    public int _getWidth(){
        return (int) (getWidth() * 0.9);
    }

    /**
     * Indexes up to 6, so weekTotals must hold seven values, which build supplies. An empty list
     * makes Collections.max throw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(color);
        paint.setStrokeWidth(pStrokeSize);
        paint.setTextSize(50);
        paint.setAntiAlias(true);
        // Example: a 700-pixel view gives an increment of 630/7 = 90 and an offset of 35 + 20 =
        // 55, so the seven points sit at x = 55, 145, and so on up to 595.
        float widthIncrement = _getWidth()/7f;
        List<Long> totals = getListOfHeights();
        String[] weekDayNames = new String[]{"s","m", "t", "w", "t", "f", "s"};
        Paint circlePaint = new Paint();
        if(largeGraph){
            circlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.large_line_text_size));
        }
        else{
            circlePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.small_line_text_size));
        }

        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(pointColor);
        int widthoffset = (int) (getWidth() * .05) + 20;
        // Six segments join seven points. Six day labels are drawn here and the seventh, with the
        // highest-value label when it falls on that day, after the loop.
        for(int i = 0; i < 6; i++){
            if(largeGraph) {
                // The highest total is labelled 5 pixels above its point, as a plain number for
                // amount goals or as a time for others; a week of all zeros gets no label.
                if (i == highestIndex && highestTotal != 0) {
                    canvas.drawText(currentGoal.isAmountType()
                            ? Long.toString((long) highestTotal)
                            : TimeUtils.convertLongToTimeForCounterNoLabels((long) highestTotal)
                            , widthoffset + i * widthIncrement, totals.get(i) - 5, circlePaint);
                }
                if (currentGoal instanceof AcheiveGoal) {
                    float amountNeeded = ((AcheiveGoal) currentGoal).getAmountNeeded();
                    int lineY;
                    // The goal line falls inside the plotted range only when the target is below
                    // the best day. Example: height 440, target 50, highest 100 gives 440 − 220 =
                    // 220 plus the margin and 40. Otherwise the line sits at the top margin.
                    if (((AcheiveGoal) currentGoal).getAmountNeeded() < highestTotal) {
                        lineY = (int) (_getHeight() - (_getHeight()*(amountNeeded / highestTotal))) + (heightAdjustment + 40);
                    } else {
                        lineY = (heightAdjustment + 40);
                    }
                    // Alpha 15 of 255 makes the goal line faint; the full color is restored so the
                    // later segments are drawn opaque.
                    paint.setColor(Color.argb(15, Color.red(color), Color.green(color), Color.blue(color)));
                    canvas.drawLine(0, lineY, getWidth(), lineY, paint);
                    paint.setColor(color);
                    canvas.drawText(((AcheiveGoal) currentGoal).getAmountNeededString(), 0, lineY - 20, paint);
                }
            }
            // Segment i joins day i to day i+1. The points are shifted 5 pixels down, matching the
            // circles drawn below.
            canvas.drawLine(i * widthIncrement + widthoffset, totals.get(i) + 5,
                    (i + 1) * widthIncrement + widthoffset, totals.get(i + 1) + 5, paint);
            // Day initials sit on the bottom edge, since the text baseline is the view's full
            // height.
            canvas.drawText(weekDayNames[i], (i * widthIncrement) + widthoffset, getHeight(), circlePaint);
        }
        // Circles are drawn after all segments so they sit on top of the line ends.
        canvas.drawCircle(0 * widthIncrement + widthoffset, totals.get(0) + 5, 5, circlePaint);
        for(int i = 0; i < 6; i++){
            canvas.drawCircle((i+1) * widthIncrement + widthoffset, totals.get(i + 1) + 5, 5, circlePaint);
        }
        canvas.drawText(weekDayNames[6], 6*widthIncrement + widthoffset, getHeight(), circlePaint);
        // The loop never reaches index 6, so a highest value on Saturday is labelled here.
        if(largeGraph && highestIndex == 6 && highestTotal != 0) {
            canvas.drawText(currentGoal.isAmountType()
                    ? Long.toString((long) highestTotal)
                    : TimeUtils.convertLongToTimeForCounterNoLabels((long) highestTotal)
                    , widthoffset + 6 * widthIncrement, totals.get(6) - 5, circlePaint);
        }
    }

    /**
     * Example: a 500-pixel view with 30-pixel large text gives 1 − 60/500 = 0.88, so 440 pixels of
     * plot height, which equals the height minus two text sizes.
     */
    private int _getHeight(){
        heightPercentage = (1-(2* (getResources().getDimensionPixelSize(R.dimen.large_line_text_size)/(float)getHeight())));
        return (int)(getHeight() * heightPercentage);

    }

    /**
     * Converts each day total to a y coordinate, with larger totals nearer the top. It also fixes
     * highestTotal and highestIndex, and ties go to the earliest day.
     */
    private List<Long> getListOfHeights() {
        highestTotal = Collections.max(weekTotals);
        highestIndex = weekTotals.indexOf(Collections.max(weekTotals));
        int topheight = _getHeight();
        if(currentGoal instanceof AcheiveGoal){
            float amountNeeded = ((AcheiveGoal) currentGoal).getAmountNeeded();
            // If the target exceeds the best day, the best day rises only to that fraction of the
            // plot. Example: plot 440, target 100, highest 50 gives topheight 220, leaving room
            // for the goal above.
            if(((AcheiveGoal) currentGoal).getAmountNeeded() > highestTotal){
                topheight = (int) (_getHeight() * (highestTotal/amountNeeded));
            }
            else{
                topheight = topheight - 40;
            }
        }
        List<Long> h = new ArrayList<Long>();
        for (Long total : weekTotals) {
            // Example with plot 440, adjustment 30 and no achieve goal (topheight 440): total
            // equal to the highest gives 400 − 440 + 70 = 30, the top margin, and total 0 gives
            // 470. When every total is 0, all points sit at plot height plus adjustment, which
            // also avoids the division.
            h.add(highestTotal == 0 ? _getHeight() + heightAdjustment : (_getHeight() - 40) - topheight * total / (int) highestTotal + (heightAdjustment + 40));
        }
        return h;
    }

    /**
     * Resets the cached highest and week totals before recomputing. The line color comes from the
     * today-bar color and the point and label color from the bar background.
     */
    public void build(Goal currentGoal, boolean largeStroke, int weekOffset, boolean largeGraph){
        highestTotal = 0;
        highestIndex = 0;
        weekTotal = 0;
        this.largeGraph = largeGraph;
        if(largeStroke) {
            pStrokeSize = 10;
        }
        heightAdjustment = getResources().getDimensionPixelSize(R.dimen.large_line_text_size);
        setWeekTotals(_getDayPerWeekTotals(currentGoal.getEntries(), weekOffset));
        setColor(currentGoal.getProgressBarLayout().getColorForTodayBar(), currentGoal.getProgressBarLayout().getBackgroundColor());

    }

    /**
     * Each entry is added to the day it matches under TimeUtils.sameDay, and to weekTotal as well;
     * entries matching none of the seven dates count nowhere.
     */
    private List<Long> _getDayPerWeekTotals(List<AmountEntry> entries, int weekOffset){
        List<Long> totals = new ArrayList<Long>();
        for(Date date: getDatesInWeek(weekOffset)){
            long dayTotal = 0;
            for(AmountEntry e: entries){
                if(TimeUtils.sameDay(e.getInputDate(), date)){
                    dayTotal += e.getAmountEntered();
                    weekTotal += e.getAmountEntered();
                }
            }
            totals.add(dayTotal);
        }
        return totals;
    }

    /**
     * Example: on a Sunday, adding a day gives Monday; Sunday of the previous Joda week is today
     * and day 6 of Monday's week is the coming Saturday, giving a Sunday-to-Saturday range.
     */
    public String getWeekString(int weekOffset){
        Calendar now = Calendar.getInstance();
        now.add(Calendar.WEEK_OF_YEAR, weekOffset);
        // Joda weeks start on Monday; a day ahead puts a Sunday in the week it starts here.
        DateTime dt = new DateTime(now).plusDays(1);
        return String.format("%s - %s", new SimpleDateFormat("M/d").format(dt.minusWeeks(1).withDayOfWeek(7).toDate())
                                      , new SimpleDateFormat("M/d").format(dt.withDayOfWeek(6).toDate()));
    }

    private List<Date> getDatesInWeek(int weekOffset) {
        List<Date> dates = new ArrayList<Date>();

        Calendar now = Calendar.getInstance();
        now.add(Calendar.WEEK_OF_YEAR, weekOffset);
        // step back to the Sunday that starts this week
        int delta = -now.get(Calendar.DAY_OF_WEEK) +1;
        now.add(Calendar.DAY_OF_MONTH, delta );
        for (int i = 0; i < 7; i++){
            dates.add(now.getTime());
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;

    }

    /**
     * Meaningful only after build, which fills weekTotal; a week whose amounts sum to zero also
     * counts as empty.
     */
    public boolean isEmpty(){
        return weekTotal == 0;
    }


}
