package com.pelvaro.xpbar.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date checks and time formats. Time amounts are milliseconds; weeks run Sunday to Saturday, the
 * weeks that LineGraphView and PieChartView show.
 */
public class TimeUtils {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;

    /**
     * True when both dates fall on the same calendar day. A null date is never the same day.
     */
    public static boolean sameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Running time with unit labels: 5025000 gives "1h 23m 45s". A negative amount (a due date
     * already passed) gets a leading "-".
     */
    public static String convertLongToTimeForCounter(long millis) {
        long t = Math.abs(millis);
        return String.format("%s%dh %02dm %02ds", millis < 0 ? "-" : "", t / HOUR, t % HOUR / MINUTE, t % MINUTE / SECOND);
    }

    /**
     * Clock form without labels: 5025000 gives "1:23:45", 59000 gives "0:00:59".
     */
    public static String convertLongToTimeForCounterNoLabels(long millis) {
        long t = Math.abs(millis);
        return String.format("%s%d:%02d:%02d", millis < 0 ? "-" : "", t / HOUR, t % HOUR / MINUTE, t % MINUTE / SECOND);
    }

    /**
     * Totals on the stats pages, in hours and minutes: 5025000 gives "1h 23m", or "1h 23m 45s"
     * with showSeconds.
     */
    public static String convertLongToTimeForStats(long millis, boolean showSeconds) {
        String time = String.format("%dh %02dm", millis / HOUR, millis % HOUR / MINUTE);
        return showSeconds ? String.format("%s %02ds", time, millis % MINUTE / SECOND) : time;
    }

    /**
     * Whole hours of the amount, as the hour field of a time entry: 5400000 gives "1".
     */
    public static String getHoursFromTimeStamp(long millis) {
        return Long.toString(millis / HOUR);
    }

    /**
     * Minutes past the whole hours, as the minute field of a time entry: 5400000 gives "30".
     */
    public static String getMinutesFromTimeStamp(long millis) {
        return Long.toString(millis % HOUR / MINUTE);
    }

    /**
     * Now moved by dayOffset days (-1 is this time yesterday).
     */
    public static Date getDateFromDayOffset(int dayOffset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);
        return cal.getTime();
    }

    /**
     * The Sunday to Saturday week weekOffset weeks from this one, as month/day without padding,
     * for example "3/2 - 3/8".
     */
    public static String getWeekString(int weekOffset) {
        Calendar start = _weekStart(weekOffset);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat sdf = new SimpleDateFormat("M/d");
        return String.format("%s - %s", sdf.format(start.getTime()), sdf.format(end.getTime()));
    }

    /**
     * True when the date lies in the current Sunday to Saturday week; false for null.
     */
    public static boolean thisWeek(Date date) {
        if (date == null) {
            return false;
        }
        Calendar start = _weekStart(0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 7);
        return !date.before(start.getTime()) && date.before(end.getTime());
    }

    /**
     * Midnight starting the Sunday of the week weekOffset weeks from this one.
     */
    private static Calendar _weekStart(int weekOffset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.WEEK_OF_YEAR, weekOffset);
        cal.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
